/*
 * Robolectric tests for the Financial list, its search, and the DeleteFinancial screen. Each test
 * starts with three seeded entries, two of which share a date, so the list groups rows under date
 * headers. The helpers turn the adapter into a string of headers and rows, type a search and press
 * the search button, and tap a row to build FinancialDes from the captured intent. The tests check
 * that list positions map to the right entries even though header rows sit among them, including
 * after a search.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.AddTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FinancialTest {

	/**
	 * Runs before every test: two entries on 2031-03-01 and one on 2030-12-24, which gives five
	 * list rows counting the two headers.
	 */
	@Before
	public void seed() {
		Database db = new Database(RuntimeEnvironment.getApplication()).open();
		db.insert("Ann Smith", "2031-03-01", "-40.50");
		db.insert("Bob", "2031-03-01", "12");
		db.insert("Annie", "2030-12-24", "7.25");
		db.close();
	}

	/** Each row of the list as "payee $amount", headers as "[date]". */
	static String rows(ListView lv) {
		StringBuilder s = new StringBuilder();
		for (int p = 0; p < lv.getAdapter().getCount(); p++) {
			View v = lv.getAdapter().getView(p, null, lv);
			s.append(v instanceof TextView ? "[" + ((TextView) v).getText() + "]"
					: text(v, R.id.textView2) + " " + text(v, R.id.textView3)).append(';');
		}
		return s.toString();
	}

	/** Taps a row and returns what FinancialDes shows for the entry it opens. */
	static String tap(Activity a, int position) {
		shadowOf((ListView) a.findViewById(R.id.listView1)).performItemClick(position);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(FinancialDes.class.getName(), i.getComponent().getClassName());
		View d = Robolectric.buildActivity(FinancialDes.class, i).setup().get().getWindow().getDecorView();
		return text(d, R.id.textView3) + " " + text(d, R.id.textView5) + " " + text(d, R.id.textView7);
	}

	/**
	 * Button2 runs the search on the text in editText1.
	 */
	static void search(Activity a, String s) {
		((EditText) a.findViewById(R.id.editText1)).setText(s);
		a.findViewById(R.id.button2).performClick();
	}

	@Test
	public void listsEntriesUnderTheirDatesAndTapOpensTheEntry() {
		Financial a = Robolectric.buildActivity(Financial.class).setup().get();
		ListView lv = a.findViewById(R.id.listView1);
		// Newer dates come first, and entries keep their order under a shared date.
		assertEquals("[2031-03-01];Ann Smith $-40.50;Bob $12;[2030-12-24];Annie $7.25;", rows(lv));
		// Header rows are disabled, so they cannot be tapped.
		assertFalse(lv.getAdapter().isEnabled(0));
		int red = a.getResources().getColor(R.color.red);
		// The negative amount at position 1 is drawn in red; the positive one at position 4 is
		// drawn in #008B45.
		assertEquals(red, ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.textView3)).getCurrentTextColor());
		assertEquals(Color.parseColor("#008B45"), ((TextView) lv.getAdapter().getView(4, null, lv).findViewById(R.id.textView3)).getCurrentTextColor());
		// A row of the second date opens its own entry: the header rows are skipped.
		assertEquals("2030-12-24 Annie $ 7.25", tap(a, 4));
		assertTrue(a.isFinishing());
	}

	@Test
	public void secondSearchListsAndOpensItsOwnMatches() {
		Financial a = Robolectric.buildActivity(Financial.class).setup().get();
		ListView lv = a.findViewById(R.id.listView1);
		search(a, "bob");
		// The lowercase "bob" still matches "Bob", so the search ignores case.
		assertEquals("[2031-03-01];Bob $12;", rows(lv));
		search(a, "Ann");
		assertEquals("[2031-03-01];Ann Smith $-40.50;[2030-12-24];Annie $7.25;", rows(lv));
		// Position 1 of the filtered list must open Ann Smith, not the row at 1 in the unfiltered
		// list.
		assertEquals("2031-03-01 Ann Smith $ -40.50", tap(a, 1));
	}

	@Test
	public void emptySearchAsksForTextAndReloadsTheList() {
		ActivityController<Financial> c = Robolectric.buildActivity(Financial.class).setup();
		search(c.get(), "Ann");
		search(c.get(), "");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// An empty query shows a dialog instead of searching.
		assertEquals("Enter text to search", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// After OK the full list is back: 3 entries plus 2 headers make 5 rows.
		assertEquals(5, ((ListView) c.get().findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void searchWithoutResultsOrLeftUnansweredKeepsTapsSafe() {
		Financial a = Robolectric.buildActivity(Financial.class).setup().get();
		ListView lv = a.findViewById(R.id.listView1);
		search(a, "zzz");
		// A query with no match leaves an empty adapter.
		assertEquals(0, lv.getAdapter().getCount());
		// An empty search left with Back keeps the full list and its own tap handler.
		Financial b = Robolectric.buildActivity(Financial.class).setup().get();
		search(b, "");
		ShadowDialog.getLatestDialog().cancel();
		// Position 2 is Bob in the full list, so cancelling the dialog must not change which entry
		// a tap opens.
		assertEquals("2031-03-01 Bob $ 12", tap(b, 2));
	}

	@Test
	public void deleteFinancialRemovesTheTappedEntry() {
		// A later payee that the other "Ann" payees contain.
		Database db = new Database(RuntimeEnvironment.getApplication()).open();
		db.insert("Ann", "2031-04-01", "5");
		db.close();
		Financial a = Robolectric.buildActivity(Financial.class).setup().get();
		// Options item 0 opens DeleteFinancial.
		shadowOf(a).clickMenuItem(0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DeleteFinancial.class.getName(), i.getComponent().getClassName());
		ActivityController<DeleteFinancial> c = Robolectric.buildActivity(DeleteFinancial.class, i).setup();
		ListView lv = c.get().findViewById(R.id.listView1);
		// Row 0 is the newest payee, the plain "Ann" stored on 2031-04-01.
		assertEquals("Ann", lv.getAdapter().getItem(0));
		shadowOf(lv).performItemClick(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Three payees are left once "Ann" is removed.
		assertEquals(3, ((ListView) c.get().findViewById(R.id.listView1)).getAdapter().getCount());
		Financial after = Robolectric.buildActivity(Financial.class).setup().get();
		// Only the exact "Ann" entry is removed; "Ann Smith" and "Annie" stay.
		assertEquals("[2031-03-01];Ann Smith $-40.50;Bob $12;[2030-12-24];Annie $7.25;",
				rows((ListView) after.findViewById(R.id.listView1)));
	}
}

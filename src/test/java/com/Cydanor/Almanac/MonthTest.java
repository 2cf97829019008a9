/*
 * Robolectric tests for the Month screen, which lists stored notes for one month and steps back
 * and forward. Each note is stored the way Add stores it: day 5, the month as a name and the year
 * as text. A month therefore matches on both name and year. The helpers read the row titles, tap
 * the top row into Searchdescp, and pick context-menu items by their label, returning the started
 * intent. The tests check that every action targets the long-pressed row of the month on screen,
 * including after a delete reloads that month.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.AddTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MonthTest {
	/**
	 * Indexed by Calendar.MONTH, so 0 is January.
	 */
	static final String[] NAMES = {"January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December"};

	/**
	 * Steps back n units of the given field, MONTH or YEAR. In January, one month back gives
	 * December of the year before.
	 */
	static Calendar monthsAgo(int field, int n) {
		Calendar c = Calendar.getInstance();
		c.add(field, -n);
		return c;
	}

	/**
	 * The day is always 5; March 2031 becomes "5-3-2031", with no zero padding.
	 */
	static String date(Calendar c) {
		return "5-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
	}

	/** Stores a note as Add does: date "d-m-yyyy", month by name, year as text, no image (""), flag "0". */
	static long note(Calendar c, String title) {
		Database1 db = new Database1(RuntimeEnvironment.getApplication()).open();
		long id = db.insert("at " + title, date(c), "10:00", title, "text " + title,
				NAMES[c.get(Calendar.MONTH)], "" + c.get(Calendar.YEAR), "", "0");
		db.close();
		return id;
	}

	/** What Searchdescp shows for that note: title|date|time|location|note|id. */
	static String shown(Calendar c, String title, long id) {
		return title + "|" + date(c) + "|10:00|at " + title + "|text " + title + "|" + id;
	}

	static ListView list(Activity a) {
		return a.findViewById(R.id.listView1);
	}

	/** Titles of the rows as the list's adapter draws them. */
	static String rows(Activity a) {
		ListView lv = list(a);
		String s = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) s += text(lv.getAdapter().getView(i, null, lv), R.id.textView4) + ";";
		return s;
	}

	/** Taps row 0 and builds Searchdescp with the started intent; returns what its text views show. */
	static String tap(Activity a) {
		shadowOf(list(a)).performItemClick(0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Searchdescp.class.getName(), i.getComponent().getClassName());
		View d = Robolectric.buildActivity(Searchdescp.class, i).setup().get().getWindow().getDecorView();
		return text(d, R.id.textView1) + "|" + text(d, R.id.textView3) + "|" + text(d, R.id.textView5) + "|"
				+ text(d, R.id.textView7) + "|" + text(d, R.id.textView8) + "|" + i.getLongExtra("id", -1);
	}

	/** Long-presses a row, picks the context menu item with that label; returns the started intent. */
	static Intent menu(Activity a, int row, String label) {
		// The list is idled first so that its child views exist for the long press.
		ShadowLooper.idleMainLooper();
		list(a).getChildAt(row).performLongClick();
		ShadowLooper.idleMainLooper();
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		int i = 0;
		while (!items.getAdapter().getItem(i).toString().equals(label)) i++;
		shadowOf(items).performItemClick(i);
		ShadowLooper.idleMainLooper();
		// Null means the chosen item started no activity.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Detail, Edit, Send sms and Exit on the row that shows note "a" (id a, stored on day c). */
	static void assertMenuOpensNoteA(Activity x, int row, long a, Calendar c) {
		Intent i = menu(x, row, "Detail");
		assertEquals(Description.class.getName(), i.getComponent().getClassName());
		assertEquals(a, i.getLongExtra("id", -1));
		i = menu(x, row, "Edit");
		assertEquals(Edit.class.getName(), i.getComponent().getClassName());
		// The empty last field is the image, because note() stores no image.
		assertEquals(a + " a text a ", i.getLongExtra("id2", -1) + " " + i.getStringExtra("oldTitle") + " "
				+ i.getStringExtra("oldNote") + " " + i.getStringExtra("oldImage"));
		i = menu(x, row, "Send sms");
		// The SMS intent is a VIEW with the SMS MIME type, and its body spells out each field of
		// the note.
		assertEquals(Intent.ACTION_VIEW + " vnd.android-dir/mms-sms", i.getAction() + " " + i.getType());
		assertEquals("a\nDate:" + date(c) + "\nTime:10:00\nLocation:at a\nNote:text a", i.getStringExtra("sms_body"));
		// Exit closes the menu without starting anything.
		assertNull(menu(x, row, "Exit"));
	}

	static String label(Activity a) {
		return text(a.getWindow().getDecorView(), R.id.textView1) + " " + text(a.getWindow().getDecorView(), R.id.textView2);
	}

	static String label(Calendar c) {
		return NAMES[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
	}

	@Test
	public void prevAndNextStepMonthsAndTapShowsTheNote() {
		Calendar now = Calendar.getInstance(), before = monthsAgo(Calendar.MONTH, 1);
		long cur = note(now, "now");
		long old = note(before, "before");
		// It has the same month name as the present month but another year, so the year filter
		// must leave it out.
		note(monthsAgo(Calendar.YEAR, 1), "lastyear"); // same month name, other year: not listed
		Month m = Robolectric.buildActivity(Month.class, new Intent()).setup().get();
		assertEquals(label(now), label(m));
		assertEquals("now;", rows(m));

		// Button1 steps back one month and button2 steps forward.
		m.findViewById(R.id.button1).performClick();
		assertEquals(label(before), label(m));
		assertEquals("before;", rows(m));
		assertEquals(shown(before, "before", old), tap(m));

		m.findViewById(R.id.button2).performClick();
		assertEquals(label(now), label(m));
		assertEquals("now;", rows(m));
		assertEquals(shown(now, "now", cur), tap(m));
	}

	@Test
	public void contextMenuActsOnTheLongPressedRowOfTheShownMonth() {
		Calendar before = monthsAgo(Calendar.MONTH, 1);
		long a = note(before, "a");
		long b = note(before, "b");
		note(Calendar.getInstance(), "now");
		Month m = Robolectric.buildActivity(Month.class, new Intent()).setup().get();
		m.findViewById(R.id.button1).performClick();
		// Both notes are in the shown month; b was stored later, so it lists first.
		assertEquals("b;a;", rows(m)); // newest first

		assertMenuOpensNoteA(m, 1, a, before);
		// The menu actions above leave the list unchanged.
		assertEquals("b;a;", rows(m));

		// Delete starts nothing itself; it asks for confirmation first.
		assertNull(menu(m, 0, "Delete"));
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// After the delete the same month is reloaded, not the present one.
		assertEquals(label(before), label(m)); // the shown month is reloaded
		assertEquals("a;", rows(m));
		Database1 db = new Database1(RuntimeEnvironment.getApplication()).open();
		assertFalse(db.getNotesbyId("" + b).moveToNext());
		db.close();

		assertFalse(m.isFinishing());
		// Send email builds an ACTION_SEND with the title as subject and then finishes the screen.
		Intent i = menu(m, 0, "Send email");
		assertEquals(Intent.ACTION_SEND + " a", i.getAction() + " " + i.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Date:" + date(before) + "\nTime:10:00\nLocation:at a\nNote:text a", i.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(m.isFinishing());
	}
}

/*
 * Robolectric tests for the diary list BasketballDiaries: which notes it lists, search, and its
 * options and context menus. note inserts a row with fixed date fields through Database1 and
 * returns its id. context long-presses a visible row and clicks an item in the dialog that opens.
 * next asserts which activity was started and returns its intent.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.AddTest.picture;
import static com.Cydanor.Almanac.AddTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasketballDiariesTest {

	/**
	 * Every note shares date 2-3-2020, time 09:15, March 2020 and an empty image; only the
	 * location, title, note and flag vary.
	 */
	static long note(String title, String flag) {
		return new Database1(RuntimeEnvironment.getApplication()).open()
				.insert("at " + title, "2-3-2020", "09:15", title, "note " + title, "March", "2020", "", flag);
	}

	static BasketballDiaries start() {
		return Robolectric.buildActivity(BasketballDiaries.class).setup().get();
	}

	static ListView list(BasketballDiaries a) {
		return a.findViewById(R.id.listView1);
	}

	static String title(BasketballDiaries a, int row) {
		ListView lv = list(a);
		return text(lv.getAdapter().getView(row, null, lv), R.id.textView4);
	}

	static Intent next(BasketballDiaries a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Long-presses a row and picks a context menu item, as a user would. */
	static void context(BasketballDiaries a, int row, int item) {
		ListView lv = list(a);
		// Idling lets the list lay out its children, so getChildAt(row) is not null.
		ShadowLooper.idleMainLooper();
		assertTrue(lv.showContextMenuForChild(lv.getChildAt(row)));
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
	}

	@Test
	public void listsNotesOfCurrentModeAndTapOpensNote() {
		// With this row in place only the flag "1" note is listed, as the count of 1 below shows.
		new Database(RuntimeEnvironment.getApplication()).open().insert(1);
		note("hidden", "0");
		long id = note("Picnic", "1");
		BasketballDiaries a = start();
		ListView lv = list(a);
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("Picnic|2-3-2020|at Picnic", text(row, R.id.textView4) + "|" + text(row, R.id.textView5) + "|" + text(row, R.id.textView6));
		// A note with an empty image path shows the emerging drawable.
		assertEquals("drawable " + R.drawable.emerging, picture(row, R.id.imageView1));
		shadowOf(lv).performItemClick(0);
		Intent i = next(a, Description.class);
		assertEquals(id, i.getLongExtra("id", 0));
		// Extra f is the empty image path, so the joined string ends with "|".
		assertEquals("Picnic|2-3-2020|09:15|at Picnic|note Picnic|", i.getStringExtra("a") + "|" + i.getStringExtra("b") + "|"
				+ i.getStringExtra("c") + "|" + i.getStringExtra("d") + "|" + i.getStringExtra("e") + "|" + i.getStringExtra("f"));
	}

	@Test
	public void searchesByTitleAndTapOpensFoundNote() {
		note("Beach day", "0");
		note("Work", "0");
		long night = note("Beach night", "0");
		BasketballDiaries a = start();
		TextView box = a.findViewById(R.id.editText1);
		box.setText("zzz");
		a.findViewById(R.id.button2).performClick();
		assertEquals("no match found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(a).getAdapter().getCount());
		// An empty search lists every note again.
		box.setText("");
		a.findViewById(R.id.button2).performClick();
		assertEquals(3, list(a).getAdapter().getCount());
		box.setText("beach");
		// Search ignores case: "beach" finds both Beach notes, newest first.
		a.findViewById(R.id.button2).performClick();
		assertEquals(2, list(a).getAdapter().getCount());
		assertEquals("Beach night", title(a, 0));
		assertEquals("Beach day", title(a, 1));
		shadowOf(list(a)).performItemClick(0);
		Intent i = next(a, Searchdescp.class);
		assertEquals(night, i.getLongExtra("id", 0));
		assertEquals("Beach night", i.getStringExtra("a"));
		// Opening a found note finishes the list screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void fullListAfterSearchOpensTheTappedNote() {
		long walk = note("Walk in the park", "0");
		long dentist = note("Dentist", "0");
		ActivityController<BasketballDiaries> c = Robolectric.buildActivity(BasketballDiaries.class).setup();
		BasketballDiaries a = c.get();
		TextView box = a.findViewById(R.id.editText1);
		box.setText("walk");
		a.findViewById(R.id.button2).performClick();
		box.setText("");
		a.findViewById(R.id.button2).performClick();
		assertEquals("Walk in the park", title(a, 0));
		shadowOf(list(a)).performItemClick(0);
		assertEquals(walk, next(a, Description.class).getLongExtra("id", 0));
		// Detail of a search result, then Back: the full list comes back with its own handler.
		box.setText("walk");
		a.findViewById(R.id.button2).performClick();
		context(a, 0, 0);
		assertEquals(walk, next(a, Description.class).getLongExtra("id", 0));
		// Pausing and resuming must bring back the full list, where row 1 is Dentist.
		c.pause().resume();
		assertEquals("Dentist", title(a, 1));
		shadowOf(list(a)).performItemClick(1);
		assertEquals(dentist, next(a, Description.class).getLongExtra("id", 0));
		assertFalse(a.isFinishing());
	}

	@Test
	public void optionsMenuOpensMonthAndYearViews() {
		BasketballDiaries a = start();
		shadowOf(a).clickMenuItem(0);
		next(a, Month.class);
		shadowOf(a).clickMenuItem(1);
		next(a, Year.class);
	}

	@Test
	public void contextMenuDetailEditSmsDeleteAndEmail() {
		note("First", "0");
		long id = note("Second", "0");
		BasketballDiaries a = start();
		// Context menu items in order: 0 detail, 1 edit, 2 SMS, 3 email, 4 delete, which asks
		// first.
		context(a, 1, 0);
		assertEquals(id, next(a, Description.class).getLongExtra("id", 0));
		context(a, 1, 1);
		Intent edit = next(a, Edit.class);
		assertEquals(id, edit.getLongExtra("id2", 0));
		assertEquals("Second|note Second|", edit.getStringExtra("oldTitle") + "|" + edit.getStringExtra("oldNote") + "|" + edit.getStringExtra("oldImage"));
		String body = "Date:2-3-2020\nTime:09:15\nLocation:at Second\nNote:note Second";
		context(a, 1, 2);
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Second\n" + body, sms.getStringExtra("sms_body"));
		context(a, 1, 4);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// After Yes, only First is left in the list and the deleted id is gone from the database.
		assertEquals(1, list(a).getAdapter().getCount());
		assertFalse(new Database1(RuntimeEnvironment.getApplication()).open().getNotesbyId("" + id).moveToNext());
		context(a, 0, 3);
		Intent mail = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("First", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(body.replace("Second", "First"), mail.getStringExtra(Intent.EXTRA_TEXT));
		// Sending by email finishes the list screen.
		assertTrue(a.isFinishing());
	}
}

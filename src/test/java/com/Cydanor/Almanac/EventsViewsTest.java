/*
 * Robolectric tests for the event screens: the event description, the monthly and yearly event
 * lists, the alarm dialog, and the Exit menu item on several screens. Each test first stores
 * events through the helpers of EventsTest. It then builds a screen, drives it with button clicks,
 * list taps and context-menu picks, and reads back the views, the next started intent and the
 * database. The tests insert events with the month as the third argument, which decides where they
 * appear. Y and M fix the present year and month once for the whole class.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.AddTest.text;
import static com.Cydanor.Almanac.EventsTest.contextItem;
import static com.Cydanor.Almanac.EventsTest.insert;
import static com.Cydanor.Almanac.EventsTest.name;
import static com.Cydanor.Almanac.EventsTest.res;
import static com.Cydanor.Almanac.EventsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventsViewsTest {
	/**
	 * Taken once when the class loads, so every test measures "this month" and "next year" from
	 * the same instant.
	 */
	static final Calendar NOW = Calendar.getInstance();
	/**
	 * M is 1-based, for example 5 for May, because Calendar.MONTH counts January as 0.
	 */
	static final int Y = NOW.get(Calendar.YEAR), M = NOW.get(Calendar.MONTH) + 1;

	/**
	 * Idling the main looper runs anything the click posted, so the views are redrawn before the
	 * caller reads them.
	 */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Checks the intent the last tap started: it targets EventsDescription, carries the event id,
	 * and always sets flag 2.
	 */
	static void assertOpensDescription(Activity a, long id) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(EventsDescription.class.getName(), i.getComponent().getClassName());
		assertEquals(id, i.getLongExtra("id", -1));
		assertEquals(2, i.getIntExtra("flag", 0));
	}

	/**
	 * Presses the positive button of the newest dialog, which is the confirmation the delete
	 * action shows.
	 */
	static void yes() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void descriptionShowsTheEventAndItsIcon() {
		// This event is set in March of next year, so the description screen shows the date as
		// "5/3/" followed by that year.
		long id = insert("Religious", 5, 3, Y + 1, 0, 4);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EventsDescription.class).putExtra("id", id).putExtra("flag", 2);
		Activity a = Robolectric.buildActivity(EventsDescription.class, i).setup().get();
		assertEquals("Religious", text(a, R.id.textView1));
		assertEquals("5/3/" + (Y + 1), text(a, R.id.textView3));
		assertEquals("10:30", text(a, R.id.textView5));
		assertEquals("Religious note", text(a, R.id.textView6));
		assertEquals(R.drawable.religionnew,
				shadowOf(((ImageView) a.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void monthViewPagesByMonthOpensAndDeletesEvents() {
		// Two events are stored: one in January of next year and one in the present month, so only
		// the second shows on the first page.
		long next = insert("Birthday", 1, 1, Y + 1, 1, 3);
		insert("Sports", 1, M, Y, 0, 1);
		Activity a = Robolectric.buildActivity(EventsMonthlyView.class).setup().get();
		ListView lv = a.findViewById(R.id.listView1);
		assertEquals(new DateFormatSymbols(Locale.US).getMonths()[M - 1], text(a, R.id.textView1));
		assertEquals("" + Y, text(a, R.id.textView2));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Sports", name(lv, 0));
		// Next is pressed 13 - M times, moving from month M to January of next year; for example,
		// with M = 5 the loop clicks 8 times, and 5 + 8 = 13.
		for (int k = M; k <= 12; k++) click(a, R.id.button2);
		assertEquals("January", text(a, R.id.textView1));
		assertEquals("" + (Y + 1), text(a, R.id.textView2));
		lv = a.findViewById(R.id.listView1);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Birthday", name(lv, 0));
		assertEquals(R.drawable.birthdayicon, res(row(lv, 0), R.id.imageView1));
		assertEquals(R.drawable.alarm_on, res(row(lv, 0), R.id.imageView2));
		// A plain tap and context item 0 both open the same description, with the id of the
		// Birthday event.
		shadowOf(lv).performItemClick(0);
		assertOpensDescription(a, next);
		contextItem(lv, 0, 0);
		assertOpensDescription(a, next);
		// One step back from January wraps to December and drops the year by one.
		click(a, R.id.button1);
		assertEquals("December", text(a, R.id.textView1));
		assertEquals("" + Y, text(a, R.id.textView2));
		click(a, R.id.button2);
		lv = a.findViewById(R.id.listView1);
		// Item 1 of the context menu is delete; after the dialog is confirmed, the event must be
		// gone from the database.
		contextItem(lv, 0, 1);
		yes();
		// back on the present month after a delete
		assertEquals("" + Y, text(a, R.id.textView2));
		// getEventsbyId takes the id as a string; a cursor with no rows means the delete reached
		// the store.
		assertFalse(new Database1(a).open().getEventsbyId("" + next).moveToNext());
	}

	@Test
	public void yearViewPagesByYearShowsAlarmStateAndDeletes() {
		long next = insert("Meeting", 5, 3, Y + 1, 1, 2);
		insert("Sports", 1, M, Y, 0, 1);
		// Three events in three different years, so each yearly page lists exactly one of them.
		insert("Entertainment", 28, 12, Y - 1, 1, 5);
		Activity a = Robolectric.buildActivity(EventsYearlyView.class).setup().get();
		ListView lv = a.findViewById(R.id.listView1);
		assertEquals("" + Y, text(a, R.id.textView2));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Sports", name(lv, 0));
		click(a, R.id.button2);
		lv = a.findViewById(R.id.listView1);
		assertEquals("Meeting", name(lv, 0));
		assertEquals(R.drawable.alarm_on, res(row(lv, 0), R.id.imageView2));
		shadowOf(lv).performItemClick(0);
		assertOpensDescription(a, next);
		// Two steps back from next year land on last year, where the Entertainment event shows
		// alarm_off.
		click(a, R.id.button1);
		click(a, R.id.button1);
		assertEquals("" + (Y - 1), text(a, R.id.textView2));
		lv = a.findViewById(R.id.listView1);
		assertEquals("Entertainment", name(lv, 0));
		assertEquals(R.drawable.entertainmenticon, res(row(lv, 0), R.id.imageView1));
		assertEquals(R.drawable.alarm_off, res(row(lv, 0), R.id.imageView2));
		contextItem(lv, 0, 1);
		yes();
		// After the delete the view returns to the present year, and 2 of the 3 inserted events
		// remain.
		assertEquals("" + Y, text(a, R.id.textView2));
		assertEquals(2, new Database1(a).open().getEvents().getCount());
	}

	@Test
	public void descriptionAndAlarmDialogOfAnEventNoLongerStoredOpenEmpty() {
		// No event with id 99 is inserted here, so both screens must open with an empty title
		// rather than fail.
		for (Class<? extends Activity> c : Arrays.asList(EventsDescription.class, EventsDialog.class)) {
			Activity a = Robolectric.buildActivity(c, new Intent().putExtra("id", 99L)).setup().get();
			assertEquals("", text(a, R.id.textView1));
		}
	}

	@Test
	public void exitInTheOptionsMenuClosesTheScreen() {
		Intent withId = new Intent().putExtra("id", insert("Sports", 1, M, Y, 0, 1));
		// Each pair gives a screen and the id of the menu item that closes it. The same intent,
		// holding a stored event's id, goes to every screen that reads one.
		Object[][] exits = {{Events.class, 2}, {EventsMonthlyView.class, 2}, {EventsYearlyView.class, 2}, {EventsDialog.class, 2},
				{BasketballDiaries.class, 2}, {Financial.class, 1}, {FinancialDes.class, 1}};
		for (Object[] exit : exits) {
			Activity a = Robolectric.buildActivity(((Class<?>) exit[0]).asSubclass(Activity.class), withId).setup().get();
			shadowOf(a).clickMenuItem((Integer) exit[1]);
			assertTrue(exit[0].toString(), a.isFinishing());
		}
	}
}

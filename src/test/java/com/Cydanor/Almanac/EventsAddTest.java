/*
 * Robolectric tests for EventsAdd's form: a type spinner, a date dialog on button1, a time dialog
 * on button2, a comment in editText3, and Add on button3. The helpers drive the platform dialogs
 * through shadows. add returns the text of whatever dialog Add raises, so each refusal and the
 * "Set alarm?" prompt compare as plain strings. The event row is already stored when the prompt
 * appears. YES then schedules an RTC_WAKEUP broadcast to EventAlarm and sets column 10 to 1. NO
 * finishes with no alarm and column 10 left at 0.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventsAddTest {
	static final int Y = Calendar.getInstance().get(Calendar.YEAR);

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Runs the main looper after the click so the work the button posts, such as a follow-up
	 * dialog or finish, has happened.
	 */
	static void press(int which) {
		dialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * DatePicker months count from 0, so m - 1 is used; pickDate(a, 5, 3, y) selects March 5.
	 */
	static void pickDate(Activity a, int d, int m, int y) {
		a.findViewById(R.id.button1).performClick();
		((DatePicker) shadowOf(dialog()).getView()).updateDate(y, m - 1, d);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Hours are 0 to 23, so pickTime(a, 0, 30) means half past midnight.
	 */
	static void pickTime(Activity a, int h, int min) {
		a.findViewById(R.id.button2).performClick();
		TimePicker t = (TimePicker) shadowOf(dialog()).getView();
		t.setHour(h);
		t.setMinute(min);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Clicks Add and returns the message (or title) of the dialog it shows. */
	static String add(Activity a) {
		a.findViewById(R.id.button3).performClick();
		CharSequence m = shadowOf(dialog()).getMessage();
		// Falls back to the dialog title when the message is null or empty, so either form of
		// dialog yields its text.
		return (m == null || m.length() == 0 ? shadowOf(dialog()).getTitle() : m).toString();
	}

	/** Adds a Birthday ("cake") through EventsAdd at that date and time and answers YES to the alarm. */
	static Activity addWithAlarm(int d, int m, int y, int h, int min) {
		// Spinner position 3 is Birthday, which is stored with type index 3.
		Activity a = Robolectric.buildActivity(EventsAdd.class).setup().get();
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(3);
		pickDate(a, d, m, y);
		pickTime(a, h, min);
		((EditText) a.findViewById(R.id.editText3)).setText("cake");
		// The prompt appears only once type, date, time and comment are all valid.
		assertEquals("Set alarm?", add(a));
		press(DialogInterface.BUTTON_POSITIVE);
		return a;
	}

	@Test
	public void refusalsInOrderThenYesStoresEventAndSchedulesAlarm() {
		Activity a = Robolectric.buildActivity(EventsAdd.class).setup().get();
		// Refusals come one at a time, in order: type, date, time, then comments.
		assertEquals("Select event", add(a));
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(3);
		assertEquals("Enter date", add(a));
		pickDate(a, 5, 3, Y + 1);
		// The date shows as day/month/year without zero padding. The time does the same, so 9:07
		// shows as "9:7".
		assertEquals("5/3/" + (Y + 1), ((TextView) a.findViewById(R.id.textView3)).getText().toString());
		assertEquals("Enter time", add(a));
		pickTime(a, 9, 7);
		assertEquals("9:7", ((TextView) a.findViewById(R.id.textView4)).getText().toString());
		assertEquals("Enter comments", add(a));
		((EditText) a.findViewById(R.id.editText3)).setText(" cake ");
		// The comment's surrounding spaces are trimmed, so column 4 reads "cake" below.
		assertEquals("Set alarm?", add(a));

		// The row exists before YES or NO is answered. Columns 5, 6 and 7 hold month, year and
		// day. Column 10 is the alarm flag, still 0 here. Columns 11 and 12 hold the month name
		// and type index.
		Cursor c = new Database1(RuntimeEnvironment.getApplication()).open().searchEvent("5/3/" + (Y + 1), "9:7");
		assertTrue(c.moveToNext());
		long id = c.getLong(0);
		assertEquals("Birthday", c.getString(1));
		assertEquals("cake", c.getString(4));
		assertEquals(3, c.getInt(5));
		assertEquals(Y + 1, c.getInt(6));
		assertEquals(5, c.getInt(7));
		assertEquals(0, c.getInt(10));
		assertEquals("March", c.getString(11));
		assertEquals(3, c.getInt(12));

		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		ShadowAlarmManager am = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		// The trigger time is the picked date and minute in the local calendar.
		ShadowAlarmManager.ScheduledAlarm alarm = am.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(Y + 1, when.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, when.get(Calendar.MONTH));
		assertEquals(5, when.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, when.get(Calendar.HOUR_OF_DAY));
		assertEquals(7, when.get(Calendar.MINUTE));
		assertTrue(shadowOf(alarm.operation).isBroadcast());
		// These extras (ID, title2, note2, date2, time2) are what EventAlarmTest.fire copies.
		Intent fire = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(EventAlarm.class.getName(), fire.getComponent().getClassName());
		assertEquals(id, fire.getLongExtra("ID", -1));
		assertEquals("Birthday", fire.getStringExtra("title2"));
		assertEquals("cake", fire.getStringExtra("note2"));
		assertEquals("5/3/" + (Y + 1), fire.getStringExtra("date2"));
		assertEquals("9:7", fire.getStringExtra("time2"));
		c = new Database1(RuntimeEnvironment.getApplication()).open().getEventsbyId("" + id);
		assertTrue(c.moveToNext());
		assertEquals(1, c.getInt(10));
	}

	@Test
	public void pastDateOrCurrentMinuteRefusedAndNoKeepsEventWithoutAlarm() {
		Activity a = Robolectric.buildActivity(EventsAdd.class).setup().get();
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(2);
		// A date in a past year is refused.
		pickDate(a, 28, 12, Y - 1);
		pickTime(a, 23, 59);
		assertEquals("past date and time not allowed ", add(a));
		Calendar now = Calendar.getInstance();
		// Today's date at the current minute is also refused, so the time must come after now.
		pickDate(a, now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
		pickTime(a, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
		assertEquals("past date and time not allowed ", add(a));
		Cursor c = new Database1(RuntimeEnvironment.getApplication()).open().getEvents();
		// Refused attempts store nothing.
		assertEquals(0, c.getCount());

		// Only the date moves to next year; the time stays at the current minute, which is now
		// valid. Spinner position 2 is Meeting.
		pickDate(a, 1, 1, Y + 1);
		((EditText) a.findViewById(R.id.editText3)).setText("talk");
		assertEquals("Set alarm?", add(a));
		// NO finishes the screen and keeps the event, but schedules nothing and leaves the flag at
		// 0.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		assertNull(shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		c = new Database1(RuntimeEnvironment.getApplication()).open().getEvents();
		assertTrue(c.moveToNext());
		assertEquals("Meeting", c.getString(1));
		assertEquals(0, c.getInt(10));
	}

	@Test
	public void yesSetsTheAlarmOfTheNewEventWhenAnOlderOneHasItsDateAndTime() {
		// An older row with the same date and time is stored directly. The new event gets the next
		// id, older + 1.
		long older = new Database1(RuntimeEnvironment.getApplication()).open()
				.insertEvent("Meeting", "5/3/" + (Y + 1), "9:7", "talk", 3, Y + 1, 5, 9, 7, 0, "March", 2);
		Activity a = addWithAlarm(5, 3, Y + 1, 9, 7);
		Intent fire = shadowOf(shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation).getSavedIntent();
		// The alarm must name the new row, and only that row gets its flag set.
		assertEquals(older + 1, fire.getLongExtra("ID", -1));
		assertEquals(0, EventsEditTest.row(older).getInt(10));
		assertEquals(1, EventsEditTest.row(older + 1).getInt(10));
	}
}

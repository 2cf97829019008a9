/*
 * Robolectric tests for EventsEdit, opened with the id and old values as extras, the way Events'
 * context menu sends them. open stores a Birthday on 1/1 next year at 10:30 and opens the screen
 * for it. Saving rewrites the type, date, time and comment. It also rewrites the derived month,
 * year, day and month-name columns, so searchEventmonth finds the event in its new month.
 * Answering YES schedules an alarm for the edited time under the same id, and that alarm's
 * broadcast posts a notification.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.EventsAddTest.add;
import static com.Cydanor.Almanac.EventsAddTest.pickDate;
import static com.Cydanor.Almanac.EventsAddTest.pickTime;
import static com.Cydanor.Almanac.EventsAddTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventsEditTest {
	static final int Y = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * Set by open and read by the tests afterwards to find the edited row.
	 */
	long id;

	/** Stores a Birthday on 1/1 next year as EventsAdd does and opens its edit screen as Events' menu does. */
	Activity open() {
		Database1 db = new Database1(RuntimeEnvironment.getApplication()).open();
		String date = "1/1/" + (Y + 1);
		// Arguments are type, date, time, comment, month, year, day, hour, minute, alarm flag,
		// month name and type index.
		id = db.insertEvent("Birthday", date, "10:30", "cake", 1, Y + 1, 1, 10, 30, 0, "January", 3);
		db.close();
		return edit(id, date, "10:30", "cake");
	}

	static Activity edit(long id, String date, String time, String descp) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EventsEdit.class).putExtra("id", id)
				.putExtra("oldevent", "Birthday").putExtra("olddate", date).putExtra("oldtime", time).putExtra("olddescp", descp);
		return Robolectric.buildActivity(EventsEdit.class, i).setup().get();
	}

	/**
	 * Fails the test if no row has this id; otherwise returns the cursor already on that row.
	 */
	static Cursor row(long id) {
		Cursor c = new Database1(RuntimeEnvironment.getApplication()).open().getEventsbyId("" + id);
		assertTrue(c.moveToNext());
		return c;
	}

	@Test
	public void editedEventIsStoredUnderItsNewMonthAndYear() {
		Activity a = open();
		// The spinner starts at the old type's position, 3 for Birthday.
		assertEquals(3, ((Spinner) a.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertEquals("1/1/" + (Y + 1), ((TextView) a.findViewById(R.id.textView3)).getText().toString());
		assertEquals("10:30", ((TextView) a.findViewById(R.id.textView4)).getText().toString());
		assertEquals("cake", ((EditText) a.findViewById(R.id.editText3)).getText().toString());
		((Spinner) a.findViewById(R.id.spinner1)).setSelection(4);
		// Spinner position 4 is Religious, stored with type index 4 in column 12.
		pickDate(a, 5, 3, Y + 1);
		pickTime(a, 9, 30);
		assertEquals("Set alarm?", add(a));
		press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
		Cursor c = row(id);
		assertEquals("Religious", c.getString(1));
		assertEquals("5/3/" + (Y + 1), c.getString(2));
		assertEquals("9:30", c.getString(3));
		// month, year, day columns: the month and year views search by these
		assertEquals(3, c.getInt(5));
		assertEquals(Y + 1, c.getInt(6));
		assertEquals(5, c.getInt(7));
		assertEquals("March", c.getString(11));
		assertEquals(4, c.getInt(12));
		// The event moved from January to March, so the March search finds it exactly once.
		assertEquals(1, new Database1(RuntimeEnvironment.getApplication()).open().searchEventmonth("March", Y + 1).getCount());
	}

	@Test
	public void refusalsThenTimesOnTheHourOrInHourZeroAcceptedAndYesSetsAlarm() {
		// An older event already has the date and time that this one is moved to.
		long other = new Database1(RuntimeEnvironment.getApplication()).open()
				.insertEvent("Meeting", "5/3/" + (Y + 1), "0:30", "talk", 3, Y + 1, 5, 0, 30, 0, "March", 2);
		Activity a = open();
		Spinner spinner = a.findViewById(R.id.spinner1);
		spinner.setSelection(0);
		// The spinner's position 0 counts as no event chosen.
		assertEquals("Select event", add(a));
		spinner.setSelection(3);
		// The old date and time are shown, but Add still asks for a new date and then a new time
		// until each dialog has been used.
		assertEquals("Select new date", add(a));
		pickDate(a, 28, 12, Y - 1);
		assertEquals("Enter new time", add(a));
		pickTime(a, 10, 0);
		// The year before this one at 10:00 is refused as past.
		assertEquals("past date and time not allowed ", add(a));
		pickDate(a, 5, 3, Y + 1);
		((EditText) a.findViewById(R.id.editText3)).setText(" ");
		// A comment of a single space counts as empty.
		assertEquals("Enter comments", add(a));
		((EditText) a.findViewById(R.id.editText3)).setText("party");
		// 10:00 next year is accepted, so a time on the hour with minute 0 passes.
		assertEquals("Set alarm?", add(a));
		pickTime(a, 0, 30);
		// 0:30 is accepted as well, so hour 0 passes.
		assertEquals("Set alarm?", add(a));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());

		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Calendar when = Calendar.getInstance();
		when.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(5, when.get(Calendar.DAY_OF_MONTH));
		assertEquals(0, when.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, when.get(Calendar.MINUTE));
		Intent fire = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(EventAlarm.class.getName(), fire.getComponent().getClassName());
		// The alarm keeps the edited event's own id. The older event at the same date and time
		// keeps flag 0.
		assertEquals(id, fire.getLongExtra("ID", -1));
		Cursor c = row(id);
		assertEquals("party", c.getString(4));
		assertEquals(1, c.getInt(10));
		assertEquals(0, row(other).getInt(10));
	}

	@Test
	public void alarmOfAnEventAddedWithAlarmFiresWithTheEditedDateAndTime() {
		// Adds with an alarm at 28/12 15:30. Editing with YES must then give an alarm for the new
		// date and time.
		EventsAddTest.addWithAlarm(28, 12, Y + 1, 15, 30);
		Cursor c = new Database1(RuntimeEnvironment.getApplication()).open().searchEvent("28/12/" + (Y + 1), "15:30");
		assertTrue(c.moveToNext());
		Activity a = edit(c.getLong(0), "28/12/" + (Y + 1), "15:30", "cake");
		pickDate(a, 7, 2, Y + 2);
		pickTime(a, 10, 0);
		assertEquals("Set alarm?", add(a));
		press(DialogInterface.BUTTON_POSITIVE);
		ShadowAlarmManager.ScheduledAlarm alarm =
				shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Intent fire = shadowOf(alarm.operation).getSavedIntent();
		// Minutes are not zero-padded, so 10:00 is sent as "10:0".
		assertEquals("7/2/" + (Y + 2) + " 10:0", fire.getStringExtra("date2") + " " + fire.getStringExtra("time2"));
		// Broadcasting the edited alarm posts one notification, so EventAlarm finds the event
		// under its new date and time.
		RuntimeEnvironment.getApplication().sendBroadcast(fire);
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}
}

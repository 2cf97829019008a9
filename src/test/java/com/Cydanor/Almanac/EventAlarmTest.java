/*
 * Tests the EventAlarm receiver and the EventsDialog its notification opens. fire broadcasts the
 * same extras EventsAdd puts in its alarm intent, runs the main looper, and returns every posted
 * notification. The first test follows the notification's content intent into EventsDialog and its
 * SMS and mail actions. The second shows that a date which no longer matches the stored event
 * posts nothing. The third rewinds the receiver's private static NOTIFICATION_ID to stand for a
 * fresh process, then checks each notification still opens its own event.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.EventsTest.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EventAlarmTest {
	/**
	 * Events are placed in the year after this one, so they are in the future on any day the tests
	 * run.
	 */
	static final int Y = Calendar.getInstance().get(Calendar.YEAR);
	final Application app = RuntimeEnvironment.getApplication();

	/** Broadcasts the alarm intent EventsAdd schedules and returns the notifications posted. */
	List<Notification> fire(long id, String date) {
		app.sendBroadcast(new Intent(app, EventAlarm.class).putExtra("title2", "Birthday").putExtra("note2", "Birthday note")
				.putExtra("date2", date).putExtra("time2", "10:30").putExtra("ID", id));
		// Runs work queued on the main looper so the receiver has finished before the
		// notifications are read.
		ShadowLooper.idleMainLooper();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Clicks whichever of the positive and negative buttons has exactly this label, spaces
	 * included, as with "  SMS  ".
	 */
	static void press(String label) {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int b : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE })
			if (d.getButton(b).getText().toString().equals(label)) d.getButton(b).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void alarmNotifiesAndItsIntentOpensDialogThatSendsSmsAndMail() {
		// A Birthday on 1/1 next year with alarm flag 1 and type index 3.
		long id = insert("Birthday", 1, 1, Y + 1, 1, 3);
		List<Notification> posted = fire(id, "1/1/" + (Y + 1));
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals(R.drawable.birthdayicon, n.icon);
		assertEquals("Birthday", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Birthday note", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The alarm extra is named "ID", but the content intent passes the event to EventsDialog
		// under "id".
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(EventsDialog.class.getName(), open.getComponent().getClassName());
		assertEquals(id, open.getLongExtra("id", -1));

		EventsDialog d = Robolectric.buildActivity(EventsDialog.class, open).setup().get();
		assertEquals("Birthday", ((TextView) d.findViewById(R.id.textView1)).getText().toString());
		assertEquals("Birthday note", ((TextView) d.findViewById(R.id.textView6)).getText().toString());
		// Menu item 0 starts an SMS view with the title as its body. Item 1 starts a send with the
		// title as subject, and the dialog then finishes.
		shadowOf(d).clickMenuItem(0);
		Intent sms = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Birthday", sms.getStringExtra("sms_body"));
		shadowOf(d).clickMenuItem(1);
		Intent mail = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Birthday", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(d.isFinishing());

		// Back asks first; YES then SMS sends the SMS and closes.
		d = Robolectric.buildActivity(EventsDialog.class, open).setup().get();
		d.onBackPressed();
		press("YES");
		press("  SMS  ");
		assertEquals("vnd.android-dir/mms-sms", shadowOf(d).getNextStartedActivity().getType());
		assertTrue(d.isFinishing());
	}

	@Test
	public void alarmOfAnEventNoLongerStoredStaysSilent() {
		long id = insert("Birthday", 1, 1, Y + 1, 1, 3);
		// The stored date is 1/1, so an alarm carrying 2/1 for the same id finds no match and
		// posts nothing.
		assertEquals(0, fire(id, "2/1/" + (Y + 1)).size());
	}

	@Test
	public void afterARestartTheNotificationOpensItsOwnEvent() throws Exception {
		// The counter is private and static, so reflection is the only way to rewind it.
		Field counter = EventAlarm.class.getDeclaredField("NOTIFICATION_ID");
		counter.setAccessible(true);
		long first = insert("Birthday", 1, 1, Y + 1, 1, 3);
		long second = insert("Birthday", 2, 1, Y + 1, 1, 3);
		fire(first, "1/1/" + (Y + 1));
		// A new process counts from the same id again while the first notification's intent remains.
		counter.setInt(null, counter.getInt(null) - 1);
		List<Notification> posted = fire(second, "2/1/" + (Y + 1));
		// The latest notification shares its number with the first, but it must still open the
		// second event.
		assertEquals(second, shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent().getLongExtra("id", -1));
	}
}

/*
 * Robolectric tests for the Events list. Rows show date, time, a type icon and an alarm image. A
 * tap or context item starts EventsDescription or EventsEdit. A search box filters by name, and
 * the options menu opens the monthly and yearly views. insert writes events straight to Database1
 * at 10:30, with note "<name> note" and the English month name. res identifies a row's image by
 * the resource its bitmap was first decoded from, because the row shows a resized copy.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {
	static final int Y = Calendar.getInstance().get(Calendar.YEAR);

	/**
	 * check is the alarm flag and eve the type index. The month name comes from index m - 1 of the
	 * US month list, so m = 3 gives "March".
	 */
	static long insert(String name, int d, int m, int y, int check, int eve) {
		Database1 db = new Database1(RuntimeEnvironment.getApplication()).open();
		long id = db.insertEvent(name, d + "/" + m + "/" + y, "10:30", name + " note", m, y, d, 10, 30, check,
				new DateFormatSymbols(Locale.US).getMonths()[m - 1], eve);
		db.close();
		return id;
	}

	/** Resource id the row's (resized) bitmap was decoded from, 0 when no image was set. */
	static int res(View row, int id) {
		BitmapDrawable d = (BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable();
		// Follows the resized bitmap back to the bitmap it was made from, then to that bitmap's
		// resource id. Returns 0 when the view has no drawable.
		return d == null ? 0 : shadowOf(shadowOf(d.getBitmap()).getCreatedFromBitmap()).getCreatedFromResId();
	}

	static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	static String name(ListView lv, int i) {
		return ((TextView) row(lv, i).findViewById(R.id.textView3)).getText().toString();
	}

	static Events start() {
		return Robolectric.buildActivity(Events.class).setup().get();
	}

	@Test
	public void rowsShowTypeIconAndAlarmStateAndTapOpensDetail() {
		long birthday = insert("Birthday", 1, 1, Y + 1, 1, 3);
		insert("Meeting", 28, 12, Y - 1, 1, 2);
		insert("Sports", 1, 1, Y + 1, 0, 1);
		Events a = start();
		ListView lv = a.findViewById(R.id.listView1);
		// All three rows are listed, in the order they were inserted.
		assertEquals(3, lv.getAdapter().getCount());
		View row = row(lv, 0);
		assertEquals("1/1/" + (Y + 1), ((TextView) row.findViewById(R.id.textView5)).getText().toString());
		assertEquals("10:30", ((TextView) row.findViewById(R.id.textView6)).getText().toString());
		// The Birthday row (type index 3) shows the birthday icon.
		assertEquals(R.drawable.birthdayicon, res(row, R.id.imageView1));
		// A future event with an alarm shows alarm_on (mended: the old field-by-field test showed alarm_off).
		assertEquals(R.drawable.alarm_on, res(row, R.id.imageView2));
		assertEquals(R.drawable.meeting3, res(row(lv, 1), R.id.imageView1));
		// A past event whose alarm flag is 1 shows alarm_off.
		assertEquals(R.drawable.alarm_off, res(row(lv, 1), R.id.imageView2));
		assertEquals(R.drawable.sportsicon, res(row(lv, 2), R.id.imageView1));
		// With alarm flag 0, the row shows no alarm image at all.
		assertEquals(0, res(row(lv, 2), R.id.imageView2));
		// Row 0's view reused for the event without alarm shows no alarm image.
		assertEquals(0, res(lv.getAdapter().getView(2, row, lv), R.id.imageView2));

		shadowOf(lv).performItemClick(0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(EventsDescription.class.getName(), i.getComponent().getClassName());
		assertEquals(birthday, i.getLongExtra("id", -1));
		// A tap passes the event's id and an int extra "flag" of 2.
		assertEquals(2, i.getIntExtra("flag", 0));
	}

	@Test
	public void searchByNameThenEmptySearchListsAll() {
		insert("Birthday", 1, 1, Y + 1, 0, 3);
		insert("Meeting", 2, 1, Y + 1, 0, 2);
		Events a = start();
		EditText text = a.findViewById(R.id.editText1);
		ListView lv = a.findViewById(R.id.listView1);
		// The search matches part of a name in any letter case, so "meet" finds "Meeting".
		text.setText("meet");
		a.findViewById(R.id.button2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Meeting", name(lv, 0));
		text.setText("zzz");
		a.findViewById(R.id.button2).performClick();
		// A name with no match shows a toast and empties the list.
		assertEquals("no match found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, lv.getAdapter().getCount());
		text.setText("");
		a.findViewById(R.id.button2).performClick();
		// An empty search lists every event again.
		assertEquals(2, lv.getAdapter().getCount());
	}

	/**
	 * Long-clicks a visible row and picks an item from the dialog that appears: 0 opens the
	 * detail, 1 the edit screen, and 2 asks before deleting.
	 */
	static void contextItem(ListView lv, int row, int item) {
		// getChildAt only returns rows the list has laid out, which setup has done here.
		lv.getChildAt(row).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void contextMenuDetailEditDelete() {
		insert("Birthday", 1, 1, Y + 1, 0, 3);
		long meeting = insert("Meeting", 2, 1, Y + 1, 0, 2);
		Events a = start();
		ListView lv = a.findViewById(R.id.listView1);
		contextItem(lv, 1, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(EventsDescription.class.getName(), i.getComponent().getClassName());
		assertEquals(meeting, i.getLongExtra("id", -1));

		contextItem(lv, 1, 1);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(EventsEdit.class.getName(), i.getComponent().getClassName());
		assertEquals(meeting, i.getLongExtra("id", -1));
		assertEquals("Meeting", i.getStringExtra("oldevent"));
		assertEquals("2/1/" + (Y + 1), i.getStringExtra("olddate"));
		assertEquals("10:30", i.getStringExtra("oldtime"));
		// The edit extras carry the row's current values so EventsEdit can fill its form.
		assertEquals("Meeting note", i.getStringExtra("olddescp"));

		// Deleting row 0 (Birthday) needs the positive button of a second dialog. The list is then
		// looked up again.
		contextItem(lv, 0, 2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		lv = a.findViewById(R.id.listView1);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Meeting", name(lv, 0));
	}

	@Test
	public void optionsMenuOpensMonthlyAndYearlyViews() {
		Events a = start();
		shadowOf(a).clickMenuItem(0);
		assertEquals(EventsMonthlyView.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		shadowOf(a).clickMenuItem(1);
		assertEquals(EventsYearlyView.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		shadowOf(a).clickMenuItem(2);
		// Menu item 2 starts no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}

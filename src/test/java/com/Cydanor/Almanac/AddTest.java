/*
 * Robolectric tests for the note screen Add, the Newimages picker and how Add and Edit shut down.
 * Geo fixes the geocoder's answer, fix sets the last known locations, and png writes small images
 * into Pictures. start launches an activity with its AsyncTasks captured in queued instead of run.
 * text, picture, notes and next read views and stored notes, so each test can drive a screen by
 * clicks and then check both the widgets and the saved row.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddTest.Geo.class)
public class AddTest {
	/** The app makes its own Geocoder, so ShadowGeocoder.setFromLocation cannot reach it: this one names the fix's coordinates. */
	@Implements(Geocoder.class)
	public static class Geo {
		/**
		 * The thoroughfare repeats the coordinates, so the shown place tells which fix Add chose:
		 * 40.5, -89.25 gives "40.5/-89.25".
		 */
		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			Address a = new Address(Locale.US);
			a.setThoroughfare(lat + "/" + lon);
			a.setAdminArea("IL");
			// At latitude 0 (open sea) there is no locality or feature name.
			if (lat != 0) {
				a.setLocality("Springfield");
				a.setFeatureName("1");
			}
			a.setPostalCode("62701");
			return Collections.singletonList(a);
		}
	}

	/**
	 * Shared by all tests; a test that counts queued tasks clears it first.
	 */
	static final List<Runnable> queued = new ArrayList<>();

	/** Starts an activity with ClockTask queued, not run (its endless loop would flood the paused looper). */
	static <T extends Activity> T start(Class<T> c, Intent i) {
		// Must come before setup, because the task is started during the activity's creation.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	static ShadowLocationManager gps() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * The time is in milliseconds; Add compares the GPS and network times to pick a fix.
	 */
	static void fix(String provider, double lat, double lon, long time) {
		gps().setProviderEnabled(provider, true);
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(time);
		gps().setLastKnownLocation(provider, l);
	}

	/**
	 * Writes a 4x4 single-colour PNG and returns its absolute path, the same string Newimages
	 * returns for that file.
	 */
	static String png(String name, int color) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File f = new File(dir, name);
		Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream o = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f.getAbsolutePath();
	}

	static View root(Object o) {
		// An Activity is searched through its decor view; anything else must already be a View,
		// such as a list row.
		return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
	}

	static String text(Object o, int id) {
		return ((TextView) root(o).findViewById(id)).getText().toString();
	}

	/** The file (or drawable) a shown, scaled picture was decoded from. */
	static String picture(Object o, int id) {
		Bitmap shown = ((BitmapDrawable) ((ImageView) root(o).findViewById(id)).getDrawable()).getBitmap();
		// The shown bitmap is a scaled copy, so the source path is read from the bitmap it was
		// created from.
		ShadowBitmap from = shadowOf(shadowOf(shown).getCreatedFromBitmap());
		// A picture decoded from a resource has no path, so its resource id is reported instead.
		return from.getCreatedFromPath() != null ? from.getCreatedFromPath() : "drawable " + from.getCreatedFromResId();
	}

	static void type(Activity a, String title, String note) {
		((TextView) a.findViewById(R.id.editText1)).setText(title);
		((TextView) a.findViewById(R.id.editText2)).setText(note);
		// button1 is the save button on the note screens.
		a.findViewById(R.id.button1).performClick();
	}

	static Cursor notes(String flag) {
		return new Database1(RuntimeEnvironment.getApplication()).open().getAllTitles(flag);
	}

	/** Columns 1-9 of the cursor's next row: location|date|time|title|note|month|year|image|flag. */
	static String next(Cursor c) {
		// Asserts that a row exists, so a missing row fails here and not inside getString.
		assertTrue(c.moveToNext());
		StringBuilder s = new StringBuilder();
		for (int i = 1; i < 10; i++) {
			s.append(c.getString(i)).append('|');
		}
		return s.toString();
	}

	/** Today as the note screens write it: date|...|month|year. */
	static String today(String between) {
		Calendar now = Calendar.getInstance();
		// Day and month are not zero-padded, so 5 March 2024 gives "5-3-2024"; the month name is
		// taken in US English.
		return now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR) + "|" + between
				+ now.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US) + "|" + now.get(Calendar.YEAR) + "|";
	}

	@Test
	public void savesNoteWithDateClockPlaceAndPickedPicture() throws Exception {
		png("a.png", Color.RED);
		String blue = png("b.png", Color.BLUE);
		fix(LocationManager.GPS_PROVIDER, 40.5, -89.25, 1000);
		queued.clear();
		Add add = start(Add.class, null);
		// Add starts exactly one task, its clock.
		assertEquals(1, queued.size());
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		// The minute is read before and after the tick, so the check also passes when a minute
		// boundary falls between them.
		String before = hm.format(new Date());
		add.new ClockTask().onProgressUpdate(1);
		String time = text(add, R.id.textView6);
		assertTrue(time, time.equals(before) || time.equals(hm.format(new Date())));
		// The trailing space follows the empty feature name appended after "IL".
		assertEquals("40.5/-89.25 Springfield, IL ", text(add, R.id.textView2));

		add.findViewById(R.id.imageButton1).performClick();
		IntentForResult pickIntent = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(10, pickIntent.requestCode);
		Newimages pick = Robolectric.buildActivity(Newimages.class, pickIntent.intent).setup().get();
		ListView lv = pick.findViewById(R.id.listView1);
		assertEquals(2, lv.getAdapter().getCount());
		// The list is sorted, so b.png is row 1.
		assertEquals("b.png", lv.getAdapter().getItem(1));
		shadowOf(lv).performItemClick(1);
		assertTrue(pick.isFinishing());
		assertEquals(10, shadowOf(pick).getResultCode());
		assertEquals(blue, shadowOf(pick).getResultIntent().getStringExtra("a"));
		// Robolectric does not deliver the picker's result by itself, so it is handed back to Add
		// here.
		shadowOf(add).receiveResult(pickIntent.intent, 10, shadowOf(pick).getResultIntent());
		assertEquals(blue, picture(add, R.id.imageButton1));

		type(add, "Trip", "Went north");
		assertTrue(add.isFinishing());
		Cursor c = notes("0");
		assertEquals("40.5/-89.25 Springfield, IL |" + today(time + "|Trip|Went north|") + blue + "|0|", next(c));
		assertFalse(c.moveToNext());

		// The diary list and the note's detail show the picture.
		BasketballDiaries list = start(BasketballDiaries.class, null);
		ListView rows = list.findViewById(R.id.listView1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Trip", text(row, R.id.textView4));
		assertEquals(blue, picture(row, R.id.imageView1));
		shadowOf(rows).performItemClick(0);
		Description detail = start(Description.class, shadowOf(list).getNextStartedActivity());
		assertEquals("Trip", text(detail, R.id.textView1));
		assertEquals(blue, picture(detail, R.id.imageView1));
	}

	@Test
	public void refusesMissingTitleOrNoteAndSaysGpsIsOff() {
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		Add add = start(Add.class, null);
		assertEquals("gps not opened", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(add, R.id.textView2));
		type(add, " ", "note");
		assertEquals("Please assign a title", ShadowToast.getTextOfLatestToast());
		type(add, "title", " ");
		assertEquals("Empty note", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		add.findViewById(R.id.button2).performClick();
		assertTrue(add.isFinishing());
		assertFalse(notes("0").moveToNext());
	}

	@Test
	public void takesNetworkFixOnlyWhenOverFiveMinutesNewer() {
		start(Add.class, null);
		assertEquals("gps opened, but can not get gps location", ShadowToast.getTextOfLatestToast());
		// The network fix at 300000 ms is exactly five minutes newer than GPS at 0, so Add keeps
		// GPS. At 300001 ms Add takes the network fix.
		fix(LocationManager.GPS_PROVIDER, 1, 2, 0);
		fix(LocationManager.NETWORK_PROVIDER, 3, 4, 300000);
		assertEquals("1.0/2.0 Springfield, IL ", text(start(Add.class, null), R.id.textView2));
		fix(LocationManager.NETWORK_PROVIDER, 3, 4, 300001);
		assertEquals("3.0/4.0 Springfield, IL ", text(start(Add.class, null), R.id.textView2));
		// Latitude 0 makes Geo return no locality, so only the coordinates prefix is checked.
		fix(LocationManager.GPS_PROVIDER, 0, 5, 600000);
		assertTrue(text(start(Add.class, null), R.id.textView2).startsWith("0.0/5.0 "));
	}

	@Test
	public void newimagesSaysSoWithNoImages() {
		Newimages pick = Robolectric.buildActivity(Newimages.class).setup().get();
		assertEquals("No images", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) pick.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void aClosedNoteScreenEndsItsClockAndGps() throws Exception {
		Intent edit = new Intent().putExtra("oldTitle", "Old").putExtra("oldNote", "old note").putExtra("oldImage", "")
				.putExtra("id2", 1L);
		Class<?>[] screens = {Add.class, Edit.class};
		Intent[] intents = {null, edit};
		for (int i = 0; i < screens.length; i++) {
			queued.clear();
			ShadowPausedAsyncTask.overrideExecutor(queued::add);
			ActivityController<? extends Activity> c = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intents[i]).setup();
			// Clock tasks run one at a time, so a clock left running would keep the next screen's from starting.
			Thread clock = new Thread(queued.get(0));
			clock.setDaemon(true);
			clock.start();
			c.destroy();
			clock.join(2000);
			assertFalse(screens[i].getSimpleName(), clock.isAlive());
			assertTrue(gps().getLocationUpdateListeners().isEmpty());
		}
	}
}

/*
 * Robolectric test for Delete: a tapped note title, confirmed with Yes, removes only that note.
 * The two titles overlap on purpose: "Walk" is contained in "Walk home". After the delete the test
 * checks both the recreated list and the database.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.ListView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest {
	@Test
	public void yesDeletesTheTappedNote() {
		Database1 db = new Database1(RuntimeEnvironment.getApplication()).open();
		// The older title contains the tapped one.
		db.insert("here", "1-1-2026", "10:00", "Walk home", "a", "January", "2026", "", "0");
		db.insert("here", "1-1-2026", "10:00", "Walk", "b", "January", "2026", "", "0");
		db.close();
		ActivityController<Delete> c = Robolectric.buildActivity(Delete.class).setup();
		ListView lv = c.get().findViewById(R.id.listView1);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("Walk", lv.getAdapter().getItem(1));
		// Row 1 is the newer note, "Walk", which is also a prefix of the other title.
		shadowOf(lv).performItemClick(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The screen is recreated with the shorter list.
		ListView after = c.get().findViewById(R.id.listView1);
		assertEquals(1, after.getAdapter().getCount());
		assertEquals("Walk home", after.getAdapter().getItem(0));
		db.open();
		// search("Walk") matches both titles, so a single remaining "Walk home" row shows that
		// only the exact note was deleted.
		Cursor left = db.search("Walk");
		assertTrue(left.moveToNext());
		assertEquals("Walk home", left.getString(4));
		assertFalse(left.moveToNext());
		left.close();
		db.close();
	}
}

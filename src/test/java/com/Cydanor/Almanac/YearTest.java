/*
 * Tests the Year screen, which lists the notes of one year at a time, starting from the current
 * year. MonthTest's helpers store notes dated now and one and two years back, and read the listed
 * rows and what a tap opens. The tests check the year label and rows as the prev and next buttons
 * step years. They also check that the long-press menu deletes or emails the pressed row.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.MonthTest.*;
import static com.Cydanor.Almanac.AddTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Uses MonthTest's helpers: notes stored as Add stores them, rows, tap into Searchdescp, context menu. */
@RunWith(RobolectricTestRunner.class)
public class YearTest {
	/**
	 * Reads the year label from textView2 through AddTest's text helper.
	 */
	static String year(Year y) {
		return text(y.getWindow().getDecorView(), R.id.textView2);
	}

	@Test
	public void prevAndNextStepYearsAndTapShowsTheNote() {
		Calendar now = Calendar.getInstance(), last = monthsAgo(Calendar.YEAR, 1);
		long cur = note(now, "now");
		long old = note(last, "last");
		// This note is never listed, since neither the current nor the previous year shows it, so
		// each listing holds only its exact year.
		note(monthsAgo(Calendar.YEAR, 2), "older");
		Year y = Robolectric.buildActivity(Year.class, new Intent()).setup().get();
		assertEquals("" + now.get(Calendar.YEAR), year(y));
		assertEquals("now;", rows(y));

		// button1 steps back one year and button2 forward, with the rows reloaded each time.
		y.findViewById(R.id.button1).performClick();
		assertEquals("" + last.get(Calendar.YEAR), year(y));
		assertEquals("last;", rows(y));
		assertEquals(shown(last, "last", old), tap(y));

		y.findViewById(R.id.button2).performClick();
		assertEquals("" + now.get(Calendar.YEAR), year(y));
		assertEquals("now;", rows(y));
		assertEquals(shown(now, "now", cur), tap(y));
	}

	@Test
	public void contextMenuActsOnTheLongPressedRow() {
		Calendar now = Calendar.getInstance();
		long a = note(now, "a");
		long b = note(now, "b");
		Year y = Robolectric.buildActivity(Year.class, new Intent()).setup().get();
		assertEquals("a;b;", rows(y)); // searchyear has no order: insertion order here

		assertMenuOpensNoteA(y, 0, a, now);

		// Delete starts no activity but asks for confirmation, and the positive button below
		// confirms it.
		assertNull(menu(y, 0, "Delete"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-thread work so the list has refreshed before its rows are read.
		ShadowLooper.idleMainLooper();
		assertEquals("b;", rows(y));
		// Checks that the note is also gone from storage, not just from the list.
		Database1 db = new Database1(RuntimeEnvironment.getApplication()).open();
		assertFalse(db.getNotesbyId("" + a).moveToNext());
		db.close();

		// After the delete, row 0 is b, so the email carries b's title as subject and its date,
		// time, location and text in the body.
		Intent i = menu(y, 0, "Send email");
		assertEquals(Intent.ACTION_SEND + " b", i.getAction() + " " + i.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Date:" + date(now) + "\nTime:10:00\nLocation:at b\nNote:text b", i.getStringExtra(Intent.EXTRA_TEXT));
		// Sending the email also finishes the Year screen.
		assertTrue(y.isFinishing());
	}
}

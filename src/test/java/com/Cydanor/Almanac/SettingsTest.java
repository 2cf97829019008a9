/*
 * Tests the settings screen (Setings) and its three reset screens under Robolectric. Each change
 * must be refused without the stored password and must reach the single account row once it is
 * given. The helpers seed one account, click a Setings button, and build the reset screen from the
 * very intent Setings tried to start. They then fill fields and submit, read the refusal dialog,
 * and read a column back from Database. Within each test the refused submits and their row checks
 * come first, to prove nothing was written, before the accepted submit.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Each call opens a new handle on the test application's database, and the caller must close
	 * it.
	 */
	private static Database db() {
		return new Database(RuntimeEnvironment.getApplication()).open();
	}

	/** Opens Setings, taps the given button and starts the reset screen it asks for. */
	private static <T extends Activity> T open(int button, Class<T> screen) {
		Database db = db();
		db.insert("ann", "secret", "Pet?", "Rex", 0);
		db.close();
		// setup() runs the screen's lifecycle, so the account has to be inserted before this line
		// for the buttons to see it.
		Setings s = Robolectric.buildActivity(Setings.class).setup().get();
		s.findViewById(button).performClick();
		// Robolectric records the intent but does not launch it, so the next line builds the reset
		// screen from this same intent, which is how it receives the account extras.
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		// Extras "1", "3" and "4" carry the seeded username, question and answer.
		assertEquals("ann Pet? Rex", i.getStringExtra("1") + " " + i.getStringExtra("3") + " " + i.getStringExtra("4"));
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/** Fills the fields in order, submits, and returns the refusal shown (null if none). */
	private static String submit(Activity a, String... values) {
		// Values go to these fields by position, so two values leave editText3 untouched
		// (ResetPword, ResetUsername) and three fill all of them (ResetQuest).
		int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3};
		for (int k = 0; k < values.length; k++) {
			((EditText) a.findViewById(ids[k])).setText(values[k]);
		}
		// Clearing old dialogs keeps a refusal from an earlier submit from being read again, so a
		// null result here means this submit raised no dialog.
		ShadowDialog.reset();
		a.findViewById(R.id.button1).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		return d == null ? null : shadowOf(d).getMessage().toString();
	}

	/**
	 * Column indexes as the tests use them: 1 is the username, 2 the password, 3 the question, 4
	 * the answer.
	 */
	private static String row(int column) {
		Database db = db();
		Cursor c = db.getSecurityTitle();
		// Assumes a row exists; it is only called after open() has inserted one.
		c.moveToFirst();
		// The value is read before the database is closed below.
		String v = c.getString(column);
		db.close();
		return v;
	}

	/**
	 * An accepted submit is expected to start Setings again.
	 */
	private static void assertBackToSettings(Activity a) {
		assertEquals(Setings.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void buttonsEnabledOnlyOnceAnAccountExists() {
		Setings before = Robolectric.buildActivity(Setings.class).setup().get();
		assertFalse(before.findViewById(R.id.button1).isEnabled() || before.findViewById(R.id.button2).isEnabled()
				|| before.findViewById(R.id.button3).isEnabled());
		Database db = db();
		db.insert("ann", "secret", "Pet?", "Rex", 0);
		db.close();
		// A fresh Setings is built because the buttons' enabled state is decided when the screen
		// is set up.
		Setings after = Robolectric.buildActivity(Setings.class).setup().get();
		assertTrue(after.findViewById(R.id.button1).isEnabled() && after.findViewById(R.id.button2).isEnabled()
				&& after.findViewById(R.id.button3).isEnabled());
	}

	@Test
	public void resetPasswordNeedsTheOldOne() {
		ResetPword r = open(R.id.button1, ResetPword.class);
		assertEquals("ann", ((TextView) r.findViewById(R.id.textView2)).getText().toString());
		// Even with the right old password, an empty new one is refused with its own message.
		assertEquals("Enter new password", submit(r, "secret", ""));
		// "Secret" against "secret" is refused, so the password match is case-sensitive.
		assertEquals("Enter correct password", submit(r, "Secret", "new"));
		// The stored password is still unchanged after both refusals.
		assertEquals("secret", row(2));
		assertNull(submit(r, "secret", "new"));
		assertEquals("new", row(2));
		assertBackToSettings(r);
	}

	@Test
	public void resetUsernameNeedsThePassword() {
		ResetUsername r = open(R.id.button2, ResetUsername.class);
		assertEquals("Enter correct password", submit(r, "wrong", "bob"));
		assertEquals("ann", row(1));
		assertNull(submit(r, "secret", "bob"));
		assertEquals("bob", row(1));
		assertBackToSettings(r);
	}

	@Test
	public void resetQuestionNeedsThePassword() {
		ResetQuest r = open(R.id.button3, ResetQuest.class);
		// Fields are password, new question, new answer; an empty answer is refused even with the
		// right password.
		assertEquals("Enter new answer", submit(r, "secret", "City?", ""));
		assertEquals("Enter correct password", submit(r, "wrong", "City?", "Oslo"));
		assertEquals("Pet? Rex", row(3) + " " + row(4));
		assertNull(submit(r, "secret", "City?", "Oslo"));
		assertEquals("City? Oslo", row(3) + " " + row(4));
		assertBackToSettings(r);
	}
}

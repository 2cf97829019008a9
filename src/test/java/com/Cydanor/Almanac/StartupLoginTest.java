/*
 * Tests StartupLogin, the first screen, which registers the only account when none exists and logs
 * in against it afterwards. The tests check which fields and buttons it shows in each case and
 * when it moves on to VeryStart or ForgotPword. They also check that it rebuilds databases left at
 * an earlier version. Every test builds the activity with setup() and reads the intent it tried to
 * start, where null means the screen stayed put. Accounts are seeded or checked directly through
 * Database.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupLoginTest {

	private StartupLogin start() {
		return Robolectric.buildActivity(StartupLogin.class).setup().get();
	}

	private static void type(StartupLogin a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registersThenLogsInAndRefusesWrongPassword() {
		StartupLogin first = start();
		assertEquals("Register", ((Button) first.findViewById(R.id.button1)).getText().toString());
		type(first, R.id.editText1, "ann");
		type(first, R.id.editText2, "secret");
		// With only a username and password filled in, registration does not go ahead; the
		// question and answer are needed too.
		first.findViewById(R.id.button1).performClick();
		assertNull(shadowOf(first).getNextStartedActivity());
		type(first, R.id.editText3, "Pet?");
		type(first, R.id.editText4, "Rex");
		first.findViewById(R.id.button1).performClick();
		assertEquals(VeryStart.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

		// A second instance finds the stored account and now logs in: the wrong password keeps it
		// on the screen, and the right one moves on to VeryStart.
		StartupLogin later = start();
		type(later, R.id.editText1, "ann");
		type(later, R.id.editText2, "wrong");
		later.findViewById(R.id.button1).performClick();
		assertNull(shadowOf(later).getNextStartedActivity());
		type(later, R.id.editText2, "secret");
		later.findViewById(R.id.button1).performClick();
		Intent next = shadowOf(later).getNextStartedActivity();
		assertEquals(VeryStart.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void firstRunNeedsAllFourFields() {
		int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
		// Each pass blanks exactly one of the four fields, so all four are checked separately.
		for (int empty : ids) {
			StartupLogin a = start();
			assertEquals(View.GONE, a.findViewById(R.id.button2).getVisibility());
			for (int id : ids) {
				// The blank field holds a single space, so the check must treat whitespace-only
				// text as empty, not just "".
				type(a, id, id == empty ? " " : "x");
			}
			a.findViewById(R.id.button1).performClick();
			assertNull(shadowOf(a).getNextStartedActivity());
			assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
		}
		// After four refused attempts there is still no row, so nothing was stored.
		Database db = new Database(RuntimeEnvironment.getApplication()).open();
		assertFalse(db.getTitle().moveToNext());
		db.close();
	}

	@Test
	public void forgotPasswordOpensForgotPwordWithTheAccount() {
		Database db = new Database(RuntimeEnvironment.getApplication()).open();
		db.insert("ann", "secret", "Pet?", "Rex", 0);
		db.close();
		StartupLogin a = start();
		// With an account stored, the forgot-password button shows and the question field
		// (editText3) is hidden.
		assertEquals(View.VISIBLE, a.findViewById(R.id.button2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.editText3).getVisibility());
		a.findViewById(R.id.button2).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ForgotPword.class.getName(), next.getComponent().getClassName());
		Bundle b = next.getExtras();
		// All four account values travel as extras "1" to "4": username, password, question,
		// answer.
		assertEquals("ann secret Pet? Rex", b.getString("1") + " " + b.getString("2") + " " + b.getString("3") + " " + b.getString("4"));
	}

	@Test
	public void databasesOfAnEarlierVersionAreMadeAgainOnOpen() {
		Context app = RuntimeEnvironment.getApplication();
		// Each entry is a database file name followed by the tables to create in it, each with
		// only an _id column.
		String[][] older = {{"First_db", "First_table", "Second_table", "Third_table", "Fourth_table"},
				{"Secure_DB", "note_table", "Second_table", "Third_table"}};
		for (String[] tables : older) {
			SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(tables[0]), null);
			for (int i = 1; i < tables.length; i++) {
				old.execSQL("create table " + tables[i] + " (_id integer)");
			}
			// The test relies on version 1 being older than what the app opens these files with,
			// so opening them has to rebuild them.
			old.setVersion(1);
			old.close();
		}
		StartupLogin a = start();
		// "Register" shows that no account was read from the rebuilt first database.
		assertEquals("Register", ((Button) a.findViewById(R.id.button1)).getText().toString());
		Database1 notes = new Database1(app).open();
		// Inserting and counting one row succeeds only if the notes database now has usable
		// tables.
		notes.insertCredit("Visa", "1234");
		assertEquals(1, notes.getCreditTitle().getCount());
		notes.close();
	}
}

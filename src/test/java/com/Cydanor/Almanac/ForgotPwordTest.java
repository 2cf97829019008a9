/*
 * Robolectric tests for password recovery. One account is registered directly in the database.
 * ForgotPword is then opened through the intent that StartupLogin's button2 starts, and the answer
 * to the security question is submitted. A right answer shows the password in a dialog and leads
 * back to login. A wrong or empty answer shows a message, and only the wrong-answer case clears
 * the field.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ForgotPwordTest {

	/** Registers an account and opens ForgotPword the way StartupLogin's "forgot password" does. */
	private ForgotPword open() {
		Database db = new Database(RuntimeEnvironment.getApplication()).open();
		// Stores the user name, password, question and answer, in that order; the last argument is
		// 0.
		db.insert("ann", "secret", "Pet?", "Rex", 0);
		db.close();
		StartupLogin login = Robolectric.buildActivity(StartupLogin.class).setup().get();
		// Button2 on the login screen starts ForgotPword, and its intent decides which account is
		// shown.
		login.findViewById(R.id.button2).performClick();
		Intent i = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(ForgotPword.class, i).setup().get();
	}

	/**
	 * Types the answer, presses submit, and returns whichever dialog that raised.
	 */
	private static AlertDialog submit(ForgotPword f, String answer) {
		((EditText) f.findViewById(R.id.editText1)).setText(answer);
		f.findViewById(R.id.button1).performClick();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void rightAnswerShowsPasswordAndReturnsToLogin() {
		ForgotPword f = open();
		// The screen shows the stored user name and question, taken from the database.
		assertEquals("ann", ((TextView) f.findViewById(R.id.textView2)).getText().toString());
		assertEquals("Pet?", ((TextView) f.findViewById(R.id.textView4)).getText().toString());
		AlertDialog d = submit(f, "Rex");
		assertEquals("Your Password is secret", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(StartupLogin.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongOrEmptyAnswerIsRefused() {
		ForgotPword f = open();
		assertEquals("Enter answer", shadowOf(submit(f, "")).getMessage().toString());
		// "rex" against the stored "Rex" is refused, so the comparison is case-sensitive.
		AlertDialog d = submit(f, "rex");
		assertEquals("Your answer is wrong", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Dismissing the wrong-answer dialog clears the field and keeps the user on this screen.
		assertEquals("", ((EditText) f.findViewById(R.id.editText1)).getText().toString());
		assertNull(shadowOf(f).getNextStartedActivity());
	}
}

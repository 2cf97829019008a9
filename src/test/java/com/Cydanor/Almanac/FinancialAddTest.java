/*
 * Robolectric tests for FinancialAdd, the form that records a payee, an amount and a date. It is
 * reached the way Financial's Add button reaches it: the started intent is captured and used to
 * build the form. A saved entry must appear in the rebuilt Financial list. Empty input is refused
 * with a toast, and Cancel returns to the list without storing anything.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FinancialAddTest {

	/** Opens FinancialAdd the way Financial's Add button does. */
	private static FinancialAdd open() {
		Financial list = Robolectric.buildActivity(Financial.class).setup().get();
		list.findViewById(R.id.button1).performClick();
		// Financial finishes itself when it opens the form, so the form stands alone on the back
		// stack.
		assertTrue(list.isFinishing());
		return Robolectric.buildActivity(FinancialAdd.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/**
	 * Counts the stored financial entries through a fresh Database handle, closing it before
	 * returning the count.
	 */
	private static int entries() {
		Database db = new Database(RuntimeEnvironment.getApplication()).open();
		Cursor c = db.getFinancials();
		int n = c.getCount();
		db.close();
		return n;
	}

	@Test
	public void addsEntryOnPickedDateAndListShowsIt() {
		FinancialAdd a = open();
		TextView date = a.findViewById(R.id.textView2);
		// The date field starts on today's date, in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
		date.performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) shadowOf(d).getView()).updateDate(2031, 0, 5);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("2031-01-05", date.getText().toString());
		((EditText) a.findViewById(R.id.editText1)).setText("Grocer");
		((EditText) a.findViewById(R.id.editText2)).setText("-19.99");
		a.findViewById(R.id.button1).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Financial.class.getName(), i.getComponent().getClassName());
		assertTrue(a.isFinishing());
		ListView lv = Robolectric.buildActivity(Financial.class, i).setup().get().findViewById(R.id.listView1);
		// The single entry appears under its date header, with the negative amount kept as typed.
		assertEquals("[2031-01-05];Grocer $-19.99;", FinancialTest.rows(lv));
	}

	@Test
	public void refusesEmptyPayeeOrAmountAndCancelStoresNothing() {
		FinancialAdd a = open();
		EditText payee = a.findViewById(R.id.editText1);
		EditText amount = a.findViewById(R.id.editText2);
		amount.setText("5");
		// A payee of only spaces counts as empty, so the trimmed text is what the form checks.
		payee.setText("  ");
		a.findViewById(R.id.button1).performClick();
		assertEquals("Please enter payee", ShadowToast.getTextOfLatestToast());
		payee.setText("Grocer");
		amount.setText("");
		a.findViewById(R.id.button1).performClick();
		assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
		// Neither refusal starts a screen or closes the form.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		amount.setText("5");
		// Button2 is Cancel: it goes back to Financial even though both fields are now filled.
		a.findViewById(R.id.button2).performClick();
		assertEquals(Financial.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, entries());
	}
}

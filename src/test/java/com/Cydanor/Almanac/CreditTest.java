/*
 * Robolectric tests for the card-password screens Credit, CreditAdd and CreditEdit. Cards are
 * added by pressing button1 on Credit and filling the CreditAdd it starts. A card is edited or
 * deleted through Credit's context menu. After each child screen finishes, the test pauses and
 * resumes Credit so the list reloads, then checks the rows.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreditTest {

	private static void fill(Activity a, String name, String pass) {
		((EditText) a.findViewById(R.id.editText1)).setText(name);
		((EditText) a.findViewById(R.id.editText2)).setText(pass);
		a.findViewById(R.id.button1).performClick();
	}

	/** Each card row as "name:password". */
	private static String rows(Activity credit) {
		ListView lv = credit.findViewById(R.id.listView1);
		StringBuilder s = new StringBuilder();
		for (int p = 0; p < lv.getAdapter().getCount(); p++) {
			View v = lv.getAdapter().getView(p, null, lv);
			s.append(((TextView) v.findViewById(R.id.textView1)).getText()).append(':')
					.append(((TextView) v.findViewById(R.id.textView2)).getText()).append(';');
		}
		return s.toString();
	}

	/** Long-presses row position of Credit's list and picks the context menu item. */
	private static void contextMenu(ActivityController<Credit> c, int position, int item) {
		// Idling lays out the list, so getChildAt(position) returns a row.
		ShadowLooper.idleMainLooper();
		ListView lv = c.get().findViewById(R.id.listView1);
		assertTrue(lv.showContextMenuForChild(lv.getChildAt(position)));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}

	private static void add(ActivityController<Credit> c, String name, String pass) {
		c.get().findViewById(R.id.button1).performClick();
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(CreditAdd.class.getName(), i.getComponent().getClassName());
		CreditAdd a = Robolectric.buildActivity(CreditAdd.class, i).setup().get();
		fill(a, name, pass);
		assertTrue(a.isFinishing());
		// Pausing and resuming makes Credit read the cards again; without it rows would show the
		// old list.
		c.pause().resume();
	}

	@Test
	public void addEditAndDeleteCards() {
		ActivityController<Credit> c = Robolectric.buildActivity(Credit.class).setup();
		add(c, "Visa", "1234");
		add(c, "Amex", "9999");
		// Rows appear in the order they were added.
		assertEquals("Visa:1234;Amex:9999;", rows(c.get()));
		contextMenu(c, 1, 0);
		Intent i = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(CreditEdit.class.getName(), i.getComponent().getClassName());
		CreditEdit e = Robolectric.buildActivity(CreditEdit.class, i).setup().get();
		assertEquals("Amex", ((EditText) e.findViewById(R.id.editText1)).getText().toString());
		fill(e, "Amex Gold", "4321");
		assertTrue(e.isFinishing());
		c.pause().resume();
		assertEquals("Visa:1234;Amex Gold:4321;", rows(c.get()));
		// Context item 1 is delete; it asks for confirmation before removing the row.
		contextMenu(c, 0, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Amex Gold:4321;", rows(c.get()));
	}

	@Test
	public void addAndEditRefuseEmptyNameOrPassword() {
		ActivityController<Credit> c = Robolectric.buildActivity(Credit.class).setup();
		// CreditAdd works without an intent from Credit.
		CreditAdd a = Robolectric.buildActivity(CreditAdd.class).setup().get();
		fill(a, "  ", "1234");
		assertEquals("Please enter Credit Card name", ShadowToast.getTextOfLatestToast());
		fill(a, "Visa", " ");
		assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The refused inputs must have stored nothing.
		c.pause().resume();
		assertEquals("", rows(c.get()));
		// The extras match what Credit passes to CreditEdit: id, name and pass.
		Intent i = new Intent().putExtra("id", 1L).putExtra("name", "Visa").putExtra("pass", "1234");
		CreditEdit e = Robolectric.buildActivity(CreditEdit.class, i).setup().get();
		fill(e, "", "1234");
		assertEquals("Please enter Credit Card name", ShadowToast.getTextOfLatestToast());
		fill(e, "Visa", "");
		assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());
	}
}

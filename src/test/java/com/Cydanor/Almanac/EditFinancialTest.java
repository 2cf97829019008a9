/*
 * One Robolectric test follows a finance entry through its edit path. It stores two Database rows,
 * taps a row in Financial, opens FinancialDes, and uses its first menu item to reach
 * EditFinancial. It then changes the payee and amount, saves, and rebuilds Financial from the
 * intent EditFinancial starts. The list alternates a bracketed date line with a payee-and-amount
 * line, as FinancialTest.rows reads it.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditFinancialTest {

	@Test
	public void editFromDetailChangesPayeeAndAmountInTheList() {
		// Each insert takes payee, date and amount. The list shows the later date first, so Rent
		// (2031) comes above Gift (2030).
		Database db = new Database(RuntimeEnvironment.getApplication()).open();
		db.insert("Rent", "2031-03-01", "-500");
		db.insert("Gift", "2030-06-15", "20");
		db.close();
		Financial list = Robolectric.buildActivity(Financial.class).setup().get();
		// Position 3 is Gift's line: 0 is Rent's date, 1 is Rent, 2 is Gift's date, and 3 is Gift.
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(3);
		FinancialDes des = Robolectric.buildActivity(FinancialDes.class, shadowOf(list).getNextStartedActivity()).setup().get();
		shadowOf(des).clickMenuItem(0);
		Intent i = shadowOf(des).getNextStartedActivity();
		assertEquals(EditFinancial.class.getName(), i.getComponent().getClassName());
		// FinancialDes sends the amount as displayed, with "$ " in front. EditFinancial still
		// shows plain "20" in its field, as checked below.
		assertEquals("$ 20", i.getStringExtra("oa"));
		EditFinancial e = Robolectric.buildActivity(EditFinancial.class, i).setup().get();
		assertEquals("2030-06-15", ((TextView) e.findViewById(R.id.textView2)).getText().toString());
		assertEquals("Gift", ((EditText) e.findViewById(R.id.editText1)).getText().toString());
		EditText amount = e.findViewById(R.id.editText2);
		assertEquals("20", amount.getText().toString());
		((EditText) e.findViewById(R.id.editText1)).setText("Refund");
		// The new amount is stored exactly as typed, keeping the trailing zero, as the expected
		// row "$-35.10" shows.
		amount.setText("-35.10");
		// Saving starts Financial again, and the returned intent is used to rebuild the list.
		e.findViewById(R.id.button1).performClick();
		Intent back = shadowOf(e).getNextStartedActivity();
		assertEquals(Financial.class.getName(), back.getComponent().getClassName());
		Financial after = Robolectric.buildActivity(Financial.class, back).setup().get();
		ListView lv = after.findViewById(R.id.listView1);
		assertEquals("[2031-03-01];Rent $-500;[2030-06-15];Refund $-35.10;", FinancialTest.rows(lv));
		// A negative amount is drawn in the red colour resource.
		assertEquals(after.getResources().getColor(R.color.red),
				((TextView) lv.getAdapter().getView(3, null, lv).findViewById(R.id.textView3)).getCurrentTextColor());
	}
}

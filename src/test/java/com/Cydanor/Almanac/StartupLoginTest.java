package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		first.findViewById(R.id.button1).performClick();
		assertNull(shadowOf(first).getNextStartedActivity());
		type(first, R.id.editText3, "Pet?");
		type(first, R.id.editText4, "Rex");
		first.findViewById(R.id.button1).performClick();
		assertEquals(VeryStart.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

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
}

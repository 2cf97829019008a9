/*
 * Checks that VeryStart's home list shows seven rows with fixed labels, in order. Clicking row i
 * must start the screen at index i of screens.
 */
package com.Cydanor.Almanac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VeryStartTest {
	@Test
	public void eachRowOpensItsSection() {
		String[] labels = {"Diary", "Events", "Financial", "Card passwords", "Secrets", "Settings", "Delete notes"};
		Class<?>[] screens = {BasketballDiaries.class, Events.class, Financial.class, Credit.class,
				SecretsMulti.class, Setings.class, Delete.class};
		VeryStart home = Robolectric.buildActivity(VeryStart.class).setup().get();
		ListView lv = home.findViewById(R.id.listView1);
		// The count must match exactly, so an extra or missing row fails here.
		assertEquals(screens.length, lv.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			assertEquals(labels[i], lv.getAdapter().getItem(i));
			// Every click is checked against the next started intent.
			shadowOf(lv).performItemClick(i);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}

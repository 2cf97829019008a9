/*
 * Robolectric tests for Edit, run with the AddTest.Geo shadow so a location fix turns into a fixed
 * address. old stores a note with known values, and row reads it back as one "|"-joined string
 * through AddTest.next. The first test enters Edit from BasketballDiaries' context menu and swaps
 * the picture through a Newimages result. It then saves and checks place, time, texts, picture and
 * flag. The second test checks the validation toasts and that the old picture is kept when none is
 * picked.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.AddTest.picture;
import static com.Cydanor.Almanac.AddTest.png;
import static com.Cydanor.Almanac.AddTest.start;
import static com.Cydanor.Almanac.AddTest.text;
import static com.Cydanor.Almanac.AddTest.today;
import static com.Cydanor.Almanac.AddTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AddTest.Geo.class)
public class EditTest {

	/**
	 * Stores a note dated 1-1-2020 08:00 with the given image path and flag, and returns its row
	 * id.
	 */
	static long old(String image, String flag) {
		return new Database1(RuntimeEnvironment.getApplication()).open()
				.insert("old place", "1-1-2020", "08:00", "Old", "old note", "January", "2020", image, flag);
	}

	static String row(long id) {
		return AddTest.next(new Database1(RuntimeEnvironment.getApplication()).open().getNotesbyId("" + id));
	}

	@Test
	public void editsNoteFromListWithNewPicture() throws Exception {
		String red = png("a.png", Color.RED);
		String blue = png("b.png", Color.BLUE);
		new Database(RuntimeEnvironment.getApplication()).open().insert(1);
		long id = old(red, "1");
		// With the Geo shadow, this fix makes the saved place read "40.5/-89.25 Springfield, IL
		// 62701", as the expected row shows.
		AddTest.fix(LocationManager.GPS_PROVIDER, 40.5, -89.25, 1000);
		BasketballDiaries list = start(BasketballDiaries.class, null);
		BasketballDiariesTest.context(list, 0, 1);
		Edit edit = start(Edit.class, shadowOf(list).getNextStartedActivity());
		assertEquals("Old|old note", text(edit, R.id.editText1) + "|" + text(edit, R.id.editText2));
		assertEquals(red, picture(edit, R.id.imageButton1));
		// Calls the clock task's progress step directly to write the current time into textView6.
		// That value must then look like HH:MM.
		edit.new ClockTask().onProgressUpdate(1);
		String time = text(edit, R.id.textView6);
		assertTrue(time, time.matches("\\d\\d:\\d\\d"));

		edit.findViewById(R.id.imageButton1).performClick();
		IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Newimages.class.getName(), pick.intent.getComponent().getClassName());
		// Request code 10 links the result back to the picture button. The returned extra "a" then
		// replaces the shown image.
		assertEquals(10, pick.requestCode);
		shadowOf(edit).receiveResult(pick.intent, 10, new Intent().putExtra("a", blue));
		assertEquals(blue, picture(edit, R.id.imageButton1));

		type(edit, "New", "new note");
		assertTrue(edit.isFinishing());
		// The flag 1 given to old survives the edit, and the time shown by the clock becomes the
		// stored time.
		assertEquals("40.5/-89.25 Springfield, IL 62701|" + today(time + "|New|new note|") + blue + "|1|", row(id));
	}

	@Test
	public void refusesEmptyTitleOrNoteAndKeepsPictureWhenNoneIsPicked() throws Exception {
		String red = png("a.png", Color.RED);
		long id = old(red, "0");
		String before = row(id);
		// Edit is opened directly from extras with no location fix, so the saved place is empty;
		// the expected row starts with "|".
		Edit edit = start(Edit.class, new Intent().putExtra("id2", id).putExtra("oldTitle", "Old")
				.putExtra("oldNote", "old note").putExtra("oldImage", red));
		// An empty title is reported first, then an empty note. Neither attempt changes the stored
		// row or finishes the screen.
		type(edit, "", "x");
		assertEquals("Please assign a title", ShadowToast.getTextOfLatestToast());
		type(edit, "T", "");
		assertEquals("Empty note", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals(before, row(id));
		type(edit, "T", "x");
		assertTrue(edit.isFinishing());
		// No picture was picked, so the old red image path is written back unchanged.
		assertEquals("|" + today("|T|x|") + red + "|0|", row(id));
	}
}

/*
 * Robolectric tests for how a note is shown on its detail screens. Description loads a Database1
 * row by its "id" extra, while Searchdescp takes every field straight from extras a to f. Each
 * test joins six text views through shown and checks the image through AddTest.picture. The last
 * test stores a note whose image path names a file that does not exist. It then checks that
 * Description, the three list screens, Searchdescp and Edit all fall back to the emerging
 * drawable.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.AddTest.picture;
import static com.Cydanor.Almanac.AddTest.png;
import static com.Cydanor.Almanac.AddTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ListView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DescriptionTest {

	/**
	 * Joins textView1, 3, 5, 6, 7 and 8 with "|" in a fixed order, so an empty view still takes a
	 * slot. For example, "Sail||Harbour" means textView3 is empty.
	 */
	static String shown(Object v) {
		return text(v, R.id.textView1) + "|" + text(v, R.id.textView3) + "|" + text(v, R.id.textView5) + "|"
				+ text(v, R.id.textView6) + "|" + text(v, R.id.textView7) + "|" + text(v, R.id.textView8);
	}

	@Test
	public void descriptionShowsNoteByIdWithPlaceholderPicture() {
		// The empty image argument leaves Description no picture to load, so the emerging drawable
		// checked below is shown.
		long id = new Database1(RuntimeEnvironment.getApplication()).open()
				.insert("Harbour", "2-3-2020", "09:15", "Sail", "windy", "March", "2020", "", "0");
		Description d = Robolectric.buildActivity(Description.class, new Intent().putExtra("id", id)).setup().get();
		// Description puts the title in textView1, leaves textView3 empty, and fills the place,
		// time, date and note in order.
		assertEquals("Sail||Harbour|09:15|2-3-2020|windy", shown(d));
		assertEquals("drawable " + R.drawable.emerging, picture(d, R.id.imageView1));
	}

	@Test
	public void searchdescpShowsNoteFromExtrasAndBackReturnsToList() throws Exception {
		String pic = png("a.png", Color.RED);
		// Extras a to f carry the title, date, time, place, note and picture path. The screen
		// reads them directly rather than from a stored row.
		Intent i = new Intent().putExtra("a", "Sail").putExtra("b", "2-3-2020").putExtra("c", "09:15")
				.putExtra("d", "Harbour").putExtra("e", "windy").putExtra("f", pic).putExtra("id", 4L);
		Searchdescp s = Robolectric.buildActivity(Searchdescp.class, i).setup().get();
		// The same six views hold a different layout here: date in textView3, time in textView5,
		// and textView6 left empty.
		assertEquals("Sail|2-3-2020|09:15||Harbour|windy", shown(s));
		assertEquals(pic, picture(s, R.id.imageView1));
		// Back does not only finish; it also starts BasketballDiaries, which the next two
		// assertions check.
		s.onBackPressed();
		assertEquals(BasketballDiaries.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}

	@Test
	public void aNoteWhosePictureFileIsGoneShowsThePlaceholderOnEachScreen() {
		// As on a device, a file that can't be decoded gives no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The path is under external storage but nothing is ever written there.
		String gone = new File(Environment.getExternalStorageDirectory(), "gone.png").getPath();
		// The date, month name and year come from the present moment, so the note is row 0 in the
		// Month and Year lists opened below.
		Calendar now = Calendar.getInstance();
		long id = new Database1(RuntimeEnvironment.getApplication()).open().insert("Harbour", MonthTest.date(now), "10:00",
				"Sail", "windy", MonthTest.NAMES[now.get(Calendar.MONTH)], "" + now.get(Calendar.YEAR), gone, "0");
		String placeholder = "drawable " + R.drawable.emerging;
		assertEquals(placeholder, picture(Robolectric.buildActivity(Description.class, new Intent().putExtra("id", id)).setup().get(), R.id.imageView1));
		BasketballDiaries diary = AddTest.start(BasketballDiaries.class, null);
		Activity[] lists = {diary, AddTest.start(Month.class, new Intent()), AddTest.start(Year.class, new Intent())};
		// Row 0 of each list is built straight from its adapter with no recycled view, so the
		// image is set fresh.
		for (Activity a : lists) {
			ListView lv = MonthTest.list(a);
			assertEquals(placeholder, picture(lv.getAdapter().getView(0, null, lv), R.id.imageView1));
		}
		// Clicking Month's row 0 starts Searchdescp, and that intent is replayed to build the
		// screen.
		shadowOf(MonthTest.list(lists[1])).performItemClick(0);
		assertEquals(placeholder, picture(AddTest.start(Searchdescp.class, shadowOf(lists[1]).getNextStartedActivity()), R.id.imageView1));
		// Context item 1 on the diary's row 0 starts Edit, whose image button must also show the
		// placeholder.
		BasketballDiariesTest.context(diary, 0, 1);
		assertEquals(placeholder, picture(AddTest.start(Edit.class, shadowOf(diary).getNextStartedActivity()), R.id.imageButton1));
	}
}

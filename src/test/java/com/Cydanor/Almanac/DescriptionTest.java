package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.AddTest.picture;
import static com.Cydanor.Almanac.AddTest.png;
import static com.Cydanor.Almanac.AddTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DescriptionTest {

	static String shown(Object v) {
		return text(v, R.id.textView1) + "|" + text(v, R.id.textView3) + "|" + text(v, R.id.textView5) + "|"
				+ text(v, R.id.textView6) + "|" + text(v, R.id.textView7) + "|" + text(v, R.id.textView8);
	}

	@Test
	public void descriptionShowsNoteByIdWithPlaceholderPicture() {
		long id = new Database1(RuntimeEnvironment.getApplication()).open()
				.insert("Harbour", "2-3-2020", "09:15", "Sail", "windy", "March", "2020", "", "0");
		Description d = Robolectric.buildActivity(Description.class, new Intent().putExtra("id", id)).setup().get();
		assertEquals("Sail||Harbour|09:15|2-3-2020|windy", shown(d));
		assertEquals("drawable " + R.drawable.emerging, picture(d, R.id.imageView1));
	}

	@Test
	public void searchdescpShowsNoteFromExtrasAndBackReturnsToList() throws Exception {
		String pic = png("a.png", Color.RED);
		Intent i = new Intent().putExtra("a", "Sail").putExtra("b", "2-3-2020").putExtra("c", "09:15")
				.putExtra("d", "Harbour").putExtra("e", "windy").putExtra("f", pic).putExtra("id", 4L);
		Searchdescp s = Robolectric.buildActivity(Searchdescp.class, i).setup().get();
		assertEquals("Sail|2-3-2020|09:15||Harbour|windy", shown(s));
		assertEquals(pic, picture(s, R.id.imageView1));
		s.onBackPressed();
		assertEquals(BasketballDiaries.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
	}
}

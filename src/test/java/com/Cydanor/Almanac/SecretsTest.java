/*
 * Robolectric tests for the secrets screen. It shows two tabs that list the files in ".secrets" on
 * external storage. Custom shadows let the real TabActivity and TabHost run, so each tab's child
 * activity is actually started. The test writes three files of known size and date and reads each
 * tab's rows. A tap views a file as audio or video, and the context menu either deletes a file or
 * moves it to "AudioRecorder", behind a Yes prompt. Rows are located by name because their order
 * is not checked.
 */
package com.Cydanor.Almanac;

import static com.Cydanor.Almanac.AddTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SecretsTest.RealTabActivity.class, SecretsTest.RealTabHost.class, SecretsTest.RealTabSpec.class,
		SecretsTest.NoSandbox.class})
public class SecretsTest {
	// Empty shadows let the real TabActivity/TabHost run, so both tabs start their activities.
	@Implements(TabActivity.class) public static class RealTabActivity extends ShadowActivity {}
	@Implements(TabHost.class) public static class RealTabHost extends ShadowViewGroup {}
	@Implements(TabHost.TabSpec.class) public static class RealTabSpec {}
	// Reports that no intent is an SDK-sandbox intent, so starting the tab activities takes the
	// normal path.
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation public static boolean isSdkSandboxActivityIntent(Context c, Intent i) { return false; }
	}

	private static File sd() {
		return Environment.getExternalStorageDirectory();
	}

	/** The list after layout, one "name size date" string per row. */
	private static List<String> rows(Activity a) {
		// Only laid-out children are read, so the looper is idled first to finish layout.
		ShadowLooper.idleMainLooper();
		ListView lv = a.findViewById(R.id.listView1);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View r = lv.getChildAt(i);
			rows.add(text(r, R.id.textView1) + " " + text(r, R.id.textView2) + text(r, R.id.textView3));
		}
		return rows;
	}

	private static int indexOf(Activity a, String name) {
		List<String> rows = rows(a);
		for (int i = 0; i < rows.size(); i++) {
			// The space after the name stops "memo" from matching a longer name that begins the
			// same way.
			if (rows.get(i).startsWith(name + " ")) return i;
		}
		throw new AssertionError(name + " not in " + rows);
	}

	/** Taps the row and checks the system is asked to view that file as the given type. */
	private static void assertTapViews(Activity a, String name, String file, String type) {
		ListView lv = a.findViewById(R.id.listView1);
		shadowOf(lv).performItemClick(indexOf(a, name));
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(type, view.getType());
		assertEquals(Uri.fromFile(new File(sd(), ".secrets/" + file)), view.getData());
	}

	/** Long-presses the row, picks the context menu item and answers Yes. */
	private static void menu(Activity a, String name, int item) {
		ListView lv = a.findViewById(R.id.listView1);
		lv.getChildAt(indexOf(a, name)).performLongClick();
		// Items are picked by position, and a second dialog asks Yes before anything is done.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tabsListViewDeleteAndPublishSecrets() throws IOException {
		File dir = new File(sd(), ".secrets");
		dir.mkdirs();
		// The target folder for the move must exist before the move is tried.
		new File(sd(), "AudioRecorder").mkdirs();
		// GregorianCalendar months are 0-based, so 4 is May and every file dates 2020-05-06.
		long day = new GregorianCalendar(2020, 4, 6, 12, 0).getTimeInMillis();
		String[] names = {"memo.3gp", "clip.mp4", "notes"};
		for (int i = 0; i < 3; i++) {
			File f = new File(dir, names[i]);
			try (FileOutputStream out = new FileOutputStream(f)) {
				// Sizes are 1024 × (3 + 4i) bytes: 3, 7 and 11 KB for i = 0, 1, 2.
				out.write(new byte[1024 * (3 + 4 * i)]);
			}
			f.setLastModified(day);
		}
		SecretsMulti s = Robolectric.buildActivity(SecretsMulti.class).setup().get();
		assertEquals(2, s.getTabWidget().getTabCount());
		// The child activities are looked up by tab tag, which must match the tags SecretsMulti
		// gives them.
		Activity audio = s.getLocalActivityManager().getActivity("Audio Secrets");
		assertEquals(Audiosec.class, audio.getClass());
		List<String> rows = rows(audio);
		Collections.sort(rows);
		// A name without a dot is shown whole; sizes are in whole kilobytes.
		assertEquals(Arrays.asList("clip SIZE(KB):7 Date:2020-05-06", "memo SIZE(KB):3 Date:2020-05-06",
				"notes SIZE(KB):11 Date:2020-05-06"), rows);
		assertTapViews(audio, "memo", "memo.3gp", "audio/*");

		s.getTabHost().setCurrentTab(1);
		Activity video = s.getLocalActivityManager().getActivity("Video Secrets");
		assertEquals(videosec.class, video.getClass());
		// The video tab lists the same three files, so neither tab filters by extension.
		assertEquals(3, rows(video).size());
		assertTapViews(video, "clip", "clip.mp4", "video/*");

		s.getTabHost().setCurrentTab(0);
		// Item 0 deletes the file from disk, and the list shrinks at once.
		menu(audio, "memo", 0);
		assertFalse(new File(dir, "memo.3gp").exists());
		assertEquals(2, rows(audio).size());
		// Item 1 moves the file from ".secrets" into "AudioRecorder".
		menu(audio, "clip", 1);
		assertFalse(new File(dir, "clip.mp4").exists());
		assertTrue(new File(sd(), "AudioRecorder/clip.mp4").exists());
		menu(audio, "notes", 0);
		assertEquals(0, rows(audio).size());
		// Emptying the folder shows "No Records" in a toast.
		assertEquals("No Records", ShadowToast.getTextOfLatestToast());
	}
}

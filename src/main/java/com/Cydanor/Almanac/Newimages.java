/*
 * Lets the user pick an image file from the public Pictures folder and returns its path to the
 * caller. onCreate keeps the image files (png, jpg, jpeg, gif, bmp, webp, matched
 * case-insensitively), sorts them and shows their names. The images field stays set, so a tapped
 * list position maps back to its File.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Lists the image files in the external storage's Pictures folder. A tap returns result code 10
 * with the file's absolute path in extra "a", as Add and Edit expect.
 */
public class Newimages extends Activity {

	File[] images;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete);
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		images = folder.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp|webp)");
			}
		});
		// listFiles gives null when the folder is missing or unreadable. An empty array keeps the
		// sort, the toast and the adapter working.
		if (images == null) {
			images = new File[0];
		}
		// All files share one folder, so sorting by path sorts by name; AddTest expects a.png
		// before b.png.
		Arrays.sort(images);
		if (images.length == 0) {
			Toast.makeText(getBaseContext(), "No images", Toast.LENGTH_SHORT).show();
		}
		String[] names = new String[images.length];
		for (int i = 0; i < images.length; i++) {
			names[i] = images[i].getName();
		}
		ListView lv1 = (ListView) findViewById(R.id.listView1);
		lv1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, names));
		lv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// The names array was built in the same order as images, so position indexes
				// images directly.
				data.putExtra("a", images[position].getAbsolutePath());
				setResult(10, data);
				finish();
			}
		});
	}
}

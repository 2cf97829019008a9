/*
 * Shows the app's section list and opens the screen for a tapped row. LABELS and SCREENS are
 * parallel arrays: row n shows LABELS[n] and opens SCREENS[n].
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Cydanor.android.SmartAlmanac.R;

/**
 * The home screen after login: one row for each section of the app.
 */
public class VeryStart extends Activity {

	static final String[] LABELS = {"Diary", "Events", "Financial", "Card passwords", "Secrets", "Settings", "Delete notes"};
	/**
	 * Must keep the length and order of LABELS. Tapping row 2, "Financial", starts
	 * Financial.class; a label without a screen throws ArrayIndexOutOfBoundsException on tap.
	 */
	static final Class<?>[] SCREENS = {BasketballDiaries.class, Events.class, Financial.class, Credit.class,
			SecretsMulti.class, Setings.class, Delete.class};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete);
		ListView lv1 = (ListView) findViewById(R.id.listView1);
		lv1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, LABELS));
		lv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This screen is not finished, so Back from a section returns here.
				startActivity(new Intent(VeryStart.this, SCREENS[position]));
			}
		});
	}
}

/*
 * Lists the titles of notes whose flag matches a setting read from Database, and deletes a tapped
 * note from note_table once the user taps Yes in a confirmation dialog. Titles and ids are
 * gathered into two lists in the same order, so the list position of a tapped title is also the
 * index of its id. After a deletion the activity is recreated, which reads both tables again.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;

public class Delete extends Activity 
{

	
	Button delete;
	CheckBox  check;
	ListView lv1;
	/**
	 * titleArrayList feeds the adapter and idArrayList holds the matching ids; entry i in each
	 * list belongs to the same row.
	 */
	ArrayList<String>titleArrayList=new ArrayList<String>();
	ArrayList<String>idArrayList=new ArrayList<String>();
	int searchFlag,position2;
	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete);
		Database dt = new Database(getBaseContext());
		 dt.open();
			Cursor cur=dt.getTButton();
			// If getTButton has no row, searchFlag stays 0 and notes with flag "0" are listed.
			if(cur.moveToNext()){
			 searchFlag=cur.getInt(1);
			}
			cur.close();
			dt.close();
		
		Database1 dt3 = new Database1(getBaseContext());
		 dt3.open();
		 Cursor  c;
		 // Only a flag of exactly 1 selects notes flagged "1". Any other value, such as 2, falls
		 // back to "0".
		 if(searchFlag==1){
		 c = dt3.getAllTitles("1");
		 }
		 else{
			 c = dt3.getAllTitles("0"); 
		 }
		 titleArrayList.clear();
			while (c.moveToNext()) {
				// In the select * column order of note_table, index 4 is the title and index 0 is
				// the id.
				titleArrayList.add(c.getString(4));
				idArrayList.add(c.getString(0));
		}
		
		c.close();
		dt3.close();
		lv1 = (ListView) findViewById(R.id.listView1);
		ArrayAdapter<String> adb = new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_list_item_1, titleArrayList);
		lv1.setAdapter(adb);
		lv1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Delete.this);
				builder.setTitle("Delete confirmed");
				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) { 
							Database1 db = new Database1(getBaseContext());
							db.open();
							// The tapped note is deleted by the id kept beside its title.
							db.delete(Long.parseLong(idArrayList.get(position)));
							db.close();
							
							 // Recreating the screen reloads the titles, so the deleted note
							 // leaves the list.
							 recreate();
							
						}
						});
				builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) { dialog.cancel();}
				});
				// Create and show the AlertDialog
				builder.show();
				
			}
		});

	}
	
}

/*
 * Shows titles from Database1 and deletes the one the user taps after a Yes/No confirmation.
 * onCreate reads a mode flag from the first row of Database.getTButton, passes "1" or "0" to
 * getAllTitles accordingly, and fills two parallel lists with column 4 titles and column 0 ids, so
 * one tapped position indexes both. After a delete, recreate() rebuilds the screen so the list is
 * read again without the removed row.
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
import android.widget.ListView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;

public class FinancialDelete extends Activity {
	/**
	 * Stays 0 when getTButton returns no rows, which selects getAllTitles("0").
	 */
	int mode;
	ArrayList<String> titleArrayList=new ArrayList<String>();
	ArrayList<String> idArrayList=new ArrayList<String>();
	String selectedTitle;
	ListView lv1;
	int position2;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete);
		
		Database dt=new Database(getBaseContext());
		dt.open();
		Cursor cur=dt.getTButton();
		if(cur.moveToNext()){
			mode=cur.getInt(1);
		}
		cur.close();
		dt.close();
		
		Database1 dt3=new Database1(getBaseContext());
		dt3.open();
		Cursor c;
		// Any mode other than 1 falls through to the "0" query.
		if(mode==1){
			c=dt3.getAllTitles("1");
		}else{
			c=dt3.getAllTitles("0");
		}
		titleArrayList.clear();
		while(c.moveToNext()){
				titleArrayList.add(c.getString(4));
				idArrayList.add(c.getString(0));
		}
		c.close();
		dt3.close();
		lv1=(ListView)findViewById(R.id.listView1);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_list_item_1,titleArrayList);
		lv1.setAdapter(adapter);
		
		lv1.setOnItemClickListener(new OnItemClickListener(){
	        
			@Override
			public void onItemClick(AdapterView arg0, View arg1, int arg2,
					long arg3) {
				selectedTitle=titleArrayList.get(arg2);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(FinancialDelete.this);
				builder.setTitle("Delete confirmed");
				builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Database1 dt1=new Database1(getBaseContext());
						dt1.open();
						
						// The tapped row is deleted by the id kept beside its title.
						dt1.delete(Long.parseLong(idArrayList.get(arg2)));
						dt1.close();
						// Recreating runs onCreate again, which reloads both lists from the
						// database.
						recreate();
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// No leaves the list unchanged.
						dialog.cancel();
					}
				});
				builder.show();
			}
			
		});
	}
}

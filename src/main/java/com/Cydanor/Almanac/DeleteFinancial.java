/*
 * Shows the rows returned by Database.getFinancials in a list, and deletes a tapped row through
 * deletefin once the user confirms. Row text and ids go into two lists in the same order, so a
 * tapped position picks out its id. A deletion recreates the activity to reload the list, and Back
 * leads to Financial.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class DeleteFinancial extends Activity {

	ListView del;
	
	 @Override
     public void onBackPressed() {
		 // super.onBackPressed finishes this activity by default; Financial is then started
		 // explicitly, so Back always leads there.
		 super.onBackPressed();
		 Intent i=new Intent(DeleteFinancial.this,Financial.class);
	     startActivity(i);
	     finish();
		 
		 
	 }
	
	@Override
	public void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.delete);
		del=(ListView) findViewById(R.id.listView1);
		 // al and ids are final so that the click listeners can read them. Index i in each list
		 // comes from the same cursor row.
		 final ArrayList<String> al = new ArrayList<String>();
		 final ArrayList<String> ids = new ArrayList<String>();
			Database db=new Database(getBaseContext());
			db.open();
	        Cursor c1=db.getFinancials();
	        while(c1.moveToNext())
	        {
	        	// Column 1 gives the text shown in the list, and column 0 gives the id that is
	        	// later parsed as a long for deletefin.
	        	al.add(c1.getString(1));
	        	ids.add(c1.getString(0));
	              
	        }
	        c1.close();
	        db.close();

	        		ArrayAdapter<String> adb = new ArrayAdapter<String>(getBaseContext(),android.R.layout.simple_list_item_1, al);
	        		del.setAdapter(adb);
	        		del.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView parent, View view, int position, long id) {
							
							AlertDialog.Builder builder = new AlertDialog.Builder(DeleteFinancial.this);
							builder.setTitle("Delete confirmed");
							builder.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int id) { 
									Database db=new Database(getBaseContext());
									db.open();
									// The tapped row is deleted by the id kept beside its text.
									 db.deletefin(Long.parseLong(ids.get(position)));
									 db.close();
								    // Recreating the screen reloads the list, so the deleted row
								    // leaves it.
								    recreate();
								}
								});

							builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) { dialog.cancel(); }
							});
							// Create and show the AlertDialog
							builder.show();
							
						}
	        			});
					}
	}

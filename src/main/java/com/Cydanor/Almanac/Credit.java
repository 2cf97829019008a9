/*
 * Shows stored credit entries as a list of name and password pairs and lets the user add, edit or
 * delete them. Each load reads Database1.getCreditTitle() into three parallel lists (id, name,
 * password), and the inner CreditAdapter draws its rows straight from those lists. Adding opens
 * CreditAdd, and editing opens CreditEdit with the selected row's values. onResume reloads the
 * lists, so changes made on those screens show when this screen returns. Deleting asks for
 * confirmation, removes the row by id and reloads the list in place.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;

public class Credit extends Activity {
	
	/**
	 * Parallel lists: index i in all three describes the same row, in cursor order. Every reader
	 * indexes them together, so they must always be cleared and filled together.
	 */
	ArrayList<Long> CreditIdArrayList = new ArrayList<Long>();
	ArrayList<String> CreditNameArrayList = new ArrayList<String>();
	ArrayList<String> CreditPasswordArrayList = new ArrayList<String>();
	ListView CreditList;
	/**
	 * List position of the row whose context menu was opened last. It is set in
	 * onCreateContextMenu and read when a menu item is chosen.
	 */
	int selectedIndex;
	Button add;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.credit);
		
		add = (Button) findViewById(R.id.button1);
		
		Database1 db1 = new Database1(getBaseContext());
		db1.open();
		Cursor CreditCursor = db1.getCreditTitle();
		CreditNameArrayList.clear();
		CreditPasswordArrayList.clear();
		CreditIdArrayList.clear();
		// Column 0 is taken as the row id, 1 as the name and 2 as the password. An empty cursor
		// leaves all three lists empty, and the list then shows no rows.
		while (CreditCursor.moveToNext())
        {
			CreditIdArrayList.add(CreditCursor.getLong(0));
			CreditNameArrayList.add(CreditCursor.getString(1));
			CreditPasswordArrayList.add(CreditCursor.getString(2));
        }
        CreditCursor.close();
        db1.close();
        
		CreditList = (ListView) findViewById(R.id.listView1);
        // A new adapter makes the ListView read the freshly filled lists again.
        CreditList.setAdapter(new CreditAdapter(this));
        // A long press on a row now calls onCreateContextMenu.
        registerForContextMenu(CreditList);
        
        add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Credit.this, CreditAdd.class);
        		startActivity(i);
			}
		});
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		switch (v.getId()) {
	    case R.id.listView1:
	    	AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
			// info.id comes from the adapter's getItemId, which returns the position, so this is
			// an index into the parallel lists. For example, a long press on the third row gives
			// 2.
			selectedIndex = (int) info.id;
			menu.setHeaderTitle("Options");         
		    String[] menuItems = {"Edit", "Delete", "Exit"};
			for (int i = 0; i<menuItems.length; i++) {
				  // Item ids equal the array indexes: 0 is Edit, 1 is Delete and 2 is Exit.
				  // onContextItemSelected branches on these ids, and Exit matches no branch, so
				  // choosing it only closes the menu.
				  menu.add(Menu.NONE, i, i, menuItems[i]);
			}
	    	break;
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
	    
	    final int menuItemIndex = item.getItemId();
	    
	    if (menuItemIndex == 0) {
	    	// The id and the current values go to CreditEdit, so it can prefill its fields and
	    	// update this exact row. The keys "id", "name" and "pass" must match the ones
	    	// CreditEdit reads.
	    	final Long cardId = CreditIdArrayList.get(selectedIndex);
	    	String oldName = CreditNameArrayList.get(selectedIndex);
	    	String oldPass = CreditPasswordArrayList.get(selectedIndex);
	    	Bundle b = new Bundle();
	    	b.putLong("id", cardId);
			b.putString("name", oldName);
			b.putString("pass", oldPass);
			Intent in = new Intent(Credit.this,CreditEdit.class);
			in.putExtras(b);
			startActivity(in);
	    }
	    else if (menuItemIndex == 1) {
	    	// Captured before the dialog shows, so the row deleted is the one chosen even if
	    	// selectedIndex changes while the dialog is open.
	    	final Long cardId = CreditIdArrayList.get(selectedIndex);
	    	AlertDialog.Builder builder = new AlertDialog.Builder(Credit.this);
        	builder.setTitle("Delete confirmed");
        	builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Database1 db = new Database1(getBaseContext());
					db.open();
					db.deleteCredit(cardId);
					db.close();
					// Reloads here because closing a dialog does not pass through onResume.
					refreshCreditListItems();
				}
			});
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int id) {
            		dialog.cancel();
            	}
            });
        	builder.show();
	    }
	    // Returns true for every item, including Exit, which marks the selection as handled.
	    return true;
	}
	
	@Override
	protected void onResume() {
		// Runs after onCreate and again each time the user comes back from CreditAdd or
		// CreditEdit, so the lists show any insert or update made there.
		super.onResume();
		Database1 db1 = new Database1(getBaseContext());
		db1.open();
		Cursor CreditCursor = db1.getCreditTitle();
		CreditNameArrayList.clear();
		CreditPasswordArrayList.clear();
		CreditIdArrayList.clear();
		while (CreditCursor.moveToNext())
        {
			CreditIdArrayList.add(CreditCursor.getLong(0));
			CreditNameArrayList.add(CreditCursor.getString(1));
			CreditPasswordArrayList.add(CreditCursor.getString(2));
        }
        CreditCursor.close();
        db1.close();
        
		CreditList = (ListView) findViewById(R.id.listView1);
        CreditList.setAdapter(new CreditAdapter(this));
	}
	
	/**
	 * Same reload as onResume, used while the activity stays in the foreground, as after a delete.
	 */
	private void refreshCreditListItems() {
		Database1 db1 = new Database1(getBaseContext());
		db1.open();
		Cursor CreditCursor = db1.getCreditTitle();
		CreditNameArrayList.clear();
		CreditPasswordArrayList.clear();
		CreditIdArrayList.clear();
		while (CreditCursor.moveToNext())
        {
			CreditIdArrayList.add(CreditCursor.getLong(0));
			CreditNameArrayList.add(CreditCursor.getString(1));
			CreditPasswordArrayList.add(CreditCursor.getString(2));
        }
        CreditCursor.close();
        db1.close();
        
		CreditList = (ListView) findViewById(R.id.listView1);
		CreditList.setAdapter(new CreditAdapter(this));
	}
	
	class CreditAdapter extends BaseAdapter {
		LayoutInflater inflater;
		CreditAdapter(Context c) {
			inflater = LayoutInflater.from(c);
		}
		
		@Override
		public int getCount() {
			// The row count comes from the name list. It matches the other two lists because all
			// three are filled together.
			return CreditNameArrayList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, which onCreateContextMenu uses as the list
			// index.
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row view keeps its ViewHolder in its tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.credit2, null);
				holder.textName = (TextView) convertView.findViewById(R.id.textView1);
				holder.textPassword = (TextView) convertView.findViewById(R.id.textView2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textName.setText(CreditNameArrayList.get(position));
			holder.textPassword.setText(CreditPasswordArrayList.get(position));
			return convertView;
		}
		
		class ViewHolder {
			TextView textName;
			TextView textPassword;
		}
    }
}

/*
 * Lists financial entries grouped under section headers, searches them, and opens an entry's
 * detail screen when a row is tapped. onCreate reads every entry once to collect row ids and
 * distinct section names in cursor order, then queries each section and registers its titles and
 * amounts with the inner SectionAdapter, which flattens the groups into one list with a header row
 * before each group. The search button builds a fresh SectionAdapter from the search queries and
 * swaps in a click listener that reads searchIds instead of ids. The add, delete and detail
 * actions each start another activity and finish this one.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Financial extends Activity {
	
	Database database;
	Database spareDatabase;
	Button add;
	Button search;
	EditText text2search;
	TextView tv1;
	TextView tv2;
	ListView lv;
	ListView titles;
	/**
	 * Row ids from getFinancials in cursor order; the default row click indexes into this list.
	 */
	ArrayList<Long> ids=new ArrayList<Long>();
	/**
	 * Row ids from the last non-empty search, read by the click listener installed with that
	 * search.
	 */
	ArrayList<Long> searchIds=new ArrayList<Long>();
	
	/**
	 * Distinct column 2 values in first-seen order; each one becomes a section.
	 */
	ArrayList<String> sectionNames=new ArrayList<String>();
	ArrayList<String> itemAmounts;
	ArrayList<String> itemTitles;
	
	ArrayList<String> searchTitles;
	ArrayList<String> searchAmounts;
	ArrayList<String> searchSections;
	ArrayList<String> sectionTitles;
	ArrayList<String> sectionAmounts;
	
	/**
	 * Row maps for the SimpleAdapter of the section being built; replaced for each section.
	 */
	List<Map<String, ?>> groupwise;
	SectionAdapter adaptor;
	int index;
	int mYear, mMonth, mDay;
	TextView date;
	String payee,amount;
	String searchTerm,lastSearch;
	public static final String ITEM_TITLE = "title";
    public static final String ITEM_CAPTION = "caption";
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	/**
	 * Builds one row map under ITEM_TITLE and ITEM_CAPTION, the keys the SimpleAdapters bind to
	 * textView2 and textView3.
	 */
	public Map<String, ?> createItem(String title, String caption) {
        Map<String, String> item = new HashMap<String, String>();
        item.put(ITEM_TITLE, title);
        item.put(ITEM_CAPTION, caption);
        return item;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.financialadd);
		
		add=(Button)findViewById(R.id.button1);
		search=(Button)findViewById(R.id.button2);
		text2search=(EditText)findViewById(R.id.editText1);
		tv2=(TextView)findViewById(R.id.textView3);
		tv1=(TextView)findViewById(R.id.textView2);
		
		lv=(ListView)findViewById(R.id.listView1);
		
		adaptor= new SectionAdapter(Financial.this,Financial.this);
		
		database=new Database(getBaseContext());
		database.open();
		
		// First pass collects only ids and section names; the rows themselves are read again per
		// section below.
		Cursor cursora=database.getFinancials();
		while(cursora.moveToNext()){
			ids.add(cursora.getLong(0));
			// ArrayList.contains skips repeats and keeps first-seen order, so the section order
			// follows the cursor.
			if(!sectionNames.contains(cursora.getString(2))){
				sectionNames.add(cursora.getString(2));
			}
		}
		cursora.close();
		database.close();
		
		// A second connection is opened after the first is closed and serves all the per-section
		// queries.
		spareDatabase=new Database(getBaseContext());
		spareDatabase.open();
		
		for(int i=0;i<sectionNames.size();i++){
			itemTitles=new ArrayList<String>();
			itemAmounts=new ArrayList<String>();
			
			Cursor cursor=spareDatabase.getListFinancials(sectionNames.get(i));
			while(cursor.moveToNext()){
				itemTitles.add(cursor.getString(1));
				itemAmounts.add(cursor.getString(3));
				
			        
			        // groupwise is rebuilt from every row read so far on each new row, so after
			        // the last row it holds the whole section.
			        groupwise = new LinkedList<Map<String, ?>>();
			        for (int j = 0; j < itemTitles.size(); ++j) {
			            groupwise.add(createItem(itemTitles.get(j), itemAmounts.get(j)));
			        }
				
			}
			// The SimpleAdapter supplies the row count per section, while getView draws rows from
			// the title and amount lists passed alongside.
			adaptor.addSection(sectionNames.get(i), new SimpleAdapter(getBaseContext(), groupwise,
	        	      R.layout.listrow ,
				       new String[] { ITEM_TITLE, ITEM_CAPTION }, 
				       new int[] { R.id.textView2, R.id.textView3 }),
				       itemTitles,itemAmounts);
			// Set on every pass; the last pass leaves the adapter with all sections. With no
			// sections the loop never runs and the list gets no adapter.
			lv.setAdapter(adaptor);
			cursor.close();
		}
		spareDatabase.close();
		
		// Opens the add screen and finishes this one, so the list is rebuilt when this activity
		// starts again.
		add.setOnClickListener(new OnClickListener(){
		      
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Financial.this,FinancialAdd.class);
				startActivity(i);
				finish();
			}
		});
		search.setOnClickListener(new OnClickListener(){
		      
			@Override
			public void onClick(View v) {
				// Fresh lists per search, so nothing carries over from an earlier search.
				searchTitles=new ArrayList<String>();
			    searchAmounts=new ArrayList<String>();
				searchSections=new ArrayList<String>();
				
				String s=text2search.getText().toString();
				
				if(!s.equals("")){
					searchIds.clear();
					// A new adapter replaces the old one so earlier sections are not appended to.
					adaptor= new SectionAdapter(Financial.this,Financial.this);
					
					database=new Database(getBaseContext());
					database.open();
					Cursor cursor=database.getFinancialSearch(s);
					while(cursor.moveToNext()){
						searchIds.add(cursor.getLong(0));
						searchTitles.add(cursor.getString(1));
						searchAmounts.add(cursor.getString(3));
						
						// Sections are taken only from matching rows, so a section with no match
						// gets no header.
						if(!searchSections.contains(cursor.getString(2))){
							searchSections.add(cursor.getString(2));
						}
					}
					cursor.close();
					database.close();
					
					spareDatabase=new Database(getBaseContext());
					spareDatabase.open();
					
					for(int i=0;i<searchSections.size();i++){
						sectionTitles=new ArrayList<String>();
						sectionAmounts=new ArrayList<String>();
						
						// Per section, a second query filtered by both section name and search
						// text supplies that group's rows.
						Cursor cursor2=spareDatabase.getFinancialSearch2(searchSections.get(i),s);
						while(cursor2.moveToNext()){
							sectionTitles.add(cursor2.getString(1));
							sectionAmounts.add(cursor2.getString(3));
						}
						cursor2.close();
						
						groupwise = new LinkedList<Map<String, ?>>();
				        for (int j = 0; j < sectionTitles.size(); ++j) {
				            groupwise.add(createItem(sectionTitles.get(j), sectionAmounts.get(j)));
				        }
					
						adaptor.addSection(searchSections.get(i), new SimpleAdapter(getBaseContext(), groupwise,
				        	      R.layout.listrow ,
					       new String[] { ITEM_TITLE, ITEM_CAPTION }, 
					       new int[] { R.id.textView2, R.id.textView3 }),
					       sectionTitles,sectionAmounts);
					}
					spareDatabase.close();
					// Set once, after the loop, so that no match shows an empty list.
					lv.setAdapter(adaptor);	
				// Replaces the default listener so taps in the search results map into searchIds.
				lv.setOnItemClickListener(new OnItemClickListener(){
			        
					@Override
					public void onItemClick(AdapterView arg0, View arg1, int arg2,
							long arg3) {
						// Same header-skipping arithmetic as the default listener below, applied
						// to searchIds.
						int index = arg2 - adaptor.getItemViewType(arg2);
						Long id=searchIds.get(index);											
														
						Bundle extras = new Bundle();
						extras.putLong("id", id);
						
						Intent i=new Intent(Financial.this,FinancialDes.class);
						i.putExtras(extras);
						startActivity(i);
						finish();
						
					}
				});
				}
				else{
					// OK recreates the activity, which reloads the full unfiltered list.
					AlertDialog.Builder builder = new AlertDialog.Builder(Financial.this);
					builder.setMessage("Enter text to search");
					
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							recreate();
						}
					});
					builder.show();
				}
			}
			
		});
		
		lv.setOnItemClickListener(new OnItemClickListener(){
	        
			@Override
			public void onItemClick(AdapterView arg0, View arg1, int arg2,
					long arg3) {
				// Each SimpleAdapter reports one view type, so a row in the k-th section (from 0)
				// has type k+1, exactly the number of headers above it. Example: first section of
				// 3 rows gives header 0, rows 1 to 3, header 4; position 5 has type 2, so index 3.
				int index = arg2 - adaptor.getItemViewType(arg2);
				// Relies on ids holding rows in the same section-by-section order the list shows.
				Long id=ids.get(index);											
												
				Bundle extras = new Bundle();
				extras.putLong("id", id);
				
				Intent i=new Intent(Financial.this,FinancialDes.class);
				i.putExtras(extras);
				startActivity(i);
				finish();
				
			}
		});
	}
	/**
	 * Flattens an ordered set of sections into one list: each section takes one header row
	 * followed by its adapter's rows. Headers, titleLists and amountLists are all indexed by the
	 * order sections were added.
	 */
	public class SectionAdapter extends BaseAdapter {
		public static final int TYPE_SECTION_HEADER = 0;
		
		/**
		 * LinkedHashMap keeps insertion order, matching the header and list order. A repeated
		 * section name would replace its map entry but still append a header and a pair of lists.
		 */
		public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
		public final ArrayAdapter<String> headers;
		Activity activity;
		String[] labels;
		ArrayList<ArrayList<String>> amountLists=new ArrayList<ArrayList<String>>();
		ArrayList<ArrayList<String>> titleLists=new ArrayList<ArrayList<String>>();
		
		public SectionAdapter(Activity a,Context context) {
			headers = new ArrayAdapter<String>(a,R.layout.headerlist);
			activity=a;
			
		}
		
		/**
		 * Call once per section, in display order, before the adapter is shown.
		 */
		public void addSection(String section, Adapter adapter,ArrayList<String> titles, ArrayList<String> amounts) {
			headers.add(section);
			sections.put(section, adapter);
			titleLists.add(titles);
			amountLists.add(amounts);
		}
		
		/**
		 * Walks the sections, subtracting each one's header plus rows. Example with sections of 3
		 * and 1 rows: position 4 returns the second section name, position 5 its first row;
		 * anything past the end returns null.
		 */
		public Object getItem(int position) {
			for (Object section : this.sections.keySet()) {
				Adapter adapter = sections.get(section);
				int size = adapter.getCount() + 1;
				
				if (position == 0) return section;
				if (position < size) return adapter.getItem(position - 1);

				// otherwise jump into next section
				position -= size;
			}
			return null;
		}
		
		/**
		 * Example: sections of 3 and 1 rows give 3+1 + 1+1 = 6.
		 */
		public int getCount() {
			// total together all sections, plus one for each section header
			int total = 0;
			for(Adapter adapter : this.sections.values())
				total += adapter.getCount() + 1;
			return total;
		}

		/**
		 * With n SimpleAdapters, each reporting one type, this is n+1.
		 */
		@Override
		public int getViewTypeCount() {
			
			// assume that headers count as one, then total all sections
			int total = 1;
			for (Adapter adapter : this.sections.values())
				total += adapter.getViewTypeCount();
			return total;
		}

		@Override
		public int getItemViewType(int position) {
			// Starts at 1 because 0 is reserved for headers; each later section's types are offset
			// by the types of those before it.
			int type = 1;
			for (Object section : this.sections.keySet()) {
				Adapter adapter = sections.get(section);
				int size = adapter.getCount() + 1;

				if (position == 0) return TYPE_SECTION_HEADER;
				if (position < size) return type + adapter.getItemViewType(position - 1);

				// otherwise jump into next section
				position -= size;
				type += adapter.getViewTypeCount();
			}
			// Only reached for a position past the end of the list.
			return -1;
		}
		
		public boolean areAllItemsSelectable() { return false; }
		
		/**
		 * Makes header rows unclickable, so item clicks only ever arrive for data rows.
		 */
		public boolean isEnabled(int position) {
			return (getItemViewType(position) != TYPE_SECTION_HEADER);
		}

		/**
		 * sectionnum tracks the section index used for headers.getView and for titleLists and
		 * amountLists.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			int sectionnum = 0;
			for (Object section : this.sections.keySet()) {
				Adapter adapter = sections.get(section);
				int size = adapter.getCount() + 1;
				if (position == 0) return headers.getView(sectionnum, convertView, parent);
				
				if (position < size) {
					
					
					// A new row view is inflated on every call; convertView is not reused here.
					LayoutInflater inflater =  activity.getLayoutInflater();
				    convertView = inflater.inflate(R.layout.listrow, null, true);	
				    
				    TextView text1=(TextView)convertView.findViewById(R.id.textView2);
				    TextView text2=(TextView)convertView.findViewById(R.id.textView3);
				    
				    try{
				    	// position-1 skips the header row. If the lookup throws, the trace is
				    	// printed and the row keeps whatever text was set before the failure.
				    	text2.setText("$"+amountLists.get(sectionnum).get(position-1));
				    	text1.setText(""+titleLists.get(sectionnum).get(position-1));
				    }catch(Exception e){
				    	e.printStackTrace();
				    }
				    try{
				    	// Amounts starting with "-" turn red; any other amount, including one
				    	// starting with "$0.00", gets the same green.
				    	if (amountLists.get(sectionnum).get(position-1).startsWith("-")){
				    		text2.setTextColor(activity.getResources().getColor(R.color.red));
				    	}
				    	else if(amountLists.get(sectionnum).get(position-1).startsWith("$0.00")){
				    		text2.setTextColor(Color.parseColor("#008B45"));
				    	}
				    	else{
				    		text2.setTextColor(Color.parseColor("#008B45"));
				    	}
				    }catch(Exception e){
				    	
				    }
				    return convertView;
				}

				// otherwise jump into next section
				position -= size;
				sectionnum++;
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			// Uses the list position as the id; the click listeners derive row ids themselves.
			return position;
		}

	}
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		// Item ids 0 and 1 are the cases matched in onOptionsItemSelected.
		menu.add(0,0, 0, "Delete");
		menu.add(0,1, 1, "Exit");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			showDeleteView();
			break;
		case 1:
			finish();
			break;
		}
		return true;
	}
	/**
	 * Opens DeleteFinancial and finishes this screen.
	 */
	private void showDeleteView(){
		Intent i=new Intent(this,DeleteFinancial.class);
		startActivity(i);
		finish();
	}
}

/*
 * Shows the diary entries in a list, lets the user search them, and opens detail, add, edit, share
 * and delete actions for an entry. A stored view mode, read from Database's getTButton cursor,
 * picks "1" or "0" for Database1's queries, and the matching rows are copied into seven parallel
 * lists that the inner adapter reads by position. onCreate and onResume load every matching entry,
 * while the search button replaces the lists with search results and installs its own tap handler;
 * onResume later restores the full list and the saved handler. The options menu opens the monthly
 * and yearly screens, and the long-press menu acts on the entry whose position it saved in
 * selectedIndex.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;
import java.util.Calendar;

public class BasketballDiaries extends Activity {
	
	Button add,search;
	EditText text2search;
	ListView title;
	String searchText;
	/**
	 * viewMode holds column 1 of the first getTButton row and keeps its earlier value when that
	 * cursor is empty; selectedIndex is the list position chosen by the last long press.
	 */
	int viewMode,mYear,mMonth,mDay,selectedIndex;
	
	public void onBackPressed() {
		
		super.onBackPressed();
		finish();
	}
	/**
	 * Parallel lists with one slot per loaded entry at the same index: row id from column 0,
	 * location from 1, date from 2, time from 3, title from 4, note from 5 and image path from 8.
	 * Every loader clears and refills all seven together so the indexes stay aligned.
	 */
	ArrayList<Long> IdArrayList=new ArrayList<Long>();
	ArrayList<String> locArrayList=new ArrayList<String>();
	ArrayList<String> dateArrayList=new ArrayList<String>();
	ArrayList<String> timeArrayList=new ArrayList<String>();
	ArrayList<String> titleArrayList=new ArrayList<String>();
	ArrayList<String> imageArrayList=new ArrayList<String>();
	ArrayList<String> noteArrayList=new ArrayList<String>();
	TextView date;
	// The full list's tap handler, set again by onResume after a search has replaced it.
	OnItemClickListener listTap;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
	
		
		add=(Button)findViewById(R.id.button1);
		search=(Button)findViewById(R.id.button2);
		
		text2search=(EditText)findViewById(R.id.editText1);
		
		date=(TextView)findViewById(R.id.textView1);
		
		// Stores today's year, zero-based month and day of month.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// The view mode is read before querying; with no row in that table viewMode stays 0 and
		// the "0" query is used.
		Database dt=new Database(getBaseContext());
		dt.open();
		Cursor c1=dt.getTButton();
		if(c1.moveToNext()){
			viewMode=c1.getInt(1);
		}
		c1.close();
		dt.close();
		
		Database1 dt1=new Database1(getBaseContext());
		dt1.open();
		Cursor c2;
		if(viewMode==1){
			c2=dt1.getAllTitles("1");
		}
		else{
			
			c2=dt1.getAllTitles("0");
		}
		IdArrayList.clear();
		titleArrayList.clear();
		locArrayList.clear();
		dateArrayList.clear();
		timeArrayList.clear();
		noteArrayList.clear();
		imageArrayList.clear();
		 
		
		 while( c2.moveToNext())
		 {
			 IdArrayList.add(c2.getLong(0));
			 titleArrayList.add(c2.getString(4));
			 locArrayList.add(c2.getString(1));
			 dateArrayList.add(c2.getString(2));
			 timeArrayList.add(c2.getString(3));
			 noteArrayList.add(c2.getString(5));
			 imageArrayList.add(c2.getString(8));
		 }
		 c2.close();
		 dt1.close();
		 
			title=(ListView)findViewById(R.id.listView1);	
			// The adapter reads the activity's lists directly, so it is set after they are filled;
			// registering the list is what makes a long press call onCreateContextMenu.
			title.setAdapter(new DiaryListAdapter(this));
			registerForContextMenu(title);
			title.setOnItemClickListener (listTap = new OnItemClickListener() {
				
				public void onItemClick(AdapterView parent, View v, int position, long id) {
				
					
					
	        		 // Instead of reading the shared lists, a tap runs the full query again into
	        		 // local lists, so the tapped position indexes rows in the order the query
	        		 // returns now; it matches the shown row as long as that order has not changed
	        		 // since the adapter was filled.
	        		 ArrayList<String> title=new ArrayList<String>();
	        		 ArrayList<String> date=new ArrayList<String>();
	        		 ArrayList<String> time=new ArrayList<String>();
	        		 ArrayList<String> location=new ArrayList<String>();
	        		 ArrayList<String> text=new ArrayList<String>();
	        		 ArrayList<String> image=new ArrayList<String>();
	        		 ArrayList<Long> ID=new ArrayList<Long>();
	    	
	        		 Database dt=new Database(getBaseContext());
	     			dt.open();
	     			Cursor c1=dt.getTButton();
	     			if(c1.moveToNext()){
	     				viewMode=c1.getInt(1);
	     			}
	     			c1.close();
	     			dt.close();
	     			
	     			Database1 dt3=new Database1(getBaseContext());
	     			dt3.open();
	     			Cursor c;
	     			if(viewMode==1){
	     				c=dt3.getAllTitles("1");
	     			}
	     			else{
	     				c=dt3.getAllTitles("0");
	     			}
	    	          
	    	        title.clear();
				    date.clear();
	        		time.clear();
					location.clear();
					text.clear();
					image.clear();
					ID.clear();
	        		 while(c.moveToNext()){
	        			 // Prefixing with "" turns a null column into the text "null" rather than
	        			 // putting null in the bundle.
	        			 title.add(""+c.getString(4));
	        			 date.add(""+c.getString(2));
	        			 time.add(""+c.getString(3));
	        			 location.add(""+c.getString(1));
	        			 text.add(""+c.getString(5));
	        			 image.add(""+c.getString(8));
	        			 ID.add(c.getLong(0));
	        		 }
	        		 c.close();
	        		 dt3.close();
					String tit=title.get(position);
					String dat=date.get(position);
					String tim=time.get(position);
					String loc=location.get(position);
					String tex=text.get(position);
					String img=image.get(position);
					Long titID= ID.get(position);
					
					// Description receives title, date, time, location, note and image under keys
					// a to f, plus the row id under id.
					Bundle b=new Bundle();
	        		
	        		b.putString("a",tit);
	        		b.putString("b",dat);
	        		b.putString("c",tim);
	        		b.putString("d",loc);
	        		b.putString("e",tex);
	        		b.putString("f",img);
	        		b.putLong("id", titID);
	        		
	        		Intent i=new Intent(BasketballDiaries.this,Description.class);
	        			        		   
	        		 i.putExtras(b); //Put your id to your next Intent
	        		 startActivity(i);
	        		
					
				}
	        	});
			
		
		add.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
						
				Intent i=new Intent(BasketballDiaries.this, Add.class);
				startActivity(i);
				
			}
		});
		
		search.setOnClickListener(new OnClickListener() {
			
			ArrayList<String> al1=new ArrayList<String>();
			
			public void onClick(View v) {
				
			// An empty box skips the query and calls onResume to show the full list again.
			searchText=text2search.getText().toString();
			
			
			if((searchText.length())>0)
				 {
					
					Database dt=new Database(getBaseContext());
					dt.open();
					Cursor c1=dt.getTButton();
					if(c1.moveToNext()){
						viewMode=c1.getInt(1);
					}
					c1.close();
					dt.close();
						
					Database1 dt3=new Database1(getBaseContext());
					dt3.open();
					Cursor c;
					if(viewMode==1){
						c=dt3.getSearchList(searchText,"1");
					}
					else{
						c=dt3.getSearchList(searchText,"0");
					}
					// The search results replace the shared lists, so the adapter set below shows
					// only matching entries and the context menu indexes into these results too.
					titleArrayList.clear();
					locArrayList.clear();
					dateArrayList.clear();
					timeArrayList.clear();
					noteArrayList.clear();
					imageArrayList.clear();
					IdArrayList.clear();
					while(c.moveToNext())
					 {
					 IdArrayList.add(c.getLong(0));
					 titleArrayList.add(c.getString(4));
					 locArrayList.add(c.getString(1));
					 dateArrayList.add(c.getString(2));
					 timeArrayList.add(c.getString(3));
					 noteArrayList.add(c.getString(5));
					 imageArrayList.add(c.getString(8));
					  }
				 c.close();
				 dt3.close();
				 
				
				
				 // With no match the adapter is still replaced, so the list shows empty rather
				 // than the previous entries.
				 if((IdArrayList.size())==0){
	        			
	        			Toast.makeText(getBaseContext(), "no match found", Toast.LENGTH_SHORT).show();
	        			ListView lv1=(ListView)findViewById(R.id.listView1);
	        			lv1.setAdapter(new DiaryListAdapter(BasketballDiaries.this));
	        		}
				else
	        		{
					 
	        		ListView lv1=(ListView)findViewById(R.id.listView1);
	        		lv1.setAdapter(new DiaryListAdapter(BasketballDiaries.this));
	        		// This handler replaces listTap until onResume puts it back; it reads
	        		// searchText at tap time and reruns that search to map the position to a row.
	        		lv1.setOnItemClickListener (new OnItemClickListener() {
						
						public void onItemClick(AdapterView parent, View v, int position, long id) {
						
							
							
			        		 ArrayList<String> title=new ArrayList<String>();
			        		 ArrayList<String> date=new ArrayList<String>();
			        		 ArrayList<String> time=new ArrayList<String>();
			        		 ArrayList<String> location=new ArrayList<String>();
			        		 ArrayList<String> text=new ArrayList<String>();
			        		 ArrayList<String> image=new ArrayList<String>();
			        		 ArrayList<Long> ID=new ArrayList<Long>();
			    	
			        		 Database dt=new Database(getBaseContext());
			     			dt.open();
			     			Cursor c1=dt.getTButton();
			     			if(c1.moveToNext()){
			     				viewMode=c1.getInt(1);
			     			}
			     			c1.close();
			     			dt.close();
			     			
			     			Database1 dt3=new Database1(getBaseContext());
			     			dt3.open();
			     			Cursor c;
			     			if(viewMode==1){
			     				c=dt3.getSearchList(searchText,"1");
			     			}
			     			else{
			     				c=dt3.getSearchList(searchText,"0");
			     			}
			    	          
			    	        title.clear();
						    date.clear();
			        		time.clear();
							location.clear();
							text.clear();
							image.clear();
							ID.clear();
			        		 while(c.moveToNext()){
			        			 title.add(""+c.getString(4));
			        			 date.add(""+c.getString(2));
			        			 time.add(""+c.getString(3));
			        			 location.add(""+c.getString(1));
			        			 text.add(""+c.getString(5));
			        			 image.add(""+c.getString(8));
			        			 ID.add(c.getLong(0));
			        		 }
			        		 c.close();
			        		 dt3.close();
							String tit=title.get(position);
							String dat=date.get(position);
							String tim=time.get(position);
							String loc=location.get(position);
							String tex=text.get(position);
							String img=image.get(position);
							Long titID= ID.get(position);
							
							Bundle b=new Bundle();
			        		
			        		b.putString("a",tit);
			        		b.putString("b",dat);
			        		b.putString("c",tim);
			        		b.putString("d",loc);
			        		b.putString("e",tex);
			        		b.putString("f",img);
			        		b.putLong("id", titID);
			        		
			        		// Search results open Searchdescp with the same keys as the full list,
			        		// and finish() then closes this screen.
			        		Intent i=new Intent(BasketballDiaries.this,Searchdescp.class);
			        			        		   
			        		 i.putExtras(b); //Put your id to your next Intent
			        		 startActivity(i);
			        		 finish();
							
						}
			        	});
	        			
	        		}
				 
				 
					
				}
				
				else{
					// Calls the lifecycle method directly to clear the box and reload all entries.
					onResume();
				}
			



			}
		});


	
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, 0, 0, "Monthly view");
		menu.add(Menu.NONE, 1, 1, "Yearly view");
		menu.add(Menu.NONE, 2, 2, "Exit");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// These item ids match those added in onCreateOptionsMenu. 0 opens the monthly view, 1
		// opens the yearly view and 2 closes the screen.
		switch (item.getItemId()) {
		
			case 0:
				showMonthlyView();
				break;
			case 1:
				showYearlyView();
				break;
			case 2:
				finish();
				break;
		}
		return true;
	}
	private void showMonthlyView() {
		Intent intent = new Intent(this, Month.class);
		startActivity(intent);
	
	}
	
	private void showYearlyView() {
		Intent i=new Intent(this, Year.class);
	     startActivity(i);

		
	}
	
	
	/**
	 * Runs after onCreate and again whenever the screen returns to the foreground, for example
	 * after Add or Edit closes, and is also called directly after a delete and an empty search. It
	 * clears the search box, reloads every entry for the current view mode and puts back listTap
	 * so taps open Description again.
	 */
	protected void onResume() {
		super.onResume();
		
		
		text2search.setText("");
		
		
		
		Database dt=new Database(getBaseContext());
		dt.open();
		Cursor c1=dt.getTButton();
		if(c1.moveToNext()){
			viewMode=c1.getInt(1);
		}
		c1.close();
		dt.close();
		
		Database1 dt1=new Database1(getBaseContext());
		dt1.open();
		Cursor c2;
		if(viewMode==1){
			c2=dt1.getAllTitles("1");
		}
		else{
			
			c2=dt1.getAllTitles("0");
		}
		titleArrayList.clear();
		locArrayList.clear();
		dateArrayList.clear();
		timeArrayList.clear();
		imageArrayList.clear();
		IdArrayList.clear();
		noteArrayList.clear();
		

		
		 while( c2.moveToNext())
		 {
			 IdArrayList.add(c2.getLong(0));
			 titleArrayList.add(c2.getString(4));
			 locArrayList.add(c2.getString(1));
			 dateArrayList.add(c2.getString(2));
			 timeArrayList.add(c2.getString(3));
			 noteArrayList.add(c2.getString(5));
			 imageArrayList.add(c2.getString(8));
		 }
		 c2.close();
		 dt1.close();
		 
		 ListView lv1=(ListView)findViewById(R.id.listView1);
			lv1.setAdapter(new DiaryListAdapter(BasketballDiaries.this));
			lv1.setOnItemClickListener(listTap);
	
			
		
	}
	/**
	 * Builds one row per entry from the activity's parallel lists; getItem and getItemId both
	 * return the position, so the id Android reports for a row is its index into those lists.
	 */
	class DiaryListAdapter extends BaseAdapter  {
	    
		LayoutInflater inflater;
	    DiaryListAdapter(Context context)
	    {
	        inflater=LayoutInflater.from(context);
	          }
	    public int getCount() {
	        return titleArrayList.size();
	    }

	    public Object getItem(int pos) {
	        return pos;
	    }

	    public long getItemId(int pos) {
	        return pos;
	    }
	       
	    public View getView(int position, View convertView, ViewGroup parent) {
	         
	        ViewHolder holder;
            // Inflates a row only when no recycled view is given, and caches its child views in a
            // ViewHolder tag so recycled rows skip the lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.main2try, null);
               

                holder.Title = (TextView) convertView.findViewById(R.id.textView4);
                holder.Location = (TextView) convertView.findViewById(R.id.textView6);
                holder.Date = (TextView) convertView.findViewById(R.id.textView5);
                holder.Image = (ImageView) convertView.findViewById(R.id.imageView1);
               
                convertView.setTag(holder);
                
                
            } else {
                holder = (ViewHolder) convertView.getTag(); 
            }
            holder.Title.setText(titleArrayList.get(position));
            holder.Location.setText(locArrayList.get(position));
            holder.Date.setText(dateArrayList.get(position));
            
           String img=imageArrayList.get(position);
           // An empty path shows the bundled drawable scaled to 50 by 60; a 100 by 120 drawable,
           // for example, gets scales 0.5 and 0.5.
           if(img.equals("")){
        	  
        	   Bitmap bit2= BitmapFactory.decodeResource(getResources(),R.drawable.emerging);
        	   int width = bit2.getWidth();
        	    int height = bit2.getHeight();
        	    int newWidth = 50;
        	    int newHeight = 60;

        	    // calculate the scale
        	    float scaleWidth = ((float) newWidth) / width;
        	    float scaleHeight = ((float) newHeight) / height;

        	    // createa matrix for the manipulation
        	    Matrix matrix = new Matrix();
        	    // resize the bit map
        	    matrix.postScale(scaleWidth, scaleHeight);

        	    // recreate the new Bitmap
        	    Bitmap resizedBitmap = Bitmap.createBitmap(bit2, 0, 0,width, height, matrix, true);

        	    // make a Drawable from Bitmap to allow to set the BitMap
        	    // to the ImageView, ImageButton or what ever
        	    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

        	    // set the Drawable on the ImageView
        	    holder.Image.setImageDrawable(bmd);

        	    // center the Image
        	    holder.Image.setScaleType(ImageView.ScaleType.CENTER);
           
           }
           
           else if(!img.equals("")){
            	
            	Bitmap bit= BitmapFactory.decodeFile(imageArrayList.get(position));
            	// A file that is gone or can't be decoded shows the bundled drawable instead.
            	if(bit==null) bit= BitmapFactory.decodeResource(getResources(),R.drawable.emerging);
            	

        	   // Each axis is scaled on its own to 80 by 80, so the aspect ratio is not kept: a
        	   // 160 by 320 photo gets scales 0.5 and 0.25.
        	   int width = bit.getWidth();
        	    int height = bit.getHeight();
        	    int newWidth = 80;
        	    int newHeight = 80;

        	    // calculate the scale
        	    float scaleWidth = ((float) newWidth) / width;
        	    float scaleHeight = ((float) newHeight) / height;

        	    // createa matrix for the manipulation
        	    Matrix matrix = new Matrix();
        	    // resize the bit map
        	    matrix.postScale(scaleWidth, scaleHeight);

        	    // recreate the new Bitmap
        	    Bitmap resizedBitmap = Bitmap.createBitmap(bit, 0, 0,width, height, matrix, true);

        	    // make a Drawable from Bitmap to allow to set the BitMap
        	    // to the ImageView, ImageButton or what ever
        	    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

        	    // set the Drawable on the ImageView
        	    holder.Image.setImageDrawable(bmd);

        	    // center the Image
        	    holder.Image.setScaleType(ImageView.ScaleType.CENTER);
        	    
            	
            }
           
	              
	        return convertView;
	    }
	    /**
	     * Holds a row's views, found once at inflation and reused through the view's tag.
	     */
	    class ViewHolder {
	    	
	        TextView Title;
	        TextView Date;
	        TextView Location;
	        ImageView Image;
	        
	    }
	    
	}
	
	
	
	
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	    super.onCreateContextMenu(menu, v, menuInfo);

	    // Only the entry list gets this menu. info.id comes from getItemId, which is the position,
	    // so selectedIndex indexes the parallel lists as they stood when the menu opened; each
	    // item's id equals its index in menuItems.
	    if (v.getId()==R.id.listView1) {
	    	AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
	    	selectedIndex= (int)info.id;
	    	menu.setHeaderTitle("Options");
	    	String[] menuItems = {"Detail","Edit", "Send sms", "Send email", "Delete", "Exit"};
	    	for (int i = 0; i<menuItems.length; i++) {
	    		menu.add(Menu.NONE, i, i, menuItems[i]);
	    	}
	    }
	}
		
	/**
	 * Acts on selectedIndex by item id: 0 opens Description, 1 opens Edit, 2 and 3 share the
	 * entry, 4 asks before deleting, and 5 matches no branch, so choosing it only closes the menu.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemIndex = item.getItemId();
		if(menuItemIndex==0){
			
			// Detail passes only the row id, unlike a tap, which also passes keys a to f.
			final Long id=IdArrayList.get(selectedIndex);
			 Bundle bundle = new Bundle();
			 bundle.putLong("id", id);
			 
			 Intent intent = new Intent(this, Description.class);
			 intent.putExtras(bundle);
			 startActivity(intent);
			
			
			
			
    	}
		
		if(menuItemIndex==1){
			
			
			 final Long id=IdArrayList.get(selectedIndex);
			 String oldTitle=titleArrayList.get(selectedIndex);
			 String oldImage=imageArrayList.get(selectedIndex);
			 String oldNote=noteArrayList.get(selectedIndex);
		  Bundle b=new Bundle();
  		
  		// Edit receives the id under id2 with the old title, note and image; date, time and
  		// location are not passed.
  		b.putLong("id2", id);
  		b.putString("oldTitle", oldTitle);
  		b.putString("oldNote", oldNote);
  		b.putString("oldImage",oldImage);
  		
  		Intent i=new Intent(BasketballDiaries.this,Edit.class);
  			        		   
  		 i.putExtras(b); //Put your id to your next Intent
  		 startActivity(i);
			 
			 
  		
    	}
		
		
        if(menuItemIndex==2){
			
        	Uri smsUri = Uri.parse("");
        	Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
        	// The message body puts the title on the first line, then labelled date, time,
        	// location and note lines.
        	intent.putExtra("sms_body", titleArrayList.get(selectedIndex)+"\n"+"Date:"+dateArrayList.get(selectedIndex)+"\n"+"Time:"+timeArrayList.get(selectedIndex)+"\n"+"Location:"+locArrayList.get(selectedIndex)+"\n"+"Note:"+noteArrayList.get(selectedIndex));  // Pre-fill the body of the message with this text
        	intent.setType("vnd.android-dir/mms-sms");


        	startActivity(intent);
		 
        	
    	}
        
        
        if(menuItemIndex==3){
        	
        	// The title becomes the email subject and the other fields the body; finish() closes
        	// this screen once the send activity is started.
        	Intent sendIntent = new Intent(Intent.ACTION_SEND);                      
			sendIntent.setType("plain/text");                     
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,titleArrayList.get(selectedIndex));
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Date:"+dateArrayList.get(selectedIndex)+"\n"+"Time:"+timeArrayList.get(selectedIndex)+"\n"+"Location:"+locArrayList.get(selectedIndex)+"\n"+"Note:"+noteArrayList.get(selectedIndex));    
			startActivity(sendIntent);
			finish();
			
        	
    	}
        
        
        if(menuItemIndex==4){
        	
        	// Captured as a final local so the Yes handler deletes the entry chosen now, whatever
        	// selectedIndex holds later.
        	final Long id2=IdArrayList.get(selectedIndex);
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);          	          	
    		builder.setTitle("Delete confirmed");
    		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				

    				Database1 db=new Database1(getBaseContext());
    				db.open();
    				db.delete(id2);
    				db.close();
    				// Reloads after deleting so the removed row disappears and the parallel lists
    				// match the database again.
    				onResume();
           	    }
    		});

    		builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				 dialog.cancel();
    			}
    		});
    		builder.show();
			
    	}
		// Returning true marks every item, including the unmatched Exit id, as handled.
		return true;
	}
	
}

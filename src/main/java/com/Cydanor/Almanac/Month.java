/*
 * Shows the events stored for one calendar month as a list, with a header holding the month name
 * and year, and Prev/Next buttons that step through months and cross year boundaries. Each load
 * reads a flag from Database.getTButton and passes it, as "1" or "0", together with the displayed
 * month name and year text, to Database1.searchmonth. The matching rows are copied into parallel
 * field lists that MonthListAdapter renders. Tapping a row opens Searchdescp. A long press offers
 * detail, edit, SMS, email and delete actions, which index the same lists by the pressed row.
 * onResume repeats the load so the list reflects changes made elsewhere, such as a delete.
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
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;
import java.util.Calendar;

public class Month extends Activity {

	
	/**
	 * mYear is the year shown in the header and changes when Prev or Next wraps around; mMonth
	 * holds the zero-based month from Calendar and is read only once, to seed month.
	 */
	int mYear,mMonth;
	/**
	 * One-based month (1 to 12) that showMonthName turns into the header label; Prev and Next
	 * change it.
	 */
	int month;
	TextView monthName,year;
	Button prev,next;
	/**
	 * searchFlag is column 1 of the first getTButton row and is re-read before every query; flag
	 * is the value sent to Searchdescp.
	 */
	int searchFlag,flag;
	String monthText,yearText;
	/**
	 * selectedPosition is the list row of the last long press, taken from the adapter id, which
	 * equals the position.
	 */
	int selectedPosition,spareCount;
	String spareText;
	/**
	 * Parallel lists holding one entry per query row, filled together from the same cursor row, so
	 * index i in each list describes the same event; getCount uses titleArrayList's size.
	 */
	ArrayList<Long> IdArrayList = new ArrayList<Long>();
	ArrayList<String> locArrayList = new ArrayList<String>();
	ArrayList<String> dateArrayList = new ArrayList<String>();
	ArrayList<String> timeArrayList = new ArrayList<String>();
	ArrayList<String> titleArrayList = new ArrayList<String>();
	ArrayList<String> imageArrayList = new ArrayList<String>();
	ArrayList<String> noteArrayList = new ArrayList<String>();
	
	/**
	 * Runs the default back handling and then finishes this activity.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	/**
	 * Sets up the header for the current month, loads that month's events into the lists, and
	 * installs the row click, Prev and Next handlers.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because window features
		// can't be changed once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.month);
		monthName = (TextView)findViewById(R.id.textView1);
		year = (TextView)findViewById(R.id.textView2);
		
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so for example January gives mMonth 0 and month 1, which
		// showMonthName shows as "January".
		mMonth = c.get(Calendar.MONTH);
		month=mMonth;
		month++;
		
		// The header text set here is later read back as the query key, so it must be set before
		// the query runs.
		showMonthName();
	
		year.setText(""+mYear);
		
		final Database db1 = new Database(getBaseContext());
		db1.open();
	    
		Database db = new Database(getBaseContext());
		db.open();
			// If getTButton returns no row, searchFlag keeps its previous value, which is 0 on
			// first use, so the "0" query is used.
			Cursor cur = db.getTButton();
			if(cur.moveToNext())
		{
			searchFlag=cur.getInt(1);
		
		}
		cur.close();
		db.close();
		
		Database1 db3 = new Database1(getBaseContext());
		db3.open();
		monthText=(String) monthName.getText();
		yearText=(String) year.getText();
		
		Cursor mCursor;
		// The flag is passed to searchmonth as the string "1" for 1 and "0" for any other value.
		if (searchFlag==1) 
		{
			mCursor = db3.searchmonth(monthText, yearText,"1");
		}
		else
		{
			mCursor = db3.searchmonth(monthText, yearText,"0");
		}
		
		// The lists are cleared before the refill so rows from an earlier month don't remain.
		IdArrayList.clear();
		titleArrayList.clear();
		locArrayList.clear();
		dateArrayList.clear();
		timeArrayList.clear();
		noteArrayList.clear();
		imageArrayList.clear();
		// Cursor columns used: 0 id, 1 location, 2 date, 3 time, 4 title, 5 note, 8 image path.
		while(mCursor.moveToNext())
		{
			IdArrayList.add(mCursor.getLong(0));
			titleArrayList.add(mCursor.getString(4));
			locArrayList.add(mCursor.getString(1));
			dateArrayList.add(mCursor.getString(2));
			timeArrayList.add(mCursor.getString(3));
			noteArrayList.add(mCursor.getString(5));
			imageArrayList.add(mCursor.getString(8));
		}
		mCursor.close();
		db3.close();
		db1.close();
		
		final ListView lv1 = (ListView) findViewById(R.id.listView1);
		// The adapter reads the field lists directly, so it must be set after they are filled.
		lv1.setAdapter(new MonthListAdapter(this));
		// Enables the long-press menu built in onCreateContextMenu for this list.
		registerForContextMenu(lv1);
		
		// Passed to Searchdescp as "flag". It is 1 for the listener set here, 2 after Prev and 3
		// after Next. The field is read at click time.
		flag=1;
		
		lv1.setOnItemClickListener(new OnItemClickListener()
		{

			// Re-runs the current month's query on each tap and picks the tapped row by position.
			// The ""+ prefix turns a null column into the text "null" rather than passing null on.
			public void onItemClick(AdapterView parent, View viewGroup,int position1,long id) {
				final ArrayList<String> title = new ArrayList<String>();
			    final ArrayList<String> date = new ArrayList<String>();
			    final ArrayList<String> time = new ArrayList<String>();
			    final ArrayList<String> location = new ArrayList<String>();
			    final ArrayList<String> text = new ArrayList<String>();
			    final ArrayList<String> image = new ArrayList<String>();
			    final ArrayList<Long> ID = new ArrayList<Long>();
			    title.clear();
			    date.clear();
			    time.clear();
			    location.clear();
			    text.clear();
			    image.clear();
			    ID.clear();
	            Database db1 = new Database(getBaseContext());
	    		db1.open();
	    		Cursor c;
	    		
	    		Database db = new Database(getBaseContext());
	    		db.open();
	    			Cursor cur = db.getTButton();
	    			if(cur.moveToNext())
	    		{
	    			searchFlag=cur.getInt(1);
	    		
	    		}
	    		cur.close();
	    		db.close();
	    		
	    		Database1 db3 = new Database1(getBaseContext());
	    		db3.open();
	    		monthText=(String) monthName.getText();
	    		yearText=(String) year.getText();
	    		if (searchFlag==1) 
	    		{
	    			 c = db3.searchmonth(monthText, yearText,"1");
	    		}
	    		else
	    		{
	    			
	    			 c = db3.searchmonth(monthText, yearText,"0");
	    		}
	    	    
				while(c.moveToNext())
			    {
			    	title.add(""+c.getString(4));
			    	date.add(""+c.getString(2));
			    	time.add(""+c.getString(3));
			    	location.add(""+c.getString(1));
			    	text.add(""+c.getString(5));
			    	image.add(""+c.getString(8));
			    	ID.add(c.getLong(0));
			    }
			    c.close();
			    db1.close();
			    db3.close();
				// position1 only matches the visible row while the query returns the same rows in
				// the same order as when the list was built.
				String tit = title.get(position1);
				String dat = date.get(position1);
				String tim = time.get(position1);
				String loc = location.get(position1);
				String tex = text.get(position1);
				String img = image.get(position1);
				Long titID = ID.get(position1);
				
				// Searchdescp gets title, date, time, location, note and image path under keys "a"
				// to "f", plus the row id and flag.
				Bundle b = new Bundle();
				b.putString("a", tit);
				b.putString("b", dat);
				b.putString("c", tim);
				b.putString("d", loc);
				b.putString("e", tex);
				b.putString("f", img);
				b.putLong("id", titID);
				b.putInt("flag", flag);
				Intent i = new Intent(Month.this,Searchdescp.class);
				i.putExtras(b);
				startActivity(i);
			}
		});
		
		prev = (Button) findViewById(R.id.button1);
		next = (Button) findViewById(R.id.button2);
	    
		prev.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v) {
				
				// Stepping back from January wraps to December of the previous year; in any other
				// month only month drops by one, for example 5 becomes 4.
				if (month == 1) 
				{
					month=12;
					mYear-=1;
					year.setText(""+mYear);
				}
				else 
				{
					month-=1;
				}
				
				// The month label must be updated before m1 and y1 read it, or the query would use
				// the old month.
				showMonthName();
				
				Database db1 = new Database(getBaseContext());
				db1.open();
				
				// m1 and y1 are final so the row listener below can keep querying the month that
				// was shown when Prev was pressed.
				final String m1 = (String) monthName.getText();
				final String y1 = (String) year.getText();
				
				titleArrayList.clear();
				locArrayList.clear();
				dateArrayList.clear();
				timeArrayList.clear();
				imageArrayList.clear();
				IdArrayList.clear();
				noteArrayList.clear();
				
				Database db = new Database(getBaseContext());
				db.open();
					Cursor cur = db.getTButton();
					if(cur.moveToNext())
				{
					searchFlag=cur.getInt(1);
				
				}
				cur.close();
				db.close();
				
				Database1 db3 = new Database1(getBaseContext());
				db3.open();
				monthText=(String) monthName.getText();
				yearText=(String) year.getText();
				
				Cursor mCursor;
				if (searchFlag==1) 
				{
					mCursor = db3.searchmonth(m1, y1,"1");
				}
				else
				{
					mCursor = db3.searchmonth(m1, y1,"0");
				}
				
				while(mCursor.moveToNext())
				{
					IdArrayList.add(mCursor.getLong(0));
					titleArrayList.add(mCursor.getString(4));
					locArrayList.add(mCursor.getString(1));
					dateArrayList.add(mCursor.getString(2));
					timeArrayList.add(mCursor.getString(3));
					noteArrayList.add(mCursor.getString(5));
					imageArrayList.add(mCursor.getString(8));
				}
				mCursor.close();
				db3.close();
				db1.close();
				
				ListView lv1 = (ListView) findViewById(R.id.listView1);
				// A new adapter is set so the list redraws from the refilled field lists.
				lv1.setAdapter(new MonthListAdapter(Month.this));
				
				flag=2;
				
				// This listener replaces the previous one; it queries with m1 and y1 rather than
				// re-reading the header.
				lv1.setOnItemClickListener(new OnItemClickListener()
				{

					public void onItemClick(AdapterView parent, View viewGroup,int position1,long id) {
						final ArrayList<String> title = new ArrayList<String>();
					    final ArrayList<String> date = new ArrayList<String>();
					    final ArrayList<String> time = new ArrayList<String>();
					    final ArrayList<String> location = new ArrayList<String>();
					    final ArrayList<String> text = new ArrayList<String>();
					    final ArrayList<String> image = new ArrayList<String>();
					    final ArrayList<Long> ID = new ArrayList<Long>();
					    Long titID=null;
					    title.clear();
					    date.clear();
					    time.clear();
					    location.clear();
					    text.clear();
					    image.clear();
					    ID.clear();
			    		Cursor c;
			    		
			    		Database db = new Database(getBaseContext());
			    		db.open();
			    			Cursor cur = db.getTButton();
			    			if(cur.moveToNext())
			    		{
			    			searchFlag=cur.getInt(1);
			    		
			    		}
			    		cur.close();
			    		db.close();
			    		
			    		Database1 db3 = new Database1(getBaseContext());
			    		db3.open();
			    		monthText=(String) monthName.getText();
			    		yearText=(String) year.getText();
			    		
			    		if (searchFlag==1) 
			    		{
			    			 c = db3.searchmonth(m1, y1,"1");
			    		}
			    		else
			    		{
			    			
			    			 c = db3.searchmonth(m1, y1,"0");
			    		}
			    	    
						while(c.moveToNext())
					    {
					    	title.add(""+c.getString(4));
					    	date.add(""+c.getString(2));
					    	time.add(""+c.getString(3));
					    	location.add(""+c.getString(1));
					    	text.add(""+c.getString(5));
					    	image.add(""+c.getString(8));
					    	ID.add(c.getLong(0));
					    }
					    c.close();
					    db3.close();
						String tit = title.get(position1);
						String dat = date.get(position1);
						String tim = time.get(position1);
						String loc = location.get(position1);
						String tex = text.get(position1);
						String img = image.get(position1);
						titID = ID.get(position1);
						Bundle b = new Bundle();
						b.putString("a", tit);
						b.putString("b", dat);
						b.putString("c", tim);
						b.putString("d", loc);
						b.putString("e", tex);
						b.putString("f", img);
						b.putLong("id", titID);
						b.putInt("flag", flag);
						Intent i = new Intent(Month.this,Searchdescp.class);
						i.putExtras(b);
						startActivity(i);
					}
				});
				
			}
		});
		
		next.setOnClickListener(new OnClickListener()
		{

			
			public void onClick(View v) {
				
				// Stepping forward from December wraps to January of the next year; otherwise
				// month rises by one, for example 11 becomes 12.
				if (month == 12)
				{
					month=1;
					mYear+=1;
					year.setText(""+mYear);
				}
				else 
				{
					month+=1;
				}
				
				showMonthName();
				
				// m2 and y2 are read after showMonthName, so they hold the new month, and they are
				// captured by the row listener below.
				final String m2 = (String) monthName.getText();
				final String y2 = (String) year.getText();
				
				Database db = new Database(getBaseContext());
				db.open();
					Cursor cur = db.getTButton();
					if(cur.moveToNext())
				{
					searchFlag=cur.getInt(1);
				
				}
				cur.close();
				db.close();
				
				Database1 db3 = new Database1(getBaseContext());
				db3.open();
				monthText=(String) monthName.getText();
				yearText=(String) year.getText();
				
				Cursor mCursor;
				if (searchFlag==1) 
				{
					mCursor = db3.searchmonth(m2, y2,"1");
				}
				else
				{
					mCursor = db3.searchmonth(m2, y2,"0");
				}
				
				titleArrayList.clear();
				locArrayList.clear();
				dateArrayList.clear();
				timeArrayList.clear();
				imageArrayList.clear();
				IdArrayList.clear();
				noteArrayList.clear();
				
				while(mCursor.moveToNext())
				{
					IdArrayList.add(mCursor.getLong(0));
					titleArrayList.add(mCursor.getString(4));
					locArrayList.add(mCursor.getString(1));
					dateArrayList.add(mCursor.getString(2));
					timeArrayList.add(mCursor.getString(3));
					noteArrayList.add(mCursor.getString(5));
					imageArrayList.add(mCursor.getString(8));
				}
				mCursor.close();
				db3.close();
				
				ListView lv1 = (ListView) findViewById(R.id.listView1);
				lv1.setAdapter(new MonthListAdapter(Month.this));
				
				flag=3;
				
				// Same lookup as the Prev listener, but it queries with the month captured by this
				// Next press.
				lv1.setOnItemClickListener(new OnItemClickListener()
				{

					public void onItemClick(AdapterView parent, View viewGroup,int position1,long id) {
						final ArrayList<String> title = new ArrayList<String>();
					    final ArrayList<String> date = new ArrayList<String>();
					    final ArrayList<String> time = new ArrayList<String>();
					    final ArrayList<String> location = new ArrayList<String>();
					    final ArrayList<String> text = new ArrayList<String>();
					    final ArrayList<String> image = new ArrayList<String>();
					    final ArrayList<Long> ID = new ArrayList<Long>();
					    Long titID=null;
					    title.clear();
					    date.clear();
					    time.clear();
					    location.clear();
					    text.clear();
					    image.clear();
					    ID.clear();
			    		Cursor c;
			    		
			    		Database db = new Database(getBaseContext());
			    		db.open();
			    			Cursor cur = db.getTButton();
			    			if(cur.moveToNext())
			    		{
			    			searchFlag=cur.getInt(1);
			    		
			    		}
			    		cur.close();
			    		db.close();
			    		
			    		Database1 db3 = new Database1(getBaseContext());
			    		db3.open();
			    		monthText=(String) monthName.getText();
			    		yearText=(String) year.getText();
			    		
			    		if (searchFlag==1) 
			    		{
			    			 c = db3.searchmonth(m2, y2,"1");
			    		}
			    		else
			    		{
			    			
			    			 c = db3.searchmonth(m2, y2,"0");
			    		}
			    	    
						while(c.moveToNext())
					    {
					    	title.add(""+c.getString(4));
					    	date.add(""+c.getString(2));
					    	time.add(""+c.getString(3));
					    	location.add(""+c.getString(1));
					    	text.add(""+c.getString(5));
					    	image.add(""+c.getString(8));
					    	ID.add(c.getLong(0));
					    }
					    c.close();
					    db3.close();
						String tit = title.get(position1);
						String dat = date.get(position1);
						String tim = time.get(position1);
						String loc = location.get(position1);
						String tex = text.get(position1);
						String img = image.get(position1);
						titID = ID.get(position1);
						Bundle b = new Bundle();
						b.putString("a", tit);
						b.putString("b", dat);
						b.putString("c", tim);
						b.putString("d", loc);
						b.putString("e", tex);
						b.putString("f", img);
						b.putLong("id", titID);
						b.putInt("flag", flag);
						Intent i = new Intent(Month.this,Searchdescp.class);
						i.putExtras(b);
						startActivity(i);
					}
				});
			}
		});

	}
	
	/**
	 * Maps month 1 to 12 to its English name; any other value leaves the label unchanged. The
	 * label text is the query key for searchmonth, so changing these names changes which rows are
	 * found.
	 */
	private void showMonthName() {
		
		if (month==1) 
		{
			monthName.setText("January");
		}
		else if (month==2) 
		{
			monthName.setText("February");
		}
		else if (month==3) 
		{
			monthName.setText("March");
		}
		else if (month==4) 
		{
			monthName.setText("April");
		}
		else if (month==5) 
		{
			monthName.setText("May");
		}
		else if (month==6) 
		{
			monthName.setText("June");
		}
		else if (month==7) 
		{
			monthName.setText("July");
		}
		else if (month==8) 
		{
			monthName.setText("August");
		}
		else if (month==9) 
		{
			monthName.setText("September");
		}
		else if (month==10) 
		{
			monthName.setText("October");
		}
		else if (month==11) 
		{
			monthName.setText("November");
		}
		else if (month==12) 
		{
			monthName.setText("December");
		}
	}
	
	/**
	 * Runs after onCreate and each time the activity returns to the front, for example after Edit
	 * or a delete. It reloads the lists for the month currently in the header and resets the
	 * adapter, leaving the row click listener as it is.
	 */
	protected void onResume() 
	{
		super.onResume();
		
		Database db = new Database(getBaseContext());
		db.open();
			Cursor cur = db.getTButton();
			if(cur.moveToNext())
		{
			searchFlag=cur.getInt(1);
		
		}
		cur.close();
		db.close();
		
		Database1 db3 = new Database1(getBaseContext());
		db3.open();
		monthText=(String) monthName.getText();
		yearText=(String) year.getText();
		
		Cursor Cur;
		if (searchFlag==1) 
		{
			Cur = db3.searchmonth(monthText, yearText,"1");
		}
		else
		{
			Cur = db3.searchmonth(monthText, yearText,"0");
		}
		
		titleArrayList.clear();
		locArrayList.clear();
		dateArrayList.clear();
		timeArrayList.clear();
		imageArrayList.clear();
		IdArrayList.clear();
		noteArrayList.clear();
		while(Cur.moveToNext())
		{
			IdArrayList.add(Cur.getLong(0));
			titleArrayList.add(Cur.getString(4));
			locArrayList.add(Cur.getString(1));
			dateArrayList.add(Cur.getString(2));
			timeArrayList.add(Cur.getString(3));
			noteArrayList.add(Cur.getString(5));
			imageArrayList.add(Cur.getString(8));
		}
		Cur.close();
		db3.close();
		
		ListView lv1 = (ListView) findViewById(R.id.listView1);
		lv1.setAdapter(new MonthListAdapter(this));
	}
	
	/**
	 * Renders one row per entry in the field lists, with title, location, date and a 50 by 60
	 * thumbnail.
	 */
	class MonthListAdapter extends BaseAdapter
	  {
	  	LayoutInflater inflater;
	  	MonthListAdapter(Context context)
	  	{
	  		inflater = LayoutInflater.from(context);
	  	}
	  	
	  	
	  	public int getCount() 
	  	{
	  		return titleArrayList.size();
	  	}

	  	
	  	/**
	  	 * Both item and id are simply the position, which is why the long-press menu's info.id can
	  	 * be used as a list index.
	  	 */
	  	public Object getItem(int position) 
	  	{
	  		return position;
	  	}

	  	
	  	public long getItemId(int position) 
	  	{
	  		return position;
	  	}
	  	
	  	class ViewHolder
	  	{
	  		TextView Date;
	  		ImageView Image;
	  		TextView Title;
	  		TextView Location;
	  	}

	  	
	  	/**
	  	 * Inflates and caches a row view only when none is recycled. A recycled view's ViewHolder
	  	 * skips the findViewById calls, so every field must be set again here for the new
	  	 * position.
	  	 */
	  	public View getView(int position, View convertView, ViewGroup parent) 
	  	{
	  		ViewHolder holder;
	  		
	  		if(convertView == null)
	  		{
	  			holder = new ViewHolder();
	  			convertView = inflater.inflate(R.layout.main2try, null);
	  			holder.Title = (TextView) convertView.findViewById(R.id.textView4);
	  			holder.Location = (TextView) convertView.findViewById(R.id.textView6);
	  			holder.Date = (TextView) convertView.findViewById(R.id.textView5);
	  			holder.Image = (ImageView) convertView.findViewById(R.id.imageView1);
	  			convertView.setTag(holder);
	  		}
	  		else
	  		{
	  			
	  			holder = (ViewHolder) convertView.getTag();
	  		}
	  		holder.Title.setText(titleArrayList.get(position));
	  		holder.Location.setText(locArrayList.get(position));
	  		holder.Date.setText(dateArrayList.get(position));
	  		String img = imageArrayList.get(position);
	  		
	  		// An empty image path shows the built-in placeholder picture.
	  		if (img.equals("")) 
	  		{	
					Bitmap bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.emerging);
					int width = bit2.getWidth();
					int height = bit2.getHeight();
					int newWidth = 50;
					int newHeight = 60;
					// The picture is stretched to exactly 50 by 60 whatever its shape; for example
					// a 100 by 240 bitmap gets scales 0.5 and 0.25.
					float scaleWidth = ((float) newWidth) / width;
					float scaleHeight = ((float) newHeight) / height;

					Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap resizedBitmap = Bitmap.createBitmap(bit2, 0, 0, width, height,matrix, true);
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
					holder.Image.setImageDrawable(bmd);
					// CENTER shows the already scaled bitmap at its own size, with no further
					// scaling by the view.
					holder.Image.setScaleType(ImageView.ScaleType.CENTER);
			}
			else
			{
					if (!img.equals("")) 
					{
						
						// A non-empty path is read as a file path on the device.
						Bitmap bit = BitmapFactory.decodeFile(imageArrayList.get(position));
						// A file that is gone or can't be decoded shows the placeholder instead.
						if (bit == null) bit = BitmapFactory.decodeResource(getResources(), R.drawable.emerging);
						int width = bit.getWidth();
						int height = bit.getHeight();
						int newWidth = 50;
						int newHeight = 60;
						float scaleWidth = ((float) newWidth) / width;
						float scaleHeight = ((float) newHeight) / height;

						Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap resizedBitmap = Bitmap.createBitmap(bit, 0, 0, width, height,matrix, true);
                        BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
						holder.Image.setImageDrawable(bmd);
						holder.Image.setScaleType(ImageView.ScaleType.CENTER);
					} 
			}		
	  		return convertView;
	  	}
	  }
	
	
	/**
	 * Builds the long-press menu for the event list only. Item ids 0 to 5 follow the array order,
	 * and onContextItemSelected relies on those ids.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	if (v.getId() == R.id.listView1) 
	{
		AdapterView.AdapterContextMenuInfo info =(AdapterView.AdapterContextMenuInfo)menuInfo;
		// info.id equals the position because getItemId returns the position.
		selectedPosition=(int) info.id;
		menu.setHeaderTitle("Options");
		String[] menuItems ={"Detail","Edit","Send sms","Send email","Delete","Exit"};
		
		for(int i=0; i<menuItems.length; i++)
		{
			menu.add(Menu.NONE,i,i,menuItems[i]);
		}
	}
	}
		
	/**
	 * Acts on the chosen menu entry for the row saved in selectedPosition. Id 5 ("Exit") matches
	 * no branch, so it only closes the menu.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		final int detailItem=0,editItem=1,smsItem=2,emailItem=3,deleteItem=4;
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final int menuItemIndex = item.getItemId();
		
		if (menuItemIndex == detailItem) 
	{
		// Detail passes just the row id, so Description can load the rest itself.
		Long id = IdArrayList.get(selectedPosition);
		Bundle bundle = new Bundle();
		bundle.putLong("id", id);
		Intent intent = new Intent(Month.this, Description.class);
		intent.putExtras(bundle);
		startActivity(intent);
	
	} else if (menuItemIndex == editItem) {
		// Edit passes the row id as "id2" with the current title, note and image path.
		final Long id = IdArrayList.get(selectedPosition);
		final String oldTitle = titleArrayList.get(selectedPosition);
		final String oldImage = imageArrayList.get(selectedPosition);
		final String oldNote = noteArrayList.get(selectedPosition);
		
		Bundle b = new Bundle();
		b.putLong("id2",id);
		b.putString("oldTitle",oldTitle);
		b.putString("oldNote",oldNote);
		b.putString("oldImage", oldImage);
		
		Intent in = new Intent(Month.this,Edit.class);
		in.putExtras(b);
		startActivity(in);
		
	} 
	else if (menuItemIndex == smsItem) 
	{
		final Uri smsUri = Uri.parse("");
		Intent intent = new Intent(Intent.ACTION_VIEW,smsUri);
		// The SMS body lists the title, then labelled date, time, location and note lines.
		intent.putExtra("sms_body",titleArrayList.get(selectedPosition) + "\n"
		+ "Date:" + dateArrayList.get(selectedPosition)+"\n"
		+ "Time:" + timeArrayList.get(selectedPosition)+"\n"
		+ "Location:" + locArrayList.get(selectedPosition)+"\n"
		+ "Note:" + noteArrayList.get(selectedPosition));
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	
	} 
	else if (menuItemIndex == emailItem) 
	{
		// The email subject is the title and the body holds the labelled date, time, location and
		// note lines.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, titleArrayList
		.get(selectedPosition));
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Date:" + dateArrayList.get(selectedPosition)+"\n"
		+ "Time:" + timeArrayList.get(selectedPosition)+"\n"
		+ "Location:" + locArrayList.get(selectedPosition)+"\n"
		+ "Note:" + noteArrayList.get(selectedPosition));
		startActivity(sendIntent);
		// This activity finishes after starting the email intent, so coming back returns to the
		// screen before this one.
		finish();
	}
	else if (menuItemIndex == deleteItem) 
	{
		// The id is captured now so the dialog deletes the row that was long-pressed, even if
		// selectedPosition changes later.
		final Long id2 = IdArrayList.get(selectedPosition);
	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete confirmed");

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		
			public void onClick(DialogInterface dialog,int id) {
				Database1 db = new Database1(getBaseContext());
				db.open();
				db.delete(id2);
				db.close();
				// onResume is called directly to re-query the month and rebuild the adapter, so
				// the deleted row disappears.
				onResume();
			}
		});
	
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
		
			public void onClick(DialogInterface dialog,int id) {
			dialog.cancel();
			}
		});
		builder.show();
	}
	// Returning true marks the menu selection as handled for every id, including ones matched by
	// no branch.
	return true;
	}
}

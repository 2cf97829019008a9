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
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**Display events month wise
*It extends activity. It displays events over here of the present month. It also
*displays events for next or previous month.*/ 
public class EventsMonthlyView extends Activity
{
	protected android.os.Bundle savedInstanceState; 
	/*Number (1-12) of the month whose name is displayed.*/ 
	int monthIndex;
	Calendar calender;
	/**
	 * Its text is also the month key passed to searchEventmonth.
	 */
	TextView monthView;
	//These variable is of textview type. It stores the year name.
	TextView yearView;
	//Bitmap for alarmon image
	Bitmap alarmbit;
	//Bitmap for alarmoff image
	Bitmap alarmoffBit;
	//Bitmap for events icon image
	Bitmap iconBitmap;
	
	/*Present month is stored in this variable according to date held in system.*/ 
	int nMonth;
	
	/*Present year is stored in this variable according to date held in system.*/ 
	int nYear;
	
	/*This variable is use to click previous month*/
	Button prev;
	
	/*This variable is use to click Next month*/
	Button next;
	
	/*This variable is use to display list of events*/
	ListView events;
	
	/*This variable is use to set flag to pass with Id to EventDescription*/
	int flag=2;
	
	/*This ArrayList is use to store Ids of events */
	ArrayList<Long>eventsIdArrayList=new ArrayList<Long>();
	
	/*This ArrayList is use to store events name*/
	ArrayList<String>eventsArrayList=new ArrayList<String>();
	
	/*This ArrayList is use to store events Date*/
	ArrayList<String>eventDateArrayList=new ArrayList<String>();
	
	/*This ArrayList is use to store events Time*/
	ArrayList<String>eventTimeArrayList=new ArrayList<String>();
	
	/*This ArrayList is use to store events Description*/
	ArrayList<String>eventDescpArrayList=new ArrayList<String>();
	
	/*This ArrayList is use to store events Month number*/
	ArrayList<Integer>eventMonthArrayList=new ArrayList<Integer>();
	
	/*This ArrayList is use to store events year*/
	ArrayList<Integer>eventYearArrayList=new ArrayList<Integer>();
	
	/*This ArrayList is use to store events day of month*/
	ArrayList<Integer>eventDayArrayList=new ArrayList<Integer>();
	
	/*This ArrayList is use to store events Hour*/
	ArrayList<Integer>eventHourArrayList=new ArrayList<Integer>();
	
	/*This ArrayList is use to store events Minute*/
	ArrayList<Integer>eventMinuteArrayList=new ArrayList<Integer>();
	
	/*This ArrayList is use to store Check box value whether checked or not*/
	ArrayList<Integer>eventCheckArrayList=new ArrayList<Integer>();
	
	/*This ArrayList is use to store events month Name*/
	ArrayList<String>eventMonthViewArrayList=new ArrayList<String>();
	
	/*int variable is use to store the number of event selected */
	int selectedPosition;
	
	/*int variable is use to store the value of the present day*/
	int mDay;
	
	/*int variable is use to store the value of the present Month*/
	int mMonth;
	
	/*int variable is use to store the value of the present Year*/
	int mYear;
	
	/*int variable is use to store the value of the present Hour*/
	int mHour;
	
	/*int variable is use to store the value of the present Minute*/
	int mMinute;
	
	/**Sets up the view and loads the events of the present month.*/
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.month);
		monthView = (TextView) findViewById(R.id.textView1);
		yearView = (TextView) findViewById(R.id.textView2);
		
		calender = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String normalTime = df.format(calender.getTime());
		// These fixed offsets rely on the "HH:mm" pattern always giving two zero-padded digits
		// each, e.g. "09:05" gives 9 and 5. Another pattern would break the parse below.
		String h= normalTime.substring(0,2);
		String m= normalTime.substring(3,5);

		mDay=calender.get(Calendar.DATE);
		// Calendar.MONTH is zero-based, so this gives 1 to 12.
		mMonth=calender.get(Calendar.MONTH)+1;
		mYear=calender.get(Calendar.YEAR);
		mMinute=Integer.parseInt(m);
		mHour=Integer.parseInt(h);
		
		/*Retrieve the current month*/
		Calendar cal = Calendar.getInstance();
		nYear = cal.get(Calendar.YEAR);
		// nMonth stays zero-based; monthIndex is the 1 to 12 value used everywhere else.
		nMonth = cal.get(Calendar.MONTH);
		monthIndex =nMonth;	
		monthIndex=monthIndex+1;
		showMonthName();
		yearView.setText(nYear+"");
		
		/* For fetching merge Events for the present month */ 
				Database1 db =new Database1(this.getBaseContext()); 
				db.open(); 
				// The query is keyed on the month name and year text shown on screen, so
				// showMonthName and the year text must be updated before these reads.
				String eventMonth = monthView.getText().toString();
				String eventYear = yearView.getText().toString();
				// The year text is always written from nYear, so it parses back to that year.
				int eventYear1 = Integer.parseInt(eventYear);
				Cursor c = db.searchEventmonth(eventMonth, eventYear1);
				
				// All twelve lists are parallel and indexed by row position. They must be cleared
				// and filled together, because the adapter counts eventsArrayList but reads every
				// list by the same position.
				eventsIdArrayList.clear();
				eventsArrayList.clear();
				eventDateArrayList.clear();
				eventTimeArrayList.clear();
				eventDescpArrayList.clear();
				eventMonthArrayList.clear();
				eventYearArrayList.clear();
				eventDayArrayList.clear();
				eventHourArrayList.clear();
				eventMinuteArrayList.clear();
				eventCheckArrayList.clear();
				eventMonthViewArrayList.clear();
				
				// Columns 0 to 11 are read by position, so they must match the column order
				// returned by searchEventmonth.
				while(c.moveToNext())
					{	
						eventsIdArrayList.add(c.getLong(0));
						eventsArrayList.add(c.getString(1));
						eventDateArrayList.add(c.getString(2));
						eventTimeArrayList.add(c.getString(3));
						eventDescpArrayList.add(c.getString(4));
						eventMonthArrayList.add(c.getInt(5));
						eventYearArrayList.add(c.getInt(6));
						eventDayArrayList.add(c.getInt(7));
						eventHourArrayList.add(c.getInt(8));
						eventMinuteArrayList.add(c.getInt(9));
						eventCheckArrayList.add(c.getInt(10));
						eventMonthViewArrayList.add(c.getString(11));
					}
					c.close();
					db.close();	
					events = (ListView) findViewById(R.id.listView1); 
					events.setAdapter(new eventsAdapter(EventsMonthlyView.this));
					// Without this registration a long press on a row would not open the context
					// menu.
					registerForContextMenu(events); 
					events.setOnItemClickListener(new OnItemClickListener() 
					{
						@Override
						public void onItemClick(AdapterView parent, View viewGroup , int position, long id) 
						{								 
							// The row position indexes the parallel lists, so the id matches the
							// row tapped.
							Long createId=eventsIdArrayList.get(position); 
							Intent createIntent = new Intent(EventsMonthlyView.this,EventsDescription.class);		    				
							Bundle bundle = new Bundle();
							bundle.putLong("id",createId);
							// flag is passed unchanged alongside the id to EventsDescription.
							bundle.putInt("flag",flag);
							createIntent.putExtras(bundle);
							startActivity(createIntent);
						}
					});	
					
				prev = (Button)findViewById(R.id.button1);
				next = (Button)findViewById(R.id.button2);
				
				prev.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// Going back from January wraps to December of the previous year. The year
						// text changes only on a wrap, which keeps month and year in step.
						if (monthIndex == 1)
						{
						   monthIndex = 12;
					   nYear--;
					   yearView.setText(nYear+"");
						}
						else 
						{
							monthIndex--;
						}
						// Must run before the month name is read back from monthView below.
						showMonthName();
						
						/* For fetching merge Events for the previous month */
						Database1 db =new Database1(EventsMonthlyView.this.getBaseContext()); 
						db.open(); 
						String eventMonth = monthView.getText().toString();
						String eventYear = yearView.getText().toString();
						int eventYear1 = Integer.parseInt(eventYear);
						Cursor c = db.searchEventmonth(eventMonth, eventYear1);
						
						eventsIdArrayList.clear();
						eventsArrayList.clear();
						eventDateArrayList.clear();
						eventTimeArrayList.clear();
						eventDescpArrayList.clear();
						eventMonthArrayList.clear();
						eventYearArrayList.clear();
						eventDayArrayList.clear();
						eventHourArrayList.clear();
						eventMinuteArrayList.clear();
						eventCheckArrayList.clear();
						eventMonthViewArrayList.clear();
						
						while(c.moveToNext())
							{	
								eventsIdArrayList.add(c.getLong(0));
								eventsArrayList.add(c.getString(1));
								eventDateArrayList.add(c.getString(2));
								eventTimeArrayList.add(c.getString(3));
								eventDescpArrayList.add(c.getString(4));
								eventMonthArrayList.add(c.getInt(5));
								eventYearArrayList.add(c.getInt(6));
								eventDayArrayList.add(c.getInt(7));
								eventHourArrayList.add(c.getInt(8));
								eventMinuteArrayList.add(c.getInt(9));
								eventCheckArrayList.add(c.getInt(10));
								eventMonthViewArrayList.add(c.getString(11));
							}
							c.close();
							db.close();	
							events = (ListView) findViewById(R.id.listView1); 
							events.setAdapter(new eventsAdapter(EventsMonthlyView.this));
							registerForContextMenu(events); 
							events.setOnItemClickListener(new OnItemClickListener() 
							{
								@Override
								public void onItemClick(AdapterView parent, View viewGroup , int position, long id) 
								{								 
									Long createId=eventsIdArrayList.get(position); 
									Intent createIntent = new Intent(EventsMonthlyView.this,EventsDescription.class);		    				
									Bundle bundle = new Bundle();
									bundle.putLong("id",createId);
									bundle.putInt("flag",flag);
									createIntent.putExtras(bundle);
									startActivity(createIntent);
								}
							});	
					}
			   });		
				
				next.setOnClickListener(new OnClickListener() 
				{
					/*Moves to the next month and loads its events*/
					@Override
					public void onClick(View v)
					{
						// Going forward from December wraps to January of the next year.
						if (monthIndex == 12)
						{
							monthIndex = 1;
							nYear++;
							yearView.setText(nYear+"");
						}
						else 
						{
							monthIndex++;
						}
						showMonthName();
						
						
						/* For fetching merge Events for the following month */
						Database1 db =new Database1(EventsMonthlyView.this.getBaseContext()); 
						db.open(); 
						String eventMonth = monthView.getText().toString();
						String eventYear = yearView.getText().toString();
						int eventYear1 = Integer.parseInt(eventYear);
						Cursor c = db.searchEventmonth(eventMonth, eventYear1);
						
						eventsIdArrayList.clear();
						eventsArrayList.clear();
						eventDateArrayList.clear();
						eventTimeArrayList.clear();
						eventDescpArrayList.clear();
						eventMonthArrayList.clear();
						eventYearArrayList.clear();
						eventDayArrayList.clear();
						eventHourArrayList.clear();
						eventMinuteArrayList.clear();
						eventCheckArrayList.clear();
						eventMonthViewArrayList.clear();
						
						while(c.moveToNext())
							{	
								eventsIdArrayList.add(c.getLong(0));
								eventsArrayList.add(c.getString(1));
								eventDateArrayList.add(c.getString(2));
								eventTimeArrayList.add(c.getString(3));
								eventDescpArrayList.add(c.getString(4));
								eventMonthArrayList.add(c.getInt(5));
								eventYearArrayList.add(c.getInt(6));
								eventDayArrayList.add(c.getInt(7));
								eventHourArrayList.add(c.getInt(8));
								eventMinuteArrayList.add(c.getInt(9));
								eventCheckArrayList.add(c.getInt(10));
								eventMonthViewArrayList.add(c.getString(11));
							}
							c.close();
							db.close();	
							events = (ListView) findViewById(R.id.listView1); 
							events.setAdapter(new eventsAdapter(EventsMonthlyView.this));
							registerForContextMenu(events); 
							events.setOnItemClickListener(new OnItemClickListener() 
							{
								@Override
								public void onItemClick(AdapterView parent, View viewGroup , int position, long id) 
								{								 
									Long createId=eventsIdArrayList.get(position); 
									Intent createIntent = new Intent(EventsMonthlyView.this,EventsDescription.class);		    				
									Bundle bundle = new Bundle();
									bundle.putLong("id",createId);
									bundle.putInt("flag",flag);
									createIntent.putExtras(bundle);
									startActivity(createIntent);
								}
							});	
					}
				});
	}
	
	/**This method is use for show monthname*/
	private void showMonthName()
	{
		// Only 1 to 12 set a name; any other value leaves the previous text in place.
		if (monthIndex == 1)
		{
			monthView.setText("January");
		}
		else if(monthIndex==2)
		{
			monthView.setText("February");
		}
		else if(monthIndex==3)
		{
			monthView.setText("March");
		}
		else if(monthIndex==4)
		{
			monthView.setText("April");
		}
		else if(monthIndex==5)
		{
			monthView.setText("May");
		}
		else if(monthIndex==6)
		{
			monthView.setText("June");
		}
		else if(monthIndex==7)
		{
			monthView.setText("July");
		}
		else if(monthIndex==8)
		{
			monthView.setText("August");
		}
		else if(monthIndex==9)
		{
			monthView.setText("September");
		}
		else if(monthIndex==10)
		{
			monthView.setText("October");
		}
		else if(monthIndex==11)
		{
			monthView.setText("November");
		}
		else if(monthIndex==12)
		{
			monthView.setText("December");
		}
	}	
	
	/**This method is use for creating context Menu*/
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		// Only long presses on the events list build this menu; registerForContextMenu wires that
		// up.
		if (v.getId()==R.id.listView1) 
			{
				AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo ;
				// getItemId returns the row position, so info.id is the list position here, and it
				// is later used as an index into eventsIdArrayList. If getItemId returned anything
				// else, this index would point at the wrong event or past the end of the list.
				selectedPosition = (int) info.id;
				menu.setHeaderTitle("Options");				
				String[] menuItems = {"Detail","Delete","Exit"};
				
				for (int i = 0; i<menuItems.length; i++) 
				{
					// Item ids 0, 1 and 2 are the values checked in onContextItemSelected, where 0
					// opens the detail and 1 deletes.
					menu.add(Menu.NONE, i, i, menuItems[i]);
				}
		    }
	}
	
	/**This method is use for selecting options from context Menu*/
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		AdapterContextMenuInfo menuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemIndex = item.getItemId();
			if (menuItemIndex == 0)
			{
				Long id= eventsIdArrayList.get(selectedPosition);
		    	Bundle bundle = new Bundle();
				bundle.putLong("id",id);
				bundle.putInt("flag",flag);
				Intent intent=new Intent(EventsMonthlyView.this,EventsDescription.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			else if (menuItemIndex == 1)
			{
				// Captured when the menu item is chosen, so the dialog deletes this event even
				// though the lists are reloaded afterwards.
				final Long deleteId= eventsIdArrayList.get(selectedPosition);
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				  builder.setTitle("Delete confirmed");				
				  builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface dialog, int id) 
						{
							Database1 db = new Database1 (getBaseContext());
							db.open();
							db.deleteEvent(deleteId);
							db.close();									
							// This reloads the present month, so after a delete the list goes back
							// to the present month, not the month that was being shown.
							refresh();
						}	
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.cancel();
						}
					});
					builder.show();
			}
		return true;	
	}
	
	/**After deleting the events on the list,it will refresh the page
	 * and list will get updated*/
    protected void refresh() 
    {
		/*Retrieve the current month*/
		Calendar cal = Calendar.getInstance();
		nYear = cal.get(Calendar.YEAR);
		nMonth = cal.get(Calendar.MONTH);
		monthIndex =nMonth;	
		monthIndex =monthIndex + 1;
		showMonthName();
		yearView.setText(nYear+"");
		
		/* For fetching merge Events for the present month */ 
		Database1 db =new Database1(this.getBaseContext()); 
		db.open(); 
		String eventMonth = monthView.getText().toString();
		String eventYear = yearView.getText().toString();
		int eventYear1 = Integer.parseInt(eventYear);
		Cursor c = db.searchEventmonth(eventMonth, eventYear1);
		
		eventsIdArrayList.clear();
		eventsArrayList.clear();
		eventDateArrayList.clear();
		eventTimeArrayList.clear();
		eventDescpArrayList.clear();
		eventMonthArrayList.clear();
		eventYearArrayList.clear();
		eventDayArrayList.clear();
		eventHourArrayList.clear();
		eventMinuteArrayList.clear();
		eventCheckArrayList.clear();
		eventMonthViewArrayList.clear();
		
		while(c.moveToNext())
			{	
				eventsIdArrayList.add(c.getLong(0));
				eventsArrayList.add(c.getString(1));
				eventDateArrayList.add(c.getString(2));
				eventTimeArrayList.add(c.getString(3));
				eventDescpArrayList.add(c.getString(4));
				eventMonthArrayList.add(c.getInt(5));
				eventYearArrayList.add(c.getInt(6));
				eventDayArrayList.add(c.getInt(7));
				eventHourArrayList.add(c.getInt(8));
				eventMinuteArrayList.add(c.getInt(9));
				eventCheckArrayList.add(c.getInt(10));
				eventMonthViewArrayList.add(c.getString(11));
			}
			c.close();
			db.close();	
			events = (ListView) findViewById(R.id.listView1); 
			events.setAdapter(new eventsAdapter(EventsMonthlyView.this));
			registerForContextMenu(events); 
	}
  
 /*Whenever the activity resumes, the events of the present month are reloaded*/
    
	@Override
    public void onResume()
    {
    	// This runs after onCreate and every time the activity comes back, so the screen always
    	// returns to the present month and reloads its events.
    	super.onResume();
		/*Retrieve the current month*/
		Calendar cal = Calendar.getInstance();
		nYear = cal.get(Calendar.YEAR);
		nMonth = cal.get(Calendar.MONTH);
		// The present moment is taken again, so alarms that have passed meanwhile show as off.
		mDay = cal.get(Calendar.DATE);
		mMonth = nMonth + 1;
		mYear = nYear;
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);
		monthIndex =nMonth;	
		monthIndex =monthIndex + 1;
		showMonthName();
		yearView.setText(nYear+"");
		
		/* For fetching merge Events for the present month */ 
		Database1 db =new Database1(this.getBaseContext()); 
		db.open(); 
		String eventMonth = monthView.getText().toString();
		String eventYear = yearView.getText().toString();
		int eventYear1 = Integer.parseInt(eventYear);
		Cursor c = db.searchEventmonth(eventMonth, eventYear1);
		
		eventsIdArrayList.clear();
		eventsArrayList.clear();
		eventDateArrayList.clear();
		eventTimeArrayList.clear();
		eventDescpArrayList.clear();
		eventMonthArrayList.clear();
		eventYearArrayList.clear();
		eventDayArrayList.clear();
		eventHourArrayList.clear();
		eventMinuteArrayList.clear();
		eventCheckArrayList.clear();
		eventMonthViewArrayList.clear();
		
		while(c.moveToNext())
			{	
				eventsIdArrayList.add(c.getLong(0));
				eventsArrayList.add(c.getString(1));
				eventDateArrayList.add(c.getString(2));
				eventTimeArrayList.add(c.getString(3));
				eventDescpArrayList.add(c.getString(4));
				eventMonthArrayList.add(c.getInt(5));
				eventYearArrayList.add(c.getInt(6));
				eventDayArrayList.add(c.getInt(7));
				eventHourArrayList.add(c.getInt(8));
				eventMinuteArrayList.add(c.getInt(9));
				eventCheckArrayList.add(c.getInt(10));
				eventMonthViewArrayList.add(c.getString(11));
			}
			c.close();
			db.close();	
			events = (ListView) findViewById(R.id.listView1); 
			events.setAdapter(new eventsAdapter(EventsMonthlyView.this));
			registerForContextMenu(events); 
    	
    }
	/**This method is used for displaying option menu*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// The ids 0, 1 and 2 are the cases switched on in onOptionsItemSelected.
		menu.add(Menu.NONE,0,0,"Monthly view");
		menu.add(Menu.NONE,1,1,"Yearly view");
		menu.add(Menu.NONE,2,2,"Exit");
		return true;
	}
	/**This method is used for selecting option from menu*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case 0:
				showMonthlyView();
			break;
			case 1:
				showYearlyView();
			break;
			case 2:
				finish();
			break;
			default:
			break;
		}
		return true;
	}
	
	/**This method is used for showing month activity*/
	private void showMonthlyView()
	{
		Intent intent=new Intent(this,Month.class);
		startActivity(intent);
	}
	
	/**This method is used for showing year activity*/
	private void showYearlyView()
	{
		Intent intent=new Intent(this,Year.class);
		startActivity(intent);
	}
	
	/**Adapter that shows the icon, name, date, time and alarm state
	 * of each event in the list*/
	class eventsAdapter extends BaseAdapter
	{
		LayoutInflater inflate;

	    /**Creates the adapter with a layout inflater for the given context */
		public eventsAdapter(Context context) 
		{			
			inflate = LayoutInflater.from(context);
		}

		/**This method returns count of lists. */
		@Override
		public int getCount() 
		{
			// The count comes from the name list, and getView reads every other list at positions
			// below this count.
			return eventsArrayList.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		} 

		@Override
		public long getItemId(int position) 
		{
			// Returning the position is what lets onCreateContextMenu use info.id as a list index.
			return position;
		}

		//Holder of the row currently being filled
		ViewHolder holder;
		/**This method returns a view that displays the data 
		 * at the specified position in the list. */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// holder is a shared field. It is set here for the row being filled, and showEventIcon,
			// showAlarmOn and showAlarmOff write into whatever holder it points at, so it must be set
			// before they are called.
			if(convertView == null) 
			{
				holder = new ViewHolder();
				convertView = inflate.inflate(R.layout.eventsinflate,null);
				holder.EventName = (TextView) convertView.findViewById(R.id.textView3);
				holder.EventDate = (TextView) convertView.findViewById(R.id.textView5);
				holder.EventTime = (TextView) convertView.findViewById(R.id.textView6);
				holder.Image = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.alarm = (ImageView) convertView.findViewById(R.id.imageView2);
				// The tag lets a recycled row reuse its views instead of looking them up again.
				convertView.setTag(holder);
			}
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			/*Events Name set for the text view EventName*/
			holder.EventName.setText(eventsArrayList.get(position));
			
			/*Events Date set for the text view EventDate*/
			holder.EventDate.setText(eventDateArrayList.get(position));
			
			/*Events Time set for the text view EventTime*/
			holder.EventTime.setText(eventTimeArrayList.get(position));
					
			// A value of 1 marks the alarm as checked. The 1 is boxed, so equals compares values,
			// not references.
			if(eventCheckArrayList.get(position).equals(1))
			{
				/*Event time and present time as comparable values, to tell whether the event has passed*/
				long eventStamp = (((((long) eventYearArrayList.get(position) * 12 + eventMonthArrayList.get(position)) * 31
						+ eventDayArrayList.get(position)) * 24 + eventHourArrayList.get(position)) * 60)
						+ eventMinuteArrayList.get(position);
				// Both stamps count minutes in mixed units of 12 months, 31 days, 24 hours and 60
				// minutes, so comparing them orders date and time correctly while each part stays
				// in range. Every month counts as 31 days, which only leaves gaps and never
				// reorders. For 5 March 2012 at 14:30: (2012*12+3)*31+5 = 748562 days, *24+14 =
				// 17965502 hours, *60+30 = 1077930150. The cast to long keeps all the products in
				// long arithmetic. mMonth is 1 to 12, so the stored event month must use the same
				// numbering.
				long nowStamp = (((((long) mYear * 12 + mMonth) * 31 + mDay) * 24 + mHour) * 60) + mMinute;
				// An event at the present minute counts as passed and gets the off icon.
				if(eventStamp <= nowStamp)
				{
					alarmoffBit = BitmapFactory.decodeResource(getResources(),R.drawable.alarm_off);	
					showAlarmOff();
				}
				else
				{
					alarmbit = BitmapFactory.decodeResource(getResources(),R.drawable.alarm_on);
					showAlarmOn();
				}
			}
			else holder.alarm.setImageDrawable(null);
				
			/* For setting Icon picture according to event for each event in the listview */				 
			if(eventsArrayList.get(position).equals("Birthday"))
			{
				iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.birthdayicon);
				showEventIcon();
			} 
			 
			else if(eventsArrayList.get(position).equals("Meeting"))
			{
				iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.meeting3);
				showEventIcon();
			}
				          
			else if(eventsArrayList.get(position).equals("Sports"))
			{
				iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.sportsicon);
				showEventIcon();
			} 
			else if(eventsArrayList.get(position).equals("Religious"))
			{
				iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.religionnew);
				showEventIcon();
			} 
			else if(eventsArrayList.get(position).equals("Entertainment"))
			{
				iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.entertainmenticon);
				showEventIcon();
			}
			else if(eventsArrayList.get(position).equals("Education and career"))
			{
				iconBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.educationicon);
				showEventIcon();
			}  
				      
			
			
			return convertView;
		}

		
		/**This method is used for reducing the size of oversized image for setting*/
		private void showAlarmOff() 
		{
			// The icon is stretched to exactly 40 by 40 pixels whatever its shape; an 80 by 60
			// source gets scales of 0.5 and about 0.67.
			int width = alarmoffBit.getWidth();
		    int height = alarmoffBit.getHeight();
		    int newWidth = 40;
		    int newHeight = 40;
		    // calculate the scale
		    float scaleWidth = ((float) newWidth) / width;
		    float scaleHeight = ((float) newHeight) / height;
		    // create a matrix for the manipulation
		    Matrix matrix = new Matrix();
		    // resize the bit map
		    matrix.postScale(scaleWidth, scaleHeight);
		    // recreate the new Bitmap
		    Bitmap resizedBitmap = Bitmap.createBitmap(alarmoffBit, 0, 0,width, height, matrix, true);
		    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		    // make a Drawable from Bitmap to allow to set the Bitmap
		    // to the ImageView, ImageButton or what ever
		    holder.alarm.setImageDrawable(bmd);
		    // CENTER applies no further scaling, so the already resized bitmap is shown at its
		    // pixel size.
		    holder.alarm.setScaleType(ImageView.ScaleType.CENTER);
		}
		
		/**This method is used for reducing the size of oversized image for setting*/
		private void showAlarmOn() 
		{
			int width = alarmbit.getWidth();
		    int height = alarmbit.getHeight();
		    int newWidth = 40;
		    int newHeight = 40;
		    // calculate the scale
		    float scaleWidth = ((float) newWidth) / width;
		    float scaleHeight = ((float) newHeight) / height;
		    // create a matrix for the manipulation
		    Matrix matrix = new Matrix();
		    // resize the bit map
		    matrix.postScale(scaleWidth, scaleHeight);
		    // recreate the new Bitmap
		    Bitmap resizedBitmap = Bitmap.createBitmap(alarmbit, 0, 0,width, height, matrix, true);
		    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		    // make a Drawable from Bitmap to allow to set the Bitmap
		    // to the ImageView, ImageButton or what ever
		    holder.alarm.setImageDrawable(bmd);
		    holder.alarm.setScaleType(ImageView.ScaleType.CENTER);
		}
		
		/**This method is used for reducing the size of oversized image for setting*/
		private void showEventIcon() 
		{
			// Event icons are forced to 50 by 60 pixels; a 100 by 100 source gets scales of 0.5
			// and 0.6.
			int width = iconBitmap.getWidth();
		    int height = iconBitmap.getHeight();
		    int newWidth = 50;
		    int newHeight = 60;
		    // calculate the scale
		    float scaleWidth = ((float) newWidth) / width;
		    float scaleHeight = ((float) newHeight) / height;
		    // create a matrix for the manipulation
		    Matrix matrix = new Matrix();
		    // resize the bit map
		    matrix.postScale(scaleWidth, scaleHeight);
		    // recreate the new Bitmap
		    Bitmap resizedBitmap = Bitmap.createBitmap(iconBitmap, 0, 0,width, height, matrix, true);
		    
		    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		    
		    // make a Drawable from Bitmap to allow to set the Bitmap
		    // to the ImageView, ImageButton or what ever
		    holder.Image.setImageDrawable(bmd);
		    holder.Image.setScaleType(ImageView.ScaleType.CENTER);
		}
		
		/**This class is use for using ImageView and TextView on the custom
		 * view of the list.*/ 
		class ViewHolder 
		{
		    TextView EventName;
		    TextView EventDate;
		    TextView EventTime;
		    ImageView Image;
		    ImageView alarm;
		}

	}
}

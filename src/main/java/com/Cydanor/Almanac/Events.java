/*
 * Lists the stored events from Database1 and lets the user open, edit, delete, search and add
 * them. Each load reads cursor rows into eleven parallel lists that share one row index. After
 * every load, in onCreate, onResume, refresh and the search button, all lists are cleared and
 * refilled and a new eventsAdapter is set, which draws straight from those lists. Taps and
 * context-menu choices turn a row position into the event's database id and start another activity
 * with it. The current date and time are kept in the m* fields, so getView can show each row's
 * alarm as on or off.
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
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Events extends Activity{
	ListView events;
	Button add;
	EditText searchText;
	/**
	 * The current moment in the same units as the per-event columns: month 1 to 12 and hour 0 to
	 * 23. getView compares each event against these values, so they must be set before the adapter
	 * draws.
	 */
	int mYear,mMonth,mDay,mHour,mMinute;
	/**
	 * These bitmaps are decoded again for each row in getView and shared across rows. Each show*
	 * method reads the one that was assigned just before it is called.
	 */
	Bitmap bit2,alarmbit,alarmoffBit;
	/**
	 * selectedPosition is the row picked by the last long press and is read later in
	 * onContextItemSelected. flag is passed with every request to EventsDescription, and the shown
	 * code never changes it from 2.
	 */
	int selectedPosition,flag=2;
	Calendar calender;
	/**
	 * All eleven lists hold one entry per row in cursor order and must stay the same length. Any
	 * index valid for eventsArrayList, which getCount uses, is read from every other list.
	 */
	ArrayList<Long> eventsIdArrayList = new ArrayList<Long>();
	ArrayList<String> eventsArrayList = new ArrayList<String>();
	ArrayList<String> eventDateArrayList = new ArrayList<String>();
	ArrayList<String> eventTimeArrayList = new ArrayList<String>();
	ArrayList<String> eventDescpArrayList = new ArrayList<String>();
	ArrayList<Integer> eventMonthArrayList = new ArrayList<Integer>();
	ArrayList<Integer> eventYearArrayList = new ArrayList<Integer>();
	ArrayList<Integer> eventDayArrayList = new ArrayList<Integer>();
	ArrayList<Integer> eventHourArrayList = new ArrayList<Integer>();
	ArrayList<Integer> eventMinuteArrayList = new ArrayList<Integer>();
	ArrayList<Integer> eventCheckArrayList = new ArrayList<Integer>();
	protected Bundle savedInstanceState;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.events);

		add = (Button)findViewById(R.id.button1);
		Button search = (Button)findViewById(R.id.button2);
		searchText = (EditText)findViewById(R.id.editText1);
		//Configure calender
		calender=Calendar.getInstance();
		
		//Configure time
		SimpleDateFormat datetime = new SimpleDateFormat("HH:mm");

		String time = datetime.format(calender.getTime());

		// "HH:mm" always gives two digits for each field, so a time of 09:05 splits into "09" and
		// "05", and parseInt turns these into 9 and 5.
		String hour = time.substring(0, 2);
		
		String minute = time.substring(3, 5);

		// Month is 0 based so add 1

		mDay= calender.get(Calendar.DATE);

		mMonth = calender.get(Calendar.MONTH) + 1;

		mYear = calender.get(Calendar.YEAR);
		mMinute = Integer.parseInt(minute);
		mHour = Integer.parseInt(hour);
		
		// Each load opens its own Database1 and closes it, and the cursor, once the rows have been
		// copied into the lists.
		Database1 db = new Database1(getBaseContext());
		db.open();
		Cursor c = db.getEvents();
		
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

		// Cursor columns are read by position: 0 id, 1 event name, 2 date text, 3 time text, 4
		// description, 5 month, 6 year, 7 day, 8 hour, 9 minute, 10 the value getView tests
		// against 1 to decide whether to draw an alarm image.
		while (c.moveToNext()) {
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
		}

		c.close();
		db.close();

		events = (ListView) findViewById(R.id.listView1);
		// The adapter reads the activity's lists at draw time rather than holding its own copy, so
		// the lists must be filled before the list view asks for rows.
		events.setAdapter(new eventsAdapter(Events.this));
		// Registering enables the long-press menu built in onCreateContextMenu. Because
		// registration is tied to the view, repeating it after a new adapter is set is harmless.
		registerForContextMenu(events);

		events.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				// The list position is the index into the parallel lists, and it maps to the
				// event's database id.
				Long i = eventsIdArrayList.get(position);

				Intent intent = new Intent(Events.this,
						EventsDescription.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", i);
				bundle.putInt("flag", flag);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});

		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Events.this, EventsAdd.class);
				startActivity(intent);

			}
		});

		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				String text2Search = searchText.getText().toString();
				
				// When the search box is empty, the search falls back to onResume's reload, which
				// shows all events again and clears the box.
				if(text2Search.length()>0) {
					Database1 db = new Database1(getBaseContext());
					db.open();
					
					// The lists are cleared before the query, so a search with no match leaves
					// them empty.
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

					Cursor searchCursor = db.Eventsearch(text2Search);

					while (searchCursor.moveToNext()) {
						eventsIdArrayList.add(searchCursor.getLong(0));
						eventsArrayList.add(searchCursor.getString(1));
						eventDateArrayList.add(searchCursor.getString(2));
						eventTimeArrayList.add(searchCursor.getString(3));
						eventDescpArrayList.add(searchCursor.getString(4));
						eventMonthArrayList.add(searchCursor.getInt(5));
						eventYearArrayList.add(searchCursor.getInt(6));
						eventDayArrayList.add(searchCursor.getInt(7));
						eventHourArrayList.add(searchCursor.getInt(8));
						eventMinuteArrayList.add(searchCursor.getInt(9));
						eventCheckArrayList.add(searchCursor.getInt(10));
					}

					searchCursor.close();
					db.close();
					// With no match, the toast is shown and an adapter over the now-empty lists is
					// set, so the list shows no rows until the next reload.
					if (eventsIdArrayList.size() == 0) {
						Toast.makeText(getBaseContext(),
								"no match found", Toast.LENGTH_SHORT).show();
						events = (ListView) findViewById(R.id.listView1);
						events.setAdapter(new eventsAdapter(Events.this));
					} else {
						events = (ListView) findViewById(R.id.listView1);
						events.setAdapter(new eventsAdapter(Events.this));
						registerForContextMenu(events);
						
						
						//On cilcking events will go into description page
						events.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView parent, View view, int position,
									long id) {
								Long j = eventsIdArrayList.get(position);

								Intent intent = new Intent(Events.this,
										EventsDescription.class);
								Bundle bundle = new Bundle();
								bundle.putLong("id", j);
								bundle.putInt("flag", flag);
								intent.putExtras(bundle);
								startActivity(intent);

							}
						});

					}
					
					
					
				}else {
					onResume();
				}
			}
		});

	}
	
//CREATE CONTEXT MENU
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		if (v.getId() == R.id.listView1) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

			// info.id comes from getItemId, which returns the position, so it can index the
			// parallel lists directly.
			selectedPosition = (int) info.id;
			menu.setHeaderTitle("Options");
			String[] menuItems = { "Detail", "Edit","Delete", "Exit" };
			for (int i = 0; i < menuItems.length; i++) {
				// Each item's id and order equal its array index (0 Detail, 1 Edit, 2 Delete, 3
				// Exit), and onContextItemSelected branches on these ids.
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}

	}
	
	/**
	 * The row is taken from selectedPosition, stored when the menu was built. Ids other than 0, 1
	 * and 2 reach no branch and only return true.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		final int menuItemIndex = item.getItemId();
		if (menuItemIndex == 0) {
			Long i = eventsIdArrayList.get(selectedPosition);
			Bundle bundle = new Bundle();
			bundle.putLong("id", i);
			bundle.putInt("flag", flag);
			Intent intent = new Intent(this, EventsDescription.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (menuItemIndex == 1) {
			// Edit passes only the text fields and the id. The numeric date and time columns are
			// not sent.
			Long id = eventsIdArrayList.get(selectedPosition);
			String oldevent = eventsArrayList.get(selectedPosition);
			String olddate = eventDateArrayList.get(selectedPosition);
			String oldtime=eventTimeArrayList.get(selectedPosition);
			String olddescp=eventDescpArrayList.get(selectedPosition);
						

			Bundle bundle = new Bundle();
			bundle.putLong("id", id);
			bundle.putString("oldevent", oldevent);
			bundle.putString("olddate", olddate);
			bundle.putString("oldtime", oldtime);
			bundle.putString("olddescp", olddescp);
			
			Intent intent = new Intent(this, EventsEdit.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		else if(menuItemIndex == 2) {
			// The id is captured when the dialog is built, so Yes deletes that event even if the
			// lists are reloaded before the user answers.
			final Long deleteId = eventsIdArrayList.get(selectedPosition);
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setTitle("Delete confirmed");
			alertbox.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Database1 db = new Database1(
									getBaseContext());
							db.open();
							db.deleteEvent(deleteId);
							db.close();
							// Reloading rebuilds the lists and the adapter so the deleted row
							// disappears. It shows all events, even if a search was active.
							refresh();
						}
					});
			alertbox.setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();

						}
					});
			AlertDialog alert = alertbox.create();
			alert.show();
		}
		return true;
	}
	
	
//REFRESH
	protected void refresh() {
		// Does the same reload as onResume, but leaves the search text and the stored current time
		// as they are.
		Database1 db = new Database1(
				getBaseContext());
		
		db.open();
		
		Cursor c = db.getEvents();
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
		
	
					
		

		while (c.moveToNext()) {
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
			
		}

		c.close();
		db.close();

		events = (ListView) findViewById(R.id.listView1);
		events.setAdapter(new eventsAdapter(Events.this));
		registerForContextMenu(events);

	}
	
//ON RESUME
	public void onResume() {

		super.onResume();
		// onResume also runs right after onCreate, so events load twice on start. Returning from
		// add, edit or description clears any search and shows all events. The present moment is
		// taken again, so alarms that have passed meanwhile show as off.
		searchText.setText("");
		Calendar now = Calendar.getInstance();
		mDay = now.get(Calendar.DATE);
		mMonth = now.get(Calendar.MONTH) + 1;
		mYear = now.get(Calendar.YEAR);
		// HOUR_OF_DAY runs from 0 to 23, matching the "HH" parsing in onCreate, so the stored time
		// keeps the same meaning after a resume.
		mHour = now.get(Calendar.HOUR_OF_DAY);
		mMinute = now.get(Calendar.MINUTE);
		Database1 db = new Database1(
				getBaseContext());
		db.open();
		Cursor c = db.getEvents();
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
		
		while (c.moveToNext()) {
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
		}

		c.close();
		db.close();

		events = (ListView) findViewById(R.id.listView1);
		events.setAdapter(new eventsAdapter(Events.this));
		registerForContextMenu(events);
		
	}

	
//CREATE OPTION MENU
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		// The ids here are the ones onOptionsItemSelected switches on; id 2 (Exit) closes the screen.
		menu.add(Menu.NONE,0, 0, "Monthly view");
		menu.add(Menu.NONE,1, 1, "Yearly view");
		menu.add(Menu.NONE,2, 2, "Exit");

		return true;

	}
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		// The ids are those given in onCreateOptionsMenu. Any item returns true, whether or not a
		// case matches.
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
		}
		return true;
	}
	
	
	private void showMonthlyView() {
		Intent startMonthlyView = new Intent(Events.this,EventsMonthlyView.class);
		startActivity(startMonthlyView);
		
	}
	
	private void showYearlyView() {
		Intent startYearTable = new Intent(Events.this,EventsYearlyView.class);
		startActivity(startYearTable);
		
	}
	
	/**
	 * Builds one row view per event from the outer activity's lists, showing name, date text, time
	 * text, a category icon and an alarm image.
	 */
	class eventsAdapter extends BaseAdapter {

		LayoutInflater inflate;
		/**
		 * holder2 is shared by the whole adapter. getView must assign it for the current row
		 * before showEventIcon, showAlarmOn or showAlarmOff run, because they draw into holder2.
		 */
		ViewHolder holder2;

		public eventsAdapter(Context c) {

			inflate = LayoutInflater.from(c);

		}

		@Override
		public int getCount() {
			return eventsArrayList.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position boxed as an Integer, not event data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id, which onCreateContextMenu relies on.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// New row views are inflated once and keep their holder as the tag. Recycled views get
			// their holder back from the tag, so findViewById runs only on inflation.
			if (convertView == null) {
				holder2 = new ViewHolder();
				convertView = inflate.inflate(R.layout.eventsinflate, null);
				holder2.EventName = (TextView) convertView
						.findViewById(R.id.textView3);

				holder2.EventDate = (TextView) convertView
						.findViewById(R.id.textView5);
				
				holder2.EventTime = (TextView) convertView
						.findViewById(R.id.textView6);
				holder2.Image=(ImageView) convertView.findViewById(R.id.imageView1);
				holder2.alarm=(ImageView) convertView.findViewById(R.id.imageView2);
				
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder) convertView.getTag();
			}

			holder2.EventName.setText(eventsArrayList.get(position));
			holder2.EventDate.setText(eventDateArrayList.get(position));
			holder2.EventTime.setText(eventTimeArrayList.get(position));
			
			// equals(1) compares the boxed flag by value. Rows whose flag is not 1 have their
			// alarm image cleared, since a reused row view keeps the one it showed before.
			if(eventCheckArrayList.get(position).equals(1)) {
				
				// Compare the event's date and time with the current one as one stamp, as the month and
				// year views do. mDay, mMonth, mYear, mHour and mMinute are set in onCreate and again
				// in onResume.
				if(((((long) eventYearArrayList.get(position) * 100 + eventMonthArrayList.get(position)) * 100 + eventDayArrayList.get(position)) * 100 + eventHourArrayList.get(position)) * 100 + eventMinuteArrayList.get(position) <= ((((long) mYear * 100 + mMonth) * 100 + mDay) * 100 + mHour) * 100 + mMinute) {	
					
					
					// Reached when the event's stamp is at or before now. For month 3, day 7,
					// 09:05 in year Y, the stamp is Y times 10^8 plus 3070905. The current minute
					// gives the same value, so an alarm set for the current minute already shows
					// as off. Each field stays below 100, so the stamps order the same way the
					// times do. The long cast is needed because a four-digit year times 10^8 is
					// past the int limit of about 2.1 billion.
					alarmoffBit=BitmapFactory.decodeResource(getResources(),
							   R.drawable.alarm_off);
					showAlarmOff();
				}else {
					// Reached when the event is later than now, so its alarm is shown as on.
					alarmbit=BitmapFactory.decodeResource(getResources(),
							   R.drawable.alarm_on);
					showAlarmOn();
				}
				
			} else holder2.alarm.setImageDrawable(null);
			// The icon is chosen by exact, case-sensitive match of the event name against six
			// category names. Other names decode no bitmap and call no showEventIcon.
			if (eventsArrayList.get(position).equals("Birthday")) {
				bit2 = BitmapFactory.decodeResource(
						getResources(), R.drawable.birthdayicon);
				showEventIcon();
			}else if (eventsArrayList.get(position).equals("Meeting")) {
				bit2 = BitmapFactory.decodeResource(
						getResources(), R.drawable.meeting3);
				showEventIcon();
			}
			
			else if (eventsArrayList.get(position).equals("Sports")) {
				bit2 = BitmapFactory.decodeResource(
						getResources(), R.drawable.sportsicon);
				showEventIcon();
			}
			else if (eventsArrayList.get(position).equals("Religious")) {
				bit2 = BitmapFactory.decodeResource(
						getResources(), R.drawable.religionnew);
				showEventIcon();
			}
			else if (eventsArrayList.get(position).equals("Entertainment")) {
				bit2 = BitmapFactory.decodeResource(
						getResources(), R.drawable.entertainmenticon);
				showEventIcon();
			}
			else if (eventsArrayList.get(position).equals("Education and career")) {
				bit2 = BitmapFactory.decodeResource(
						getResources(), R.drawable.educationicon);
				showEventIcon();
			}
			
			return convertView;
		}
		
		/**
		 * Caches the row's child views so getView can fill a recycled row without looking them up
		 * again.
		 */
		class ViewHolder {

			TextView EventName;
			TextView EventDate;
			TextView EventTime;
			
			ImageView Image;
			ImageView alarm;

		}
		
		/**
		 * Scales alarmoffBit to 40x40 whatever its size. An 80x120 bitmap gets scale factors 0.5
		 * and about 0.333, so its aspect ratio is not kept. The true flag filters the bitmap while
		 * scaling.
		 */
		private void showAlarmOff() {
			
			int width = alarmoffBit.getWidth();
			int height = alarmoffBit.getHeight();
			int newWidth = 40;
			int newHeight = 40;

			// calculate the scale 
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			
			matrix.postScale(scaleWidth, scaleHeight);
			// RECREATE THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(
					alarmoffBit, 0, 0, width, height, matrix, true);

			// make a Drawable from Bitmap to allow to set the BitMap
			// to the ImageView, ImageButton or what ever
			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			// CENTER draws the 40x40 bitmap at its own size in the middle of the view, without
			// scaling it further.
			holder2.alarm.setImageDrawable(bmd);
			holder2.alarm
					.setScaleType(ImageView.ScaleType.CENTER);
		}

private void showAlarmOn() {
			
			// Same scaling as showAlarmOff, but from alarmbit: always 40x40.
			int width = alarmbit.getWidth();
			int height = alarmbit.getHeight();
			int newWidth = 40;
			int newHeight = 40;

			// calculate the scale 
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			
			matrix.postScale(scaleWidth, scaleHeight);
			// RECREATE THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(
					alarmbit, 0, 0, width, height, matrix, true);

			// make a Drawable from Bitmap to allow to set the BitMap
			// to the ImageView, ImageButton or what ever
			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			holder2.alarm.setImageDrawable(bmd);
			holder2.alarm
					.setScaleType(ImageView.ScaleType.CENTER);
		}

		/**
		 * Same scaling as the alarm images, but to 50x50 and into holder2.Image. A 100x200 icon
		 * gets scale factors 0.5 and 0.25 and comes out 50x50.
		 */
		private void showEventIcon() {
			
			int width = bit2.getWidth();
			int height = bit2.getHeight();
			int newWidth = 50;
			int newHeight = 50;

			// calculate the scale 
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			
			matrix.postScale(scaleWidth, scaleHeight);
			// RECREATE THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(
					bit2, 0, 0, width, height, matrix, true);

			// make a Drawable from Bitmap to allow to set the BitMap
			// to the ImageView, ImageButton or what ever
			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			holder2.Image.setImageDrawable(bmd);
			holder2.Image
					.setScaleType(ImageView.ScaleType.CENTER);
		}
			
		

			}

	
	
	

	
}

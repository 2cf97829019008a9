/*
 * Shows one calendar year's events in a list and lets the user step between years, open an event's
 * details or delete it. Every load queries Database1.searchEventyear for the year held in
 * yearView, copies each cursor row's twelve columns into twelve parallel lists at the same index,
 * closes the cursor and database, and attaches a fresh eventsAdapter that reads those lists by
 * position. onResume and refresh always reset the shown year to the current one, while the prev
 * and next buttons move it by one. The adapter's item id equals the row position, so both the row
 * click and the context menu use that position to fetch an event id and hand it, with flag, to
 * EventsDescription.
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

import com.Cydanor.android.SmartAlmanac.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The twelve ArrayList fields are parallel: index i in each holds one column of the same database
 * row, so they are always cleared and filled together and keep equal sizes, since getView reads
 * all of them with one position.
 */
public class EventsYearlyView extends Activity {
	protected Bundle savedInstanceState;
	Calendar calender;
	/**
	 * Date and time captured once in onCreate; getView compares each alarmed event against these,
	 * so they stay at the moment the activity was created and are not updated by onResume.
	 */
	int mYear,mMonth,mDay,mHour,mMinute;
	TextView yearView;
	TextView monthView;
	int nMonth,nYear;
	ListView events;
	Button prev,next,add;
	/**
	 * Sent unchanged as the "flag" extra to EventsDescription, from both the row click and the
	 * Detail context item.
	 */
	int flag=2;
	ArrayList<Long> eventsIdArrayList=new ArrayList<Long>();
	ArrayList<String> eventsArrayList=new ArrayList<String>();
	ArrayList<String> eventDateArrayList=new ArrayList<String>();
	ArrayList<String> eventTimeArrayList=new ArrayList<String>();
	ArrayList<String> eventDescpArrayList=new ArrayList<String>();
	ArrayList<Integer> eventMonthArrayList=new ArrayList<Integer>();
	ArrayList<Integer> eventYearArrayList=new ArrayList<Integer>();
	ArrayList<Integer> eventDayArrayList=new ArrayList<Integer>();
	ArrayList<Integer> eventHourArrayList=new ArrayList<Integer>();
	ArrayList<Integer>eventMinuteArrayList =new ArrayList<Integer>();
	ArrayList<Integer>eventCheckArrayList =new ArrayList<Integer>();
	ArrayList<String> eventMonthViewArrayList=new ArrayList<String>();
	EditText searchText;
	int alschecked;
	/**
	 * Scratch bitmaps that getView decodes just before the matching show method reads them; each
	 * is overwritten row by row.
	 */
	Bitmap alarmbit;
	Bitmap alarmoffBit;
	Bitmap bit2;
	/**
	 * Row position of the long-pressed item, set in onCreateContextMenu and read in
	 * onContextItemSelected.
	 */
	int selectedRow;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.year);
	yearView=(TextView)findViewById(R.id.textView2);

	calender = Calendar.getInstance(); 
	SimpleDateFormat dateFormat;
	// Hour and minute are cut from the HH:mm text at fixed offsets, e.g. "09:05" gives "09" and
	// "05", which parseInt turns into 9 and 5; the fixed-width pattern is what makes
	// substring(0,2) and substring(3,5) valid.
	dateFormat = new SimpleDateFormat("HH:mm"); 
	String time = dateFormat.format(calender.getTime());
	String hour = time.substring(0,2);
	String minute = time.substring(3,5);
	mDay= calender.get(Calendar.DAY_OF_MONTH);
	// Calendar.MONTH counts from 0, so the +1 turns March from 2 into 3.
	mMonth= calender.get(Calendar.MONTH) + 1;
	mYear= calender.get(Calendar.YEAR);
	mMinute=Integer.parseInt(minute);
	mHour=Integer.parseInt(hour);
	nYear=Calendar.getInstance().get(Calendar.YEAR);
	// The text of yearView is both the shown year and the value prev and next read back and parse,
	// so it has to hold a plain integer.
	yearView.setText("" + nYear);
	
	Database1 db = new Database1(getBaseContext());
	db.open();
	String y=yearView.getText().toString();
	int y1=Integer.parseInt(y);
	// Cursor columns map by index: 0 id, 1 name, 2 date text, 3 time text, 4 description, 5 month,
	// 6 year, 7 day, 8 hour, 9 minute, 10 alarm check, 11 month-view text.
	Cursor c = db.searchEventyear(y1);
	// Clearing first keeps rows from piling up across loads, because the same list objects are
	// reused every time.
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
	eventMonthViewArrayList.add(c.getString(11));
	} 
	// The cursor and database are closed only after every row has been copied into the lists,
	// which the adapter reads from then on.
	c.close();
	db.close(); 
	events = (ListView) findViewById(R.id.listView1);
	events.setAdapter(new eventsAdapter(this));
	// Registering the ListView makes a long press on a row call onCreateContextMenu.
	registerForContextMenu(events);
	events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View viewGroup, int position, long id) {
			
	// position indexes the lists directly because the adapter shows rows in list order.
	Long idCreate=eventsIdArrayList.get(position);
	Intent i=new Intent(EventsYearlyView.this, EventsDescription.class);
    Bundle bundle=new Bundle();
    bundle.putLong("id", idCreate);			
   	bundle.putInt("flag",flag);
	i.putExtras(bundle);
	startActivity(i);
	}
	}) ;
	prev = (Button) findViewById(R.id.button1);
	next= (Button) findViewById(R.id.button2); 	 
	prev.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		// The year is read back from yearView rather than from a field, so each press steps from
		// what is shown, e.g. "2024" becomes 2023.
		String ps=yearView.getText().toString();
		int py=Integer.parseInt(ps);
		
		py=py-1;
		yearView.setText(""+py);
		
		Database1 db=new Database1(getBaseContext());
		db.open();
		Cursor cursor=db.searchEventyear(py);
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
			
		while (cursor.moveToNext()) {
		eventsIdArrayList.add(cursor.getLong(0)); 
		eventsArrayList.add(cursor.getString(1));
		eventDateArrayList.add(cursor.getString(2));
		eventTimeArrayList.add(cursor.getString(3));
		eventDescpArrayList.add(cursor.getString(4));
		eventMonthArrayList.add(cursor.getInt(5));
		eventYearArrayList.add(cursor.getInt(6));
		eventDayArrayList.add(cursor.getInt(7));
		eventHourArrayList.add(cursor.getInt(8));
		eventMinuteArrayList.add(cursor.getInt(9));
		eventCheckArrayList.add(cursor.getInt(10));
		eventMonthViewArrayList.add(cursor.getString(11));
		} 
		cursor.close();
		db.close();

		events = (ListView) findViewById(R.id.listView1);
		// A new adapter replaces the old one so the ListView rereads getCount and every row from
		// the refilled lists.
		events.setAdapter(new eventsAdapter(EventsYearlyView.this));
		registerForContextMenu(events);
		events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View viewGroup, int position, long id) {
	
		Long idCreate=eventsIdArrayList.get(position);
		Intent i=new Intent(EventsYearlyView.this, EventsDescription.class);
		Bundle bundle=new Bundle();
		bundle.putLong("id", idCreate);			
		bundle.putInt("flag",flag);
		i.putExtras(bundle);
		startActivity(i);
		}
		});
		}
	});
	next.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v) {
	// Same steps as prev but adding one, e.g. "2024" becomes 2025, followed by the identical
	// reload.
	String ns=yearView.getText().toString();
	int ny=Integer.parseInt(ns);
	
	ny=ny+1;
	yearView.setText(""+ny);
	
	Database1 db=new Database1(getBaseContext());
	db.open();
	Cursor cursor=db.searchEventyear(ny);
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
	while (cursor.moveToNext()) {
	eventsIdArrayList.add(cursor.getLong(0)); 
	eventsArrayList.add(cursor.getString(1));
	eventDateArrayList.add(cursor.getString(2));
	eventTimeArrayList.add(cursor.getString(3));
	eventDescpArrayList.add(cursor.getString(4));
	eventMonthArrayList.add(cursor.getInt(5));
	eventYearArrayList.add(cursor.getInt(6));
	eventDayArrayList.add(cursor.getInt(7));
	eventHourArrayList.add(cursor.getInt(8));
	eventMinuteArrayList.add(cursor.getInt(9));
	eventCheckArrayList.add(cursor.getInt(10));
	eventMonthViewArrayList.add(cursor.getString(11));
	} 
	cursor.close();
	db.close();

	events = (ListView) findViewById(R.id.listView1);
	events.setAdapter(new eventsAdapter(EventsYearlyView.this));
	registerForContextMenu(events);
	events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	public void onItemClick(AdapterView parent, View viewGroup, int position, long id) {
	
	Long idCreate=eventsIdArrayList.get(position);
	Intent i=new Intent(EventsYearlyView.this, EventsDescription.class);
    Bundle bundle=new Bundle();
    bundle.putLong("id", idCreate);			
    bundle.putInt("flag",flag);
	i.putExtras(bundle);
	startActivity(i);
		}
 	});
	}
	});
}

@Override
public void onCreateContextMenu(ContextMenu menu, View v,
		ContextMenu.ContextMenuInfo menuInfo) {
	super.onCreateContextMenu(menu, v, menuInfo);
	// Only the event list gets this menu; the item ids 0, 1 and 2 added below are what
	// onContextItemSelected tests.
	if(v.getId()==R.id.listView1){
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo)menuInfo;
		// info.id comes from eventsAdapter.getItemId, which returns the position, so the cast
		// yields the row index into the lists.
		selectedRow=(int)info.id;
	String[] menuItems={"Detail","Delete","Exit"};
	menu.setHeaderTitle("Options");
	for(int i=0;i<menuItems.length;i++){
		menu.add(Menu.NONE,i,i,menuItems[i]);
	}
	}
}

@Override
public boolean onContextItemSelected(MenuItem item) {
	AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
	int menuItemIndex = item.getItemId();
	// Item 0 opens the details of the long-pressed row and item 1 asks before deleting; item 2
	// matches neither branch, so returning true just consumes the selection.
	if(menuItemIndex==0){
		Long id=eventsIdArrayList.get(selectedRow);
	Bundle bundle=new Bundle();
	bundle.putLong("id",id);
	bundle.putInt("flag",flag);
	Intent intent=new Intent(EventsYearlyView.this, EventsDescription.class);
	intent.putExtras(bundle);
	startActivity(intent);
	}else if(menuItemIndex==1){
		 // The id is copied into a final local before the dialog opens, so the Yes handler deletes
		 // this event even though it runs later.
		 final Long eventId=eventsIdArrayList.get(selectedRow);
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Delete confirmed");
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int id){
					Database1 db = new Database1(getBaseContext());                         
					db.open();    
					db.deleteEvent(eventId);
					db.close();
					// refresh reloads from the database so the deleted row disappears; it also
					// moves the view back to the current year.
					refresh();
				}
			}); 
	builder.setNegativeButton("No", new DialogInterface.OnClickListener() {   
			public void onClick(DialogInterface dialog, int id) {
			dialog.cancel();
			}
			});
			builder.show();}
return true;
}


/**
 * Reloads the current calendar year into the lists and the list view, following the same steps as
 * onResume.
 */
protected void refresh() {
	Calendar c = Calendar.getInstance(); 
	nYear=c.get(Calendar.YEAR);
	yearView.setText("" + nYear);
	Database1 db = new Database1(getBaseContext());
	db.open();
	String y=yearView.getText().toString();
	int y1=Integer.parseInt(y);
	Cursor c1 = db.searchEventyear(y1);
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
	while (c1.moveToNext()) {
	eventsIdArrayList.add(c1.getLong(0)); 
	eventsArrayList.add(c1.getString(1));
	eventDateArrayList.add(c1.getString(2));
	eventTimeArrayList.add(c1.getString(3));
	eventDescpArrayList.add(c1.getString(4));
	eventMonthArrayList.add(c1.getInt(5));
	eventYearArrayList.add(c1.getInt(6));
	eventDayArrayList.add(c1.getInt(7));
	eventHourArrayList.add(c1.getInt(8));
	eventMinuteArrayList.add(c1.getInt(9));
	eventCheckArrayList.add(c1.getInt(10));
	eventMonthViewArrayList.add(c1.getString(11));
	} 
	c1.close();
	db.close();
	events = (ListView) findViewById(R.id.listView1);
	events.setAdapter(new eventsAdapter(this));
	registerForContextMenu(events);
	}
@Override
public void onResume() {
	// onResume runs after onCreate and again whenever the activity returns to the front, e.g.
	// after EventsDescription closes, so changes made there show up; it resets the shown year to
	// the current one, dropping a year chosen with prev or next.
	super.onResume();
	Calendar c2 = Calendar.getInstance(); 
	nYear=c2.get(Calendar.YEAR);
	yearView.setText("" + nYear);
	Database1 db = new Database1(getBaseContext());
	db.open();
	String y=yearView.getText().toString();
	int y1=Integer.parseInt(y);
	Cursor c = db.searchEventyear(y1);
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
	eventMonthViewArrayList.add(c.getString(11));
	}
	c.close();
	db.close();
	// Only the adapter is replaced here; the click listener set in onCreate stays attached to the
	// same ListView.
	events = (ListView) findViewById(R.id.listView1);
	events.setAdapter(new eventsAdapter(this));
	registerForContextMenu(events);	
}


@Override
public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	// Ids 0 to 2 here are the cases onOptionsItemSelected switches on, so the two methods change
	// together.
	menu.add(Menu.NONE, 0, 0, "Monthly view");
	menu.add(Menu.NONE, 1, 1, "Yearly view");
	menu.add(Menu.NONE, 2, 2, "Exit");
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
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
	// true is returned for every id, including any that no case matches.
	return true;
}

private void showMonthlyView(){
		Intent intent2;
		intent2= new Intent(this, Month.class);
		startActivity(intent2);
}

/**
 * Starts Year as a new activity on top of this one, which stays on the back stack.
 */
private void showYearlyView() {
	Intent intent1;
	intent1= new Intent(this, Year.class);
	startActivity(intent1);
}

/**
 * Reads the enclosing activity's parallel lists at call time, so it always reflects the last load;
 * the row count is the size of eventsArrayList.
 */
class eventsAdapter extends BaseAdapter { 
		LayoutInflater inflate;

		public eventsAdapter(Context c) {
                inflate = LayoutInflater.from(c);

		}

		public int getCount() {
		return eventsArrayList.size();
		}

		/**
		 * getItem and getItemId both return the position itself; the context menu relies on the id
		 * being the position.
		 */
		public Object getItem(int position) {
		return position;
		}

		public long getItemId(int position) {
             	return position;
		}
		/**
		 * Shared field. showAlarmOn, showAlarmOff and showEventIcon draw into whatever row holder2
		 * points at, so they must run after it is set in getView.
		 */
		ViewHolder holder2;
		class ViewHolder {
		TextView EventName;
	        TextView EventDate;
		TextView EventTime;
		ImageView Image;
		ImageView alarm;
		}
		/**
		 * Rows are recycled: a new view is inflated and its holder stored as the tag only when no
		 * convertView is passed in; otherwise the holder is taken from the tag and the texts below
		 * overwrite the earlier row's values.
		 */
		public View getView(int position, View convertView, ViewGroup parent){
			if(convertView == null){
			holder2 = new ViewHolder();
			convertView = inflate.inflate(R.layout.eventsinflate, null);	
			holder2.EventName = (TextView)convertView.findViewById(R.id.textView3);
			holder2.EventDate = (TextView)convertView.findViewById(R.id.textView5);
			holder2.EventTime = (TextView)convertView.findViewById(R.id.textView6);
		   	holder2.Image = (ImageView)convertView.findViewById(R.id.imageView1);
		   	holder2.alarm=(ImageView)convertView.findViewById(R.id.imageView2);
			convertView.setTag(holder2);
			}
			else{
			holder2 = (ViewHolder)convertView.getTag();
			}
			holder2.EventName.setText(eventsArrayList.get(position));
			holder2.EventDate.setText(eventDateArrayList.get(position));
	                holder2.EventTime.setText(eventTimeArrayList.get(position));
	    
	                // An alarm-check value of 1 marks an event with an alarm; equals(1) boxes 1 to
	                // an Integer and compares by value.
	                if(eventCheckArrayList.get(position).equals(1)) {
	    			// compare the event's date and time with the current one as a whole, not field by field
	    			long eventStamp = ((((long) eventYearArrayList.get(position) * 100 + eventMonthArrayList.get(position)) * 100 + eventDayArrayList.get(position)) * 100 + eventHourArrayList.get(position)) * 100 + eventMinuteArrayList.get(position);
	    			// Each field takes two decimal places below the year, so 15 March 2024 09:05
	    			// becomes 202403150905; as month, day, hour and minute stay under 100 the
	    			// digits never overlap and numeric order matches time order. The long cast
	    			// matters because 2024 times 10^8 is beyond int range.
	    			long nowStamp = ((((long) mYear * 100 + mMonth) * 100 + mDay) * 100 + mHour) * 100 + mMinute;
	    			// An event at or before the captured minute shows alarm_off and a later one
	    			// alarm_on; the bitmap field is set right before the show method that reads
	    			// it.
	    			if(eventStamp <= nowStamp){
	    			alarmoffBit = BitmapFactory.decodeResource(getResources(), R.drawable.alarm_off);
	    			showAlarmOff();
	    			}else {
	    			alarmbit = BitmapFactory.decodeResource(getResources(), R.drawable.alarm_on);
				showAlarmOn();		}
			} else holder2.alarm.setImageDrawable(null);
			// The icon is chosen by an exact, case-sensitive match on the event name; a name not
			// listed leaves holder2.Image as it was.
			if(eventsArrayList.get(position).equals("Birthday")){
			    bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.birthdayicon);
			    showEventIcon();
			}else if(eventsArrayList.get(position).equals("Meeting")){
				bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.meeting3);
				showEventIcon();
			}else if(eventsArrayList.get(position).equals("Sports")){
				  bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.sportsicon);
				  showEventIcon();
			}else if(eventsArrayList.get(position).equals("Religious")){
				bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.religionnew);
				showEventIcon();
			}else if(eventsArrayList.get(position).equals("Entertainment")){
				bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.entertainmenticon);
				showEventIcon();
			}else if(eventsArrayList.get(position).equals("Education and career")){
				bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.educationicon);
				showEventIcon();
			}	 	
			return convertView;
		}


		/**
		 * Scales the decoded bitmap to 40 by 40 pixels whatever its size, e.g. an 80 by 60 source
		 * gives factors 0.5 and about 0.667, so the aspect ratio is not kept; CENTER then shows it
		 * unscaled in the middle of the ImageView.
		 */
		private void showAlarmOff(){
			int width = alarmoffBit.getWidth();
		    	int height = alarmoffBit.getHeight();
		    	int newWidth = 40;
		    	int newHeight = 40;
		    	float scaleWidth = ((float) newWidth) / width;
		    	float scaleHeight = ((float) newHeight) / height;
		    	Matrix matrix = new Matrix();
		    	matrix.postScale(scaleWidth,scaleHeight);
		    	// The filter flag set to true smooths the pixels while scaling.
		    	Bitmap resizedBitmap = Bitmap.createBitmap(alarmoffBit, 0, 0, width, height, matrix, true);
		    	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		    	holder2.alarm.setImageDrawable(bmd);
		    	holder2.alarm.setScaleType(ImageView.ScaleType.CENTER);

		}
                /**
                 * Same 40 by 40 resize as showAlarmOff but from alarmbit; both write to
                 * holder2.alarm, so only one of the two icons ends up in a row.
                 */
                private void showAlarmOn(){
  		int width = alarmbit.getWidth();
  	    	int height = alarmbit.getHeight();
  	    	int newWidth = 40;
  	    	int newHeight = 40;
  	    	float scaleWidth = ((float) newWidth) / width;
  	    	float scaleHeight = ((float) newHeight) / height;
  	    	Matrix matrix = new Matrix();
  	    	matrix.postScale(scaleWidth,scaleHeight);
  	    	Bitmap resizedBitmap = Bitmap.createBitmap(alarmbit, 0, 0, width, height, matrix, true);
  	    	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
  	    	holder2.alarm.setImageDrawable(bmd);
  	    	holder2.alarm.setScaleType(ImageView.ScaleType.CENTER);

  }
                /**
                 * Resizes bit2 to 50 wide by 60 high, e.g. a 100 by 100 source gives factors 0.5
                 * and 0.6, and puts it in holder2.Image rather than the alarm view.
                 */
                private void showEventIcon(){

			    int width = bit2.getWidth();
		            int height = bit2.getHeight();
		            int newWidth = 50;
		            int newHeight = 60;
		            float scaleWidth = ((float) newWidth) / width;
		            float scaleHeight = ((float) newHeight) / height;
		            Matrix matrix = new Matrix();
		            matrix.postScale(scaleWidth,scaleHeight);
		            Bitmap resizedBitmap = Bitmap.createBitmap(bit2,0, 0, width, height, matrix, true);
			    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		    	    holder2.Image.setImageDrawable(bmd);
		    	    holder2.Image.setScaleType(ImageView.ScaleType.CENTER);

		}

	}

}

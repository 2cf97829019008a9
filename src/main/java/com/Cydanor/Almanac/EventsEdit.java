/*
 * Lets the user edit a stored event. The screen opens with the old date, time and comments from
 * the launching intent's extras. The category spinner is set from a code read back from the
 * database for the row id. The date and time dialogs write the picked numbers into fields and show
 * them as text. The add button checks category, date, time, future moment and comments in that
 * order, then updates the row and asks about an alarm; YES schedules a broadcast to EventAlarm
 * keyed by the row id, and either answer closes the screen.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.Cydanor.android.SmartAlmanac.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EventsEdit extends Activity{

	Spinner spinner;
	Button date;
	Button time;
	EditText comments;
	TextView getDate;
	TextView getTime;
	Button add;
	Button cancel;
	String eventName;
	String eventDate;
	String eventTime;
	String eventDescp;
	/**
	 * Set only by the date dialog's OK. They start at 0, so saving is refused until a date is
	 * picked in this session, even though the old date is shown as text.
	 */
	int day;
	int month;
	int year;
	/**
	 * Set only by the time dialog's OK. Both being 0 counts as no time picked, which includes a
	 * chosen 00:00.
	 */
	int hour;
	int minute;
	int REQUEST_CODE=3;
	 int curMonth;
	 int curYear; 
	 int curDay;
	 int curHour;
	 int curMinute;
	 String monthlyview;
	 Long id;
	 /**
	  * Sent with both database writes; it becomes 1 only when an alarm is scheduled.
	  */
	 int check=0;
	 String image;
	 /**
	  * Category code. It is read from the stored row in onCreate and replaced by the spinner
	  * position on save, so it always matches a position in the list built below.
	  */
	 int eve;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventsadd);
		
		spinner=(Spinner)findViewById(R.id.spinner1);
		date=(Button)findViewById(R.id.button1);
		time=(Button)findViewById(R.id.button2);
		add=(Button)findViewById(R.id.button3);
		cancel=(Button)findViewById(R.id.button4);
		getDate=(TextView)findViewById(R.id.textView3);
		getTime=(TextView)findViewById(R.id.textView4);
		
		comments=(EditText)findViewById(R.id.editText3);
		
		// getExtras returns null when the intent carries no extras, so this screen must be
		// launched with the id and old values attached.
		Bundle bundleedit=this.getIntent().getExtras();
		// Bundle.getLong yields 0 when the key is absent.
		id=(bundleedit.getLong("id"));
		bundleedit.getString("oldevent");
		String olddate=bundleedit.getString("olddate");
		String oldtime=bundleedit.getString("oldtime");
		String olddescp=bundleedit.getString("olddescp");
		getDate.setText(olddate);
		getTime.setText(oldtime);
		comments.setText(olddescp);
		
		
		// The order matters: a list position doubles as the stored category code, from Sports at 1
		// to Education and career at 6.
		ArrayList<String> status = new ArrayList<String>();
        status.add("Select Event");
        status.add("Sports");
        status.add("Meeting");
        status.add("Birthday");
        status.add("Religious");
        status.add("Entertainment");
        status.add("Education and career");
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, status);
  	   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  	 spinner.setAdapter(adapter);
  	 
  	String get_id=id.toString();
  	 
  	 Database1 data= new Database1(getBaseContext());
     data.open();
   	  // Column 12 holds the category code. If several rows come back the last one wins, and with
   	  // none eve stays 0.
   	  Cursor c9=data.getEventsbyId(get_id);
        while (c9.moveToNext()){
       	 eve=(c9.getInt(12));
	 }
        c9.close();
        data.close();
        
        // Codes 1 to 6 map straight to spinner positions; any other value leaves the placeholder
        // at position 0 selected.
        if(eve==1){
       	 spinner.setSelection(1);
        }
        else if(eve==2){
       	 spinner.setSelection(2);
        }
        else if(eve==3){
       	 spinner.setSelection(3);
        }
        else if(eve==4){
       	 spinner.setSelection(4);
        }
        else if(eve==5){
       	 spinner.setSelection(5);
        }
        else if(eve==6){
       	 spinner.setSelection(6);
        }
										
  date.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(EventsEdit.this);
		final DatePicker datepicker = new DatePicker(EventsEdit.this);
		builder.setTitle("Select date");
		builder.setView(datepicker);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		day=datepicker.getDayOfMonth();
		// DatePicker months run from 0 to 11, so 1 is added. The text is unpadded: day 5 of month
		// 3 shows as 5/3/ followed by the year.
		month=datepicker.getMonth()+1;
		year=datepicker.getYear();
		getDate.setText(day+"/"+month+"/"+year);
		}
		});
		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
		}
		});
		builder.show();
	}
});

 time.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(EventsEdit.this);
		final TimePicker timepicker = new TimePicker(EventsEdit.this);
		builder.setTitle("Select date");
		builder.setView(timepicker);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		 // getCurrentHour returns 0 to 23 whatever the display mode. The text is unpadded, so 9:05
		 // shows as 9:5.
		 hour=timepicker.getCurrentHour();
		 minute=timepicker.getCurrentMinute();
		
		getTime.setText(hour+":"+minute);
		}
		});
		builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
		 public void onClick(DialogInterface dialog, int which) {
		}
		});
		builder.show();
		}
		});


add.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		
		Calendar cl = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		// The HH:mm pattern always gives a two-digit 24-hour hour and minute, so characters 0 to 1
		// are the hour and 3 to 4 are the minute.
		String currentTime = sdf.format(cl.getTime());
		String hourOftime=currentTime.substring(0, 2);
		String minuteOftime=currentTime.substring(3, 5);
		int sday = cl.get(Calendar.DATE);
		int smonth = cl.get(Calendar.MONTH) + 1;
		int syear = cl.get(Calendar.YEAR);
		int sminute=Integer.parseInt(minuteOftime);
		int shour=Integer.parseInt(hourOftime);
		
		eventName=spinner.getSelectedItem().toString();
		eve=spinner.getSelectedItemPosition();
		eventDate=getDate.getText().toString();
		eventTime=getTime.getText().toString();
		eventDescp=comments.getText().toString().trim();
		
		// Compare as yyyyMMddHHmm so the event must lie after the current minute
		long nowStamp=((syear*100L+smonth)*100L+sday)*10000L+shour*100L+sminute;
		// Each field gets its own decimal places: month 3, day 5 at 9:07 ends the stamp in
		// 03050907, so a plain long comparison orders moments. An equal stamp, meaning the current
		// minute, is rejected too.
		long eventStamp=((year*100L+month)*100L+day)*10000L+hour*100L+minute;
		
		// Only the first failing check shows its message, and nothing is written on any failure.
		if(eventName=="Select Event"){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(EventsEdit.this);
		     builder.setMessage("Select event");
		     builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		               
		               public void onClick(DialogInterface dialog, int which) {
		                
		            	}
		        });
		     
		    builder.show();
		}
		
		else if(eventDate.equals("") || day==0 || month==0 || year==0){
			
			// The day, month and year fields are tested as well as the text, because the text
			// starts out filled with the old date.
			AlertDialog.Builder builder = new AlertDialog.Builder(EventsEdit.this);
		     builder.setMessage("Select new date");
		     builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		               
		               public void onClick(DialogInterface dialog, int which) {
		                
		            	}
		        });
		     
		    builder.show();
			}
		
		else if(eventTime.equals("") || minute==0 && hour==0){
			
			// && binds tighter than ||, so this fires on empty text or when hour and minute are
			// both 0.
			AlertDialog.Builder builder = new AlertDialog.Builder(EventsEdit.this);
		     builder.setMessage("Enter new time");
		     builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		               
		               public void onClick(DialogInterface dialog, int which) {
		                
		            	}
		        });
		     
		    builder.show();
		   
		}
		
		else if(eventStamp<=nowStamp){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(EventsEdit.this);
		     builder.setMessage("past date and time not allowed ");
		     builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		               
		               public void onClick(DialogInterface dialog, int which) {
		                
		            	}
		        });
		     builder.show();
			
			
		}
		 
		else if(eventDescp.equals("")){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(EventsEdit.this);
		     builder.setMessage("Enter comments");
		     builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		               
		               public void onClick(DialogInterface dialog, int which) {
		                
		            	}
		        });
		     
		    builder.show();
			
				 }
			
		
		else{
			 // month comes from the date dialog, so it lies in 1 to 12 and one branch always
			 // matches.
			 if(month==1){
					monthlyview="January";
				}
				else if(month==2){
					monthlyview="February";
				}
				else if(month==3){
					monthlyview="March";
				}
				else if(month==4){
					monthlyview="April";
				}
				else if(month==5){
					monthlyview="May";
				}
				else if(month==6){
					monthlyview="June";
				}
				else if(month==7){
					monthlyview="July";
					}
				else if(month==8){
					monthlyview="August";
				}
				else if(month==9){
					monthlyview="September";
				}
				else if(month==10){
					monthlyview="October";
				}
				else if(month==11){
					monthlyview="November";
				}
				else if(month==12){
					monthlyview="December";
				}
				Log.d("messageEdit",eventName+"  "+eventDate+"  "+eventTime+"  "+eventDescp+"  "+day+"  "+month+"  "+year+"  "+hour+"  "+minute+"  "+check+"  "+monthlyview+"  "+eve);
				Database1 events=new Database1(getBaseContext());
				events.open();
				// The row is updated before the alarm question, so answering NO still keeps the
				// edits. check is 0 here, since it is set to 1 only just before the activity
				// finishes.
				events.updateEvents(id,eventName, eventDate,eventTime,eventDescp,month,year,day,hour,minute,check,monthlyview,eve);
				events.close();
				
				AlertDialog.Builder builder = new AlertDialog.Builder(EventsEdit.this);
			     builder.setTitle("Set alarm?");
			     builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			     public void onClick(DialogInterface dialog, int which) {
			    	 // Calendar months are zero-based, which undoes the +1 added in the date
			    	 // dialog.
			    	 curMonth=month-1;
			    	 curYear=year; 
					 curDay=day;
					 curHour=hour;
					 curMinute=minute;
					 
					 // Only the month, year, day, hour and minute are overwritten. Seconds and
					 // milliseconds keep the values of the moment YES is tapped, so the alarm
					 // fires within the chosen minute.
					 Calendar cal = Calendar.getInstance(); 
					 cal.set(Calendar.MONTH,curMonth);
					 cal.set(Calendar.YEAR,curYear);
					 cal.set(Calendar.DAY_OF_MONTH, curDay);
					 cal.set(Calendar.HOUR_OF_DAY,curHour);
					 cal.set(Calendar.MINUTE, curMinute);
					 // The alarm belongs to the edited row, even when other events share its
					 // date and time.
		               
		               // The row id becomes the PendingIntent request code. Different events get
		               // distinct alarms, and calling AlarmManager.set again for the same event
		               // replaces its earlier alarm. FLAG_UPDATE_CURRENT gives it the new extras.
		               int idOfAlert=Integer.parseInt(id.toString());
						 // The int conversion above works only while the row id fits in an int; a
						 // larger id makes parseInt throw.
						 Intent i = new Intent(EventsEdit.this , EventAlarm.class);
						 Bundle b=new Bundle();
						 
						  // EventAlarm receives the event's text under these keys, plus the row id
						  // under ID.
						  b.putString("title2", eventName);
						  b.putString("note2", eventDescp);
						  b.putString("date2", eventDate);
						  b.putString("time2", eventTime);
						  b.putLong("ID",id );
						  i.putExtras(b);
						  PendingIntent appIntent=PendingIntent.getBroadcast(getBaseContext(), idOfAlert, i, PendingIntent.FLAG_UPDATE_CURRENT);
				            AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);
				           // RTC_WAKEUP reads the trigger as wall-clock time and wakes the device
				           // when it fires.
				           am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), appIntent);
				           
				           Database1 data1= new Database1(getBaseContext());
			 	        	data1.open();
			 	        	// The second write passes check as 1, which records that this edit
			 	        	// scheduled an alarm.
			 	        	check=1;
			 	        	data1.insertEventCheck(id,eventName, eventDate,eventTime,eventDescp,month,year,day,hour,minute, check,monthlyview);
			 	        	data1.close();
			     
			     // Closes the screen only after both writes. The NO path closes without scheduling
			     // anything.
			     finish();
				 }
			     });
			     
			     builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			               
			               public void onClick(DialogInterface dialog, int which) {
			         	    finish();
			                
			            	}
			        });
			     
			    builder.show();
			    
          }
	}
	
});

cancel.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
		
		// Leaves without touching the database, so any date, time or category picked here is
		// dropped.
		finish();
	}
});

}

}

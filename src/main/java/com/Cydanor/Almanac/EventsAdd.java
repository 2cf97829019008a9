/*
 * Lets the user create an event by picking a category, a date and a time, and typing a
 * description, then saves it through Database1. The date and time picker dialogs write the day,
 * month, year, hour and minute fields. The add handler reads those fields to validate the input
 * and store the row. The alarm dialog reads them again to build the trigger time. When the user
 * accepts an alarm, an AlarmManager broadcast to EventAlarm is set for that moment, carrying the
 * event's text and row id. The row is then written again through insertEventCheck. Cancel closes
 * the form without saving.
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
import android.view.View;
import android.view.View.OnClickListener;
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

public class EventsAdd extends Activity {
		Spinner spinner;
		Button date,time,add,cancel;
		TextView getDate,getTime;
		EditText comments;
		/**
		 * Written only by the pickers' OK buttons; month is 1-based because the DatePicker's
		 * 0-based month gets 1 added.
		 */
		int day,month,year,hour,minute;
		String eventName,eventTime,eventDate,eventDescp;
		String image,monthlyview;
		/**
		 * Copies taken when the alarm is accepted; curMonth goes back to 0-based for Calendar.
		 */
		int curMinute,curHour,curDay,curMonth,curYear;
		/**
		 * Spinner position of the chosen category, where position 0 is the placeholder entry.
		 */
		int eve;
		int REQUEST_CODE=3;
		int check=0;
/**
 * Builds the form and wires the four buttons; no view is read until one of the handlers runs.
 */
public void onCreate(Bundle savedInstanceState){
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
				// Entry 0 is the placeholder that the add handler rejects; the order of the rest
				// fixes the position stored as eve.
				ArrayList<String>status=new ArrayList<String>();
				status.add("Select Event");
				status.add("Sports");
				status.add("Meeting");
				status.add("Birthday");
				status.add("Religious");
				status.add("Entertainment");
				status.add("Education and career");
				ArrayAdapter<String> Adapter=new ArrayAdapter<String>(EventsAdd.this, android.R.layout.simple_spinner_item, status);
				Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(Adapter);
				// Each tap builds a fresh DatePicker in a dialog; only OK copies its values, so
				// CANCEL keeps any earlier pick.
				date.setOnClickListener(new OnClickListener(){
					public void onClick (View v){
						AlertDialog.Builder builder=new AlertDialog.Builder(EventsAdd.this);
						final DatePicker datepicker=new DatePicker(EventsAdd.this);
						builder.setTitle("Select date");
						builder.setView(datepicker);
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								   day = datepicker.getDayOfMonth();
		                           // The picker counts months 0–11, so picking the third month
		                           // returns 2 and stores 3.
		                           month = datepicker.getMonth()+1;
		                           year =  datepicker.getYear();
		                          
		                           // Shown as day/month/year without zero padding; the add handler
		                           // only checks that this text is non-empty.
		                           getDate.setText(day+"/"+month+"/"+year);
								
							}
						});
						builder.setNegativeButton("CANCEL",  new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						builder.show();
					}
				});
				// Same pattern as the date button; only OK overwrites hour and minute.
				time.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						AlertDialog.Builder builder=new AlertDialog.Builder(EventsAdd.this);
					    final TimePicker timepicker=new TimePicker(EventsAdd.this);
						builder.setTitle("Select date");
						builder.setView(timepicker);
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								    // getCurrentHour gives 0–23 whatever the picker's display
								    // mode, which the minutes-since-midnight comparison relies on.
								    hour = timepicker.getCurrentHour();
		                           minute = timepicker.getCurrentMinute();
		                           // Minutes aren't padded, so five past nine shows as 9:5, and
		                           // that text is what gets stored as eventTime.
		                           getTime.setText(hour+":"+minute);
							}
						});
						builder.setNegativeButton("CANCEL",  new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						builder.show();
					}
				});
				// Checks run in a fixed order: category, date text, time text, past moment,
				// description. Only the first failing check shows its alert, and nothing is saved
				// unless all of them pass.
				add.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						
						Calendar calender=Calendar.getInstance();
						   // The current time is formatted as HH:mm and split. For 14:07,
						   // substring(0,2) gives "14" and substring(3,5) gives "07", which parses
						   // to 7.
						   SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm");
						   String time=dateFormat.format(calender.getTime());
						   String hoursdate=time.substring(0,2);
						   String minutedate=time.substring(3,5);
						   // Today's date, with the month shifted to 1-based so that it matches
						   // the picker fields.
						   int mDay = calender.get(Calendar.DAY_OF_MONTH);
	                       int mMonth = calender.get(Calendar.MONTH)+1;
	                       int mYear = calender.get(Calendar.YEAR);
	                       int mmMinute=Integer.parseInt(minutedate);
	                       int hhHour=Integer.parseInt(hoursdate);
						eventName=spinner.getSelectedItem().toString();
						eve=spinner.getSelectedItemPosition();
						eventDate=getDate.getText().toString();
						eventTime=getTime.getText().toString();
						
						// Trimmed, so a description made only of spaces counts as empty.
						eventDescp=comments.getText().toString().trim();
						if(eventName == "Select Event"){
							AlertDialog.Builder builder=new AlertDialog.Builder(EventsAdd.this);
							builder.setMessage("Select event");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
							builder.show();
						}
						else if(eventDate.equals("")){
							AlertDialog.Builder builder=new AlertDialog.Builder(EventsAdd.this);
							builder.setMessage("Enter date");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
							builder.show();
						}
						else if(eventTime.equals("")){
							AlertDialog.Builder builder=new AlertDialog.Builder(EventsAdd.this);
							builder.setMessage("Enter time");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
							builder.show();
						}
						// chosen date before today, or today at or before the current minute
						else if(((year*100+month)*100+day) < ((mYear*100+mMonth)*100+mDay)||
										(((year*100+month)*100+day) == ((mYear*100+mMonth)*100+mDay)
												&& hour*60+minute <= hhHour*60+mmMinute))	{
							// Dates are packed as year*10000+month*100+day, and times as minutes
							// since midnight. Day 5 of month 3 gives Y*10000+305, which beats
							// today at day 12 of month 2 (Y*10000+212). On the same day, 9:30
							// becomes 570 and is rejected if the clock reads 9:30 or later.
							showPastDateAlert();
						}
						else if(eventDescp.equals("")){
							AlertDialog.Builder builder=new AlertDialog.Builder(EventsAdd.this);
							builder.setMessage("Enter comments");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							});
							builder.show();
						}else{
							// Maps the 1-based month to its English name, which is stored with the
							// row as monthlyview.
							if(month==1){
								monthlyview="January";
							}else if(month==2){
								monthlyview="February";
							}else if(month==3){
								monthlyview="March";
							}else if(month==4){
								monthlyview="April";
							}else if(month==5){
								monthlyview="May";
							}else if(month==6){
								monthlyview="June";
							}else if(month==7){
								monthlyview="July";
							}else if(month==8){
								monthlyview="August";
							}else if(month==9){
								monthlyview="September";
							}else if(month==10){
								monthlyview="October";
							}else if(month==11){
								monthlyview="November";
							}else if(month==12){
								monthlyview="December";
							}
							// Opened just for the insert and closed before the alarm question; the
							// YES path opens its own instance.
							Database1 db=new Database1(getBaseContext());
							db.open();
							                        
							// check is still 0 here, and it becomes 1 only once an alarm is
							// scheduled. The alarm belongs to the row inserted here, even when
							// other events share its date and time.
							final Long id=db.insertEvent(eventName, eventDate,eventTime, eventDescp,month,year,day,hour,minute,check,monthlyview,eve);
							
							db.close();
							// Shown only after the row exists, so both answers leave a saved
							// event, and both close the form.
							AlertDialog.Builder builder=new AlertDialog.Builder(EventsAdd.this);
							builder.setTitle("Set alarm?");
							builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									 // Calendar counts months from 0, so the stored 1-based month
									 // is shifted back.
									 curMonth=month-1;
									 curYear = year;
									   curDay = day;
									   curHour = hour;
									   curMinute = minute;
									  
									  
									   // Starts from the current instant, so seconds and
									   // milliseconds keep the values they had when YES was
									   // pressed.
									   Calendar calendar = Calendar.getInstance();
									  
									   calendar.set(Calendar.MONTH, curMonth);
									   calendar.set(Calendar.YEAR, curYear);
									   calendar.set(Calendar.DAY_OF_MONTH, curDay);
									   calendar.set(Calendar.HOUR_OF_DAY, curHour);
									   calendar.set(Calendar.MINUTE, curMinute);
									   
									    
									  
									   
									    // Converts the Long id to int through its decimal text; an
									    // id above Integer.MAX_VALUE makes parseInt throw.
									    int ID=Integer.parseInt(id.toString());
									   Intent intent = new Intent(EventsAdd.this, EventAlarm.class);
									   // The event's text and its row id travel as extras on the
									   // broadcast intent.
									   Bundle bundle2=new Bundle();
									   bundle2.putString("title2", eventName);
									   bundle2.putString("note2", eventDescp);
									   bundle2.putString("date2", eventDate);
									   bundle2.putString("time2", eventTime);
									   
									   
									   bundle2.putLong("ID", id);
									   intent.putExtras(bundle2);
									   
									  
									     // The request code is the row id, so pending intents for
									     // different events don't match one another.
									     PendingIntent pendingIntent = PendingIntent.getBroadcast(EventsAdd.this.getBaseContext(), ID, intent, 0);
									     AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
									     // RTC_WAKEUP takes wall-clock milliseconds and wakes the
									     // device; the trigger is the picked moment in the
									     // device's time zone.
									     am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
									     // Writes the event again, with the same id and check now
									     // 1; this call passes no eve.
									     Database1 checkDb=new Database1(getBaseContext());
									      checkDb.open();
										    check=1;
									      checkDb.insertEventCheck(id,eventName, eventDate,eventTime, eventDescp,month,year,day,hour,minute,check,monthlyview);
									     
									     checkDb.close();
									     
									     finish();
								}
							});
							// NO keeps the saved row with check 0 and schedules nothing.
							builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									finish();
								}
							});
							builder.show();
						}
						
					}
					// Lives on the anonymous listener, so only that listener's onClick can call
					// it.
					private void showPastDateAlert(){
	AlertDialog.Builder builder=new AlertDialog.Builder(EventsAdd.this);
										builder.setMessage("past date and time not allowed ");
										builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												
											}
										});
										builder.show();
					
					}
				});
				// Closes without saving; the picked values go away with the activity.
				cancel.setOnClickListener(new OnClickListener(){
					public void onClick(View v){
						finish();
					}
				});
			 
			 
		 }

}

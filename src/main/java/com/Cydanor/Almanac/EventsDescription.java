/*
 * Shows one stored event read-only. The row id comes from the starting intent's "id" extra,
 * Database1 returns the matching rows, and columns 1–4 fill the name, date, time and description
 * views. An icon is then chosen by matching the category name.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

public class EventsDescription extends Activity{
	// The name stays empty when no stored event has the id, so the icon checks below still run.
	String getEventDate,getEventTime,getEventName="",getEventDescp;
	TextView EventDate,EventTime,EventName,EventDescp;
	ImageView image;
	Bitmap bit2;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventdescription);
		EventName=(TextView)findViewById(R.id.textView1);
		EventDate=(TextView)findViewById(R.id.textView3);
		EventTime=(TextView)findViewById(R.id.textView5);
		EventDescp=(TextView)findViewById(R.id.textView6);
		 image=(ImageView)findViewById(R.id.imageView1);
		
		
		 Bundle bundle =getIntent().getExtras();
		 
		 // getLong yields 0 when the "id" key is absent.
		 Long eventId = bundle.getLong("id");
		 

		String Id=Long.toString(eventId);
		Database1 db=new Database1(getBaseContext());
		db.open();
		Cursor ccursor=db.getEventsbyId(Id);
		// If several rows come back, the last row's values are the ones shown.
		while(ccursor.moveToNext()){
			getEventName=ccursor.getString(1);
			getEventDate=ccursor.getString(2);
			getEventTime=ccursor.getString(3);
			getEventDescp=ccursor.getString(4);
		}
		ccursor.close();
		db.close();
		EventName.setText(getEventName);
		EventDate.setText(getEventDate);
		EventTime.setText(getEventTime);
		EventDescp.setText(getEventDescp);
		// The names match the spinner entries in EventsAdd exactly; any other name leaves the
		// layout's own image.
		if(getEventName.equals("Birthday")){
			image.setImageResource(R.drawable.birthdayicon);
		}else if(getEventName.equals("Meeting")){
			image.setImageResource(R.drawable.meeting3);
		}else if(getEventName.equals("Sports")){
			image.setImageResource(R.drawable.sportsicon);
		}else if(getEventName.equals("Religious")){
			image.setImageResource(R.drawable.religionnew);
		}else if(getEventName.equals("Entertainment")){
			image.setImageResource(R.drawable.entertainmenticon);
		}else if(getEventName.equals("Education and career")){
			image.setImageResource(R.drawable.educationicon);
		}
	}
	public void onBackPressed() {
		
		super.onBackPressed();
		finish();
		
		
	}
}

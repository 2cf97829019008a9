/*
 * Shows an event with the same layout, id lookup, column order and icons as EventsDescription, and
 * adds ways to share the event's name. The options menu offers SMS, E-mail and Exit. Pressing back
 * asks whether to share, then which channel to use. Choosing SMS from the menu shares without
 * closing the screen; the other menu choices and every button in the back dialogs finish the
 * activity.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

public class EventsDialog extends Activity {
	// The name stays empty when the event was deleted after its alarm, so the icon checks still run.
	String getEventDate,getEventTime,getEventName="",getEventDescp;
	TextView EventDate,EventTime,EventName,EventDescp;
	ImageView image;
	Bitmap bit2;
	Menu menu;
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eventdescription);
		image=(ImageView)findViewById(R.id.imageView1);
		
		EventName=(TextView)findViewById(R.id.textView1);
		EventDate=(TextView)findViewById(R.id.textView3);
		EventTime=(TextView)findViewById(R.id.textView5);
		EventDescp=(TextView)findViewById(R.id.textView6);
		
		
		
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
		// The names must match the spinner entries in EventsAdd for an icon to be set.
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
	/**
	 * Item ids 0, 1 and 2 are the cases switched on in onOptionsItemSelected, so a change in one
	 * place needs the same change in the other.
	 */
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "SMS");
	    menu.add(0, 1, 1, "E-mail");
		menu.add(0, 2, 2, "Exit");
		return true;
		
	}
	
	public boolean onOptionsItemSelected( MenuItem item){
		// Returning true marks every item as handled.
		switch (item.getItemId()) {
	    
	    case 0:
	    	sms();
	    	break;
	    case 1:
	    	email();
	    	break;
	    case 2:
	    	finish();
	    	break;
	    }
		return true;
	}

	/**
	 * Sends only the event name, as the subject, with an empty body, then closes this screen right
	 * after launching the mail app.
	 */
	private void email() {
		Intent sendIntent=new Intent(Intent.ACTION_SEND);
		sendIntent.setType("plain/text");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getEventName);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "");
		 startActivity(sendIntent);
		finish();
	}

	/**
	 * Puts the event name in the sms_body extra. Intent.setType clears any data set earlier, so
	 * the intent carries only the type and the body.
	 */
	private void sms() {
		Uri smsUri = Uri.parse("");
		   Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
		   intent.putExtra("sms_body",  getEventName);
		   intent.setType("vnd.android-dir/mms-sms");
		   startActivity(intent);
	}
	/**
	 * Doesn't call super, so back never closes the screen by itself; only the dialog buttons do,
	 * and dismissing the dialog leaves the screen open.
	 */
	public void onBackPressed() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("Send sms or mail?");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				AlertDialog.Builder builder1=new AlertDialog.Builder(EventsDialog.this);
				builder1.setTitle("    Select    ");
				builder1.setPositiveButton("  SMS  ", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sms();
						finish();
					}
				});
				builder1.setNegativeButton(" Email ",  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						email();
						// email() already calls finish, so this second finish only repeats the
						// request.
						finish();
					}
				});
				builder1.show();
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

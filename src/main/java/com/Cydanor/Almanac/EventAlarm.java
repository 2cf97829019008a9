/*
 * Handles event alarm broadcasts and posts a notification only if Database1.searchEvent still
 * finds an event at the alarm's date and time. The event title chooses one of six category icons.
 * The notification uses lights, vibration and sound and is insistent. Tapping it opens
 * EventsDialog with the alarm's extras plus the event id. A static counter gives each notification
 * its own id and pending-intent request code.
 */
package com.Cydanor.Almanac;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.Cydanor.android.SmartAlmanac.R;

public class EventAlarm extends BroadcastReceiver {
	/**
	 * Static, so it keeps counting across receiver instances within one process and starts at 1
	 * again in a new process.
	 */
	private static int NOTIFICATION_ID = 1;
	Intent notificationIntent;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String gettitle = bundle.getString("title2");
		String getnote  = bundle.getString("note2");
		String getdate = bundle.getString("date2");
		String gettime = bundle.getString("time2");
		// Read from the "ID" key and handed on under "id". Bundle.getLong gives 0 when the key is
		// absent.
		Long id = bundle.getLong("ID");
		Database1 db = new Database1(context);
		db.open();
		
		// An event removed from the table after its alarm was set finds no row here, so nothing is
		// posted.
		Cursor c = db.searchEvent(getdate,gettime);
		if(c.moveToNext()) {
			Log.d("SearchEventalarm", "testing");
			NotificationManager manger = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = null;
			if(gettitle.equals("Birthday"))
			{
				notification = new Notification(R.drawable.birthdayicon, "new",System.currentTimeMillis());
			}
			
			else if(gettitle.equals("Meeting"))
			{
				notification = new Notification(R.drawable.meeting3, "new", System.currentTimeMillis());
			}
			else if(gettitle.equals("Sports"))
			{
				notification = new Notification(R.drawable.sportsicon, "new",System.currentTimeMillis());
			}
			else if(gettitle.equals("Religious"))
			{
				notification = new Notification(R.drawable.religionnew, "new", System.currentTimeMillis());
			}   
			else if(gettitle.equals("Entertainment")) {
				notification = new Notification(R.drawable.entertainmenticon,"new",System.currentTimeMillis());
			}
			else if(gettitle.equals("Education and career")) {
				notification = new Notification(R.drawable.educationicon,"new",System.currentTimeMillis());
			}
			
			Intent notificationIntent = new Intent(context, EventsDialog.class);
			// The id is added to the alarm's own bundle, so EventsDialog receives title2, note2,
			// date2, time2 and id together.
			bundle.putLong("id", id);
			notificationIntent.putExtras(bundle);
			
			// The request code is the id of the notification about to be posted. FLAG_UPDATE_CURRENT
			// gives this event's extras to an intent left with that code from an earlier process.
			PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, gettitle, getnote,contentIntent);
			// Plain assignment replaces any earlier flags. Insistent makes the sound repeat until
			// the user responds.
			notification.flags = Notification.FLAG_INSISTENT;
			
			notification.defaults = notification.defaults | Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		   	notification.defaults |= Notification.DEFAULT_SOUND;
			
			// Post-increment: the first alarm is posted as 1 and the next as 2, so earlier
			// notifications are not overwritten.
			manger.notify(NOTIFICATION_ID++,notification);
			Log.d("Eventalarm", gettitle + "  " + getnote+ NOTIFICATION_ID);
			bundle.clear();
		}
		c.close();
		db.close();
	}
}

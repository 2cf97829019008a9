/*
 * Edits a saved note: the title, text and picture path come from the launching intent, and the
 * screen shows the current date, a clock and, when GPS is on, a street address from the last known
 * fix. Tapping the picture opens Newimages, and onActivityResult puts the chosen path into
 * ImgPath. Save reads a flag from the first row of Database's getTButton cursor. It then writes
 * every field under the note's id through Database1.updateTitle, marked "1" or "0". The ClockTask
 * and location updates started in onCreate are stopped in onDestroy.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class Edit extends Activity implements LocationListener{
	EditText title;
	EditText note;
	ImageButton image; 
	/**
	 * Path of the note's picture. It starts as the "oldImage" extra, is replaced by
	 * onActivityResult and is saved as note_image. An empty string means no picture, and the
	 * placeholder drawable is shown.
	 */
	String ImgPath = "";
	Button add;
	Button cancel;
	TextView location;
	TextView time;
	TextView date;
	Address address_loc;
	String lat;
	String long1;
	/**
	 * mMonth keeps Calendar's zero-based month (0 for January). onCreate adds one before building
	 * the date text and picking monthName.
	 */
	int mYear,mMonth,mDay;
	String monthName;
	/**
	 * Set from column 1 of the first getTButton row at save time. It stays 0 when that cursor has
	 * no rows, so the note is then stored with "0".
	 */
	int buttonState;
	/**
	 * Row id of the note being written back, from the "id2" extra. Bundle.getLong gives 0 if the
	 * key is absent.
	 */
	Long id;
	
	
	private LocationManager locationManager; 
	ClockTask clock;
	
	String statusText;
	int flag;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the clock task, so the next note screen's clock can run, and the GPS updates.
		clock.cancel(true);
		locationManager.removeUpdates(this);
	}
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notesaddtry);
      
        
        location= (TextView)findViewById(R.id.textView2);
        date= (TextView)findViewById(R.id.textView4);
        time= (TextView)findViewById(R.id.textView6);
        
        (clock = new ClockTask()).execute();
        
        // One calendar read supplies year, month and day, so the three always describe the same
        // moment.
        final Calendar calendar = Calendar.getInstance();
		mYear=calendar.get(Calendar.YEAR);
		mMonth=calendar.get(Calendar.MONTH);
	
		int monthNumber = mMonth;
		// Calendar months start at 0, so the third month (2) becomes 3 here. The chain below maps
		// 1 to 12 onto an English name for the saved month field.
		++monthNumber;

		if (monthNumber==1)
		{
		 monthName="January";
		}
		else if (monthNumber==2)
		{
		 monthName="February";
		}
		else if (monthNumber==3)
		{
		 monthName="March";
		}
		else if (monthNumber==4)
		{
		 monthName="April";
		}
		else if (monthNumber==5)
		{
		 monthName="May";
		}
		else if (monthNumber==6)
		{
		 monthName="June";
		}
		else if (monthNumber==7)
		{
		 monthName="July";
		}
		else if (monthNumber==8)
		{
		 monthName="August";
		}
		else if (monthNumber==9)
		{
		 monthName="September";
		}
		else if (monthNumber==10)
		{
		 monthName="October";
		}
		else if (monthNumber==11)
		{
		 monthName="November";
		}
		else if (monthNumber==12)
		{
		 monthName="December";
		}
	

		 
		mDay=  calendar.get(Calendar.DATE);
		 
		 // Day-month-year without zero padding: day 5 of the third month shows as "5-3-" followed
		 // by the year. This exact text is later saved as note_date.
		 date.setText(""+ mDay+"-"+ monthNumber+"-"+mYear);
        // The caller must supply extras that include an "oldImage" string, since equals is called
        // on it below.
        Bundle extras = getIntent().getExtras();  
        String oldTitle = extras.getString("oldTitle");
        String oldNote = extras.getString("oldNote");
        String oldImage = extras.getString("oldImage");
       id= extras.getLong("id2");
        
        title= (EditText) findViewById(R.id.editText1);
        note= (EditText) findViewById(R.id.editText2);
        image= (ImageButton) findViewById(R.id.imageButton1);
        
        title.setText(oldTitle);
        note.setText(oldNote);
        // No stored picture: the bundled placeholder is scaled down to fit the 80x80 button.
        if(oldImage.equals(""))
        {	
        	Bitmap bit2 = BitmapFactory.decodeResource(getResources(), R.drawable.emerging);
             int width = bit2.getWidth();
                int height = bit2.getHeight();
                int newWidth = 80;
                int newHeight = 80;
                // Width and height get separate factors, so any image is stretched to exactly
                // 80x80. A 160x320 bitmap gets factors 0.5 and 0.25.
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                // CREATE A MATRIX FOR THE MANIPULATION
                Matrix matrix = new Matrix();
                // RESIZE THE BIT MAP
                matrix.postScale(scaleWidth, scaleHeight); 
                Bitmap resizedBitmap = Bitmap.createBitmap(
                                bit2, 0, 0, width, height, matrix, true);  
                BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
                image.setImageDrawable(bmd);
                image.setScaleType(ImageView.ScaleType.CENTER);
        }
        // A stored path is decoded from the file and scaled the same way as the placeholder.
        if(!oldImage.equals(""))
        {
        	Bitmap bit = BitmapFactory.decodeFile(oldImage);
        	// A picture file that is gone or can't be decoded shows the placeholder instead.
        	if (bit == null) bit = BitmapFactory.decodeResource(getResources(), R.drawable.emerging);
        	int width = bit.getWidth();
            int height = bit.getHeight();
            int newWidth = 80;
            int newHeight = 80;
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight); 
            Bitmap resizedBitmap = Bitmap.createBitmap(
                            bit, 0, 0, width, height, matrix, true);  
            BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
            image.setImageDrawable(bmd);
            image.setScaleType(ImageView.ScaleType.CENTER);
        }
        // Request code 10 goes with the picker, but onActivityResult branches on the result code
        // instead.
        image.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Intent i= new Intent(Edit.this,Newimages.class);
				startActivityForResult(i, 10);
			}
		});
        // Starting from the stored path means that saving without picking a new picture keeps the
        // old one.
        ImgPath = oldImage;
        add= (Button)findViewById(R.id.button1);
		cancel= (Button)findViewById(R.id.button2);
		add.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Title and text must both be non-empty. Otherwise a toast is shown and the screen
				// stays open with nothing saved.
				if(title.getText().toString().equals("")) {
					
					Toast.makeText(getBaseContext(), "Please assign a title", 1000).show();
				}  
			else if(note.getText().toString().equals("")) {
					
					Toast.makeText(getBaseContext(), "Empty note", 1000).show();
		}
			else
			{	
				// Month and year come from the calendar read when the screen opened. The location
				// text is whatever the geocoder step left there.
				String note_month = monthName;
				String note_year = "" + mYear;
				String note_location = location.getText().toString();
				String note_date = date.getText().toString();
				String note_time = time.getText().toString();
				String note_title = title.getText().toString();
				String note_text = note.getText().toString();
				String note_image = "" + ImgPath;
				// The flag table is opened and closed before Database1 is opened, so only one of
				// the two is open at a time.
				Database db1 = new Database(getBaseContext());
				db1.open();
				Cursor cur = db1.getTButton();
				if(cur.moveToNext())
				{
					buttonState= cur.getInt(1);
				}
				cur.close();
				db1.close();
				Database1 db = new Database1(getBaseContext());
				db.open();
				// The flag is stored with the note as the string "1" or "0".
				if(buttonState==1) {
					db.updateTitle(id,note_location,note_date,note_time,note_title,note_text,note_month,note_year,note_image,"1");
				}
				else
				{ db.updateTitle(id,note_location,note_date,note_time,note_title,note_text,note_month,note_year,note_image,"0");
				}
				db.close();
				// Closing the screen after the update returns the user to the caller.
				finish();
		}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) {
				finish();
			}
			
		});

		locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		// The listener callbacks below are empty, and onDestroy removes it. The address is taken
		// once, from the last known fix, further down.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);


		// With GPS off, only a toast appears, and the location view keeps its layout text.
		if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){ 
			Toast.makeText(getBaseContext(), "gps not opened", 1000).show(); 
		}else{ 
			Location location1 = getBestLocation(locationManager); 
			if(location1 == null){ 
				Toast.makeText(getBaseContext(), "gps opened, but can not get gps location", 1000).show(); 
			}else{ 
				lat= String.valueOf(location1.getLatitude());
				long1= String.valueOf(location1.getLongitude());
				Geocoder g = new Geocoder(this);
				try {
					// Latitude and longitude are passed through strings and parsed back. Up to
					// five matches are requested, and only the first is used.
					List<Address> address= g.getFromLocation(Double.parseDouble(lat),Double.parseDouble(long1),5);
					StringBuilder sb = new StringBuilder();
					// With no match the builder stays empty, so the location view is set to an
					// empty string.
					if (address.size() > 0) {
						address_loc = address.get(0);

						// Resulting layout: "thoroughfare locality, admin-area postal-code".
						sb.append(address_loc.getThoroughfare()).append(" ");
						sb.append(address_loc.getLocality()).append(", ");

						sb.append(address_loc.getAdminArea()).append(" ");
						sb.append(address_loc.getPostalCode());
					}

					String addressstring = sb.toString();
					if (address_loc != null) {
						String city= address_loc.getLocality();
						String state= address_loc.getAdminArea();
						String postcode= address_loc.getPostalCode();
						String road= address_loc.getFeatureName();
					}

					location.setText(addressstring);
					
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
		}

	}
	/**
	 * Reads cached fixes only and never waits for a new one. It returns null when neither the GPS
	 * nor the network provider has a last known location.
	 */
	private Location getBestLocation(LocationManager locationManager) { 
		Location gpslocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); 
		Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER); 
		Location bestLocation = null;
		if (gpslocation != null && networkLocation != null) { 
			// prefer network only when it is more than five minutes newer than gps
			if (networkLocation.getTime() - 300000L > gpslocation.getTime()) { 
				// If network is 400 s newer, 400000 − 300000 > 0 and network wins. At 200 s newer
				// the difference is negative and GPS is kept.
				bestLocation = networkLocation; 
			} else { 
				bestLocation = gpslocation; 
			} 
		} else if (gpslocation != null) { 
			bestLocation = gpslocation; 
		} else if (networkLocation != null) { 
			bestLocation = networkLocation; 
		} 
		return bestLocation; 
	} 

	/**
	 * Ticks every 100 ms for up to 1000000000 steps, about 1e8 seconds, or until the screen is
	 * destroyed. The int counter stays below its limit of about 2.1e9.
	 */
	public class ClockTask extends AsyncTask<Void, Integer, Void> {

		/**
		 * Only bounds the loop. The published value is ignored by onProgressUpdate.
		 */
		int myprogress = 0;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// isCancelled is checked on each tick, so cancel from onDestroy ends the loop within
			// about one 100 ms sleep.
			while(myprogress<1000000000 && !isCancelled()){
				myprogress++;
				SystemClock.sleep(100);
				publishProgress(myprogress);
			}
			return null;
		}

		/**
		 * Runs on the UI thread and re-reads the wall clock each tick. The HH:mm text only changes
		 * when the minute turns.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			//Update time
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

			time.setText(dateFormat.format(calendar.getTime()));
		}

		@Override
		protected void onPostExecute(Void result) {
		}

	} 
	public void onLocationChanged(Location location) { 
	} 

	public void onProviderDisabled(String provider) { 
	} 

	public void onProviderEnabled(String provider) { 
	} 

	public void onStatusChanged(String provider, int status, Bundle extras) { 
	} 

	
	
	/**
	 * Only a result code of 10 from the picker is handled. Any other result leaves ImgPath and the
	 * button image as they were.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode)
		{
			case 10:
				// The new path replaces ImgPath, so Save stores it in place of the old picture.
				ImgPath = data.getExtras().getString("a");
				ImageButton i = (ImageButton) findViewById(R.id.imageButton1);
        Bitmap bit = BitmapFactory.decodeFile(ImgPath);
        // The full-size bitmap is shown first and is then replaced by the 80x80 scaled copy below.
        i.setImageBitmap(bit);
         int width = bit.getWidth();
                int height = bit.getHeight();
                int newWidth = 80;
                int newHeight = 80;
                float scaleWidth = ((float) newWidth) / width;
                float scaleHeight = ((float) newHeight) / height;
                // CREATE A MATRIX FOR THE MANIPULATION
                Matrix matrix = new Matrix();
                // RESIZE THE BIT MAP
                matrix.postScale(scaleWidth, scaleHeight); 
                Bitmap resizedBitmap = Bitmap.createBitmap(
                                bit, 0, 0, width, height, matrix, true);  
                BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
                i.setImageDrawable(bmd);
                i.setScaleType(ImageView.ScaleType.CENTER);
		}

	}
	
}

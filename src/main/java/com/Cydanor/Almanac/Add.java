/*
 * Collects a titled note with date, time, place and an optional image, then stores it as one row
 * through Database1. onCreate fills the date once from Calendar and starts ClockTask to refresh
 * the time field. It also registers for GPS updates and reverse-geocodes the fix chosen by
 * getBestLocation into the location field. The image button opens Newimages, and onActivityResult
 * keeps the returned path in ImgPath and shows an 80x80 thumbnail. The OK handler reads a flag
 * through Database to choose "1" or "0" for the saved row, and onDestroy stops the clock and the
 * location updates that onCreate started.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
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
import android.view.View.OnClickListener;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen for writing one note. It fills the date once, keeps the time field ticking through
 * ClockTask, and reverse-geocodes the last known fix into the location field. OK stores the note
 * through Database1 and closes the screen.
 */
public class Add extends Activity implements LocationListener{

	EditText title, note;
	Button ok, cancel;
	TextView date, time, locat;
	ImageButton image, datepik;
	/**
	 * mMonth is Calendar's zero-based month; only mYear and the derived month name are stored with
	 * the note.
	 */
	int mDay, mMonth, mYear;
	String monthName;
	/**
	 * Starts empty, so a note saved without picking an image stores an empty image path.
	 */
	String ImgPath = "";
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Set from the first row of Database.getTButton when the note is saved; 1 makes the row's last
	 * column "1", anything else "0".
	 */
	int viewMode;
	int nDay,nMonth,nYear;
	private LocationManager locationManager;
	/**
	 * lat and long1 hold the chosen fix as strings, which are parsed back to doubles for the
	 * Geocoder call.
	 */
	String lat;
	String long1;
	String s1;
	/**
	 * First Geocoder result; stays null when the lookup returns no address.
	 */
	Address address_loc;
	List<Address> list;
	/**
	 * Kept so onDestroy can cancel the same task that onCreate started.
	 */
	ClockTask clock;
	
	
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
	    	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notesaddtry);
		
		title =(EditText)findViewById(R.id.editText1);
		note=(EditText)findViewById(R.id.editText2);		
		
		locat=(TextView)findViewById(R.id.textView2);
		date=(TextView)findViewById(R.id.textView4);	
		time=(TextView)findViewById(R.id.textView6);
		

		ok = (Button)findViewById(R.id.button1);
		cancel = (Button)findViewById(R.id.button2);
		
		image = (ImageButton)findViewById(R.id.imageButton1);
		
		(clock = new ClockTask()).execute();		
		
		
		Calendar c = Calendar.getInstance(); 
		mYear = c.get(Calendar.YEAR); 
		mMonth = c.get(Calendar.MONTH);
		// Converts the zero-based month to 1..12, e.g. Calendar.MONTH 0 gives 1 and "January"; the
		// chain covers all twelve values, so monthName is always set.
		int monthNumber = mMonth + 1;
		if (monthNumber == 1)  { monthName = "January";}
		else if (monthNumber == 2)  { monthName = "February";}
		else if (monthNumber == 3)  { monthName = "March";}
		else if (monthNumber == 4)  { monthName = "April";}
		else if (monthNumber == 5)  { monthName = "May";} 
		else if (monthNumber == 6)  { monthName = "June";}
		else if (monthNumber == 7)  { monthName = "July";}
		else if (monthNumber == 8)  { monthName = "August";}
		else if (monthNumber == 9)  { monthName = "September";}
		else if (monthNumber == 10)  { monthName = "October";}
		else if (monthNumber == 11)  { monthName = "November";}
		else if (monthNumber == 12)  { monthName = "December";}
		
		mDay = c.get(Calendar.DAY_OF_MONTH); 
		// Day, month and year with no zero padding, e.g. day 5 in March shows "5-3-" followed by
		// the year.
		date.setText(mDay + "-"+monthNumber+"-"+mYear);
		
		
		ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v)										
					{   
						
						// Disabled first so a second tap cannot insert the note twice; it is
						// re-enabled only when validation fails, since success closes the screen.
						ok.setClickable(false);					
						
						// The text is trimmed, so a title of only spaces counts as missing.
						if(title.getText().toString().trim().equals("")) {
							Toast.makeText(getBaseContext(),"Please assign a title", 1000).show();
							ok.setClickable(true);
						}
						else if(note.getText().toString().trim().equals("")) {
							Toast.makeText(getBaseContext(),"Empty note", 1000).show();
							ok.setClickable(true);
						}		
						else {
							
							// Location and time are taken from what the text views show at this
							// moment, so the location is blank or layout text if geocoding gave
							// nothing.
							String note_month = monthName;
							String note_year = mYear + "";										
							String note_location = locat.getText().toString();
							String note_date =  date.getText().toString();
							String note_time = time.getText().toString();
							String title2 = title.getText().toString();
							String note_text = note.getText().toString();
							String note_image = ImgPath + "";	
							
							// The flag database is opened, read and closed before Database1 is
							// opened for the insert.
							Database db = new Database(getBaseContext());
							db.open();
							
							// Only the first row's second column is read. With no row, viewMode keeps its
							// earlier value (0 on a fresh screen), so the note gets flag "0".
							Cursor cur = db.getTButton();	
							if(cur.moveToNext()) {
								
							 viewMode = cur.getInt(1);				
							}
							
							
							
							cur.close();
							db.close();
							
							Database1 dt3 = new Database1(getBaseContext());
							dt3.open();
							
							if(viewMode==1) {
								
								dt3.insert(note_location, note_date, note_time, title2, note_text,note_month,note_year,note_image,"1");	
								
							}			
							else {
								
								dt3.insert(note_location, note_date, note_time, title2, note_text,note_month,note_year,note_image,"0");
			
							}
							
							
						dt3.close();
							
				 // Returns to the previous screen once the row is written.
				 finish();
				
						}
					
					}
				});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cancel.setClickable(false);
				// Closes without saving anything.
				finish();
				
			}
		});
		
	
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Intent i = new Intent(Add.this, Newimages.class);
				// Request code 10; the result handler below tests resultCode 10, not this request
				// code.
				startActivityForResult(i, 10);
				
			}
		});
	
		
		
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		// Requests GPS updates every 1000 ms or 1 m, until onDestroy. onLocationChanged ignores
		// them, so the fix used below always comes from a cached last-known location.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
		
		// With GPS off only a toast is shown, and the location field keeps whatever the layout
		// set.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Toast.makeText(getBaseContext(), "gps not opened", 1000).show();

		} else {
			
			
			Location Loc = getBestLocation(locationManager); 
			
			if (Loc == null) {
				Toast.makeText(getBaseContext(), "gps opened, but can not get gps location", 1000).show();
			} else {
			
				lat = String.valueOf(Loc.getLatitude());
				long1 = String.valueOf(Loc.getLongitude());
				
				Geocoder g = new Geocoder(Add.this);
				try {
					
					// Asks for up to five addresses, but only the first is used.
					List<Address> addresses = g.getFromLocation(Double.parseDouble(lat), Double.parseDouble(long1), 5);
				
				  StringBuilder sb = new StringBuilder();  
				  
				  // Builds "thoroughfare locality, adminArea "; a missing part is appended by
				  // StringBuilder as the text "null".
				  if(addresses.size() > 0){
					  address_loc = addresses.get(0);
				  	sb.append(address_loc.getThoroughfare()).append(" ");
	                sb.append(address_loc.getLocality()).append(", ");
	                sb.append(address_loc.getAdminArea()).append(" ");
				  }
	                
	                // Empty when no address came back, which clears the location field.
	                String addressstring = sb.toString();
	                if (address_loc != null) {
	                address_loc.getLocality();
			        address_loc.getAdminArea();
			        address_loc.getPostalCode();
			        address_loc.getFeatureName();
	                }
			        locat.setText(addressstring);
				
				} catch (IOException e) {					
					e.printStackTrace();
				}

			}
		}
		   
	}
	
	/**
	 * Uses only cached last-known fixes from the GPS and network providers, so it returns at once
	 * and gives null when neither provider has one.
	 */
	private Location getBestLocation(LocationManager myLocationManager) {
		Location gpsLocation = myLocationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Location networkLocation = myLocationManager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	
		if (gpsLocation != null && networkLocation != null) {
			// prefer the network fix only when it is more than five minutes newer
			if (networkLocation.getTime() - 5 * 60 * 1000 > gpsLocation.getTime())
				return networkLocation;
			else
				return gpsLocation;
		} else {
			if (gpsLocation != null) {
				return gpsLocation;
			} else if (networkLocation != null) {
				return networkLocation;
			} else {
				return null;
			}

		}
	}

	/**
	 * Registration only; new fixes do not update the screen.
	 */
	@Override
	public void onLocationChanged(Location paramLocation) {}

	@Override
	public void onProviderDisabled(String paramString) {}

	@Override
	public void onProviderEnabled(String paramString) {}

	@Override
	public void onStatusChanged(String paramString, int paramInt, Bundle paramBundle) {}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data); 
		// Newimages has to finish with result code 10 and an extra "a" holding the image file
		// path; any other result code leaves the button unchanged.
		switch(resultCode)
		{
		case 10:
			ImgPath = data.getExtras().getString("a");
			
			ImageButton i = (ImageButton) findViewById(R.id.imageButton1);
			
			// The full-size bitmap is shown first and then replaced by the scaled copy made below.
			Bitmap bit = BitmapFactory.decodeFile(ImgPath);
			i.setImageBitmap(bit);
		
			
			int width = bit.getWidth();
		    int height = bit.getHeight();
		   		    
		    int newWidth = 80;
		    int newHeight = 80;
		   
		    // Each side is scaled to 80 separately, e.g. an 800x400 image gets factors 0.1 and 0.2
		    // and becomes 80x80, so the aspect ratio is not kept.
		    float scaleWidth = ((float) newWidth) / width;
		    float scaleHeight = ((float) newHeight) / height;
		   
		    Matrix matrix = new Matrix();
		    matrix.postScale(scaleWidth, scaleHeight);
		   
		    Bitmap resizedBitmap = Bitmap.createBitmap(bit, 0, 0, width, height, matrix, true);
		    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		   
		    
		    i.setImageDrawable(bmd);
		    // CENTER shows the 80x80 bitmap at its own size without scaling it again.
		    i.setScaleType(ImageView.ScaleType.CENTER);
		    
		
			break;		
		}
	}
	
	
	 // Keeps the time field showing the current clock time
	 public class ClockTask extends AsyncTask<Void, Integer, Void> {
			/**
			 * Counts ticks only to bound the loop; onProgressUpdate ignores the value.
			 */
			int myprogress = 0;
			
		    @Override
		    protected void onPreExecute() {
		    }

		    @Override
		    protected Void doInBackground(Void... params) {
		        
		        // Ticks every 100 ms for up to 1,000,000,000 ticks, or until the screen is destroyed.
		        // Each publishProgress triggers an onProgressUpdate on the UI thread.
		        while (myprogress<1000000000 && !isCancelled()) {
		        	
		        	
		        myprogress++;
		        SystemClock.sleep(100);
		        publishProgress(myprogress);
		    }
		        return null;
		    }

		    @Override
		    protected void onProgressUpdate(Integer... values) {
		    	
		    	// Reads the current time on each tick, so the 24-hour "HH:mm" text follows the
		    	// wall clock within about 100 ms.
		    	Calendar calendar = Calendar.getInstance();
		    	SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		    	
		    	time.setText(dateFormat.format(calendar.getTime()));
		    	
		    }

		    @Override
		    protected void onPostExecute(Void result) {

		    }
		}


}

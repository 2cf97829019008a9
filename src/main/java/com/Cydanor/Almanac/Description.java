package com.Cydanor.Almanac;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

/**
 * Shows one note, found by the long "id" passed in the intent extras.
 */
public class Description extends Activity
{
TextView title,date,time,location,note;
ImageView imageView;
String tit,dat,tim,loc,not,img="";
Long id;
 @Override
     public void onBackPressed() {
	 super.onBackPressed();
	 finish();
 }
@Override
public void onCreate(Bundle savedInstanceState)
{	
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.description);
	title=(TextView)findViewById(R.id.textView1);
	date=(TextView)findViewById(R.id.textView7);
	time=(TextView)findViewById(R.id.textView6);
	location=(TextView)findViewById(R.id.textView5);
	note=(TextView)findViewById(R.id.textView8);
	imageView=(ImageView)findViewById(R.id.imageView1);
	Bundle b = this.getIntent().getExtras();
	// getLong returns 0 when "id" is absent. Autoincrement ids start at 1, so no row matches and
	// the text fields stay null.
	id = b.getLong("id");
	String ID=id.toString();
	Database1 db=new Database1(getBaseContext());
	db.open();
	// Indexes below follow note_table's column order: 4 title, 2 date, 3 time, 1 location, 5 text,
	// 8 image path.
	Cursor c=db.getNotesbyId(ID);
		while(c.moveToNext())
		{	tit=c.getString(4);
			dat=c.getString(2);
			tim=c.getString(3);
			loc=c.getString(1);
			not=c.getString(5);
			img=c.getString(8);	
		}
	c.close();
	db.close();
	title.setText(tit);
	date.setText(dat);
	time.setText(tim);
	location.setText(loc);
	note.setText(not);
    // An empty image path shows the bundled placeholder instead of a file.
    if(img.equals(""))
    {
		Bitmap bit2 = BitmapFactory.decodeResource(getResources(),R.drawable.emerging);
		int width = bit2.getWidth();
		int height = bit2.getHeight();
		// Width and height are scaled separately to 120x80, so the aspect ratio is not kept. A
		// 240x160 image scales by 0.5 each way; a 200x200 image scales by 0.6 and 0.4 and is
		// stretched.
		int newWidth = 120;
		int newHeight = 80;
		// calculate the scale
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bit2, 0, 0,width, height, matrix, true); 
		// make a Drawable from Bitmap to allow to set the BitMap
		// to the ImageView, ImageButton or what ever
		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		// set the Drawable on the ImageView
		imageView.setImageDrawable(bmd);
		// center the Image
		imageView.setScaleType(ScaleType.CENTER);
	}
	else if(!img.equals(""))
	{   
		// img is used as a file path. decodeFile returns null when the file can't be decoded, and
		// the placeholder is shown then.
		Bitmap bit = BitmapFactory.decodeFile(img);
		if (bit == null) bit = BitmapFactory.decodeResource(getResources(), R.drawable.emerging);
		int width = bit.getWidth();
		int height = bit.getHeight();
		int newWidth = 120;
		int newHeight = 80;
		// calculate the scale
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale(scaleWidth, scaleHeight);
		// recreate the new Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap(bit, 0, 0,width, height, matrix, true); 
		// make a Drawable from Bitmap to allow to set the BitMap
		// to the ImageView, ImageButton or what ever
		BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
		// set the Drawable on the ImageView
		imageView.setImageDrawable(bmd);
		// center the Image
		imageView.setScaleType(ScaleType.CENTER);
	}
}
}

/*
 * Shows one entry's details (title, date, time, location, note and a picture), all passed in as
 * intent extras, and returns to BasketballDiaries on back. The text extras go straight into their
 * TextViews. The image path under "f" decides between a bundled default drawable and a file on the
 * device. Either bitmap is then stretched to a fixed 120x80 size before display.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.content.Intent;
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

public class Searchdescp extends  Activity{
 
    TextView title, date,time,location,note;
    String tit,dat,loc,tim,not,img;
    ImageView imageView;
    Long id;

    /**
     * Back finishes this screen and explicitly starts BasketballDiaries.
     */
    public void onBackPressed() {
    	super.onBackPressed();
    	Intent intent = new Intent(Searchdescp.this,BasketballDiaries.class);
         startActivity(intent);
          finish();
    }
 
   public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           requestWindowFeature(Window.FEATURE_NO_TITLE); 
           setContentView(R.layout.description);

      title = (TextView) findViewById(R.id.textView1);
      date = (TextView) findViewById(R.id.textView3);
      time = (TextView) findViewById(R.id.textView5);
      location = (TextView) findViewById(R.id.textView7);
      note = (TextView) findViewById(R.id.textView8);
      imageView = (ImageView) findViewById(R.id.imageView1);

      // Keys "a" to "f" map in order to title, date, time, location, note and image path. A long
      // under "id" is also read.
      Bundle b = getIntent().getExtras();

       tit = b.getString("a");
       
       dat = b.getString("b");

        tim = b.getString("c");

       loc = b.getString("d");

      not = b.getString("e");

      img = b.getString("f");

      id = b.getLong("id");

      title.setText(tit);

      date.setText(dat);

      time.setText(tim);

      location.setText(loc);

      note.setText(not);

      // No stored image path: show the default picture, otherwise load the file; both scaled to 120x80
      if(img.equals(""))
          {
          Bitmap bitmap = (BitmapFactory.decodeResource(getResources(), R.drawable.emerging));
          int width = bitmap.getWidth();
          int height = bitmap.getHeight();
          int newWidth = 120;
          int newHeight = 80;
          // The float casts prevent integer division, which would give 0 for any image wider than
          // 120. Width and height scale independently, so the aspect ratio is not kept. For
          // example, a 240x240 source gives scaleWidth 0.5 and scaleHeight about 0.333, producing
          // a 120x80 bitmap.
          float scaleWidth = ((float) newWidth) / width;
          float scaleHeight = ((float) newHeight) / height;
          Matrix matrix = new Matrix();
          matrix.postScale(scaleWidth, scaleHeight);
          Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                  width, height, matrix, true);
          BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
          imageView.setImageDrawable(bmd);
          // CENTER draws the already-resized bitmap at its own size in the middle of the view,
          // with no further scaling.
          imageView.setScaleType(ScaleType.CENTER);
          }
          
         else if(!img.equals(""))
          
          {  Bitmap bitmap = (BitmapFactory.decodeFile(img));
          
          // decodeFile returns null for a path that cannot be decoded; the default picture is
          // shown then.
          if (bitmap == null) bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.emerging);
          int width = bitmap.getWidth();
          int height = bitmap.getHeight();
          int newWidth = 120;
          int newHeight = 80;
          // Same scaling as the default-picture branch: a 600x400 file gives factors 0.2 and 0.2,
          // so the result is 120x80 with its proportions kept only because 600:400 already equals
          // 120:80.
          float scaleWidth = ((float) newWidth) / width;
          float scaleHeight = ((float) newHeight) / height;
          Matrix matrix = new Matrix();
          matrix.postScale(scaleWidth, scaleHeight);
          Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                  width, height, matrix, true);
          BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
          
          imageView.setImageDrawable(bmd);
          imageView.setScaleType(ScaleType.CENTER);
          }
        }
    
}

/*
 * Builds a two-tab screen with no title bar and a wood background. The tabs host the Audiosec and
 * videosec activities, and each tab indicator is shortened and made transparent.
 */
package com.Cydanor.Almanac;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.Cydanor.android.SmartAlmanac.R;

public class SecretsMulti extends TabActivity
{

	protected void onCreate(Bundle savedInstanceState) 
    {  
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabHost tabHost=getTabHost();
		tabHost.setBackgroundResource(R.drawable.wood4);
		
	   TabHost.TabSpec tSpec= tabHost.newTabSpec("Audio Secrets");
	   tSpec.setIndicator("Audio");
	   Intent intent = new Intent(this,Audiosec.class);
	   tSpec.setContent(intent);
	   tabHost.addTab(tSpec);
	   // getChildAt follows addTab order, so index 0 is the tab just added. Layout-param heights
	   // are in pixels, so 50 is not scaled for screen density.
	   tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
	   getTabHost().getTabWidget().getChildAt(0).setBackgroundColor(Color.TRANSPARENT);
	   
	 TabHost.TabSpec tSpec1= tabHost.newTabSpec("Video Secrets");
	   tSpec1.setIndicator("Video");
	   Intent intent1 = new Intent(this,videosec.class);
	   tSpec1.setContent(intent1);
	   tabHost.addTab(tSpec1);
	   // Index 1 is the second tab added. The same height and transparency are applied so both
	   // indicators look alike.
	   tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
	   getTabHost().getTabWidget().getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
    }
}

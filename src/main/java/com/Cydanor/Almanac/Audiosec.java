/*
 * Shows the files kept in the ".secrets" folder on external storage as a list with name, size and
 * modification date. onCreate and onResume both ask the media scanner to rescan that folder.
 * onResume rebuilds the screen through draw, which refills the static fileNames and baseNames
 * lists that ListViewAdapter reads by position. A tap opens the file with ACTION_VIEW, and the
 * long-press menu deletes the file or renames it into the AudioRecorder folder with an extension
 * looked up through Sec. Both of those actions call onResume again to redraw the list.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.Date;
import java.util.ArrayList;

/**
 * Lists the files in the ".secrets" folder on external storage. Tapping a row opens it as viewType,
 * audio here.
 * The context menu can delete the file or move it into the AudioRecorder folder.
 */
public class Audiosec extends Activity {

	/**
	 * Folder name under the external storage root; the leading dot marks it as a hidden folder.
	 */
	private static String SECRETS = ".secrets";
	File file;
	String[] fileList;
	TextView statusView;
	public static ArrayList<String> fileNames = new ArrayList<String>();
	public static ArrayList<String> baseNames = new ArrayList<String>();
	String selectedPath;
	String selectedName;
	int selectedIndex;
	String viewType = "audio/*";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the folder so the media scanner rescans
		// that path.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
				Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + SECRETS));
		sendBroadcast(intent);
	
		setContentView(R.layout.audiosec);
		
		String filepath = Environment.getExternalStorageDirectory().getPath();
		file = new File(filepath, SECRETS);
		// Creates the folder on first use so draw can list it.
		if(!file.exists()) {
			file.mkdir();
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
				Uri.parse("file://" + Environment.getExternalStorageDirectory() + "/" + SECRETS));
		sendBroadcast(intent);
		
		// Setting the layout again gives a fresh ListView on every resume, and draw then attaches
		// its listeners and a new adapter.
		setContentView(R.layout.audiosec);
		
		draw();
	}
	
	void draw() {
		
		ListView lv = (ListView)findViewById(R.id.listView1);  
		
		String filepath = Environment.getExternalStorageDirectory().getPath();
		file = new File(filepath, SECRETS);
		if(!file.exists()) {
			file.mkdir();
		}
		// list returns bare file names, not paths, so later code joins them back onto the folder
		// path.
		fileList = file.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith("");
			}
		});
		
		// fileNames and baseNames are static and shared with the adapter, so both are cleared and
		// refilled in the same order to keep their indexes matched. fileNames holds full names;
		// baseNames holds the part before the first dot, e.g. "memo.3gp" becomes "memo", or the
		// whole name when it has none.
		fileNames.clear();
		baseNames.clear();
		// When empty, only a toast is shown; the adapter is still set and shows zero rows.
		if(fileList.length!=0) {
		for(String string : fileList) {
			int index = string.indexOf(".");
			String substr = string;
			fileNames.add(substr);
			substr = index < 0 ? string : string.substring(0, index);
			baseNames.add(substr);
		}}
		else {
			Toast.makeText(getBaseContext(), "No Records", 1000).show();
		}
	  	
	  	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
	  		 
	  		@Override
	  		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	  			String filepath = Environment.getExternalStorageDirectory().getPath();
	  			// The list position indexes fileNames directly, because the adapter rows follow the
	  			// same order.
	  			selectedPath = filepath + "/" + SECRETS + "/" + fileNames.get(arg2);
	  			
	  			Intent intent = new Intent();
	  			intent.setAction(android.content.Intent.ACTION_VIEW);
	  			File file = new File(selectedPath);
	  			intent.setDataAndType(Uri.fromFile(file), viewType);
	  			startActivity(intent);
	  		
	  		}
	  		});
	  	
	  // Needed so a long press on a row calls onCreateContextMenu.
	  registerForContextMenu(lv);
	  // A new adapter is created on each redraw and reads the freshly filled static lists.
	  lv.setAdapter(new ListViewAdapter(this));
	
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// Only the file list gets this menu.
		if (v.getId()==R.id.listView1) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) 
			menuInfo;
			// info.id comes from getItemId, which returns the position, so selectedIndex indexes
			// fileNames and baseNames for the pressed row.
			selectedIndex = (int) info.id;
			menu.setHeaderTitle("Options");
			// Item ids 0, 1 and 2 equal the array indexes; "Exit" (id 2) matches neither branch
			// below, so choosing it only closes the menu.
			String[] menuItems = {"Delete","Make it public","Exit"};
			for (int i = 0; i<menuItems.length; i++) {
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
		}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = 
		(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int menuItemIndex = item.getItemId();
		
		if(menuItemIndex==0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("DO YOU WANT TO DELETE");

			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							
							String filepath = Environment.getExternalStorageDirectory().getPath();
							// selectedIndex is read when Yes is pressed, so it refers to the row
							// that was long-pressed.
							String selectedName = fileNames.get(selectedIndex);
							String selectedPath = filepath + "/" + SECRETS + "/" + selectedName;
							File del = new File(selectedPath);
							del.delete();
							// Called directly to rebuild the list without the deleted file.
							onResume();
						}
					});

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}

					});
			builder.show();
		}
		
/*Make it public*/
if(menuItemIndex==1) {
	
	AlertDialog.Builder builder = new AlertDialog.Builder(this);

	builder.setTitle("DO YOU WANT TO MOVE TO LIST");

	builder.setPositiveButton("Yes",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					selectedName = fileNames.get(selectedIndex);
					String baseName = baseNames.get(selectedIndex);
					String filepath = Environment.getExternalStorageDirectory().getPath();
					String sourcePath = filepath + "/" + SECRETS + "/" + selectedName;
					
					Sec sc = new Sec(getBaseContext());
					sc.open();
					// Searches Sec by the name without its extension; the loop keeps column 2 of
					// the last matching row, so with several matches the last one wins and with
					// none format stays null.
					Cursor cur = sc.getSearchList(baseName);
					String format = null; 
					while(cur.moveToNext()) {
					 format = cur.getString(2);				
					}
					
					String Dest;
					// concat adds no separator, e.g. "memo.3gp" with no Sec row becomes
					// AudioRecorder/memo.mp4, and with a format of ".3gp" it becomes memo.3gp.
					if(format==null) {
						Dest = filepath + "/" + "AudioRecorder" + "/" + baseName.concat(".mp4");	
					}
					else {
					Dest = filepath + "/" + "AudioRecorder" + "/" + baseName.concat(format);
					}
					File source = new File(sourcePath);
					File destination = new File(Dest);
					// Moving the file out of .secrets removes it from this list at the next
					// redraw.
					source.renameTo(destination);
					
					onResume();
					
				}
			});
	builder.setNegativeButton("No",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}

			});
	builder.show();
}

		
		return true;
	}                                     
	
	
/**
 * Takes its row count from the static baseNames and its file names from fileNames.
 */
public static class ListViewAdapter extends BaseAdapter
{
    private LayoutInflater mInflater;


    public ListViewAdapter(Context context) 
    {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() 
    {
        // Same length as fileNames, because draw adds to both lists together.
        return baseNames.size();
    }

    @Override
    public Object getItem(int position) 
    {
        return position;
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }
    
    static class ViewHolder {
  		TextView text,text1,text2;
  		ImageView image;
  		
  	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
    	// A new row is inflated and its views looked up once, then kept in the tag; a recycled row
    	// reuses the stored holder.
    	if(convertView == null)
     {
    	
    	 convertView = mInflater.inflate(R.layout.a, null);
    	
    	 holder = new ViewHolder();
    		
    	 holder.text = (TextView) convertView.findViewById(R.id.textView1);
    	 // The child views cannot take focus, so taps and long presses reach the ListView's item
    	 // click and context menu.
    	 holder.text.setFocusable(false);
       	 holder.text.setFocusableInTouchMode(false);
    	 holder.text1= (TextView) convertView.findViewById(R.id.textView2);
    	 holder.text1.setFocusable(false);
       	 holder.text1.setFocusableInTouchMode(false);
       	 holder.text2 = (TextView) convertView.findViewById(R.id.textView3);
    	 holder.text2.setFocusable(false);
       	 holder.text2.setFocusableInTouchMode(false);
    	 holder.image = (ImageView) convertView.findViewById(R.id.imageButton1);
    	 holder.image.setFocusable(false);
       	 holder.image.setFocusableInTouchMode(false);
    	
    	 convertView.setTag(holder);
     } else {
    		 
    		 holder = (ViewHolder) convertView.getTag();
    	 }
    
         String filepath = Environment.getExternalStorageDirectory().getPath();
        
	   	 // The file comes from fileNames at the same position, while the title shows the matching
	   	 // entry from baseNames, which has no extension.
	   	 File file = new File(filepath + "/" + SECRETS + "/" + fileNames.get(position));
	   	 
	   	// Integer division rounds down, e.g. 2047 bytes shows 1 and anything under 1024 bytes
	   	// shows 0.
	   	long sizeKb = file.length() / 1024;
	   		
	   	// java.sql.Date prints as yyyy-mm-dd, so the row shows the day of the last change but not
	   	// the time.
	   	Date lastmod = new Date(file.lastModified());
	   	
			String sizeText = sizeKb + " ";
			
			 holder.text2.setText("Date:" + lastmod);
	         holder.text.setText(baseNames.get(position));
	         holder.text.setTextColor(Color.BLACK);
	         holder.text2.setTextColor(Color.BLACK);
	         holder.text1.setText("SIZE(KB):" + sizeText);
	         holder.text1.setTextColor(Color.BLACK);
	         holder.image.setBackgroundResource(R.drawable.bg );
	         
	         return convertView;
}}
	
}

/*
 * Shows the stored entries for one year as a list and lets the user step to earlier or later
 * years. Each reload reads a mode flag from Database.getTButton, then queries Database1.searchyear
 * with the year text in the header and that flag. It copies each row into seven parallel lists
 * that YearAdapter draws from, where the same index in every list is the same row. Tapping a row
 * reruns the query and opens Searchdescp with that row's fields, while a long press opens a
 * context menu whose actions read the lists at selectedIndex. onResume resets the header to the
 * current calendar year and reloads.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;
import java.util.Calendar;

public class Year extends Activity {

	/**
	 * Parallel lists filled in one loop from one query, so position i in each refers to the same
	 * database row. YearAdapter and the context menu index them by list position, so they must
	 * always be cleared and refilled together.
	 */
	ArrayList<Long> IdArrayList = new ArrayList<Long>();
	ArrayList<String> locArrayList = new ArrayList<String>();
	ArrayList<String> dateArrayList = new ArrayList<String>();
	ArrayList<String> timeArrayList = new ArrayList<String>();
	ArrayList<String> titleArrayList = new ArrayList<String>();
	ArrayList<String> imageArrayList = new ArrayList<String>();
	ArrayList<String> noteArrayList = new ArrayList<String>();

	/**
	 * List position of the row last long-pressed. It is taken from the menu info id, which equals
	 * the position because YearAdapter.getItemId returns the position.
	 */
	int selectedIndex;
	/**
	 * Mode flag read from column 1 of the first getTButton row; 1 selects the "1" query variant
	 * and any other value the "0" one. If that cursor has no rows, the previous value is kept,
	 * which starts at 0.
	 */
	int dataMode;
	/**
	 * Header showing the year as text; the navigation buttons and the item click handlers all read
	 * the selected year from here.
	 */
	TextView year;
	
	int mYear;	
	/**
	 * currentYear, previousYear and nextYear each hold the header text as it was at their last
	 * query; the click handlers reread the header rather than rely on them.
	 */
	String currentYear;
	String previousYear;
	String nextYear;


	/**
	 * Shows the current year, loads its rows, then wires up the list adapter, the context menu and
	 * the previous/next buttons. The lists are filled before the adapter is set because getCount
	 * reads titleArrayList.size().
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.year);

		year = (TextView) findViewById(R.id.textView2);
		Button previous = (Button) findViewById(R.id.button1);
		Button next = (Button) findViewById(R.id.button2);

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);

		// The header text, not mYear, is what later steps parse and query with; for example, 2024
		// is stored as "2024".
		year.setText("" + mYear);

		currentYear = (String) year.getText();

		// The mode flag is read before the query because it picks which searchyear variant runs.
		Database db = new Database(getBaseContext());
		db.open();
		Cursor cur = db.getTButton();
		if (cur.moveToNext()) {
			dataMode = cur.getInt(1);
		}
		cur.close();
		db.close();

		Database1 db1 = new Database1(getBaseContext());
		db1.open();

		Cursor mCursor;

		if (dataMode == 1) {
			mCursor = db1.searchyear(currentYear, "1");
		} else {
			mCursor = db1.searchyear(currentYear, "0");
		}

		// Cleared before refilling so rows from an earlier load are not appended to. With no
		// matching rows the lists stay empty and the list view shows nothing.
		IdArrayList.clear();
		titleArrayList.clear();
		locArrayList.clear();
		dateArrayList.clear();
		timeArrayList.clear();
		noteArrayList.clear();
		imageArrayList.clear();

		while (mCursor.moveToNext()) {
			IdArrayList.add(mCursor.getLong(0));
			titleArrayList.add(mCursor.getString(4)); // Title
			locArrayList.add(mCursor.getString(1)); // Location
			dateArrayList.add(mCursor.getString(2)); // Date
			timeArrayList.add(mCursor.getString(3)); // Time
			noteArrayList.add(mCursor.getString(5)); // Note
			imageArrayList.add(mCursor.getString(8)); // Image
		}
		mCursor.close();
		db1.close();

		ListView lv1 = (ListView) findViewById(R.id.listView1);
		lv1.setAdapter(new YearAdapter(this));
		// Registered once here; the buttons later only swap the adapter on this same ListView, so
		// the long-press menu keeps working after the year changes.
		registerForContextMenu(lv1);

		// Rather than reading the parallel fields, the click handler reruns the same query for the
		// year now in the header and takes the row at the clicked position. This depends on the
		// query returning rows in the same order as when the list was filled.
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View viewGroup, int position1,
					long id) {
				ArrayList<String> title = new ArrayList<String>();
				ArrayList<String> date = new ArrayList<String>();
				ArrayList<String> time = new ArrayList<String>();
				ArrayList<String> location = new ArrayList<String>();
				ArrayList<String> text = new ArrayList<String>();
				ArrayList<String> image = new ArrayList<String>();
				ArrayList<Long> ID = new ArrayList<Long>();

				title.clear();
				date.clear();
				time.clear();
				location.clear();
				text.clear();
				image.clear();
				ID.clear();

				Database db1 = new Database(getBaseContext());
				db1.open();

				Database db = new Database(getBaseContext());
				db.open();
				Cursor cur = db.getTButton();
				if (cur.moveToNext()) {
					dataMode = cur.getInt(1);
				}
				cur.close();
				db.close();

				Database1 db3 = new Database1(getBaseContext());
				db3.open();

				// Read again from the header so the click uses whichever year is displayed now.
				currentYear = (String) year.getText();

				Cursor c;

				if (dataMode == 1) {
					c = db3.searchyear(currentYear, "1");
				} else {
					c = db3.searchyear(currentYear, "0");
				}

				while (c.moveToNext()) {
					// Appending "" turns a null column into the text "null" instead of a null
					// reference.
					title.add(c.getString(4) + "");
					date.add(c.getString(2) + ""); // Date
					time.add(c.getString(3) + ""); // Time
					location.add(c.getString(1) + ""); // Location
					text.add(c.getString(5) + ""); // Text description
					image.add(c.getString(8) + ""); // Image
					ID.add(c.getLong(0));
				}
				c.close();
				db1.close();
				db3.close();

				// position1 must be below the number of rows the query returned now; if rows were
				// removed since the list was built, get throws IndexOutOfBoundsException.
				String tit = (title.get(position1));
				String dat = (date.get(position1));
				String tim = (time.get(position1));
				String loc = (location.get(position1));
				String tex = (text.get(position1));
				String img = (image.get(position1));

				final Long titID = ID.get(position1);

				Toast.makeText(getBaseContext(), titID + "", 1000).show();

				// Searchdescp gets title, date, time, location, text and image under keys "a" to "f"
				// and the row id under "id"; both sides must use these keys.
				Bundle b = new Bundle();
				b.putString("a", tit);
				b.putString("b", dat);
				b.putString("c", tim);
				b.putString("d", loc);
				b.putString("e", tex);
				b.putString("f", img);
				b.putLong("id", titID);
				Intent i = new Intent(Year.this, Searchdescp.class);
				i.putExtras(b);
				startActivity(i);
			}
		});

		// Moves the header back one year and reloads; for example, "2024" is parsed to 2024 and
		// replaced by "2023". The header is updated first because the query below reads its new
		// text.
		previous.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int x = 1;

				// parseInt throws NumberFormatException on text that is not a whole number; this
				// class only ever writes the header from an int.
				int y = Integer.parseInt(year.getText().toString());
				year.setText(Integer.toString(y - x));

				IdArrayList.clear();
				titleArrayList.clear();
				locArrayList.clear();
				dateArrayList.clear();
				timeArrayList.clear();
				noteArrayList.clear();
				imageArrayList.clear();

				previousYear = (String) year.getText();

				Database db = new Database(getBaseContext());
				db.open();
				Cursor cur = db.getTButton();
				if (cur.moveToNext()) {
					dataMode = cur.getInt(1);
				}
				cur.close();
				db.close();

				Database1 db1 = new Database1(getBaseContext());
				db1.open();

				Cursor mCursor;

				if (dataMode == 1) {
					mCursor = db1.searchyear(previousYear, "1");
				} else {
					mCursor = db1.searchyear(previousYear, "0");
				}

				while (mCursor.moveToNext()) {
					IdArrayList.add(mCursor.getLong(0));
					titleArrayList.add(mCursor.getString(4)); // Title
					locArrayList.add(mCursor.getString(1)); // Location
					dateArrayList.add(mCursor.getString(2)); // Date
					timeArrayList.add(mCursor.getString(3)); // Time
					noteArrayList.add(mCursor.getString(5)); // Note
					imageArrayList.add(mCursor.getString(8)); // Image
				}
				mCursor.close();
				db1.close();

				// Setting a new adapter makes the list redraw from the refilled lists. A new click
				// listener replaces the earlier one and follows the same steps as the onCreate
				// handler.
				ListView lv1 = (ListView) findViewById(R.id.listView1);
				lv1.setAdapter(new YearAdapter(Year.this));

				// Rereads the mode, reruns the query for the year in the header, and opens
				// Searchdescp with the row at the clicked position.
				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView parent, View viewGroup,
							int position1, long id) {
						ArrayList<String> title = new ArrayList<String>();
						ArrayList<String> date = new ArrayList<String>();
						ArrayList<String> time = new ArrayList<String>();
						ArrayList<String> location = new ArrayList<String>();
						ArrayList<String> text = new ArrayList<String>();
						ArrayList<String> image = new ArrayList<String>();
						ArrayList<Long> ID = new ArrayList<Long>();

						title.clear();
						date.clear();
						time.clear();
						location.clear();
						text.clear();
						image.clear();
						ID.clear();

						Database db = new Database(getBaseContext());
						db.open();
						Cursor cur = db.getTButton();
						if (cur.moveToNext()) {
							dataMode = cur.getInt(1);
						}
						cur.close();
						db.close();

						Database1 db3 = new Database1(getBaseContext());
						db3.open();

						previousYear = (String) year.getText();

						Cursor c;

						if (dataMode == 1) {
							c = db3.searchyear(previousYear, "1");
						} else {
							c = db3.searchyear(previousYear, "0");
						}

						while (c.moveToNext()) {
							title.add(c.getString(4) + "");
							date.add(c.getString(2) + ""); // Date
							time.add(c.getString(3) + ""); // Time
							location.add(c.getString(1) + ""); // Location
							text.add(c.getString(5) + ""); // Text description
							image.add(c.getString(8) + ""); // Image
							ID.add(c.getLong(0));
						}
						c.close();
						db3.close();

						String tit = (title.get(position1));
						String dat = (date.get(position1));
						String tim = (time.get(position1));
						String loc = (location.get(position1));
						String tex = (text.get(position1));
						String img = (image.get(position1));

						final Long titID = ID.get(position1);

						Toast.makeText(getBaseContext(), titID + "", 1000)
								.show();

						Bundle b = new Bundle();
						b.putString("a", tit);
						b.putString("b", dat);
						b.putString("c", tim);
						b.putString("d", loc);
						b.putString("e", tex);
						b.putString("f", img);
						b.putLong("id", titID);
						Intent i = new Intent(Year.this,
								Searchdescp.class);
						i.putExtras(b);
						startActivity(i);
					}
				});

			}
		});

		// Mirrors the previous button with +1, so "2024" becomes "2025". The reload and the
		// attached click handler follow the same steps.
		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int x = 1;

				int y = Integer.parseInt(year.getText().toString());
				year.setText(Integer.toString(y + x));

				IdArrayList.clear();
				titleArrayList.clear();
				locArrayList.clear();
				dateArrayList.clear();
				timeArrayList.clear();
				noteArrayList.clear();
				imageArrayList.clear();

				nextYear = (String) year.getText();

				Database db = new Database(getBaseContext());
				db.open();
				Cursor cur = db.getTButton();
				if (cur.moveToNext()) {
					dataMode = cur.getInt(1);
				}
				cur.close();
				db.close();

				Database1 db1 = new Database1(getBaseContext());
				db1.open();

				Cursor mCursor;

				if (dataMode == 1) {
					mCursor = db1.searchyear(nextYear, "1");
				} else {
					mCursor = db1.searchyear(nextYear, "0");
				}

				while (mCursor.moveToNext()) {
					IdArrayList.add(mCursor.getLong(0));
					titleArrayList.add(mCursor.getString(4)); // Title
					locArrayList.add(mCursor.getString(1)); // Location
					dateArrayList.add(mCursor.getString(2)); // Date
					timeArrayList.add(mCursor.getString(3)); // Time
					noteArrayList.add(mCursor.getString(5)); // Note
					imageArrayList.add(mCursor.getString(8)); // Image
				}
				mCursor.close();
				db1.close();

				ListView lv1 = (ListView) findViewById(R.id.listView1);
				lv1.setAdapter(new YearAdapter(Year.this));

				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView parent, View viewGroup,
							int position1, long id) {
						ArrayList<String> title = new ArrayList<String>();
						ArrayList<String> date = new ArrayList<String>();
						ArrayList<String> time = new ArrayList<String>();
						ArrayList<String> location = new ArrayList<String>();
						ArrayList<String> text = new ArrayList<String>();
						ArrayList<String> image = new ArrayList<String>();
						ArrayList<Long> ID = new ArrayList<Long>();

						title.clear();
						date.clear();
						time.clear();
						location.clear();
						text.clear();
						image.clear();
						ID.clear();

						Database db1 = new Database(getBaseContext());
						db1.open();

						Database db = new Database(getBaseContext());
						db.open();
						Cursor cur = db.getTButton();
						if (cur.moveToNext()) {
							dataMode = cur.getInt(1);
						}
						cur.close();
						db.close();

						Database1 db3 = new Database1(getBaseContext());
						db3.open();

						nextYear = (String) year.getText();

						Cursor c;

						if (dataMode == 1) {
							c = db3.searchyear(nextYear, "1");
						} else {
							c = db3.searchyear(nextYear, "0");
						}

						while (c.moveToNext()) {
							title.add(c.getString(4) + "");
							date.add(c.getString(2) + ""); // Date
							time.add(c.getString(3) + ""); // Time
							location.add(c.getString(1) + ""); // Location
							text.add(c.getString(5) + ""); // Text description
							image.add(c.getString(8) + ""); // Image
							ID.add(c.getLong(0));
						}
						c.close();
						db1.close();
						db3.close();

						String tit = (title.get(position1));
						String dat = (date.get(position1));
						String tim = (time.get(position1));
						String loc = (location.get(position1));
						String tex = (text.get(position1));
						String img = (image.get(position1));
						// Unlike the other two click handlers, this one shows no toast before
						// opening Searchdescp.
						Long titID = ID.get(position1);

						Bundle b = new Bundle();
						b.putString("a", tit);
						b.putString("b", dat);
						b.putString("c", tim);
						b.putString("d", loc);
						b.putString("e", tex);
						b.putString("f", img);
						b.putLong("id", titID);
						Intent i = new Intent(Year.this,
								Searchdescp.class);
						i.putExtras(b);
						startActivity(i);
					}
				});
			}
		});

	}

	/**
	 * Runs after onCreate and on every return to this activity, and the delete dialog also calls
	 * it directly. Each run resets the header to the current calendar year and reloads, so a year
	 * picked with the buttons is not kept. The click listener already attached stays and reads the
	 * header, so it follows the reset year.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		year.setText("" + mYear);
		
		currentYear = (String) year.getText();

		Database db = new Database(getBaseContext());
		db.open();
		Cursor cur = db.getTButton();
		if (cur.moveToNext()) {
			dataMode = cur.getInt(1);
		}
		cur.close();
		db.close();

		Database1 db1 = new Database1(getBaseContext());
		db1.open();

		Cursor Cur;

		if (dataMode == 1) {
			Cur = db1.searchyear(currentYear, "1");
		} else {
			Cur = db1.searchyear(currentYear, "0");
		}
		IdArrayList.clear();
		titleArrayList.clear();
		locArrayList.clear();
		dateArrayList.clear();
		timeArrayList.clear();
		noteArrayList.clear();
		imageArrayList.clear();

		while (Cur.moveToNext()) {
			IdArrayList.add(Cur.getLong(0));
			titleArrayList.add(Cur.getString(4)); // Title
			locArrayList.add(Cur.getString(1)); // Location
			dateArrayList.add(Cur.getString(2)); // Date
			timeArrayList.add(Cur.getString(3)); // Time
			noteArrayList.add(Cur.getString(5)); // Note
			imageArrayList.add(Cur.getString(8)); // Image
		}
		Cur.close();
		db1.close();

		ListView lv1 = (ListView) findViewById(R.id.listView1);
		// A fresh adapter makes the list redraw from the refilled lists.
		lv1.setAdapter(new YearAdapter(this));
	}

	/**
	 * Builds the menu only for long presses on the list view. Item ids 0 to 5 are the array
	 * positions, and onContextItemSelected dispatches on those ids, so the order of these labels
	 * fixes which action each one triggers.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v.getId() == R.id.listView1) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// info.id comes from YearAdapter.getItemId, which returns the position, so it can
			// index the parallel lists directly; the int cast loses nothing because positions are
			// ints.
			selectedIndex = (int) info.id;
			menu.setHeaderTitle("Options");
			String[] menuItems = { "Detail", "Edit", "Send sms", "Send email",
					"Delete", "Exit" };
			for (int i = 0; i < menuItems.length; i++) {
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}

	/**
	 * Acts on the row saved in selectedIndex by onCreateContextMenu. Id 5 (Exit) matches no branch
	 * and only closes the menu. Always returns true to mark the selection as handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		int menuItemIndex = item.getItemId();

		if (menuItemIndex == 0) {

			// Detail passes only the row id to Description.
			Long id = IdArrayList.get(selectedIndex);

			Bundle bundle = new Bundle();
			bundle.putLong("id", id);
			Intent intent = new Intent(this, Description.class);
			intent.putExtras(bundle);
			startActivity(intent);

		} else if (menuItemIndex == 1) {

			Long id = IdArrayList.get(selectedIndex);

			// Edit gets the id under "id2", plus the current title, note and image path under keys
			// it must read with the same names.
			String oldTitle = titleArrayList.get(selectedIndex);
			String oldImage = imageArrayList.get(selectedIndex);
			String oldNote = noteArrayList.get(selectedIndex);

			Bundle b = new Bundle();
			b.putLong("id2", id);
			b.putString("oldTitle", oldTitle);
			b.putString("oldNote", oldNote);
			b.putString("oldImage", oldImage);

			Intent in = new Intent(this, Edit.class);
			in.putExtras(b);
			startActivity(in);

		} else if (menuItemIndex == 2) {

			Uri smsUri = Uri.parse("");
			Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
			// The message body puts the title, date, time, location and note one per line. Each
			// value except the title has a label in front of it.
			intent.putExtra(
					"sms_body",
					titleArrayList.get(selectedIndex)
							+ "\n"
							+ "Date:"
							+ dateArrayList.get(selectedIndex)
							+ "\n"
							+ "Time:"
							+ timeArrayList.get(selectedIndex)
							+ "\n"
							+ "Location:"
							+ locArrayList.get(selectedIndex)
							+ "\n"
							+ "Note:"
							+ noteArrayList.get(selectedIndex)

			);
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);

		} else if (menuItemIndex == 3) {

			// The email uses the title as its subject, and the same labelled lines without the
			// title as its body.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("plain/text");
			sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					titleArrayList.get(selectedIndex));
			sendIntent.putExtra(
					android.content.Intent.EXTRA_TEXT,
					"Date:" + dateArrayList.get(selectedIndex) + "\n" + "Time:"
							+ timeArrayList.get(selectedIndex) + "\n"
							+ "Location:"
							+ locArrayList.get(selectedIndex) + "\n" + "Note:"
							+ noteArrayList.get(selectedIndex));
			startActivity(sendIntent);
			// finish closes this screen once the send intent is started, so going back from the
			// mail app does not land on this list.
			finish();

		} else if (menuItemIndex == 4) {

			// The row id is captured in a final local before the dialog shows, so Yes deletes the
			// row that was long-pressed even if selectedIndex changes meanwhile.
			final Long id2 = IdArrayList.get(selectedIndex);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Delete confirmed");
			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {

							Database1 db = new Database1(getBaseContext());
							db.open();
							// After deleting, onResume is called directly to rebuild the lists and
							// adapter, which also resets the header to the current year.
							db.delete(id2);
							db.close();
							onResume();
						}
					});
			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			builder.show();

		}

		return true;
	}

	/**
	 * Adapter over the parallel lists. The row count is the size of titleArrayList, and getItem
	 * and getItemId both return the position, which is what lets onCreateContextMenu use the menu
	 * id as a list index.
	 */
	class YearAdapter extends BaseAdapter {

		LayoutInflater in;

		YearAdapter(Context c) {
			in = LayoutInflater.from(c);
		}

		public int getCount() {
			return titleArrayList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row view when given one, and looks up its child views only when
		 * inflating, caching them in a ViewHolder tag. It then fills in the title, location, date
		 * and a 50 by 60 thumbnail.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = in.inflate(R.layout.main2try, null);

				holder.Title = (TextView) convertView
						.findViewById(R.id.textView4);
				holder.Location = (TextView) convertView
						.findViewById(R.id.textView6);
				holder.Date = (TextView) convertView
						.findViewById(R.id.textView5);
				holder.Image = (ImageView) convertView
						.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.Title.setText(titleArrayList.get(position));
			holder.Location.setText(locArrayList.get(position));
			holder.Date.setText(dateArrayList.get(position));

			String img = imageArrayList.get(position);

			// An empty image path shows the bundled drawable instead of a file.
			if (img.equals("")) {
				Bitmap bit2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.emerging);

				int width = bit2.getWidth();
				int height = bit2.getHeight();

				int newWidth = 50;
				int newHeight = 60;

				// calculate the scale to the 50x60 thumbnail size
				float scaleWidth = ((float) newWidth) / width;
				// Width and height are scaled separately, so the aspect ratio is not kept. A 100
				// by 120 bitmap scales by 0.5 both ways to 50 by 60, and a 200 by 100 one scales
				// by 0.25 and 0.6 to the same 50 by 60.
				float scaleHeight = ((float) newHeight) / height;

				// create a matrix for the manipulation
				Matrix matrix = new Matrix();
				// resize the bit map
				matrix.postScale(scaleWidth, scaleHeight);

				// recreate the new Bitmap
				Bitmap resizedBitmap = Bitmap.createBitmap(bit2, 0, 0, width,
						height, matrix, true);

				// make a Drawable from Bitmap to set it on the ImageView
				BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
				holder.Image.setImageDrawable(bmd);

				// CENTER shows the 50 by 60 bitmap at its own size, with no further scaling by the
				// view.
				holder.Image.setScaleType(ImageView.ScaleType.CENTER);
			} else if (!img.equals("")) {
				// A non-empty value is treated as a file path and decoded from storage.
				Bitmap bit = BitmapFactory.decodeFile(imageArrayList
						.get(position));
				// A file that is gone or can't be decoded shows the built-in drawable instead.
				if (bit == null) bit = BitmapFactory.decodeResource(getResources(), R.drawable.emerging);

				int width = bit.getWidth();
				int height = bit.getHeight();

				// Same per-axis scaling to 50 by 60 as in the empty-path branch.
				int newWidth = 50;
				int newHeight = 60;

				// calculate the scale to the 50x60 thumbnail size
				float scaleWidth = ((float) newWidth) / width;
				float scaleHeight = ((float) newHeight) / height;

				// create a matrix for the manipulation
				Matrix matrix = new Matrix();
				// resize the bit map
				matrix.postScale(scaleWidth, scaleHeight);

				// recreate the new Bitmap
				Bitmap resizedBitmap = Bitmap.createBitmap(bit, 0, 0, width,
						height, matrix, true);

				// make a Drawable from Bitmap to set it on the ImageView
				BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

				holder.Image.setImageDrawable(bmd);
				holder.Image.setScaleType(ImageView.ScaleType.CENTER);
			}
			// Returns the view whether it was freshly inflated or recycled. Every field is set
			// above, so a recycled row shows nothing left over from its previous position.
			return convertView;
		}

		/**
		 * Holds the four child views of one row so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView Title;
			TextView Location;
			TextView Date;
			ImageView Image;
		}
	}
}

/*
 * Shows the date, payee and amount of the entry whose id arrives in the "id" extra, and forwards
 * them to EditFinancial from the Edit menu item. onCreate looks the row up with getfin and fills
 * three TextViews; showEditpage reads the values back from those views, so the amount passed on
 * carries the "$ " prefix. Back and Edit both finish this screen, and back relaunches Financial.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

public class FinancialDes extends Activity{
	TextView date;
	TextView payee;
	TextView amount;
	Long id;
	String dateText;
	String payeeText;
	String amountText;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		Intent i=new Intent(this,Financial.class);
		startActivity(i);
		finish();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fin);
		
		amount=(TextView)findViewById(R.id.textView7);
		date=(TextView)findViewById(R.id.textView3);
		payee=(TextView)findViewById(R.id.textView5);
		
		// Expects an extras Bundle; Bundle.getLong yields 0 when the "id" key is absent.
		id=getIntent().getExtras().getLong("id");
		String id1=id.toString();
		
		Database f=new Database(getBaseContext());
		f.open();
		Cursor c1=f.getfin(id1);
		// If several rows come back the last one wins; with none the three texts stay null.
		while(c1.moveToNext()){
			dateText=c1.getString(2);
			payeeText=c1.getString(1);
			amountText=c1.getString(3);
		}
		date.setText(dateText);
		payee.setText(payeeText);
		amount.setText("$ "+amountText);
		
		c1.close();
		f.close();		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "Edit");
		menu.add(0, 1, 1, "Exit");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			showEditpage();
			break;
		case 1:
			finish();
			break;
		}
		return true;
	}
	
	private void showEditpage() {
		// Values come from the displayed views, so "oa" includes the "$ " prefix added in
		// onCreate.
		String od=date.getText().toString();
		String op=payee.getText().toString();
		String oa=amount.getText().toString();
		
		
		Bundle extras=new Bundle();
		extras.putString("od", od);
		extras.putString("op", op);
		extras.putString("oa", oa);
		// Sent under "id2", a different key from the "id" this screen reads.
		extras.putLong("id2", id);
		
		Intent i=new Intent(this,EditFinancial.class);
		i.putExtras(extras);
		startActivity(i);
		finish();
	}	
}

/*
 * Edits one credit entry, reusing the add layout. It prefills the fields from the extras the list
 * screen sends. On OK it writes the new name and password to the row with the passed id and
 * closes; Cancel closes with the row unchanged.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

public class CreditEdit extends Activity {
	
	String Ename, Epassword;
	EditText name, password;
	Button ok, cancel;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.creditadd);
		Bundle b = getIntent().getExtras();
		// Needs extras holding "id", "name" and "pass". The id is kept final so the click listener
		// can use it.
		final Long id = b.getLong("id");
		String oldName = b.getString("name");
		String oldPass = b.getString("pass");
		ok = (Button) findViewById(R.id.button1);
		cancel = (Button) findViewById(R.id.button2);
		name = (EditText) findViewById(R.id.editText1);
		password = (EditText) findViewById(R.id.editText2);
		name.setText(oldName);
		password.setText(oldPass);
		
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike CreditAdd, the text is not trimmed here. Only a truly empty field is
				// rejected, and a name made only of spaces is saved as typed.
				Ename = name.getText().toString();
				Epassword = password.getText().toString();
				if (Ename.equals("")) {
					Toast.makeText(getBaseContext(), "Please enter Credit Card name", 1000).show();
				} else if (Epassword.equals("")) {
					Toast.makeText(getBaseContext(), "Please enter password", 1000).show();
				} else {
					Database1 db = new Database1(getBaseContext());
					db.open();
					db.updateCreditTitle(id, Ename, Epassword);
					db.close();
					finish();
				}
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

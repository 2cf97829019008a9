/*
 * Registers one account on the first launch and checks logins after that. onCreate records in
 * registered whether any account row exists. That flag sets the layout: the question and answer
 * fields are hidden, or the button reads Register and Forgot is hidden. It also decides what the
 * button does. A successful login or registration opens VeryStart and finishes this screen. Forgot
 * copies columns 1 to 4 of the account row into extras "1" to "4" for ForgotPword.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

/**
 * The launcher. The first start registers the account (username, password, security question
 * and answer); later starts log in with username and password and open VeryStart. "Forgot
 * password" opens ForgotPword with the account row.
 */
public class StartupLogin extends Activity {

	EditText user, pword, question, answer;
	Button login, forgot;
	boolean registered;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		user = (EditText) findViewById(R.id.editText1);
		pword = (EditText) findViewById(R.id.editText2);
		question = (EditText) findViewById(R.id.editText3);
		answer = (EditText) findViewById(R.id.editText4);
		login = (Button) findViewById(R.id.button1);
		forgot = (Button) findViewById(R.id.button2);

		Database db = new Database(getBaseContext());
		db.open();
		Cursor account = db.getTitle();
		// Any row at all counts as registered; no field of the row is checked here.
		registered = account.moveToNext();
		account.close();
		db.close();
		if (registered) {
			question.setVisibility(View.GONE);
			answer.setVisibility(View.GONE);
		} else {
			login.setText("Register");
			forgot.setVisibility(View.GONE);
		}

		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept as typed, as ResetPword and ResetUsername store them.
				String u = user.getText().toString();
				String p = pword.getText().toString();
				Database db = new Database(getBaseContext());
				db.open();
				boolean ok;
				if (registered) {
					ok = false;
					Cursor c = db.getUsername(u);
					// Every row returned for the username is checked; one exact match of column 2
					// is enough. The comparison is case-sensitive and untrimmed.
					while (c.moveToNext()) {
						ok = ok || c.getString(2).equals(p);
					}
					c.close();
					if (!ok) {
						Toast.makeText(getBaseContext(), "Wrong username or password", Toast.LENGTH_SHORT).show();
					}
				} else {
					String q = question.getText().toString().trim();
					String a = answer.getText().toString().trim();
					// Blank or space-only fields are rejected, but u and p are then stored as
					// typed, not trimmed.
					ok = !u.trim().equals("") && !p.trim().equals("") && !q.equals("") && !a.equals("");
					if (ok) {
						db.insert(u, p, q, a, 0);
					} else {
						Toast.makeText(getBaseContext(), "Please fill in every field", Toast.LENGTH_SHORT).show();
					}
				}
				db.close();
				if (ok) {
					startActivity(new Intent(StartupLogin.this, VeryStart.class));
					finish();
				}
			}
		});

		forgot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Database db = new Database(getBaseContext());
				db.open();
				Cursor c = db.getSecurityTitle();
				Bundle b = new Bundle();
				// With no account row the Bundle stays empty, and ForgotPword is still started
				// with it.
				if (c.moveToNext()) {
					b.putString("1", c.getString(1));
					b.putString("2", c.getString(2));
					b.putString("3", c.getString(3));
					b.putString("4", c.getString(4));
				}
				c.close();
				db.close();
				Intent i = new Intent(StartupLogin.this, ForgotPword.class);
				i.putExtras(b);
				startActivity(i);
				finish();
			}
		});
	}
}

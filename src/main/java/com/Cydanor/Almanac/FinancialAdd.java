/*
 * Collects a payee, date and amount for one money entry, writes it through Database and returns to
 * Financial. onCreate binds the layout views into the fields, puts today's date in the date view,
 * and wires the date picker, OK and Cancel. OK checks the input and calls save, which
 * EditFinancial overrides to update a row instead of inserting one. OK after a save, Cancel and
 * Back each leave through showFinancial, which starts Financial and finishes this screen.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Adds one money entry: payee, date and amount. Dates are kept as yyyy-MM-dd, so Financial's
 * grouping by date text and its "date DESC" order put the newest day first.
 */
public class FinancialAdd extends Activity {

	/**
	 * Package-private so EditFinancial can refill them after super.onCreate has bound them.
	 */
	EditText payee, amount;
	TextView date;
	Button ok, cancel;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showFinancial();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.financialentry);
		payee = (EditText) findViewById(R.id.editText1);
		date = (TextView) findViewById(R.id.textView2);
		amount = (EditText) findViewById(R.id.editText2);
		ok = (Button) findViewById(R.id.button1);
		cancel = (Button) findViewById(R.id.button2);
		// This is the default for a new entry; EditFinancial overwrites it with the stored date.
		date.setText(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));

		date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(FinancialAdd.this);
				final DatePicker datepicker = new DatePicker(FinancialAdd.this);
				builder.setTitle("Select date");
				builder.setView(datepicker);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// DatePicker months count from 0, hence the +1. Zero padding keeps text
						// order equal to date order: 2024, month 2, day 5 gives "2024-03-05".
						date.setText(String.format("%04d-%02d-%02d", datepicker.getYear(),
								datepicker.getMonth() + 1, datepicker.getDayOfMonth()));
					}
				});
				builder.setNegativeButton("CANCEL", null);
				builder.show();
			}
		});

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String p = payee.getText().toString().trim();
				String a = amount.getText().toString().trim();
				// Both inputs are trimmed first, so a payee of only spaces counts as empty. The
				// date is not checked here.
				if (p.equals("")) {
					Toast.makeText(getBaseContext(), "Please enter payee", Toast.LENGTH_SHORT).show();
				} else if (a.equals("")) {
					Toast.makeText(getBaseContext(), "Please enter amount", Toast.LENGTH_SHORT).show();
				} else {
					Database db = new Database(getBaseContext());
					db.open();
					// The amount is passed as the trimmed text, not as a number. The database is
					// closed right after the single write.
					save(db, p, date.getText().toString(), a);
					db.close();
					showFinancial();
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFinancial();
			}
		});
	}

	/**
	 * The hook that EditFinancial overrides; OK's checks and the return to Financial stay shared.
	 */
	void save(Database db, String payee, String date, String amount) {
		db.insert(payee, date, amount);
	}

	void showFinancial() {
		startActivity(new Intent(this, Financial.class));
		finish();
	}
}

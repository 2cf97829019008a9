/*
 * Shows the security question for an account and reveals its password when the typed answer
 * matches. All four values come from the launching intent's extras, keyed "1" to "4" for title,
 * password, question and answer, and the submit handler compares against the answer from those
 * extras. An empty answer gets a prompt, a wrong one clears the field, and a right one shows the
 * password and returns to StartupLogin, as the back button also does.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;

public class ForgotPword extends Activity {
	TextView user;
	TextView qSecurity;
	EditText answerField;
	String answer;
	String answerText;
	String passwd,title;
	Button submit;
	Cursor securityCursor;
	Cursor spareCursor;
	Database database;
	Database spareDatabase;
	ArrayList<String> questionList;
	ArrayList<String> answerList;
	String usernameText,question;
	int index;
	int flag;
	Intent intent;
	public void onBackPressed() {
		super.onBackPressed();
		intent=new Intent(this,StartupLogin.class);
		startActivity(intent);
		finish();
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.forgotpword);
		// Expects the extras Bundle to be present; each getString returns null for a missing key.
		Bundle b = this.getIntent().getExtras();
		
		question=b.getString("3");
		passwd=b.getString("2");
		title=b.getString("1");
		answer=b.getString("4");
		
		submit = (Button) findViewById(R.id.button1);
		user=(TextView) findViewById(R.id.textView2);
		answerField=(EditText)findViewById(R.id.editText1);
		
		questionList=new ArrayList<String>();
		answerList=new ArrayList<String>();
		
		qSecurity=(TextView)findViewById(R.id.textView4);
		qSecurity.setText(question);
		
		user.setText(title);
		
		database=new Database(getBaseContext());		
		submit.setOnClickListener(new OnClickListener(){
			
			public void onClick(View v) {
				usernameText=user.getText().toString();
				answerText=answerField.getText().toString();
				// The query runs and its cursor is closed unread, so the check below depends only
				// on the extras.
				database.open();
				securityCursor= database.getqSecurity(usernameText);
				securityCursor.close();
				database.close();
					if(answerText.equals("")){
						AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPword.this);
						builder.setMessage("Enter answer");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							// OK only dismisses the prompt; the user stays here to type an answer.
							public void onClick(DialogInterface dialog, int which){
								
							}
						});	
						builder.show();
					}else{
						// String.equals is exact and case-sensitive: "Blue" does not match "blue",
						// and surrounding spaces count.
						if(answerText.equals(answer)){
							AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPword.this);
							builder.setMessage("Your Password is "+passwd);
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which){
									// Leaving for StartupLogin only after OK keeps the password
									// visible until the dialog is dismissed.
									intent=new Intent(ForgotPword.this,StartupLogin.class);
									startActivity(intent);
									finish();
								}
							});	
							builder.show();
						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(ForgotPword.this);
							builder.setMessage("Your answer is wrong");
							builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which){
									// Clears the field for another try; the screen and its extras
									// stay as they were.
									answerField.setText("");
								}
							});	
							builder.show();							
						}
					}					
			}				
		});
	}
}

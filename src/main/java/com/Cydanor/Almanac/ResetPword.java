/*
 * Lets the user replace the stored password after proving they know the current one. onCreate
 * reads the current password once from the first security row returned by
 * Database.getSecurityTitle and keeps it in passwd. It also shows the title passed in the
 * launching extras. The submit listener checks the two fields in order and writes the new password
 * with setPasswd only when the old entry equals passwd, then returns to Setings. Every other
 * outcome shows a dialog and keeps this screen open.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;

public class ResetPword extends  Activity{
 
    int flag,index;
    EditText oldPword,newPword;
    Button submit;
    TextView user;
    Cursor cursor,secondCursor;
    Database db,secondDatabase;
    ArrayList<String> firstList, secondList;
    Intent intent;
    String title, passwd, question, answr,oldInput,newPasswordInput;

    
    /**
     * Back closes this screen and explicitly reopens Setings, so the user lands on the settings
     * screen whatever started this one.
     */
    public void onBackPressed() {
    	super.onBackPressed();
    	Intent intent = new Intent(ResetPword.this,Setings.class);
         startActivity(intent);
          finish();
    }
 
   public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           requestWindowFeature(Window.FEATURE_NO_TITLE); 
           setContentView(R.layout.resetpword);

            // Setings sends these extras under keys "1", "3" and "4", which are the security-row
            // columns they were read from. Only the value under "1" is displayed here.
            Bundle b = getIntent().getExtras();

            question = b.getString("3");
            title = b.getString("1");
            answr = b.getString("4");

            submit = (Button) findViewById(R.id.button1);
            user = (TextView) findViewById(R.id.textView2);
            oldPword = (EditText) findViewById(R.id.editText1);
            newPword = (EditText) findViewById(R.id.editText2);

            firstList = new ArrayList<String>();
            secondList = new ArrayList<String>();

            user.setText(title);

            db = new Database(getBaseContext());

            db.open();
            cursor = db.getSecurityTitle();
            // Only the first security row is read, and column 2 holds the password. With no row,
            // passwd stays null, so any typed old password fails the equals check below and the
            // wrong-password dialog appears.
            if (cursor.moveToNext()) {
                passwd = cursor.getString(2);
            }
            cursor.close();
            db.close();

            submit.setOnClickListener(new Button.OnClickListener() {
            			public void onClick(View v) {

                    oldInput = oldPword.getText().toString();

                     newPasswordInput = newPword.getText().toString();

                    // The checks run in a fixed order and stop at the first failure. With both
                    // fields empty, only "Enter old password" is shown.
                    if (oldInput.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetPword.this);
                        builder.setMessage("Enter old password");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            
                        	}
                        });

                        builder.show();
                    } else if (newPasswordInput.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetPword.this);
                        builder.setMessage("Enter new password");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            
                        	}
                        });

                        builder.show();
                    } else if (oldInput.equals(passwd)) {

                        // The database was closed after the initial read, so it is reopened for
                        // this single write and closed again straight after.
                        db.open();
                        db.setPasswd(1, newPasswordInput);
                        db.close();
                        intent = new Intent(ResetPword.this, Setings.class);
                        startActivity(intent);
                        finish();
                        // finish() does not end this method, so the toast is still created. Using
                        // the base context lets it outlive this activity's window.
                        Toast.makeText(getBaseContext(), "Sucessfully changed password", Toast.LENGTH_LONG).show();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetPword.this);
                        builder.setMessage("Enter correct password");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                                // Only the old-password field is cleared on OK, so the typed new
                                // password stays for the next attempt.
                                oldPword.setText("");
                        	}
                        });

                        builder.show();
                    }
                }
            });
        }
    
}

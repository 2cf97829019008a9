/*
 * Lets the user replace the stored username once the current password is confirmed. onCreate shows
 * the value passed under extra "1" and caches the password from the first row of
 * Database.getSecurityTitle in passwd. The submit listener checks that both fields are filled and
 * that the typed password equals passwd. Only then does it write the new name with setUser and
 * return to Setings. Otherwise a dialog explains what is missing or wrong and the screen stays
 * open.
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

public class ResetUsername extends  Activity{
 
    int flag,index;

    EditText Pword,newUser;
    Button submit;
    TextView user;
    Cursor cursor,secondCursor;
    Database db,secondDatabase;
    ArrayList<String> firstList, secondList;
    Intent intent;
    String title, passwd, question, answr,passwordInput,usernameInput;

    /**
     * Back finishes this screen and starts Setings explicitly, rather than relying on the back
     * stack, because Setings finished itself when it opened this one.
     */
    public void onBackPressed() {
    	super.onBackPressed();
    	Intent intent = new Intent(ResetUsername.this,Setings.class);
         startActivity(intent);
          finish();
    }
 
   public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           requestWindowFeature(Window.FEATURE_NO_TITLE); 
           setContentView(R.layout.resetuser);

            // These extras come from Setings, where keys "1", "3" and "4" hold columns 1, 3 and 4
            // of the security row. Only "1" is shown, in the user TextView.
            Bundle b = getIntent().getExtras();

            question = b.getString("3");
            title = b.getString("1");
            answr = b.getString("4");

            submit = (Button) findViewById(R.id.button1);
            user = (TextView) findViewById(R.id.textView2);
            Pword = (EditText) findViewById(R.id.editText1);
            newUser = (EditText) findViewById(R.id.editText2);

            firstList = new ArrayList<String>();
            secondList = new ArrayList<String>();

            user.setText(title);

            db = new Database(getBaseContext());

            db.open();
            cursor = db.getSecurityTitle();
            // The password is column 2 of the first security row. With no row, passwd is null,
            // equals always returns false, and the user gets "Enter correct password".
            if (cursor.moveToNext()) {
                passwd = cursor.getString(2);
            }
            cursor.close();
            db.close();

            submit.setOnClickListener(new Button.OnClickListener() {
            			public void onClick(View v) {

                    passwordInput = Pword.getText().toString();

                     usernameInput = newUser.getText().toString();

                    // The first failing check wins: an empty password is reported before an empty
                    // new username, even if both are empty.
                    if (passwordInput.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetUsername.this);
                        builder.setMessage("Enter password");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            
                        	}
                        });

                        builder.show();
                    } else if (usernameInput.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetUsername.this);
                        builder.setMessage("Enter new username");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            
                        	}
                        });

                        builder.show();}
                    else if (passwordInput.equals(passwd)) {

                        // The database is open only around this write, matching the open/close
                        // around the read in onCreate. setUser receives the fixed value 1 and the
                        // typed name.
                        db.open();
                        db.setUser(1, usernameInput);
                        db.close();
                        intent = new Intent(ResetUsername.this, Setings.class);
                        startActivity(intent);
                        finish();
                        Toast.makeText(getBaseContext(), "Sucessfully changed username", Toast.LENGTH_LONG).show();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetUsername.this);
                        builder.setMessage("Enter correct password");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            // OK clears only the password field and leaves the new username for a
                            // retry.
                            Pword.setText("");
                        	}
                        });

                        builder.show();
                    }
                }
            });
        }
    
}

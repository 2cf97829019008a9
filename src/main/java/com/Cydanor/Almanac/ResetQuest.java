/*
 * Lets the user replace the stored security question and its answer, guarded by the current
 * password. onCreate caches the password from the first row of Database.getSecurityTitle in
 * passwd. The submit listener validates three fields in order. When the typed password equals
 * passwd, it writes the question and answer together with setQues and returns to Setings. An empty
 * field or a wrong password shows a dialog and keeps the screen open.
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

public class ResetQuest extends  Activity {
  
    int flag,index;

    EditText Pword,newQuest,newAns;
    Button submit;
    TextView user;
    Cursor cursor,secondCursor;
    Database db,secondDatabase;
    ArrayList<String> firstList, secondList;
    Intent intent;
    String title, passwd, question, answr,passwordInput,questionInput,answerInput;

    
    /**
     * Back closes this screen and starts Setings, the same screen a successful change returns to.
     */
    public void onBackPressed() {
    	super.onBackPressed();
    	Intent intent = new Intent(ResetQuest.this,Setings.class);
         startActivity(intent);
          finish();
    }
 
   public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           requestWindowFeature(Window.FEATURE_NO_TITLE); 
           setContentView(R.layout.resetquest);

            // The extras from Setings (keys "1", "3", "4") are stored in fields. Unlike the
            // password and username screens, this layout displays none of them, and the user field
            // is never assigned.
            Bundle b = getIntent().getExtras();

            question = b.getString("3");
            title = b.getString("1");
            answr = b.getString("4");

            submit = (Button) findViewById(R.id.button1);
            Pword = (EditText) findViewById(R.id.editText1);
            newQuest = (EditText) findViewById(R.id.editText2);
            newAns = (EditText) findViewById(R.id.editText3);

            firstList = new ArrayList<String>();
            secondList = new ArrayList<String>();

            db = new Database(getBaseContext());

            db.open();
            cursor = db.getSecurityTitle();
            // Column 2 of the first security row is the password compared below. If there is no
            // row, passwd stays null and every attempt ends in the wrong-password dialog.
            if (cursor.moveToNext()) {
                passwd = cursor.getString(2);
            }
            cursor.close();
            db.close();

            submit.setOnClickListener(new Button.OnClickListener() {
            			public void onClick(View v) {

                    passwordInput = Pword.getText().toString();

                     questionInput = newQuest.getText().toString();

                     answerInput = newAns.getText().toString();

                    // Order matters: password, then question, then answer. For example, a filled
                    // password with an empty question and an empty answer shows only "Enter new
                    // question". The password is compared only once all three fields are
                    // non-empty.
                    if (passwordInput.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetQuest.this);
                        builder.setMessage("Enter password");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            
                        	}
                        });

                        builder.show();
                    } else if (questionInput.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetQuest.this);
                        builder.setMessage("Enter new question");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            
                        	}
                        });

                        builder.show();
                    }else if (answerInput.equals("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetQuest.this);
                        builder.setMessage("Enter new answer");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            
                        	}
                        });

                        builder.show();
                    } else if (passwordInput.equals(passwd)) {

                        // Question and answer go into one setQues call, so this screen never
                        // updates one without the other. The fixed first argument 1 is passed
                        // unchanged.
                        db.open();
                        db.setQues(1, questionInput,answerInput);
                        db.close();
                        intent = new Intent(ResetQuest.this, Setings.class);
                        startActivity(intent);
                        finish();
                        // The toast runs after finish() because finish() only schedules the close.
                        // The base context keeps the toast independent of this activity.
                        Toast.makeText(getBaseContext(), "Sucessfully changed", Toast.LENGTH_LONG).show();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ResetQuest.this);
                        builder.setMessage("Enter correct password");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        	public void onClick(DialogInterface dialog, int which) {
                            // Only the password field is cleared on OK, so the new question and
                            // answer the user typed are kept.
                            Pword.setText("");
                        	}
                        });

                        builder.show();
                    }
                }
            });
        }
    
}

/*
 * Settings hub that opens the screens for changing the password, username or security question.
 * onCreate enables the three buttons only when Database.getTitle returns at least one row. Each
 * button then follows the same steps: read the first security row, pack columns 1, 3 and 4 into
 * extras, start its reset activity and finish this one. The reset screens return here on back or
 * on success, and back from here goes to VeryStart.
 */
package com.Cydanor.Almanac;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.Cydanor.android.SmartAlmanac.R;

import java.util.ArrayList;

public class Setings extends  Activity    {
 
        TextView name,passwd;
        EditText user,pword;
        CheckBox cBox;
        Button chgPword,chgUser,chgQuest;
        Database db;
        int index;
        Cursor cursor;
        Cursor securityCursor;
        String title;
        ArrayList<String> firstList, secondList;
        Intent intent;


    /**
     * Back explicitly starts VeryStart after finishing, so leaving settings always lands there.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(Setings.this,VeryStart.class);
        startActivity(intent);
        finish();
    }

   public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           requestWindowFeature(Window.FEATURE_NO_TITLE); 
           setContentView(R.layout.mainsettings);

        name = (TextView) findViewById(R.id.textView2);
        chgPword = (Button) findViewById(R.id.button1);
        chgUser = (Button) findViewById(R.id.button2);
        chgQuest = (Button) findViewById(R.id.button3);

        db = new Database(getBaseContext());

        db.open();



        Cursor titleCursor = db.getTitle();

        // The change buttons are only usable once a record exists
        if (titleCursor.moveToNext()) {
            chgPword.setEnabled(true);
            chgUser.setEnabled(true);
            chgQuest.setEnabled(true);


        } else {
            chgPword.setEnabled(false);
            chgUser.setEnabled(false);
            chgQuest.setEnabled(false);
        }

        titleCursor.close();
        db.close();

        chgPword.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	
                intent = new Intent(Setings.this, ResetPword.class);

                String title = null, question = null, answr = null;

                db = new Database(getBaseContext());

                db.open();

                // Columns 1, 3 and 4 of the first security row are copied. If there is no row,
                // title, question and answr stay null and are sent as null extras.
                securityCursor = db.getSecurityTitle();

                if (securityCursor.moveToNext()) {
                    title = securityCursor.getString(1);
                    question = securityCursor.getString(3);
                    answr = securityCursor.getString(4);
                }
                securityCursor.close();

                Bundle b = new Bundle();

                // The keys are the column numbers the values came from. ResetPword reads "1", "3"
                // and "4" with the same keys.
                b.putString("1", title);
                b.putString("3", question);
                b.putString("4", answr);
                intent.putExtras(b);
                startActivity(intent);
                // finish() only schedules the close, so db.close() below still runs after the new
                // activity is started.
                finish();
                db.close();
            }
        });


        chgUser.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	
                // Same sequence as the password button, but it opens ResetUsername. That screen
                // displays the value under "1".
                intent = new Intent(Setings.this, ResetUsername.class);

                String title = null, question = null, answr = null;

                db = new Database(getBaseContext());

                db.open();

                securityCursor = db.getSecurityTitle();

                if (securityCursor.moveToNext()) {
                    title = securityCursor.getString(1);
                    question = securityCursor.getString(3);
                    answr = securityCursor.getString(4);
                }
                securityCursor.close();

                Bundle b = new Bundle();

                b.putString("1", title);
                b.putString("3", question);
                b.putString("4", answr);
                intent.putExtras(b);
                startActivity(intent);
                finish();
                db.close();
            }
        });


        chgQuest.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
            	
                // Same sequence again for ResetQuest, which receives the same three extras but
                // displays none of them.
                intent = new Intent(Setings.this, ResetQuest.class);

                String title = null, question = null, answr = null;

                db = new Database(getBaseContext());

                db.open();

                securityCursor = db.getSecurityTitle();

                if (securityCursor.moveToNext()) {
                    title = securityCursor.getString(1);
                    question = securityCursor.getString(3);
                    answr = securityCursor.getString(4);
                }
                securityCursor.close();

                Bundle b = new Bundle();

                b.putString("1", title);
                b.putString("3", question);
                b.putString("4", answr);
                intent.putExtras(b);
                startActivity(intent);
                finish();
                db.close();
            }
        });
   }
    
}

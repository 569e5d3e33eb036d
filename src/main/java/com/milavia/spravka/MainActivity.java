/*
 * Shows a screen where a button opens a date picker, and the chosen date appears in a label as
 * day.month.year. onCreate seeds the picker's starting date from the current calendar, and the
 * button asks the activity to show dialog DATE_DIALOG_ID. onCreateDialog builds the picker for
 * that id from the stored fields. The listener writes the picked date back into those fields and
 * the label.
 */
package com.milavia.spravka;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class MainActivity extends Activity {
	   String mont;
	    private int mHour;
	    private int mMinute;
	    static final int TIME_DIALOG_ID=0;
	    static final int DATE_DIALOG_ID=1;
	    static final int GALLERY_REQUEST = 1;
	    Button mPickDate, yes, no;
	    TextView dat;
	    Bitmap bm, bm1, bm2, bm3, bmpBase;
	    ImageView img;
	
	    int myear, mday, mmonth;
		int mYear, mMonth, mDay ;
	    Calendar c = Calendar.getInstance();
	    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.activity_main);
        mPickDate=(Button) findViewById( R.id.button1 );
        dat=(TextView) findViewById(R.id.textView_dat);
        mPickDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 showDialog(DATE_DIALOG_ID);
                 }});
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the form DatePickerDialog takes as its starting
        // month.
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        }
   
    @Override
    protected Dialog onCreateDialog(int id) {
    // Any id other than DATE_DIALOG_ID falls through the switch and returns null.
    Dialog dialog = null;
    switch (id) {
          case DATE_DIALOG_ID:
          dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
          mDay);
          break;
          }
    return dialog;
   }

	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(
              DatePicker view,
              int year,
              int monthOfYear,
              int dayOfMonth){
                 mYear = year;
                 // The stored month is shifted to one-based for display, so day 5 with month index
                 // 2 shows as "5.3." followed by the year.
                 mMonth = monthOfYear+1;
                 mDay = dayOfMonth;
                 dat.setText(""+mDay+"."+mMonth+"."+mYear);
    
          }};
    
          	String save = "/sdcard/DCIM/Camera/140.jpg";
    
}

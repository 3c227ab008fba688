/*
 * An Android screen that converts between a picked date and time and a Unix epoch timestamp, in
 * both directions. The two pickers fill the date and time fields as strings, and the date-to-epoch
 * button joins them and parses them in the device time zone. The epoch-to-date button reads a
 * seconds value and shows it both in the device time zone and in GMT. Before any view is built,
 * onCreate runs a check on the activity and ends the process if it returns false.
 */
package epoch.sample;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import epoch.sample.epochtimeconverter.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import np._u30e;

public class MainActivity extends AppCompatActivity {

    Button button_date_to_epoch, button_epoch_to_date;
    TextView tv_dateToTime,tv_dateToTime_milli, tv_epochToDate,tv_timeToDate_gmt;
    EditText et_dateToTime, et_timeToDate,et_Time;
    /**
     * Both stay null until the matching picker has been used once.
     */
    String date,time;
    private int mYear, mMonth, mDay;
    TimePickerDialog mTimePicker;
    private static String date2,date3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so when the check returns false the process exits with
        // status 0 before any layout is set.
        if(!_u30e._̍(this)){
            System.exit(0);
            MainActivity.this.finish();
            return;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        et_dateToTime = findViewById(R.id.et_dateTotime);
        et_Time = findViewById(R.id.et_time);

        et_timeToDate = findViewById(R.id.et_epochtimeTodate);

        tv_timeToDate_gmt = findViewById(R.id.tv_epoc_to_date_gmt);
        tv_epochToDate = findViewById(R.id.tv_epoc_to_date_ist);
        tv_dateToTime = findViewById(R.id.tv_epoch_to_date);
        tv_dateToTime_milli = findViewById(R.id.tv_epoch_to_date_milli);
        button_date_to_epoch = findViewById(R.id.button_date_totimestamp);
        button_epoch_to_date = findViewById(R.id.button_timestamp_to_date);

        button_epoch_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field gets an error instead of parsing; text that is not a whole
                // number, or is outside the long range, is caught below as NumberFormatException.
                if (et_timeToDate.getText().toString().isEmpty()) {
                    et_timeToDate.setError("Field Can not be empty");
                } else {
                    try {
                        Long epoch = Long.parseLong(et_timeToDate.getText().toString());
                        getDateFromEpoch(epoch);
                    } catch (NumberFormatException e) {
                        et_timeToDate.setError("Not a valid epoch timestamp");
                    }
                }
            }
        });

        button_date_to_epoch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If either picker has not been used yet, its field is null and the string
                // contains "null". Parsing then fails, the user is told to pick both, and the
                // result views stay unchanged.
                getEpochFromDate(date + time );
            }
        });

        et_dateToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date; Calendar.MONTH is zero-based, which is why
                // onDateSet adds one.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {


                                et_dateToTime.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                // Dots and no zero padding, e.g. 5 March 2024 gives "5.3.2024";
                                // the non-lenient "dd.MM" pattern still accepts one-digit fields
                                // when parsing.
                                date = dayOfMonth + "." + (monthOfYear + 1) + "." + year;

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        et_Time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                 mTimePicker = new TimePickerDialog(MainActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        String AM_PM ;
                        String am_pm ;
                        if(selectedHour < 12) {
                            AM_PM = "AM";
                            am_pm = "a";
                        } else {
                            AM_PM = "PM";
                            am_pm = "p";
                        }
                        et_Time.setText(selectedHour + ":" + selectedMinute + ":" + AM_PM);
                        // For 14:05 this gives ", 14:5:0p", so seconds are always zero; joined
                        // with the date it reads "5.3.2024, 14:5:0p".
                        time = ", " + selectedHour + ":" + selectedMinute + ":0" + am_pm;

                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

    }

    private void getEpochFromDate(String oldTime) {
        String oldStringDate = oldTime;


        try {
            // The formatter uses the device default time zone, so the same picked date and time
            // yields different epochs on devices in different zones.
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss");
            formatter.setLenient(false);
            // parse(String) may stop before the end of the text, so the trailing "a" or "p" from
            // the time string is ignored; non-lenient mode rejects out-of-range values such as
            // month 13.
            Date oldDate = formatter.parse(oldStringDate);
            long oldMillis = oldDate.getTime();
            tv_dateToTime_milli.setText("In milliseconds: " + oldMillis);
            // Integer division truncates toward zero: 1709647500000 ms gives 1709647500 s.
            Long ll = oldMillis / 1000;
            tv_dateToTime.setText("Epoch timestamp: " + ll);

        } catch (ParseException e) {
            e.printStackTrace();
            Toast.makeText(this, "Select a date and a time", Toast.LENGTH_SHORT).show();
        }
    }


    public void getDateFromEpoch(Long epoctime) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The input is in seconds; values above about 9.2e15 overflow the multiplication and
            // wrap silently.
            calendar.setTimeInMillis(epoctime * 1000);

            TimeZone gmt = TimeZone.getTimeZone("GMT");
            // Changing the calendar's zone leaves its instant unchanged, and each formatter below
            // applies its own zone.
            calendar.setTimeZone(gmt);
            String pattern = "MMM dd, yyyy 'at' hh:mm:ss a";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            TimeZone tz = TimeZone.getDefault();
            // The first string is shown in the device zone on a 12-hour clock with an AM or PM
            // marker, and month names follow the default locale.
            simpleDateFormat.setTimeZone(tz);
            date3 = simpleDateFormat.format(calendar.getTime());
            tv_epochToDate.setText(date3);

            String pattern2 = "MMM dd, yyyy 'at' HH:mm:ss";
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(pattern2);
            // Epoch 0 gives "Jan 01, 1970 at 00:00:00" here, on a 24-hour clock.
            simpleDateFormat2.setTimeZone(gmt);
            String date4 = simpleDateFormat2.format(calendar.getTime());
            tv_timeToDate_gmt.setText(date4);


        } catch (Exception e) {
                    // Any failure is only logged, so both result views keep their previous text.
                    e.printStackTrace();
        }
    }

}

/*
 * Shows the schedule layout and nothing else; display accepts a string but does nothing with it.
 */
package com.garbeza.magiccall.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garbeza.magiccall.R;

public class DateTimePickerActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
    }

    private void display(String text) {
    }
}

package com.zaltevel.ybye.core.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens. Every screen is its own click listener; subclasses override onClick
 * for the views they register with setOnClickListener(this).
 */
public class YBActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}

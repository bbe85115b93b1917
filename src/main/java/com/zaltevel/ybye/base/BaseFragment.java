package com.zaltevel.ybye.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base page. Every page is its own click listener; subclasses override onClick for the views they
 * register with setOnClickListener(this).
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }

    /**
     * Short toast; does nothing once the page is detached from its activity.
     */
    public void showToast(String msg) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

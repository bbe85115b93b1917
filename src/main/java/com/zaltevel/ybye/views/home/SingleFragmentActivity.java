package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;

/**
 * Hosts one fragment (e.g. a BaseListFragment with its own title bar) full screen. The fragment
 * class is passed by name and created by reflection, so it needs a public no-arg constructor.
 */
public class SingleFragmentActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT_CLASS = "fragment_class";

    public static void start(Activity activity, Class<? extends Fragment> fragmentClass) {
        Intent itn = new Intent(activity, SingleFragmentActivity.class);
        itn.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        activity.startActivity(itn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // After a recreation the fragment manager has restored the fragment already.
        if (savedInstanceState != null) {
            return;
        }
        String className = getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS);
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit();
    }
}

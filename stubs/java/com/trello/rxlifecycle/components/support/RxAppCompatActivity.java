// Stand-in for RxLifecycle's components.support.RxAppCompatActivity, whose published build needs
// the old support library: the app only uses it as an AppCompatActivity, so that is all it is.
package com.trello.rxlifecycle.components.support;

import androidx.appcompat.app.AppCompatActivity;

public class RxAppCompatActivity extends AppCompatActivity {
}

/*
 * Minimal view contract: show a toast and supply a Context.
 */
package com.zaltevel.ybye.base;

import android.content.Context;

public interface BaseView {

    void showToast(String msg);

    Context getContext();
}

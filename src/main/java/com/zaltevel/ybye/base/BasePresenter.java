package com.zaltevel.ybye.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.core.exception.YBAppManager;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.views.LoginActivity;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds its view weakly, so a closed screen is not kept alive by a pending
 * request; callbacks check isViewAttached before touching it.
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Drops the view when its screen goes away, so a late answer no longer reaches it.
     */
    public void detachView() {
        viewRef = null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    /**
     * The session is no longer valid (code 0005): tell the user why, forget the stored user, close
     * the open screens and go to the login screen as at start-up.
     */
    protected void startLoginActivity(String msg) {
        V view = getView();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        YBSharedPUtil.clearUserBean(context);
        YBAppManager.getInstance().clearAllActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean(YBAppConstant.BundleParams.BUNDLE_IS_FROM_START, true);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

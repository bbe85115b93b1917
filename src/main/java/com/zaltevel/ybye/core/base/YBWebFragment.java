/*
 * Fragment version of the web activity. onCreate builds an X5 WebView in code, configures it,
 * exposes the fragment to page scripts and wires the same canScroll touch handling, and
 * onCreateView returns that single view. The "load_url" argument is read in onCreate and loaded
 * each time a view is created. EventBus and theme registrations are taken in onCreate and again in
 * onViewCreated, and released in onDestroyView. The WebView itself is destroyed only in onDestroy.
 */
package com.zaltevel.ybye.core.base;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.zaltevel.ybye.core.event.YBInterceptTouchEvent;
import com.zaltevel.ybye.core.tools.YBThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YBWebFragment extends Fragment implements YBThemeManager.OnThemeChangeListener, View.OnClickListener {

    /**
     * WebView
     */
    private WebView x5WebView;
    private String loadUrl;
    private boolean canScroll;

    /**
     * The bundle becomes the fragment arguments; its "load_url" string is the page loaded when the
     * view is created.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new YBWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The check is needed because onViewCreated registers too, and EventBus throws if a
        // subscriber that is already registered is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        YBThemeManager.registerThemeChangeListener(this);
        // Arguments are read before super.onCreate. A null bundle leaves loadUrl null, so no page
        // is loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            loadUrl = bundle.getString("load_url");
        }
        super.onCreate(savedInstanceState);
        // The WebView is built here rather than in onCreateView, so one WebView and its page
        // outlive view destruction and are handed back whenever a view is requested.
        x5WebView = new WebView(getActivity());
        initSetting();
        x5WebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // Sent on each move, up and cancel, so the parent's interception follows
                        // the latest canScroll value.
                        v.getParent().requestDisallowInterceptTouchEvent(canScroll);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(canScroll);
                        break;
                }

                // Returning false keeps the WebView's own touch handling.
                return false;
            }
        });
        initFullScreen();
    }

    private void initSetting() {
        com.tencent.smtt.sdk.WebSettings webSetting = x5WebView.getSettings();
        webSetting.setLoadsImagesAutomatically(true);                        // 是否打开图片
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);            // 是否让webView自动打开网页窗口
        webSetting.setDatabaseEnabled(true);
        webSetting.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON);
        webSetting.setTextZoom(100);
        webSetting.setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH);
        webSetting.setAllowContentAccess(true);

        webSetting.setDomStorageEnabled(true);
        // getActivity is non-null here because initSetting runs from onCreate, after the fragment
        // is attached.
        String dir = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/databases";
        webSetting.setDatabasePath(dir);

        webSetting.setAppCacheMaxSize(1024 * 1024 * 32);// 设置H5Cache的大小为32M

        String appCacheDir = getActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/cache";
        webSetting.setAppCachePath(appCacheDir);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT);
        webSetting.setJavaScriptEnabled(true);                                // 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        webSetting.setUseWideViewPort(true);                                // 支持viewport
        webSetting.setLoadWithOverviewMode(true);                            // 缩放至屏幕的大小
        webSetting.setSupportZoom(true);                                    // 设置是否支持缩放

        // Alpha 1 of 255 gives a nearly transparent black background, so the container shows
        // through until the page paints.
        x5WebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2：混合内容兼容模式
            webSetting.setMixedContentMode(2);
        }
        x5WebView.requestFocus(View.FOCUS_DOWN);
        // Exposes this fragment, including subclass methods, to page scripts under the name
        // tmAndroidInf.
        x5WebView.addJavascriptInterface(this, "tmAndroidInf");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the same WebView every time; nothing is inflated.
        return x5WebView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // onDestroyView releases these; a view created again (back from the back stack) takes them again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        YBThemeManager.registerThemeChangeListener(this);
        // Loads the start URL on every view creation, so coming back from the back stack loads it
        // again rather than keeping the last page.
        if (!TextUtils.isEmpty(loadUrl)) {
            x5WebView.loadUrl(loadUrl);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // The view is blanked and destroyed before super.onDestroy, and this is the only place the
        // WebView is released.
        x5WebView.loadUrl("about:blank");
        x5WebView.destroy();
        super.onDestroy();
        YBThemeManager.unregisterThemeChangeListener(this);
        // The check is needed because onDestroyView may already have unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the listener registrations end here; the WebView stays alive for a later
        // onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        YBThemeManager.unregisterThemeChangeListener(this);
    }

    /**
     * Runs on the main thread. event.data must be a JSON object holding a boolean interceptTouch;
     * for example {"interceptTouch":false} sets canScroll to false, so the parent may intercept
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interceptTouch(YBInterceptTouchEvent event) {

        JsonObject touchJson = new Gson().fromJson(event.data, JsonObject.class);
        canScroll = touchJson.get("interceptTouch").getAsBoolean();
    }

    @Override
    public void onThemeChanged() {
        // Here initTheme is reached only through theme-manager callbacks, because onResume does
        // not call it.
        initTheme();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView's timers and rendering; onPause undoes both in reverse order.
        x5WebView.resumeTimers();
        x5WebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        x5WebView.onPause();
        x5WebView.pauseTimers();
    }

    protected void initTheme() {
    }

    private void initFullScreen() {
        // Skipped when no X5 extension is available.
        if (x5WebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

            x5WebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        try {
            super.onConfigurationChanged(configuration);
            // Landscape (2) and portrait (1) both return, so only the super call has any effect,
            // and any exception is ignored.
            if (this.getResources().getConfiguration().orientation == 2) {
                return;
            }
            if (this.getResources().getConfiguration().orientation == 1) {
                return;
            }
        } catch (Exception e) {
        }
    }
}

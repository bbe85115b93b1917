/*
 * Base activity that registers itself with YBAppManager for its lifetime and colors the status bar
 * in two passes. onCreate applies getStatusBarColor, where two marker values choose translucent or
 * untouched. Each setContentView call then applies getStatusBarColor2 on API 23 and above, which
 * replaces the first pass there. Title-bar setters find the AppTitleBar lazily and forward to it.
 * The class also owns a reusable progress dialog and the consent popup whose acceptance stores the
 * flag and starts the libraries in YBApplication.
 */
package com.zaltevel.ybye.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.core.base.YBActivity;
import com.zaltevel.ybye.core.exception.YBAppManager;
import com.zaltevel.ybye.core.tools.YBSharedP;
import com.zaltevel.ybye.utils.StatusBarCompat;
import com.zaltevel.ybye.utils.StatusBarUtil;
import com.zaltevel.ybye.views.common.UserAgreementActivity;
import com.zaltevel.ybye.widget.AppTitleBar;

import razerdp.basepopup.BasePopupWindow;

public class BaseActivity extends YBActivity implements BaseView{

    /**
     * Null until a setter finds R.id.app_title_bar, so setters only work after setContentView, and
     * do nothing on layouts without that view.
     */
    private AppTitleBar titleBar;
    /**
     * Built on the first showLoading and reused after that.
     */
    protected SweetAlertDialog sweetAlertDialog;
    /**
     * Set in onCreate; a subclass may change it before showLoading, which reads it each time.
     */
    protected String progressTitleText ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the manager tracks only live activities.
        YBAppManager.getInstance().addActivity(this);
        progressTitleText = "数据加载中...";
        int statusColor = getStatusBarColor();
        // -888: 透明状态栏; -99: 不处理状态栏
        if (statusColor == -888) {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        } else {
            if (statusColor != -99)
                StatusBarCompat.compat(this, statusColor);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YBAppManager.getInstance().removeActivity(this);
    }
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Runs after the layout is set, so on API 23 and above it overrides the color chosen in
        // onCreate.
        setStatusBar(getStatusBarColor2());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setStatusBar(getStatusBarColor2());
    }

    /**
     * 设置状态栏颜色，浅色背景时使用深色状态栏图标
     */
    @SuppressLint("NewApi")
    protected void setStatusBar(int color) {
        // Below API 23 nothing happens, because the light status bar flag needs that level.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag would keep setStatusBarColor from taking effect, so it is
            // cleared first.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color); //需要android5.0以上
            // Example: Color.WHITE has luminance 1.0, so it gets dark icons. setSystemUiVisibility
            // replaces all visibility flags, not just this one.
            if (isLightColor(color))
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            else
                getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    private boolean isLightColor(int color) { // 是否浅色
        // Luminance runs from 0 (black) to 1 (white); 0.5 and above counts as light.
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }
    protected void showToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    protected void showToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void showToast(String msg) {
        // Same as showToastShort; it fulfils BaseView for callers that only see the interface.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subclasses override this to return -888 or -99 for the special cases handled in onCreate.
     */
    public int getStatusBarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }

    /**
     * White by default, which with isLightColor gives dark status bar icons.
     */
    protected int getStatusBarColor2() {
        return Color.WHITE;
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitle(title, null);
    }

    /**
     * Each successful call also resets the back listener to finish(), replacing any back listener
     * set earlier.
     */
    public void setTitle(CharSequence title, CharSequence subTitle) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setTitleName(title, subTitle);
            setTitleBarBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Same lazy lookup as the other setters; if the bar is missing the call is silently ignored.
     */
    public void setTitleBackgroundColor(int color) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setTitleBackgroundColor(color);
        }
    }

    public void setMoreIcon(int drawableId, View.OnClickListener onClickListener) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setMoreIcon(drawableId, onClickListener);
        }
    }

    public void setMoreIcon(int drawableId) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setMoreIcon(drawableId);
        }
    }

    public void setMoreIcon2(int drawableId, View.OnClickListener onClickListener) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setMoreIcon2(drawableId, onClickListener);
        }
    }

    public void setMoreText(CharSequence moreText, View.OnClickListener onClickListener) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setMoreText(moreText, onClickListener);
        }
    }

    public void setMoreText(CharSequence moreText) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setMoreText(moreText);
        }
    }

    public void setMoreText(CharSequence moreText, int color, View.OnClickListener onClickListener) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setMoreText(moreText, color, onClickListener);
        }
    }

    public void setOnlyBackText(CharSequence backText, View.OnClickListener onBackListener) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setOnlyBackText(backText, onBackListener);
        }
    }


    public void setBackText(CharSequence backText) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setTitleBackText(backText);
        }
    }

    public void setBackTextColor(int backTextColor) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setTitleBackTextColor(backTextColor);
        }
    }

    public void setBackIcon(int backIconResId) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setTitleBackIcon(backIconResId);
        }
    }

    public void setBackIcon(int backIconResId, View.OnClickListener onBackListener) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.setTitleBackIcon(backIconResId, onBackListener);
        }
    }

    public void recoveryBack(CharSequence backText, View.OnClickListener onBackListener) {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.recoveryBack(backText, onBackListener);
        }
    }

    public void disableTitleBack() {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.disableBack();
        }
    }

    public void disableTitleMore() {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.disableMore();
        }
    }

    public void disableTitleMoreImg() {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.disableMoreImg();
        }
    }

    public void disableTitleMoreText() {
        if (titleBar == null)
            titleBar = findViewById(R.id.app_title_bar);
        if (titleBar != null) {
            titleBar.disableMoreText();
        }
    }

    @Override
    public void setTitle(int resId) {
        // Unlike the other setters, this does no lookup and sets no back listener; it only works
        // once another setter has cached the bar.
        if (titleBar != null) {
            titleBar.setTitleName(getString(resId));
        }
    }

    public void setTitleBarBackListener(View.OnClickListener backListener) {
        // Also skips the lookup, so it is ignored until the bar has been cached.
        if (titleBar != null) {
            titleBar.setOnBackListener(backListener);
        }
    }

    public void showLoading() {
        if (sweetAlertDialog == null)
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Reapplied on every show, so changes to progressTitleText take effect the next time.
        sweetAlertDialog.setTitleText(progressTitleText);
        sweetAlertDialog.show();
    }

    public void hideLoading() {
        // Does nothing if showLoading was never called.
        if (sweetAlertDialog != null)
            sweetAlertDialog.dismiss();
    }

    /**************************
     * 协议
     * ************************/
    protected void showAgreeAgreementDialog(AgreeAgreementListener agreeAgreementListener){
        // Shows the popup only while the flag is false; otherwise it returns at once and the
        // listener is never called.
        if (!YBSharedP.getBoolean(this,"bt_sp","is_agree_agreement")){
            BasePopupWindow pop = new BasePopupWindow(this) {
                {
                    // The initializer block inflates popup_privacy as the popup's content when the
                    // anonymous subclass is built.
                    setContentView(onCreateContentView());
                }

                public View onCreateContentView() {
                    return createPopupById(R.layout.popup_privacy);
                }

                @Override
                public boolean onBackPressed() {
                    return false;
                }
            };
            // Read when "yes" is pressed; acceptance requires it to be checked.
            CheckBox cbAgreement = pop.findViewById(R.id.cb_agreement);
            // Outside taps are set neither to pass through nor to dismiss, so the user has to
            // answer with the popup's buttons.
            pop.setOutSideTouchable(false);
            pop.setOutSideDismiss(false);
            pop.findViewById(R.id.tv_user_agreement).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UserAgreementActivity receives the page heading and address as "title" and
                    // "url" extras.
                    Bundle bd = new Bundle();
                    bd.putString("title", "用户服务协议");
                    bd.putString("url", "http://www.company.example/site/Index/agreement.html");
                    Intent intent = new Intent(BaseActivity.this, UserAgreementActivity.class);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            });
            pop.findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    bd.putString("title", "隐私政策");
                    bd.putString("url", "http://www.company.example/site/Index/privacy.html");
                    Intent intent = new Intent(BaseActivity.this, UserAgreementActivity.class);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
            });

            pop.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    // Declining ends the whole process, so the app cannot be used without consent.
                    System.exit(0);
                    BaseActivity.this.finish();
                }
            });

            pop.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the checkbox a toast is shown and the popup stays open.
                    if (!cbAgreement.isChecked()) {
                        showToastShort("请勾选查看并同意《用户服务协议》《隐私政策》");
                        return;
                    }
                    pop.dismiss();
                    // The flag must be stored before initThirdSdk, which checks the same flag and
                    // would otherwise return early.
                    YBSharedP.putBoolean(BaseActivity.this,"bt_sp","is_agree_agreement",true);
                    YBApplication.getApplication().initThirdSdk();
                    // The listener is optional and runs only after the libraries have been
                    // started.
                    if (agreeAgreementListener!=null){
                        agreeAgreementListener.onAgree();
                    }
                }
            });

            pop.showPopupWindow();
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the BaseView context.
        return this;
    }

    /**
     * Callback for the consent popup, called only when the user accepts it.
     */
    public interface AgreeAgreementListener{
        void onAgree();
    }
}

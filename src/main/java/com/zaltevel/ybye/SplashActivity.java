/*
 * Launch screen that first needs the user's agreement. Once agreed, it seeds local tables from
 * assets and starts a countdown; reaching zero or a tap moves the user on. A stored user with a
 * token is refreshed from the server, then sent to MainActivity if they have babies or to
 * SelectSexActivity otherwise. No token, a non-success code or a request error sends the user to
 * LoginActivity. A saved server address replaces the base URL before any request is made.
 */
package com.zaltevel.ybye;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.AreaBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.core.tools.YBSharedP;
import com.zaltevel.ybye.core.widget.CountDownProgressView;
import com.zaltevel.ybye.entity.BodyMetaBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.views.LoginActivity;
import com.zaltevel.ybye.views.SelectSexActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.launcher_iv)
    ImageView launcherIv;
    @BindView(R.id.countdownProgressView)
    CountDownProgressView countdownProgressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and setContentView. The flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        String serverUrl = YBSharedPUtil.getServer(this);
        if (!TextUtils.isEmpty(serverUrl)) {
            YBServerConfig.BASE_URL = "http://" + serverUrl + "/";
        }

        // Data setup and the countdown wait for agreement. Without the stored flag, both run only
        // from the dialog's callback.
        if (YBSharedP.getBoolean(this,"bt_sp","is_agree_agreement")) {
            initData();
            countdownProgressView.start();
        } else {
            showAgreeAgreementDialog(() -> {
                initData();
                countdownProgressView.start();
            });
        }
    }

    private void jumpToNextActivity() {
        // Only a stored user with a non-empty token is refreshed; otherwise the login screen
        // opens.
        UserBean userBean = YBSharedPUtil.getUserBean(getContext());
        if (userBean != null && !TextUtils.isEmpty(userBean.getToken())) {
            refreshUser(new LinkedHashMap<String, Object>());
        } else {
            jumpToLogin();
        }
    }

    private void jumpToLogin() {
        Bundle bundle = new Bundle();
        // Marks LoginActivity as opened from app start, the same flag MainActivity sets on token
        // expiry.
        bundle.putBoolean(YBAppConstant.BundleParams.BUNDLE_IS_FROM_START, true);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void initData() {

        // Third-party SDKs are initialized here, so only after agreement.
        YBApplication.getApplication().initThirdSdk();

        // Seeds the area table from area.sql only while it has no rows, so the import normally
        // happens once. execSQL runs each line as one statement, so the file must hold one
        // complete statement per line.
        long areaCount = YBApplication.getApplication().getDaoSession().queryBuilder(AreaBean.class).count();
        if (areaCount <= 0) {
            AssetManager assetManager = getResources().getAssets();
            try {
                InputStream is = assetManager.open("area.sql");
                InputStreamReader inputreader = new InputStreamReader(is);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                while ((line = buffreader.readLine()) != null) {
                    YBApplication.getApplication().getDaoSession().getDatabase().execSQL(line);
                }
                is.close();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }

        /**
         * 从assets中读取meta.sql文件，并且添加到数据库中
         */
        long metaCount = YBApplication.getApplication().getDaoSession().queryBuilder(BodyMetaBean.class).count();
        // Same one-time seeding, for body meta data from meta.sql.
        if (metaCount <= 0) {
            AssetManager assetManager = getResources().getAssets();
            try {
                InputStream is = assetManager.open("meta.sql");
                InputStreamReader inputreader = new InputStreamReader(is);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line;
                while ((line = buffreader.readLine()) != null) {
                    YBApplication.getApplication().getDaoSession().getDatabase().execSQL(line);
                }
                is.close();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (Exception e) {
                Log.d("TestFile", e.getMessage());
            }
        }

        countdownProgressView.setProgressListener(progress -> {
            // Navigation starts when the countdown reaches 0.
            if (progress == 0) {
                jumpToNextActivity();
            }
        });

        countdownProgressView.setOnClickListener(view -> {
            // A tap stops the countdown before navigating, so it does not also reach zero and
            // navigate a second time.
            countdownProgressView.stop();
            jumpToNextActivity();
        });


    }


    public void refreshUser(LinkedHashMap<String, Object> loginMap) {
        YBApiManager.getInstance(this).refreshUser(loginMap, new RxStringCallback() {

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }

            @Override
            public void onNext(Object tag, String response) {
                // 响应成功处理
                Gson gson = new Gson();
                // Expects a JSON object with a code field: "0000" marks success, and data then
                // holds the refreshed user, which is saved over the stored one.
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                if ("0000".equals(jsonObject.get("code").getAsString())) {
                    UserBean refreshedUser = gson.fromJson(jsonObject.get("data").getAsJsonObject(), UserBean.class);
                    YBSharedPUtil.saveUserBean(getContext(), refreshedUser);
                    // A user with at least one baby goes to the main screen. With null or empty
                    // babies, the flow goes to SelectSexActivity first.
                    if (refreshedUser.getBabys() != null && refreshedUser.getBabys().size() > 0) {
                        startActivity(new Intent(getContext(), MainActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), SelectSexActivity.class));
                    }
                    finish();
                } else {
                    // Any other code is treated as an expired login: a toast asks the user to log
                    // in again and the login screen opens.
                    showToast("登录失效，请重新登录");
                    jumpToLogin();
                }
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                // A request failure takes the same route as a rejected code.
                showToast("登录失效，请重新登录");
                jumpToLogin();
            }
        });
    }
}

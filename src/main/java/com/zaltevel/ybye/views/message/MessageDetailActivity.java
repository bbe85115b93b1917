/*
 * Shows one message that is passed in the intent as a parcelable: its time, then its content,
 * either as plain text or as HTML in a WebView depending on the message type. A title-bar action
 * deletes the message from the local DAO session, posts a DeleteMsgEvent carrying its id, shows a
 * toast and closes the screen.
 */
package com.zaltevel.ybye.views.message;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.MessageBean;
import com.zaltevel.ybye.event.DeleteMsgEvent;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.msg_time_tv)
    TextView msgTimeTv;

    @BindView(R.id.msg_content_tv)
    TextView msgContentTv;

    @BindView(R.id.msg_content_wv)
    WebView msgContentWv;

    //消息
    private MessageBean messageBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the screen keeps its empty layout and gets no title, no delete action
        // and no content.
        if(bundle == null) return;
        // The click handler below uses this same messageBean, so it deletes exactly the message
        // being shown.
        messageBean = bundle.getParcelable("bundle_msg");
        setTitle(messageBean.getMsgTitle());
        setMoreText("删除", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A failed database delete is only printed; the event, the toast and finish
                    // below run either way.
                    YBApplication.getApplication().getDaoSession().delete(messageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DeleteMsgEvent deleteMsgEvent = new DeleteMsgEvent();
                deleteMsgEvent.id = messageBean.getId();
                EventBus.getDefault().post(deleteMsgEvent);
                showToast("消息已删除");
                finish();
            }
        });
        msgTimeTv.setText(messageBean.getCreateTime());
        // Comparing from the literal means a null type does not throw and is sent to the HTML
        // branch.
        if("TXT".equals(messageBean.getMsgType())){
            msgContentTv.setVisibility(View.VISIBLE);
            msgContentTv.setText(messageBean.getMsgContent());
            msgContentWv.setVisibility(View.GONE);
        }else{
            msgContentTv.setVisibility(View.GONE);
            msgContentWv.setVisibility(View.VISIBLE);
            // The settings are applied before loadData, so the content is rendered with them.
            initSetting();
            // The content is wrapped in a paragraph tag and loaded from a string as HTML.
            msgContentWv.loadData("<p>" + messageBean.getMsgContent() + "</p>","text/html;charset=UTF-8", null);
        }
    }

    private void initSetting() {
        WebSettings webSettings = msgContentWv.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 设置缩放
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        // The database and the app cache are kept in separate folders under the app's files
        // directory.
        webSettings.setDatabasePath(this.getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
        webSettings.setAppCacheMaxSize(32 * 1024 * 1024);
        webSettings.setAppCachePath(this.getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width and then scales it
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // An alpha of 1 out of 255 makes the WebView background almost fully transparent.
        msgContentWv.setBackgroundColor(Color.argb(1, 0, 0, 0));
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(2);
        }
        msgContentWv.requestFocus(View.FOCUS_DOWN);
        msgContentWv.addJavascriptInterface(this, "ybAndroidInf");
    }
}

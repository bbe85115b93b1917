/*
 * Shows one care reminder: its title, first image and content. onCreate reads the reminder from
 * the "bean" extra as a Serializable and draws it with showRemind. If it has a positive id,
 * loadDetail fetches the server copy and redraws with it. Both draws share the same views through
 * showRemind, which also handles a null reminder with a placeholder. Both callbacks return early
 * once the activity is finishing.
 */
package com.zaltevel.ybye.views.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.RemindBean;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.ImageUtil;

/**
 * 关怀提醒详情
 * Shows the passed reminder at once, then the full one from careRemind/selectById. The home page
 * may pass null before its data has arrived; then only an empty note is shown.
 */
public class RemindDetailActivity extends BaseActivity {

    @BindView(R.id.tv_remind_title)
    TextView tvRemindTitle;
    @BindView(R.id.iv_remind_image)
    ImageView ivRemindImage;
    @BindView(R.id.tv_remind_content)
    TextView tvRemindContent;

    /**
     * The reminder goes in as a Serializable, which must match the getSerializableExtra call in
     * onCreate.
     */
    public static void start(Activity activity, RemindBean bean) {
        Intent itn = new Intent(activity, RemindDetailActivity.class);
        itn.putExtra("bean", bean);
        activity.startActivity(itn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_detail);
        ButterKnife.bind(this);
        setTitle("关怀提醒");

        RemindBean bean = (RemindBean) getIntent().getSerializableExtra("bean");
        showRemind(bean);
        // A null reminder, or one with id 0 or below, is drawn only from the extra, with no
        // request.
        if (bean != null && bean.getId() > 0) {
            loadDetail(bean.getId());
        }
    }

    private void loadDetail(int id) {
        YBApiManager.getInstance(this).getCareRemindDetail(id, new HttpCallback<RemindBean>() {
            @Override
            protected void onSuccess(RemindBean data) {
                // The answer can arrive after the user has left; drawing is skipped then.
                if (isFinishing()) return;
                // A null answer keeps what the list passed in.
                if (data != null) {
                    showRemind(data);
                }
            }

            @Override
            protected void onFail(String errorCode, String msg) {
                if (isFinishing()) return;
                showToast(msg);
            }
        });
    }

    private void showRemind(RemindBean bean) {
        if (bean == null) {
            tvRemindTitle.setText("暂无提醒");
            // The image is hidden and the content cleared, so only the placeholder title shows.
            ivRemindImage.setVisibility(View.GONE);
            tvRemindContent.setText("");
            return;
        }
        tvRemindTitle.setText(bean.getTitle());
        // Visibility is set both ways because showRemind can run twice on the same views, and the
        // second draw must undo the first, for example when the server copy has no image.
        if (TextUtils.isEmpty(bean.getFirstImg())) {
            ivRemindImage.setVisibility(View.GONE);
        } else {
            ivRemindImage.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(bean.getFirstImg(), ivRemindImage);
        }
        String content = bean.getContent();
        // Content counts as HTML only if it contains a closing tag or a br tag: "a<b>x</b>" is
        // rendered, while "1 < 2" is shown as plain text.
        if (TextUtils.isEmpty(content)) {
            tvRemindContent.setText("");
        } else if (content.contains("</") || content.contains("<br")) {
            // Content written as rich text
            tvRemindContent.setText(Html.fromHtml(content));
        } else {
            tvRemindContent.setText(content);
        }
    }
}

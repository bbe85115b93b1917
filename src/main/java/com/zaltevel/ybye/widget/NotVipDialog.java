/*
 * Shows a centred, full-width dialog saying that the feature chosen by type needs VIP membership.
 * The constructor stores type before init, because init builds the title from it. init inflates
 * the layout, wires the close icon to dismiss, wires both buttons to open MemberCenterActivity and
 * dismiss, and finally sizes the window.
 */
package com.zaltevel.ybye.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.views.mine.MemberCenterActivity;

public class NotVipDialog extends Dialog {

    /**
     * Feature code 1 to 3, read once by init to pick the title.
     */
    private int type = 1;

    /**
     * 创建dialog
     *
     * @param context 上下文
     * @param type 1每日问答  2育儿闹钟  3育儿日记
     */
    public NotVipDialog(Context context, int type) {
        super(context);
        this.type = type;
        init(context);
    }

    private void init(Context context) {

        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout size attributes are not applied; the
        // window size set at the end takes their place.
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_not_vip, null);

        TextView tv_title = dialogContentView.findViewById(R.id.tv_title);
        Button btn_trial = dialogContentView.findViewById(R.id.btn_trial);
        Button btn_confirm = dialogContentView.findViewById(R.id.btn_confirm);
        ImageView iv_close = dialogContentView.findViewById(R.id.iv_close);

        this.setContentView(dialogContentView);

        // Starts with the type 1 title, so any type outside 1 to 3 shows it too.
        String typeStr = "每日问答";
        switch (type) {
            case 1:
                typeStr = "每日问答";
                break;
            case 2:
                typeStr = "育儿闹钟";
                break;
            case 3:
                typeStr = "育儿日记";
                break;
        }
        tv_title.setText("《" + typeStr + "》功能为VIP会员专用，是否充值成为VIP会员？");

        //传递点击事件
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到会员中心 拥有Context
                context.startActivity(new Intent(context, MemberCenterActivity.class));
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MemberCenterActivity.class));
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Color 0 is fully transparent, so the default dialog background disappears and only the
        // layout's own drawing shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        //获得window窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        dialogWindow.setAttributes(lp);
    }

    //对外提供接口，传递点击事件
    public interface OnSureListener {
        void onSure();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}

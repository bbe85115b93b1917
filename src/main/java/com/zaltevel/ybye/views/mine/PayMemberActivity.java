/*
 * Lets the user pick a VIP plan and a payment channel, then starts payment with Alipay or WeChat.
 * On create it reads whether this is a charge for another account, preselects WeChat and asks the
 * presenter for plans. getVipTypeCallback then fills the list and selects the first plan. The pay
 * button runs validateForm and then doPay, which builds JSON parameters and asks the presenter for
 * an order from the chosen channel; the order comes back through getAliOrderInfoCallback or
 * getWeChatOrderInfoCallback. The Alipay call runs on a worker thread and hands its result to
 * mHandler on the main thread, which on success posts RefreshUserEvent after two seconds.
 */
package com.zaltevel.ybye.views.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.MemberAdapter;
import com.zaltevel.ybye.alipay.PayResult;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.MemberBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.core.tools.YBAccountValidatorUtil;
import com.zaltevel.ybye.event.RefreshUserEvent;
import com.zaltevel.ybye.presenter.PayMemberPresenter;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.PayMemberView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 购买VIP会员
 */
public class PayMemberActivity extends BaseActivity implements PayMemberView {
    /**
     * Tags the Message carrying the Alipay result, so handleMessage can tell it apart.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final String TAG = MemberCenterActivity.class.getSimpleName();
    @BindView(R.id.weChat_pay_ll)
    LinearLayout weChatPayLl;
    @BindView(R.id.ali_pay_ll)
    LinearLayout aliPayLl;
    @BindView(R.id.member_rv)
    RecyclerView memberRv;
    @BindView(R.id.target_tel_et)
    EditText targetTelEt;
    @BindView(R.id.discount_code_et)
    EditText discountCodeEt;
    @BindView(R.id.substitute_charge_ll)
    LinearLayout substituteChargeLl;

    /**
     * Stays false when the intent lacks the extra.
     */
    private boolean isSubstituteCharge = false;
    private MemberAdapter memberAdapter;

    /**
     * This list is shared with memberAdapter and changed in place followed by
     * notifyDataSetChanged, so the adapter sees the new items without being given a new list.
     */
    private List<MemberBean> memberBeans;
    /**
     * Null until plans load or the user taps one; validateForm blocks payment while it is null.
     */
    private MemberBean selectMemberBean;

    //支付方式
    private String payType;

    private PayMemberPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_member);
        ButterKnife.bind(this);
        setTitle("购买VIP会员");

        Intent intent = getIntent();
        if (intent != null) {
            isSubstituteCharge = intent.getBooleanExtra("isSubstituteCharge", false);
        }
        // Created here so the WeChat API object exists before any WeChat order callback can
        // arrive.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        memberBeans = new ArrayList<>();
        memberAdapter = new MemberAdapter(getContext(), memberBeans);
        memberRv.setLayoutManager(new LinearLayoutManager(this));
        memberRv.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single selection: every flag is cleared, then only the tapped plan's flag is
                // set.
                for (MemberBean bean : memberBeans) {
                    bean.setSelected(false);
                }
                memberBeans.get(position).setSelected(true);
                memberAdapter.notifyDataSetChanged();

                // For example, tapping position 2 leaves only memberBeans[2] selected and makes it
                // the plan that is paid for.
                selectMemberBean = memberBeans.get(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // WeChat is the default channel; payType and the selected state of the two rows are kept
        // in step here and in onViewClicked.
        payType = "WX_PAY";
        weChatPayLl.setSelected(true);
        // The target phone field is shown only when charging for another account.
        if (isSubstituteCharge) {
            substituteChargeLl.setVisibility(View.VISIBLE);
        } else {
            substituteChargeLl.setVisibility(View.GONE);
        }
        presenter = new PayMemberPresenter();
        presenter.attachView(this);
        // Plans are requested last, after the adapter and presenter are ready, so the callback can
        // fill the list.
        presenter.getVipType();
    }

    @OnClick({R.id.weChat_pay_ll, R.id.ali_pay_ll, R.id.go_pay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weChat_pay_ll:
                payType = "WX_PAY";
                weChatPayLl.setSelected(true);
                aliPayLl.setSelected(false);
                break;
            case R.id.ali_pay_ll:
                payType = "ALI_PAY";
                weChatPayLl.setSelected(false);
                aliPayLl.setSelected(true);
                break;
            case R.id.go_pay_tv:
                // doPay reads selectMemberBean without its own check, so it runs only after
                // validateForm passes.
                if (validateForm()) {
                    doPay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses a dismiss listener that does nothing.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, (dialog) -> {
        });
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton("确定", null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * A Handler built without a Looper binds to the constructing thread, which for an Activity is
     * the main thread, so handleMessage can touch the UI.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the screen stays open; the delayed event below tells the
                        // member center to reload.
                        showToast( "支付成功");
                        //延时2秒后刷新用户信息
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // MemberCenterActivity receives this event only if it is still
                                // registered.
                                EventBus.getDefault().post(new RefreshUserEvent());
                            }
                        }, 2000);
                    } else {
                        // Any other status, including a cancelled payment, shows a dialog with the
                        // whole result text.
                        showAlert(getContext(), "支付失败: " + payResult);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //微信支付相关参数
    private IWXAPI api;

    @Override
    public void getAliOrderInfoCallback(final String orderInfo) {
        // With null or empty order info, nothing happens and no message is shown.
        if(TextUtils.isEmpty(orderInfo)){
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread; true asks
        // Alipay to show its loading indicator, and the result map goes back to the main thread
        // through mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayMemberActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getWeChatOrderInfoCallback(JsonObject response) {
        // A null response silently skips payment.
        if(response == null){
            return;
        }
        PayReq request = new PayReq();
        // Each of these keys must be present, because get returns null for a missing key and
        // getAsString would then throw.
        request.appId = response.get("appId").getAsString();
        request.partnerId = response.get("partnerId").getAsString();
        request.prepayId = response.get("prepayId").getAsString();
        request.nonceStr = response.get("nonceStr").getAsString();
        request.timeStamp = response.get("timeStamp").getAsString();
        request.packageValue = response.get("packageValue").getAsString();
        request.sign = response.get("sign").getAsString();
        request.extData = "app data";
        // The request is handed to the WeChat app; this class does not handle its outcome.
        api.sendReq(request);
    }

    @Override
    public void getVipTypeCallback(List<MemberBean> data) {
        // A null or empty list leaves the current plans and selection unchanged.
        if(data != null && data.size() >0){
            memberBeans.clear();
            // The first plan is preselected, so the user can pay without tapping one.
            data.get(0).setSelected(true);
            selectMemberBean = data.get(0);
            memberBeans.addAll(data);
            memberAdapter.notifyDataSetChanged();
        }
    }

    private boolean validateForm() {
        // Trimmed so leading or trailing spaces do not fail the phone checks.
        String targetTel = targetTelEt.getText().toString().trim();

        // The stored user is needed only to compare its phone with the target number.
        UserBean user = YBSharedPUtil.getUserBean(getContext());

        // Checks run in order; the first to fail shows a toast and returns false.
        if (selectMemberBean == null) {
            showToast("请选择需要开通的时长");
            return false;
        }
        //代充
        if (isSubstituteCharge && TextUtils.isEmpty(targetTel)) {
            showToast("请输入需要代充的VIP会员手机号");
            return false;
        }

        //手机号合法性检验
        if (isSubstituteCharge && !YBAccountValidatorUtil.isMobile(targetTel)) {
            showToast(getString(R.string.str_common_phone_format_error));
            return false;
        }

        // Charging oneself is refused, for example when the typed number equals the stored user's
        // phone.
        if (isSubstituteCharge && targetTel.equals(user.getPhone())) {
            showToast("代充VIP会员手机号不能是自己");
            return false;
        }

        return true;
    }

    private void doPay() {
        String targetTel = targetTelEt.getText().toString().trim();
        String discountCode = discountCodeEt.getText().toString().trim();
        JsonObject params = new JsonObject();
        // Optional values below are added only when non-empty, so with both fields blank the body
        // holds only vipId and payType.
        params.addProperty("vipId", selectMemberBean.getId());
        params.addProperty("payType", payType);
        if (!TextUtils.isEmpty(discountCode)) {
            params.addProperty("tel", discountCode);
        }
        if (!TextUtils.isEmpty(targetTel)) {
            params.addProperty("targetTel",targetTel);
        }
        Log.i(TAG,params.toString());
        // Any payType other than ALI_PAY goes to WeChat.
        if (payType.equals("ALI_PAY")) {
            //支付宝支付
            presenter.getAliOrderInfo(params.toString());
        } else{
            //微信支付
            presenter.getWeChatOrderInfo(params.toString());
        }
    }
}

// Stand-in for the Alipay SDK's PayTask: there is no Alipay app or cashier here (the served SDK
// blocks waiting for one and reaches Alipay's hosts), so payV2 answers at once that nothing was
// paid: a signed order string gets resultStatus "6001" (user left the payment), anything else
// "4000" (order failed). Nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The result map the app reads through PayResult: resultStatus, result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean signed = !TextUtils.isEmpty(orderInfo) && orderInfo.contains("biz_content=")
                && orderInfo.contains("sign=");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", signed ? "6001" : "4000");
        result.put("memo", signed ? "用户中途取消" : "订单参数错误");
        result.put("result", "");
        return result;
    }
}

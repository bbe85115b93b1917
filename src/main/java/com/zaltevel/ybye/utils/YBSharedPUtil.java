/*
 * Stores the logged-in user, its token and a server value in the "bt_sp" preferences file through
 * YBSharedP, with the user kept as Gson JSON.
 */
package com.zaltevel.ybye.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.core.tools.YBSharedP;

public class YBSharedPUtil {

    /**
     * Returns a blank UserBean, never null, when nothing is stored or clearUserBean has emptied
     * the entry.
     */
    public static UserBean getUserBean(Context context){
        String userJson = YBSharedP.getString(context, "bt_sp", "bt_user");
        if(TextUtils.isEmpty(userJson)){
            return new UserBean();
        }else{
            return new Gson().fromJson(userJson, UserBean.class);
        }
    }

    public static void clearUserBean(Context context){
        YBSharedP.putString(context, "bt_sp", "bt_user", "");
        YBSharedP.putString(context, "bt_sp", "bt_token", "");
    }

    public static void saveUserBean(Context context, UserBean userBean){
        // The token is also stored on its own under "bt_token", and clearUserBean empties it
        // together with the user JSON.
        YBSharedP.putString(context, "bt_sp", "bt_user", new Gson().toJson(userBean));
        YBSharedP.putString(context, "bt_sp", "bt_token", userBean.getToken());
    }

    public static void saveServer(Context context, String server){
        YBSharedP.putString(context, "bt_sp", "server", server);
    }

    public static String getServer(Context context){
        return YBSharedP.getString(context, "bt_sp", "server");
    }
}

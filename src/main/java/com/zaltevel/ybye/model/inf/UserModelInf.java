/*
 * Declares account operations that each report their outcome to an RxStringCallback instead of
 * returning a value. Keyed requests such as login, sendCode, the invite calls and refreshUser pass
 * a LinkedHashMap of parameters. register, revisePassWord, getOrderInfo and updateAppUser pass a
 * raw JSON string, and cancelAccount and getVipType take no input.
 */
package com.zaltevel.ybye.model.inf;

import com.tamic.novate.callback.RxStringCallback;

import java.util.LinkedHashMap;

public interface UserModelInf {

    void login(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void sendCode(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void register(String jsonInfo, RxStringCallback callback);

    void revisePassWord(String jsonInfo, RxStringCallback callback);

    void cancelAccount(RxStringCallback callback);

    void getInviteCode(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void bindInviteCode(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void refreshUser(LinkedHashMap<String, Object> map, RxStringCallback callback);

    void getVipType(RxStringCallback callback);

    void getOrderInfo(String jsonInfo, RxStringCallback callback);

    void updateAppUser(String jsonInfo, RxStringCallback callback);

}

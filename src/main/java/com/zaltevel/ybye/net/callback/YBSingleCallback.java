/*
 * Parses a reply into T for Novate's generic callback and stores the envelope's code and msg in
 * inherited fields. A NovateResponse is decoded whole instead.
 */
package com.zaltevel.ybye.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tamic.novate.NovateResponse;
import com.tamic.novate.callback.RxGenericsCallback;

import okhttp3.ResponseBody;

public abstract class YBSingleCallback<T> extends RxGenericsCallback<T, ResponseBody> {

    @Override
    public T transform(final String string, Class<T> cls) throws ClassCastException {
        Gson gson = new Gson();
        if (cls == NovateResponse.class) {
            dataResponse = new Gson().fromJson(string, cls);
            return dataResponse;
        } else {
            // An empty string parses to null, so each check below is skipped.
            JsonObject data = gson.fromJson(string, JsonObject.class);
            if (data != null && data.has("code")) {
                // getAsInt parses a string code, so "0007" gives 7, and a non-numeric code throws
                // out of transform.
                code = data.get("code").getAsInt();
            }
            if (data != null && data.has("msg")) {
                msg = data.get("msg").getAsString();
            }
            if (data != null && data.has("data") && data.get("data").isJsonObject()) {
                // An array, a primitive or null in "data" counts as a reply without "data".
                JsonObject dataJson = data.getAsJsonObject("data");
                if (dataJson != null) {
                    dataResponse = gson.fromJson(dataJson.toString(), cls);
                }
            }
            // When data is not an object, dataResponse keeps the value it held before this call.
            return dataResponse;
        }

    }
}

// Stand-in for Novate's util.Utils: only createJson, which wraps a JSON text as a request body.
package com.tamic.novate.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody createJson(String json) {
        return RequestBody.create(JSON, json == null ? "" : json);
    }
}

// Stand-in for the Qiniu Android SDK's http.ResponseInfo: the outcome of one upload. statusCode is
// the HTTP status, or a negative code when no answer came back (bad token, bad file, cancelled,
// network failure); path is the path of the upload url; response is the server's JSON answer.
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    public static final int ZeroSizeFile = -6;
    public static final int InvalidToken = -5;
    public static final int InvalidFile = -3;
    public static final int Cancelled = -2;
    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;
    public final String path;
    public final JSONObject response;

    public ResponseInfo(int statusCode, String error, String path, JSONObject response) {
        this.statusCode = statusCode;
        this.error = error;
        this.path = path;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null && response != null;
    }
}

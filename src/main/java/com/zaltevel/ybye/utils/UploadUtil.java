/*
 * Uploads a local file to Qiniu storage with a caller-supplied token under a fresh random key, and
 * reports progress, success and failure to an optional UploadListener. uploadFile builds the key,
 * attaches a progress handler through UploadOptions, then passes the file to UploadManager.put.
 * The completion result is re-posted through a shared main-looper Handler, so onSuccess and onFail
 * run on the main thread.
 */
package com.zaltevel.ybye.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.UUID;

import org.json.JSONObject;

public class UploadUtil {

    /**
     * Bound to the main looper and shared by every upload, so each completion is handed to the
     * listener on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The key is a random UUID plus everything from the last dot of filePath, so "a/b.jpg" gives
     * "<uuid>.jpg"; a filePath without a dot gives the UUID alone.
     */
    public static void uploadFile(String filePath, String token, final UploadListener listener) {
        UploadManager uploadManager = new UploadManager();
        String key = UUID.randomUUID().toString() + (filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf("."), filePath.length()));
        // Only the progress handler is set; the other option slots are null or false. The percent
        // received is multiplied by 100 for the listener, so 0.25 arrives as 25.0.
        UploadOptions opt = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.d("UploadUtil", "progress：" + key + "," + percent);
                if(listener != null){
                    listener.onProgress(percent * 100);
                }
            }
        }, null);
        uploadManager.put(filePath, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, final ResponseInfo info, JSONObject response) {
                // Re-posting means onSuccess and onFail always run on the main thread, whatever
                // thread complete is called on.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(info.isOK()){
                            Log.d("UploadUtil", "上传成功：" + info.path + info.response.optString("key"));
                            if(listener != null){
                                // The value passed on is the stored key from the response body
                                // with a leading slash, such as "/<uuid>.jpg", not a full URL.
                                listener.onSuccess("/" + info.response.optString("key"));
                            }
                        }else{
                            Log.d("UploadUtil", "上传失败，请稍后重试(" + info.statusCode + ": " + info.error + ")");
                            if(listener != null){
                                // The failure text has the status code and error string appended
                                // in parentheses, and the same text is logged just above.
                                listener.onFail("上传失败，请稍后重试(" + info.statusCode + ": " + info.error + ")");
                            }
                        }
                    }
                });
            }
        }, opt);
    }

    public interface UploadListener{
        void onSuccess(String url);
        void onFail(String msg);
        void onProgress(double percent);
    }
}

// Stand-in for the Qiniu Android SDK's storage.UploadManager: form upload of one file. The token
// has the form "<accessKey>:<sign>:<base64url(policy JSON)>"; the policy's "uploadUrl" says where
// to POST the multipart form (token, key, file). Sending happens on OkHttp's threads; progress and
// completion are delivered on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class UploadManager {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long CHUNK = 8 * 1024;

    public UploadManager() {
    }

    public void put(String filePath, final String key, String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        final UploadOptions opt = options != null ? options : new UploadOptions(null, null, false, null, null);
        // The upload address is read from an uploadUrl field in the token's policy. The real
        // UploadManager picks its upload hosts from its zone configuration and does not take them
        // from the token.
        HttpUrl url = uploadUrlOf(token);
        if (url == null) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidToken, "invalid token", null, null));
            return;
        }
        final String path = url.encodedPath();
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile() || !file.canRead()) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidFile, "no such file: " + filePath, path, null));
            return;
        }
        if (file.length() == 0) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.ZeroSizeFile, "file or data size is zero", path, null));
            return;
        }
        if (isCancelled(opt)) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user", path, null));
            return;
        }

        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        form.addFormDataPart("token", token);
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        if (opt.params != null) {
            for (Map.Entry<String, String> entry : opt.params.entrySet()) {
                // Only user variables ("x:name") with a value are sent.
                if (entry.getKey() != null && entry.getKey().startsWith("x:")
                        && entry.getValue() != null && entry.getValue().length() > 0) {
                    form.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (opt.checkCrc) {
            try {
                form.addFormDataPart("crc32", String.valueOf(crc32(file)));
            } catch (IOException e) {
                complete(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidFile, e.toString(), path, null));
                return;
            }
        }
        String mime = opt.mimeType != null ? opt.mimeType : "application/octet-stream";
        // The whole file is always sent as one multipart form part, whatever its size. The real
        // SDK switches to chunked, resumable upload for files above its configured put threshold.
        form.addFormDataPart("file", file.getName(), new FileBody(file, MediaType.parse(mime), key, opt));

        progress(opt, key, 0);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                int code = isCancelled(opt) ? ResponseInfo.Cancelled : ResponseInfo.NetworkError;
                complete(completionHandler, key, new ResponseInfo(code, e.toString(), path, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (Exception ignored) {
                    // not JSON: reported below
                }
                int status = response.code();
                String error = null;
                if (status != 200) {
                    error = json != null && json.has("error") ? json.optString("error")
                            : (text.length() > 0 ? text : response.message());
                } else if (json == null) {
                    error = "bad response: " + text;
                } else {
                    progress(opt, key, 1);
                }
                complete(completionHandler, key, new ResponseInfo(status, error, path, json));
            }
        });
    }

    /** The policy's "uploadUrl", or null when the token is not "<ak>:<sign>:<policy>". */
    private static HttpUrl uploadUrlOf(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split(":");
        if (parts.length != 3) {
            return null;
        }
        try {
            String policy = new String(Base64.decode(parts[2], Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
            return HttpUrl.parse(new JSONObject(policy).optString("uploadUrl"));
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isCancelled(UploadOptions opt) {
        return opt.cancellationSignal != null && opt.cancellationSignal.isCancelled();
    }

    private static long crc32(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                crc.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return crc.getValue();
    }

    private static void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info) {
        if (handler == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, info.response);
            }
        });
    }

    private static void progress(UploadOptions opt, final String key, final double percent) {
        final UpProgressHandler handler = opt.progressHandler;
        if (handler == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.progress(key, percent);
            }
        });
    }

    /** The file part; reports progress while sending (up to 0.95, 1 comes with the server's answer). */
    private static final class FileBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final String key;
        private final UploadOptions opt;

        FileBody(File file, MediaType type, String key, UploadOptions opt) {
            this.file = file;
            this.type = type;
            this.key = key;
            this.opt = opt;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            int reported = 0;
            Source source = Okio.source(file);
            try {
                Buffer buffer = new Buffer();
                long n;
                while ((n = source.read(buffer, CHUNK)) != -1) {
                    if (isCancelled(opt)) {
                        throw new IOException("cancelled by user");
                    }
                    sink.write(buffer, n);
                    sent += n;
                    // at most one report per percent
                    int percent = (int) (95 * sent / total);
                    if (percent > reported) {
                        reported = percent;
                        progress(opt, key, percent / 100.0);
                    }
                }
            } finally {
                source.close();
            }
        }
    }
}

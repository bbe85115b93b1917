// Stand-in for the Qiniu Android SDK's storage.UpCancellationSignal: polled while the file is sent.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}

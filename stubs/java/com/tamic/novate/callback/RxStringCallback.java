// Stand-in for Novate's callback.RxStringCallback: receives the response body as text. All
// methods are called on the main thread by RxSubscriber: onStart before the request, then
// onNext or onError, then onCompleted (also after an error); onCancel if unsubscribed first.
package com.tamic.novate.callback;

import com.tamic.novate.Throwable;

public abstract class RxStringCallback {

    public void onStart(Object tag) {
    }

    public abstract void onNext(Object tag, String response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);

    public void onCompleted(Object tag) {
    }
}

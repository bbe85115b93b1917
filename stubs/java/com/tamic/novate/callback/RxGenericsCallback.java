// Stand-in for Novate's callback.RxGenericsCallback: a callback that turns the response text into
// T through transform(); subclasses keep the parsed code, msg and data in these fields.
package com.tamic.novate.callback;

public abstract class RxGenericsCallback<T, E> {

    protected T dataResponse;
    protected int code;
    protected String msg;

    public abstract T transform(String response, Class<T> cls) throws ClassCastException;
}

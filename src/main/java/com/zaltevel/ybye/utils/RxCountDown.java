package com.zaltevel.ybye.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Second-by-second countdown for "resend code" buttons.
 */
public class RxCountDown {

    private RxCountDown() {
    }

    /**
     * Emits time, time - 1, ... 0 on the main thread, one value a second (the first at once), then
     * completes. Each step is posted a second after the previous one, so the main looper's clock
     * alone drives it.
     */
    public static Observable<Integer> countdown(int time) {
        final int start = Math.max(time, 0);
        return Observable.unsafeCreate(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                final Scheduler.Worker worker = AndroidSchedulers.mainThread().createWorker();
                subscriber.add(worker);
                worker.schedule(new Action0() {
                    private int current = start;

                    @Override
                    public void call() {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        subscriber.onNext(current);
                        if (current == 0) {
                            subscriber.onCompleted();
                        } else {
                            current--;
                            worker.schedule(this, 1, TimeUnit.SECONDS);
                        }
                    }
                });
            }
        });
    }
}

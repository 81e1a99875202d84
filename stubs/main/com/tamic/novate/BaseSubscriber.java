// Stand-in for Novate's BaseSubscriber (com.tamic.novate, not served): an RxJava 1 subscriber that
// hands every failure on as a com.tamic.novate.Throwable.
package com.tamic.novate;

import android.content.Context;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    public BaseSubscriber(Context context) {
    }

    public abstract void onError(Throwable e);

    @Override
    public final void onError(java.lang.Throwable e) {
        onError(Throwable.of(e));
    }

    @Override
    public void onCompleted() {
    }
}

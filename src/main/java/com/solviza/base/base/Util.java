/*
 * Routes a view's clicks through an RxJava stream so the listener is called with the target view
 * for only the first click in each one-second window.
 */
package com.solviza.base.base;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class Util {

    public static void preventRepeatedClick(final View target, final View.OnClickListener listener) {
        // throttleFirst passes a click, then drops further clicks for one second: taps at 0, 400
        // and 1200 ms call the listener for the first and third only.
        RxView.clicks(target)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        listener.onClick(target);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

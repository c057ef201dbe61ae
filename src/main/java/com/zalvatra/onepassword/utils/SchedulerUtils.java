/*
 * Gives an RxJava transformer, applied with compose(), that subscribes and unsubscribes on the io
 * scheduler and delivers results on the Android main thread.
 */
package com.zalvatra.onepassword.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtils {
    public static <T> ObservableTransformer<T, T> ioToMainTransformer(){
        return tObservable -> tObservable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

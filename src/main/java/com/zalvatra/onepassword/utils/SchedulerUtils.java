package com.zalvatra.onepassword.utils;

import unnamed.MainSchedulers;
import unnamed.StreamTransformer;
import unnamed.WorkSchedulers;

public class SchedulerUtils {
    public static <T> StreamTransformer<T, T> ioToMainTransformer(){
        return tObservable -> tObservable
                .subscribeOn(WorkSchedulers.io())
                .unsubscribeOn(WorkSchedulers.io())
                .observeOn(MainSchedulers.mainThread());
    }
}

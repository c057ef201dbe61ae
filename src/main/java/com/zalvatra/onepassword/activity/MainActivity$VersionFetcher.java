package com.zalvatra.onepassword.activity;

import com.zalvatra.onepassword.entity.Version;
import com.zalvatra.onepassword.utils.AppNavigator;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class MainActivity$VersionFetcher<T> implements ObservableOnSubscribe<Version> {
    public static final MainActivity$VersionFetcher INSTANCE = new MainActivity$VersionFetcher<>();

    @Override
    public final void subscribe(ObservableEmitter<Version> emitter) {
        emitter.onNext(AppNavigator.fetchLatestVersion());
        emitter.onComplete();
    }
}

/*
 * Applies a shared threading and loading-indicator policy to request streams.
 */
package com.synolor.vocabulary.app.utils;

import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for requests.
 */
public final class RxUtils {

    private RxUtils() {
    }

    /**
     * The request runs on the io scheduler and its results arrive on the main thread; the view's
     * showLoading runs on the main thread at subscription and hideLoading once the stream ends
     * or is disposed.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final IView view) {
        // The first subscribeOn, nearest the source, decides where the request runs. The later
        // main-thread subscribeOn only moves doOnSubscribe, so showLoading touches views on the
        // main thread.
        return observable -> observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading);
    }
}

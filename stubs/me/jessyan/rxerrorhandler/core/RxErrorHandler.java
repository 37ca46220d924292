// Stand-in for RxErrorHandler's RxErrorHandler (me.jessyan:rxerrorhandler, not served): hands
// every request failure to one listener, which the Application supplies.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import androidx.annotation.NonNull;

public final class RxErrorHandler {
    /**
     * Tells the user about a failed request (the app shows a toast).
     */
    public interface ResponseErrorListener {
        void handleResponseError(@NonNull Context context, @NonNull Throwable t);
    }

    private final Context mContext;
    private final ResponseErrorListener mListener;

    public RxErrorHandler(@NonNull Context context, @NonNull ResponseErrorListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public void handleError(@NonNull Throwable t) {
        mListener.handleResponseError(mContext, t);
    }
}

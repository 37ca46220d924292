/*
 * Declares a view that can be told about a User and a model built on CommonApi, whose ___ call
 * gets a default body here that returns null and sends no request.
 */
package com.synolor.vocabulary.mvp.contract;

import com.basis.entity.User;
import com.jess.arms.mvp.IView;
import com.synolor.vocabulary.base.FlexResponse;
import com.synolor.vocabulary.http.service.CommonApi;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface CommonContract {

    interface View extends IView {
        /**
         * Empty default body, so a view implements only the callbacks it needs.
         */
        default void success(User entity) {}
    }

    interface Model extends CommonApi {
        @Override
        default Observable<FlexResponse> ___(RequestBody body) {
            return null;
        }
    }
}

/*
 * Declares the callbacks MainPresenter uses to report results to its view and a model that extends
 * MainApi, so the model's request methods come from that service interface.
 */
package com.synolor.vocabulary.mvp.contract;

import com.basis.entity.User;
import com.jess.arms.mvp.IView;
import com.synolor.vocabulary.base.FlexResponse;
import com.synolor.vocabulary.http.service.MainApi;

import io.reactivex.Observable;

public interface MainContract {
    interface View extends IView {
        /**
         * Every callback has an empty default, so a view overrides only the results it reacts to.
         */
        default void success(String obj){}
        default void loginSuccess(User entity){}
        default void logoutSuccess() { }
        default void logoffSuccess() { }
        default void refreshSuccess(String token) {}
    }

    interface Model extends MainApi {
        /**
         * This no-argument default is separate from MainApi's guestLogin(RequestBody), which
         * MainModel implements and MainPresenter calls.
         */
        default Observable<FlexResponse> guestLogin(){
            return null;
        }
    }
}

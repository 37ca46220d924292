/*
 * Declares a view with one int-taking callback and a model with two emptyModelFunc overloads, all
 * default bodies that do nothing or return null.
 */
package com.synolor.vocabulary.mvp.contract;

import com.basis.entity.User;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.synolor.vocabulary.base.BaseResponse;
import com.synolor.vocabulary.base.FlexResponse;

import io.reactivex.Observable;

public interface EmptyContract {

    interface View extends IView {
        /**
         * Empty default body, so implementing views need not override it.
         */
        default void emptyViewFunc(int index){}
    }

    interface Model extends IModel {
        default Observable<FlexResponse> emptyModelFunc(){
            return null;
        }

        /**
         * Overloads emptyModelFunc by its String parameter; like the no-argument form it returns
         * null and makes no request.
         */
        default Observable<BaseResponse<User>> emptyModelFunc(String account){
            return null;
        }
    }
}

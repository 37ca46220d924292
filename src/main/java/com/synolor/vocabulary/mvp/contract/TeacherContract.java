/*
 * Declares empty view and model interfaces that add nothing to the base MVP contracts.
 */
package com.synolor.vocabulary.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface TeacherContract {

    interface View extends IView {
    }

    interface Model extends IModel {

    }
}

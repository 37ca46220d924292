// Stand-in for the MVPArms BasePresenter (me.jessyan:arms, not served). M is unbounded: the
// committed Main/Common contracts' Model types extend only their Retrofit service interfaces.
package com.jess.arms.mvp;

import com.jess.arms.utils.Preconditions;

public class BasePresenter<M, V extends IView> implements IPresenter {
    protected final String TAG = this.getClass().getSimpleName();
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        Preconditions.checkNotNull(model, "%s cannot be null", "model");
        Preconditions.checkNotNull(rootView, "%s cannot be null", "rootView");
        this.mModel = model;
        this.mRootView = rootView;
    }

    /**
     * Destroys the model (when it is an IModel) and drops both references.
     */
    @Override
    public void onDestroy() {
        // The library's onDestroy also unregisters EventBus and disposes the presenter's
        // subscriptions; this stub holds neither.
        if (mModel instanceof IModel) {
            ((IModel) mModel).onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}

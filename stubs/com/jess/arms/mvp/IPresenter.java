// Stand-in for the MVPArms IPresenter (me.jessyan:arms, not served).
package com.jess.arms.mvp;

public interface IPresenter {
    /**
     * Called by BaseActivity / BaseFragment when the screen is destroyed.
     */
    void onDestroy();
}

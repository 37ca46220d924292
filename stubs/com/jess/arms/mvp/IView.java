// Stand-in for the MVPArms IView (me.jessyan:arms, not served); every member has a default, since
// most committed screens implement none of them.
package com.jess.arms.mvp;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    /**
     * Shows the message to the user.
     */
    default void showMessage(@NonNull String message) {
        // The library leaves showMessage abstract; here it shows a toast.
        ArmsUtils.snackbarText(message);
    }
}

/*
 * Builds a loading dialog from the dialog_loading layout, with an optional message, on a
 * see-through window. Builder collects the message and the two cancel flags, and create() applies
 * them to a new LoadingDialog in one pass.
 */
package com.synolor.vocabulary.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.synolor.vocabulary.R;

/**
 * The loading dialog of showLoading/hideLoading: layout dialog_loading with the message.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Both flags default to false, so a dialog built without calling the setters closes
         * neither on the back key nor on an outside tap.
         */
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Whether the back key closes it.
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * Whether a tap outside closes it.
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public LoadingDialog create() {
            // The view is inflated with a null parent, so its root layout params are not applied
            // until setContentView attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            TextView msgText = view.findViewById(R.id.tipTextView);
            // A null or empty message hides the text with GONE, so it takes no space and only the
            // rest of the layout shows.
            if (message != null && !message.isEmpty()) {
                msgText.setText(message);
                msgText.setVisibility(View.VISIBLE);
            } else {
                msgText.setVisibility(View.GONE);
            }
            LoadingDialog dialog = new LoadingDialog(context);
            // Android requires a window feature to be requested before content is set, so this
            // call must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background drops the default dialog frame, so only the inflated
                // view is drawn.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The flags are read when create runs, so setters called afterwards do not change a
            // dialog that was already built.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelOutside);
            return dialog;
        }
    }
}

// Stand-in for the GDT ad SDK (com.qq.e.ads.nativ): an empty express ad view of the asked size;
// render() reports success to the listener that loaded it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        int w = size.width == ADSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.width * density);
        setLayoutParams(new FrameLayout.LayoutParams(w, (int) (size.height * density)));
    }

    public void render() {
        // This reports success at once, on the calling thread, and never calls onRenderFail,
        // unlike the SDK, which renders the express ad asynchronously and can report a render
        // failure.
        if (listener != null) listener.onRenderSuccess(this);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}

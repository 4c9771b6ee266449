/*
 * Forwards View clicks to a shared Listener together with a fixed source id, so one Listener can
 * serve many views and tell them apart by that id.
 */
package com.elrivik.zepeto.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}

/*
 * Adapts a View click to a ClickCallback and passes along a position fixed when the listener is
 * built, so one handler can serve many views.
 */
package com.sydera.myids.generated.callback;

public final class ViewClickListener implements android.view.View.OnClickListener {
    final ClickCallback handler;

    /**
     * Set once per listener, which lets the shared handler tell which bound item fired.
     */
    final int position;

    public ViewClickListener(final ClickCallback handler, final int position) {
        this.handler = handler;
        this.position = position;
    }
    @Override
    public void onClick(final android.view.View view) {
        this.handler.onItemClick(position, view);
    }

    public interface ClickCallback {
        void onItemClick(int position, android.view.View view);
    }
}

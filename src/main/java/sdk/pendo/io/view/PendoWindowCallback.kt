/*
 * Wraps a window's existing callback so that every window event passes through here first. Each
 * method logs the event, then delegates to the wrapped callback when one exists, and returns false
 * or null when there is none. Touch events also go to gestureDetector after the wrapped callback
 * has handled them, but the window only ever sees the wrapped callback's result. On detach, the
 * class calls removeWindowFromList with the windowId given at construction, so the owner can drop
 * its record of this window before the wrapped callback runs its own detach. All state lives in
 * the four constructor values, and none of it changes after construction.
 */
package sdk.pendo.io.view

import android.os.Build
import android.view.ActionMode
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

import androidx.annotation.RequiresApi

import sdk.pendo.io.logging.PendoLogger

/**
 * Logs every window callback and forwards it to the original callback.
 * Touch events are also fed to the gesture detector, and detaching the
 * window removes it from the tracked list.
 */
internal class PendoWindowCallback(
    private val originalCallback: Window.Callback?,
    private val gestureDetector: GestureDetector,
    private val windowId: Int,
    private val removeWindowFromList: (Int) -> Unit
) : Window.Callback {

    companion object {}

    override fun onSearchRequested(): Boolean {
        PendoLogger.d("PendoWindowCallback", "onSearchRequested ")
        // With no wrapped callback, false reports the request as not handled, and every other
        // Boolean method here follows the same rule.
        return if (originalCallback != null) originalCallback.onSearchRequested() else false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        PendoLogger.d("PendoWindowCallback", "onWindowStartingActionMode $callback")
        // Returning null when nothing is wrapped leaves the window to use its default action mode
        // handling.
        return if (originalCallback != null) originalCallback.onWindowStartingActionMode(callback) else null
    }

    /**
     * These overloads use types and signatures added in API 23, so the annotation limits them to
     * that level and above.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        PendoLogger.d("PendoWindowCallback", "onSearchRequested $searchEvent")
        return if (originalCallback != null) originalCallback.onSearchRequested(searchEvent) else false
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        PendoLogger.d("PendoWindowCallback", "onWindowStartingActionMode $callback $type")
        return if (originalCallback != null) originalCallback.onWindowStartingActionMode(callback, type) else null
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        PendoLogger.d("PendoWindowCallback", "dispatchGenericMotionEvent $event")
        // The wrapped callback's answer alone decides whether the event counts as consumed,
        // because this class never consumes an event on its own.
        if (originalCallback != null) return originalCallback.dispatchGenericMotionEvent(event)
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        PendoLogger.d("PendoWindowCallback", "dispatchKeyEvent $event")
        if (originalCallback != null) return originalCallback.dispatchKeyEvent(event)
        return false
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        PendoLogger.d("PendoWindowCallback", "dispatchKeyShortcutEvent $event")
        if (originalCallback != null) return originalCallback.dispatchKeyShortcutEvent(event)
        return false
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        PendoLogger.d("PendoWindowCallback", "dispatchPopulateAccessibilityEvent $event")
        if (originalCallback != null) return originalCallback.dispatchPopulateAccessibilityEvent(event)
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        PendoLogger.d("PendoWindowCallback", "dispatchTouchEvent $event, originalCallback $originalCallback")
        // The wrapped callback runs first and its result is kept, so gesture detection can never
        // change whether the touch was consumed.
        val res = if (originalCallback != null) originalCallback.dispatchTouchEvent(event) else false
        // Every touch event reaches the gesture detector, even when no callback is wrapped or the
        // wrapped one ignores the event. A null event throws NullPointerException here, after it
        // has already been forwarded.
        gestureDetector.onTouchEvent(event!!)
        return res
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        PendoLogger.d("PendoWindowCallback", "dispatchTrackballEvent $event")
        if (originalCallback != null) return originalCallback.dispatchTrackballEvent(event)
        return false
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        PendoLogger.d("PendoWindowCallback", "onActionModeFinished $mode")
        if (originalCallback != null) originalCallback.onActionModeFinished(mode)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        PendoLogger.d("PendoWindowCallback", "onActionModeStarted $mode")
        if (originalCallback != null) originalCallback.onActionModeStarted(mode)
    }

    override fun onAttachedToWindow() {
        PendoLogger.d("PendoWindowCallback", "onAttachedToWindow ")
        if (originalCallback != null) originalCallback.onAttachedToWindow()
    }

    override fun onContentChanged() {
        PendoLogger.d("PendoWindowCallback", "onContentChanged")
        if (originalCallback != null) originalCallback.onContentChanged()
    }

    /**
     * Returning false when nothing is wrapped means no panel menu is created for featureId.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        PendoLogger.d("PendoWindowCallback", "onCreatePanelMenu $featureId $menu")
        return if (originalCallback != null) originalCallback.onCreatePanelMenu(featureId, menu) else false
    }

    /**
     * Null lets the window fall back to its default panel content.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        PendoLogger.d("PendoWindowCallback", "onCreatePanelView $featureId")
        return if (originalCallback != null) originalCallback.onCreatePanelView(featureId) else null
    }

    override fun onDetachedFromWindow() {
        PendoLogger.d("PendoWindowCallback", "onDetachedFromWindow ")
        // Removal runs before forwarding, so the owner's list loses this windowId even if the
        // wrapped detach throws.
        removeWindowFromList(windowId)
        if (originalCallback != null) originalCallback.onDetachedFromWindow()
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        PendoLogger.d("PendoWindowCallback", "onMenuItemSelected $featureId $item")
        return if (originalCallback != null) originalCallback.onMenuItemSelected(featureId, item) else false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        PendoLogger.d("PendoWindowCallback", "onMenuOpened $featureId $menu")
        return if (originalCallback != null) originalCallback.onMenuOpened(featureId, menu) else false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
        PendoLogger.d("PendoWindowCallback", "onPanelClosed $featureId $menu")
        if (originalCallback != null) originalCallback.onPanelClosed(featureId, menu)
    }

    /**
     * False from onPreparePanel keeps the panel hidden when nothing is wrapped.
     */
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        PendoLogger.d("PendoWindowCallback", "onPreparePanel $featureId $view $menu")
        return if (originalCallback != null) originalCallback.onPreparePanel(featureId, view, menu) else false
    }

    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams?) {
        PendoLogger.d("PendoWindowCallback", "onWindowAttributesChanged $params")
        if (originalCallback != null) originalCallback.onWindowAttributesChanged(params)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        PendoLogger.d("PendoWindowCallback", "onWindowFocusChanged $hasFocus, originalCallback $originalCallback")
        // Focus changes are only logged and forwarded, and they never touch the gesture detector
        // or the window list.
        if (originalCallback != null) originalCallback.onWindowFocusChanged(hasFocus)
    }


}

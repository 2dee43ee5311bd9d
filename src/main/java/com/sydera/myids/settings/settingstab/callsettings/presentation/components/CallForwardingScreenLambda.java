/*
 * Stores every argument that CallForwardingScreenKt.CallForwardingScreen needs, along with the
 * caller's change flags, so that the screen can be run again later as a two-argument function. The
 * constructor only stores the values. invoke adds the composer and the fresh flags it receives,
 * and returns whatever CallForwardingScreen returns.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.components;

import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.CallForwardingUIState;
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingViewModel;
import androidx.compose.ui.focus.FocusRequester;

public final class CallForwardingScreenLambda implements Function2 {
    public final long color;
    public final ScrollState scrollState;
    public final CallForwardingUIState uiState;
    public final CallForwardingViewModel viewModel;
    public final Context context;
    public final boolean isEnabled;
    public final SoftwareKeyboardController platformHandle;
    public final FocusRequester focusRequester;
    /**
     * Flags captured when the object was built and passed along unchanged on each invoke. They are
     * distinct from the second argument that invoke receives.
     */
    public final int changedBits;

    public CallForwardingScreenLambda(long color, ScrollState scrollState, CallForwardingUIState uiState, CallForwardingViewModel viewModel, Context context, boolean isEnabled, SoftwareKeyboardController platformHandle, FocusRequester focusRequester, int changedBits) {
        this.color = color;
        this.scrollState = scrollState;
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.context = context;
        this.isEnabled = isEnabled;
        this.platformHandle = platformHandle;
        this.focusRequester = focusRequester;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is cast to Integer rather than Number, so the second argument must be a boxed int or
        // a ClassCastException is thrown.
        return CallForwardingScreenKt.CallForwardingScreen(this.color, this.scrollState, this.uiState, this.viewModel, this.context, this.isEnabled, this.platformHandle, this.focusRequester, this.changedBits, ((Composer) p1), ((Integer) p2).intValue());
    }
}

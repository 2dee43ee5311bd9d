/*
 * Holds four composable lambdas, each wrapping one icon singleton under a fixed integer key, all
 * built once in the static initializer. Each getter returns its stored field, so repeated calls
 * give back the identical object.
 */
package com.sydera.myids.settings.settingstab.aboutus.presentation.ui;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;

public final class AboutUsComposableSingletons {
    @NotNull
    public static final AboutUsComposableSingletons INSTANCE = new AboutUsComposableSingletons();
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$2091502213;
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$834668028;
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$603405309;
    @NotNull
    private static Function2<Composer, Integer, Unit> lambda$372142590;

    /**
     * Getters map to keys as follows: getTwitterIcon 2091502213, getLinkedinIcon 834668028,
     * getFacebookIcon 603405309, getYouTubeIcon 372142590.
     */
    @NotNull
    public final Function2<Composer, Integer, Unit> getTwitterIcon() {
        return lambda$2091502213;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLinkedinIcon() {
        return lambda$834668028;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getFacebookIcon() {
        return lambda$603405309;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getYouTubeIcon() {
        return lambda$372142590;
    }

    static {
        // Each key equals the first argument the wrapped object passes to ComposerKt.p0, e.g.
        // 2091502213 both here and in TwitterIconComposable.draw.
        lambda$2091502213 = (Function2) ComposableLambdaKt.composableLambdaInstance(2091502213, false, (Function2)(TwitterIconComposable.INSTANCE));
        lambda$834668028 = (Function2) ComposableLambdaKt.composableLambdaInstance(834668028, false, (Function2)(LinkedinIconComposable.INSTANCE));
        lambda$603405309 = (Function2) ComposableLambdaKt.composableLambdaInstance(603405309, false, (Function2)(FacebookIconComposable.INSTANCE));
        lambda$372142590 = (Function2) ComposableLambdaKt.composableLambdaInstance(372142590, false, (Function2)(YouTubeIconComposable.INSTANCE));
    }
}

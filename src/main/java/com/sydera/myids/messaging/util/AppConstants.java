/*
 * Holds app-wide int and String constants for modes and action keys, grouped in two nested
 * interfaces, plus a few top-level values. Each nested interface gives its values twice: once as
 * interface fields and again on a nested holder class, reached through its holder field. That
 * holder's single INSTANCE is built once, and its private constructor allows no other. The two
 * copies carry equal values, so editing one needs the matching edit to the other for callers on
 * either path to agree.
 */
package com.sydera.myids.messaging.util;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class AppConstants {

    public interface Modes {

        @NonNull
        public static final ModesHolder holder = ModesHolder.INSTANCE;
        /**
         * modeFirst to modeThird are 0, 1 and 2, both here and in ModesHolder.
         */
        public static final int modeFirst = 0;
        public static final int modeSecond = 1;
        public static final int modeThird = 2;

        public static final class ModesHolder {

            public static final int modeFirst = 0;
            public static final int modeSecond = 1;
            public static final int modeThird = 2;

            static final ModesHolder INSTANCE = new ModesHolder();

            private ModesHolder() {}
        }
    }

    /**
     * The top-level modeNone and modeSingle reuse 0 and 1, the same numbers as modeFirst and
     * modeSecond, so an int alone can't tell which set it came from.
     */
    public static final int modeNone = 0;

    public static final int modeSingle = 1;
    @NonNull
    public static final String multiLinePath = "/MultiLine";

    public interface ActionKeys {
        @NonNull
        public static final String actionCamera = "action-camera";
        @NonNull
        public static final String actionGallery = "action-gallery";
        @NonNull
        public static final String actionFromKeyboard = "action-from-keyboard";
        @NonNull
        public static final String actionCopy = "action-copy";
        @NonNull
        public static final String actionShared = "action-shared";
        @NonNull
        public static final String imagePath = "image-path";
        @NonNull
        public static final ActionKeysHolder holder = ActionKeysHolder.INSTANCE;

        public static final class ActionKeysHolder {

            @NonNull
            public static final String actionCamera = "action-camera";
            @NonNull
            public static final String actionGallery = "action-gallery";
            @NonNull
            public static final String actionFromKeyboard = "action-from-keyboard";
            @NonNull
            public static final String actionCopy = "action-copy";
            @NonNull
            public static final String actionShared = "action-shared";
            @NonNull
            public static final String imagePath = "image-path";

            static final ActionKeysHolder INSTANCE = new ActionKeysHolder();

            private ActionKeysHolder() {}
        }
    }


    @NonNull
    public static final AppConstants INSTANCE = new AppConstants();

    private AppConstants() {}

}

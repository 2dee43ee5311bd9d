package com.sydera.myids;

/**
 * Styleable arrays that custom views read by index (obtainStyledAttributes). The attrs of each
 * array are declared in res/values/attrs.xml in the order the views read them.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class TextStyleable {
        private TextStyleable() {
        }

        /** MTextView: index 0 the text color (mTextColor), 1 the text style (mTextStyle). */
        public static final int[] MTextView = R.styleable.MTextView;
    }
}

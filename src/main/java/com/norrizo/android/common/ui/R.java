package com.norrizo.android.common.ui;

public final class R {
    private R() {
        // Private Constructor
    }
}

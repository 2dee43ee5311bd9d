/*
 * A callback that receives the edited text after a change. The Editable may be null.
 */
package com.sydera.myids.util;

import type.annotation.Nullable;

import android.text.Editable;

public interface AfterTextListener {
    void afterTextChanged(@Nullable Editable editable);
}

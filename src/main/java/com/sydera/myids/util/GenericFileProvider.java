/*
 * A FileProvider subclass that adds no behaviour of its own, only a CACHE_SIZE constant of 8.
 */
package com.sydera.myids.util;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.FileProvider;

@StabilityInferred(parameters = 0)
public final class GenericFileProvider extends FileProvider {
    public static final int CACHE_SIZE = 8;
}

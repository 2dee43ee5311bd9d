/*
 * Empty class whose only content is the BindingBuildInfo annotation.
 */
package com.sydera.myids;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingMarker {
}

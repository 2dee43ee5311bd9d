/*
 * Declares an empty package-private interface marked with the TypeMarker annotation.
 */
package com.squareup.moshi;

import markers.TypeMarker;

@TypeMarker
interface ProguardConfig {
}

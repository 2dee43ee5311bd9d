/*
 * Declares an empty final class holding no state or behaviour.
 */
package com.sydera.myids.coreapplication;

public final class EmptyMarkerC {}

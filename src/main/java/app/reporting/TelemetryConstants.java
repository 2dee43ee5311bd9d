/*
 * Holds one private int constant set to -1 and nothing else.
 */
package app.reporting;

public final class TelemetryConstants {
    private static final int unsetValue = -1;
}

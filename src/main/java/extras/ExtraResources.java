/*
 * Holds one style resource ID in a nested class; neither class can be instantiated.
 */
package extras;

/**
 * Extra resource identifiers.
 */
public final class ExtraResources {

    private ExtraResources() {
    }

    /**
     * Style resources.
     */
    public static final class Style {
        public static final int a = 2132017862;

        private Style() {
        }
    }
}

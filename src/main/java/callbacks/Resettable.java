/*
 * Declares a single no-argument reset operation for implementers.
 */
package callbacks;

public interface Resettable {
    void reset();
}

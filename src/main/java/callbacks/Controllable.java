/*
 * Declares start, stop and release operations with no arguments or results.
 */
package callbacks;

public interface Controllable {
    void start();
    void stop();
    void release();
}

/*
 * Single-method contract for anything that can be cancelled, reporting through a boolean whether
 * the cancel took effect.
 */
package futures;

public interface Cancellable {

    boolean cancel();

}

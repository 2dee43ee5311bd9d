/*
 * Callback with one method for each outcome of a future: a result, cancellation or failure.
 */
package futures;

public interface FutureCallback<T> {

    void onSuccess(T result);

    void onCancelled();

    void onFailure(Exception ex);

}

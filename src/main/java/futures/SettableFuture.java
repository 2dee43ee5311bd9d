/*
 * A Future completed by hand. The first of complete, completeExceptionally or cancel sets done
 * under the object's lock, records its outcome and wakes all waiters. Then, outside the lock, it
 * calls the matching FutureCallback method. Later calls return false and do nothing. get blocks
 * until done, and both get forms return the outcome through readResult, which throws
 * ExecutionException for a failure and CancellationException after a cancel. The volatile fields
 * let isDone and isCancelled read state without locking.
 */
package futures;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableFuture<T> implements Future<T>, Cancellable {

    private final FutureCallback<T> callback;

    private volatile boolean cancelled;

    private volatile boolean done;

    private volatile Exception failure;

    private volatile T result;

    public SettableFuture(final FutureCallback<T> callback) {
        super();
        this.callback = callback;
    }

    @Override
    public boolean cancel() {
        // The Cancellable form, delegating to the Future form.
        return cancel(true);
    }

    @Override
    public boolean cancel(final boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (this.done) {
                return false;
            }
            this.done = true;
            this.cancelled = true;
            this.notifyAll();
        }
        // The callback runs after the synchronized block ends, so it never runs while this call
        // holds the object's monitor.
        if (this.callback != null) {
            this.callback.onCancelled();
        }
        return true;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (!this.done) {
                this.wait();
            }
            return readResult();
        }
    }

    @Override
    public T get(final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException,
            TimeoutException {
        synchronized (this) {
            cz.msebera.android.httpclient.util.Args.notNull(unit, "Time unit");
            long msecs = unit.toMillis(timeout);
            // startTime stays 0 when no waiting will happen, because the timeout below is thrown
            // before startTime is used.
            final long startTime = msecs <= 0 ? 0 : System.currentTimeMillis();
            if (this.done) {
                return readResult();
            }
            if (msecs <= 0) {
                throw new TimeoutException();
            }
            long waitTime = msecs;
            do {
                this.wait(waitTime);
                if (this.done) {
                    return readResult();
                }
                // Recomputes the time left so early or spurious wakeups do not stretch the total
                // wait. For example, a 100 ms timeout woken after 30 ms waits at most 70 ms more.
                waitTime = msecs - (System.currentTimeMillis() - startTime);
            } while (waitTime > 0);
            throw new TimeoutException();
        }
    }

    /**
     * Only the first completion is recorded, so at most one of failure and cancelled is set. A
     * plain complete(null) makes get return null.
     */
    private T readResult() throws ExecutionException {
        if (this.failure != null) {
            throw new ExecutionException(this.failure);
        }
        if (this.cancelled) {
            throw new CancellationException();
        }
        return this.result;
    }

    public boolean complete(final T result) {
        synchronized (this) {
            if (this.done) {
                return false;
            }
            this.done = true;
            this.result = result;
            this.notifyAll();
        }
        if (this.callback != null) {
            this.callback.onSuccess(result);
        }
        return true;
    }

    public boolean completeExceptionally(final Exception exception) {
        synchronized (this) {
            if (this.done) {
                return false;
            }
            this.done = true;
            this.failure = exception;
            this.notifyAll();
        }
        if (this.callback != null) {
            this.callback.onFailure(exception);
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public boolean isDone() {
        return this.done;
    }

}

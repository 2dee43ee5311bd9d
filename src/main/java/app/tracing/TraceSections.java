package app.tracing;

import android.os.Trace;

/** Thin wrapper around {@link Trace} sections. */
public final class TraceSections {
    
    /** No instances */
    private TraceSections() {}
    
    /** @see Trace#endSection() */
    public static void endSection() {
        // Closes the most recent section begun on this same thread.
        Trace.endSection();
    }
    
    /** @see Trace#beginSection(String) */
    public static void beginSection(String methodName) {
        Trace.beginSection(methodName);
    }
}

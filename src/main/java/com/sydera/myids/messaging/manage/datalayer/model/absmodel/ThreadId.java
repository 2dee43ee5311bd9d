/*
 * Abstract base that adds a thread id on top of TimeStamps and records each change of that id in
 * the inherited change set.
 */
package com.sydera.myids.messaging.manage.datalayer.model.absmodel;

import type.annotation.Nullable;

import android.net.Uri;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.HashSet;

@StabilityInferred(parameters = 0)
public abstract class ThreadId extends TimeStamps {
    public static final int $stable = 8;
    /**
     * This holds 0 until setThread_id runs.
     */
    private long thread_id;

    public ThreadId(@Nullable Uri uri) {
        super(uri);
    }

    public final long getThread_id() {
        return this.thread_id;
    }

    public final void setThread_id(long thread_id) {
        // The "thread_id" key is added before the value is stored. If getMChanged returns null,
        // the value is still stored but nothing is recorded. Repeat calls keep one entry, because
        // the set ignores duplicates.
        HashSet<String> mChanged = getMChanged();
        if (mChanged != null) {
            mChanged.add("thread_id");
        }
        this.thread_id = thread_id;
    }
}

package app.work.constraints

import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker
import androidx.work.Logger

public const val ARGUMENT_CLASS_NAME: String =
    "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"

private val TAG = Logger.i("ConstraintTrkngWrkr")

public val tag: String
    get() = TAG

/**
 * Reading this has a side effect: it tries to complete the future with a success result.
 */
public val SettableFuture<ListenableWorker.a_2>.isSucceeded: Boolean
    get() = hasSucceeded

public val SettableFuture<ListenableWorker.a_2>.isFailed: Boolean
    get() = hasFailed

// Completes the future with the result and reports whether it was set
private val SettableFuture<ListenableWorker.a_2>.hasSucceeded: Boolean
    get() = this.p(ListenableWorker.a_2.a())

/**
 * Works like hasSucceeded but completes the future with a failure result.
 */
private val SettableFuture<ListenableWorker.a_2>.hasFailed: Boolean
    get() = this.p(ListenableWorker.a_2.d())

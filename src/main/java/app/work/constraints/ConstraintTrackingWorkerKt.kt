/*
 * Defines the argument key and log tag for a constraint-tracking worker, plus extensions that
 * complete a SettableFuture of ListenableWorker.Result with success or failure.
 */
package app.work.constraints

import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.ListenableWorker
import androidx.work.Logger

public const val ARGUMENT_CLASS_NAME: String =
    "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"

private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

public val tag: String
    get() = TAG

/**
 * Reading isSucceeded or isFailed changes state, so read only one of them, once; after the future
 * is done, later reads return false.
 */
public val SettableFuture<ListenableWorker.Result>.isSucceeded: Boolean
    get() = hasSucceeded

public val SettableFuture<ListenableWorker.Result>.isFailed: Boolean
    get() = hasFailed

// Completes the future with the result and reports whether it was set
private val SettableFuture<ListenableWorker.Result>.hasSucceeded: Boolean
    get() = this.set(ListenableWorker.Result.success())

private val SettableFuture<ListenableWorker.Result>.hasFailed: Boolean
    get() = this.set(ListenableWorker.Result.failure())

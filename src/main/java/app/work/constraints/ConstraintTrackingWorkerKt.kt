package app.work.constraints

import androidx.work.impl.utils.futures.c_2
import androidx.work.s_2
import androidx.work.t_2

public const val ARGUMENT_CLASS_NAME: String =
    "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"

private val TAG = t_2.i("ConstraintTrkngWrkr")

public val tag: String
    get() = TAG

/**
 * Reading this has a side effect: it tries to complete the future with a success result.
 */
public val c_2<s_2.a_2>.isSucceeded: Boolean
    get() = hasSucceeded

public val c_2<s_2.a_2>.isFailed: Boolean
    get() = hasFailed

// Completes the future with the result and reports whether it was set
private val c_2<s_2.a_2>.hasSucceeded: Boolean
    get() = this.p(s_2.a_2.a())

/**
 * Works like hasSucceeded but completes the future with a failure result.
 */
private val c_2<s_2.a_2>.hasFailed: Boolean
    get() = this.p(s_2.a_2.d())

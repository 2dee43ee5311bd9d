/*
 * Keeps a Thread reference in a mutable field, letting it be passed or replaced as one object.
 */
package com.sydera.myids.networkframework.service.events

class ThreadHolder(var mThread: Thread)

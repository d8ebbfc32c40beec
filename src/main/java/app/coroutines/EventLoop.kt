/*
 * Keeps an optional FIFO of tasks and a reference count of its users. The count packs two counters
 * into one Long: plain uses in the low 32 bits and unconfined uses in the upper bits.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.collections.ArrayDeque as ArrayQueue

internal abstract class EventLoop : CoroutineDispatcher() {

    var useCount = 0L


    private var shared = false


    private var queue: ArrayQueue<Runnable?>? = null


    fun enqueue(task: Runnable) {
        queue = queue ?: ArrayQueue()
        queue!!.addLast(task)
    }


    /**
     * Returns false when the queue was never created or is empty; otherwise it runs one task.
     */
    fun processNextTask(): Boolean {
        (queue?.removeFirstOrNull() ?: return false).run()
        return true
    }


    fun incrementUseCount(unconfined: Boolean = false) {

        useCount += useCountDelta(unconfined)

        if (!unconfined) {
            shared = true
        }
    }


    fun decrementUseCount(unconfined: Boolean = false) {

        useCount -= useCountDelta(unconfined)

        if (useCount > 0) return



        // Shutdown happens only once the count drops to zero or below and at least one plain use
        // was ever recorded.
        if (shared
        ) shutdown()
    }


    // unconfined uses are counted in the upper 32 bits
    private fun useCountDelta(unconfined: Boolean) = if (unconfined) 1L.shl(32) else 1L


    /**
     * This is true only while the upper half is nonzero, meaning at least one unconfined use.
     */
    val isActive: Boolean
        get() = useCount >= useCountDelta(unconfined = true)


    open fun shutdown() {}
}

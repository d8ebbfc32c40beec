/*
 * Installs a context's thread elements before a coroutine runs and restores them afterwards. The
 * state that update returns takes one of three forms. A sentinel means there are no elements, and
 * the element itself means there is exactly one. A ThreadState holds each element and its old
 * value when there are more, because the CountAll fold gives 0, the element or an Int ≥ 2.
 */
package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {

    // A null state triggers a fresh count.
    val oldState = oldState ?: fold(0, countAll)!!
    if (oldState == 0) return NO_THREAD_ELEMENTS
    if (oldState is Int) {
        return fold(ThreadState(this, oldState), updateState)
    }
    return (oldState as ThreadContextElement<Any?>).updateThreadContext(this)
}

internal fun CoroutineContext.restoreThreadContext(oldState: Any?) {

    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        // restore in reverse order of the updates
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(this, oldState.values[i])
        }
        return
    }
    (fold(null, findOne) as ThreadContextElement<Any?>).restoreThreadContext(this, oldState)
}

private val NO_THREAD_ELEMENTS = Any()

private val countAll: Function2<Any?, CoroutineContext.Element, Any?> = CountAll

private val findOne: Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> = FindOneElement

private val updateState: Function2<ThreadState, CoroutineContext.Element, ThreadState> = UpdateStateFunction

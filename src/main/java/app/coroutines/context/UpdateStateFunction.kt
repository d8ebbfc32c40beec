/*
 * A fold step that installs each ThreadContextElement into the current thread and records, at the
 * same index, the element and the value it displaced. Restore later uses these pairs in reverse.
 */
package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object UpdateStateFunction : Function2<ThreadState, CoroutineContext.Element, ThreadState> {

    override operator fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (element is ThreadContextElement<*>) {

            val oldValue = element.updateThreadContext(state.context)
            state.values[state.index] = oldValue
            // The index advances only for thread elements, so it matches the count computed
            // beforehand.
            state.elements[state.index++] = element as ThreadContextElement<Any?>
        }
        return state
    }
}

/*
 * A fold step that keeps the first ThreadContextElement it meets and ignores every later element;
 * it returns null until one is found.
 */
package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal object FindOneElement : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {

    override operator fun invoke(found: ThreadContextElement<*>?, element: CoroutineContext.Element): ThreadContextElement<*>? {

        return found ?: element as? ThreadContextElement<*>
    }
}

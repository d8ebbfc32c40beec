package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// counts the thread context elements; a single one is returned itself
internal object CountAll : Function2<Any?, CoroutineContext.Element, Any?> {

    /**
     * The fold goes 0, then the element, then 2, 3 and so on.
     */
    override operator fun invoke(count: Any?, element: CoroutineContext.Element): Any? {
        if (element is ThreadContextElement<*>) {

            // A count that is not an Int is the one element already seen.
            val n = when (count) {
                is Int -> count
                else -> 1
            }
            return if (n == 0) element else n + 1
        }
        return count
    }

}

/*
 * Copies a collection into an array by following its iterator rather than trusting size, so a
 * collection that changes length mid-copy still yields exactly the elements read. The typed
 * version fills the caller's array when it is big enough, otherwise a new array of the same
 * component type.
 */
package arrays

import java.util.Arrays

@JvmField
val EMPTY = arrayOf<Any?>()

fun Collection<*>.toArray(): Array<Any?> {
    val size = size
    if (size == 0) return EMPTY
    val iterator = iterator()
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // Grows by about half: index 4 gives (4*3+1)>>>1 = 6; a result not above index is
            // capped at 2147483645.
            var newSize = (index * 3 + 1).ushr(1)
            if (newSize <= index) {
                if (index >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return result.copyOf(index)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Collection<*>.toArray(array: Array<T>): Array<T> {
    val size = size
    if (size == 0) {
        // Nulling slot 0 of the caller's array marks that nothing was written.
        if (array.isNotEmpty()) {
            (array as Array<Any?>)[0] = null
        }
        return array
    }
    val iterator = iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            (array as Array<Any?>)[0] = null
        }
        return array
    }
    // Reflection keeps the caller's runtime component type, so the later cast to Array<T> holds.
    var result: Array<Any?> = if (size <= array.size) array as Array<Any?> else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result as Array<T>
            var newSize = (index * 3 + 1).ushr(1)
            if (newSize <= index) {
                if (index >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            if (result !== array) return Arrays.copyOf(result, index) as Array<T>
            result[index] = null // null-terminate
            return result as Array<T>
        }
    }
}

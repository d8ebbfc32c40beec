/*
 * Builds a main-thread coroutine dispatcher backed by an asynchronous Handler. It uses reflection
 * so that the same code runs on both newer and older Android versions.
 */
package app.android.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor

@Volatile
private var choreographer: Choreographer? = null


/**
 * runCatching turns any failure, such as a reflection error, into a null dispatcher.
 */
internal val mainDispatcher: HandlerDispatcher? = runCatching {
    Handler(Looper.getMainLooper(), true).asCoroutineDispatcher()
}.getOrNull()


@Suppress("DEPRECATION")
fun Handler(looper: Looper, async: Boolean): Handler {
    if (async) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 on, the static createAsync factory is called reflectively.
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            // Older systems without the hidden constructor fall back to an ordinary synchronous
            // Handler.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
    return Handler(looper)
}

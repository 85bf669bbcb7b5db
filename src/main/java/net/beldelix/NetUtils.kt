/*
 * Holds reflection and networking helpers: a FileDescriptor method lookup that runs when this
 * file's class loads, a lazily resolved InetAddress parser, a fallback for error text, and a
 * cancellable wrapper that runs HttpURLConnection work on the IO dispatcher.
 */
package net.beldelix

import android.os.Build
import java.io.FileDescriptor
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

val getIntMethod: Method = FileDescriptor::class.java.getDeclaredMethod("getInt\$")

val parseNumericAddress: Lazy<AccessibleObject> = lazy(ParseNumericAddressLookup)

/**
 * Uses the exception's class name when it has no localized message.
 */
fun Throwable.describeError(): String = localizedMessage ?: javaClass.name

suspend fun <T> HttpURLConnection.useCancellable(block: suspend (HttpURLConnection) -> T) =
    suspendCancellableCoroutine<T> { c ->
        val job = GlobalScope.launch(Dispatchers.IO) {
            try {
                // The block's result or exception is handed back to the suspended caller.
                c.resume(block(this@useCancellable))
            } catch (e: Throwable) {
                c.resumeWithException(e)
            }
        }
        c.invokeOnCancellation {
            // A cause that is not a CancellationException reaches the job as null.
            job.cancel(it as? CancellationException)
            // Disconnects directly on API 26 and above; below that, the disconnect runs in a
            // separate IO coroutine.
            if (Build.VERSION.SDK_INT >= 26) {
                disconnect()
            } else {
                GlobalScope.launch(Dispatchers.IO) { disconnect() }
            }
        }
    }

package com.dorvilin.base.rxhttp.await

import com.dorvilin.base.rxhttp.HttpSender
import com.dorvilin.base.rxhttp.param.IRxHttp
import com.dorvilin.base.rxhttp.parse.DefaultParser
import com.dorvilin.base.rxhttp.parse.Parser
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * A request result to be awaited in a coroutine.
 */
interface IAwait<T> {
    suspend fun await(): T
}

fun <T> IRxHttp.toParser(parser: Parser<T>): IAwait<T> = asParser(parser)

/**
 * The response body as text.
 */
fun IRxHttp.asString(): IAwait<String> = asParser(object : DefaultParser<String>() {})

/**
 * Sends the request on OkHttp's threads and parses the response there. Cancelling the coroutine
 * cancels the call.
 */
class AwaitImpl<T>(private val iRxHttp: IRxHttp, private val parser: Parser<T>) : IAwait<T> {
    override suspend fun await(): T {
        val call = HttpSender.newCall(iRxHttp.buildRequest())
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val result = response.use { parser.onParse(it) }
                        continuation.resume(result)
                    } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                }
            })
        }
    }
}

/**
 * Awaits again after a failure, up to times more attempts, waiting delayMillis ms before each; a
 * predicate returning false ends the retries at once.
 */
class AwaitRetry<T>(
    private val await: IAwait<T>,
    private val times: Int,
    private val delayMillis: Long,
    private val predicate: ((Throwable) -> Boolean)?
) : IAwait<T> {
    override suspend fun await(): T {
        var left = times
        while (true) {
            try {
                return await.await()
            } catch (e: Throwable) {
                if (e is CancellationException || left <= 0 || predicate?.invoke(e) == false) {
                    throw e
                }
                left--
                if (delayMillis > 0) delay(delayMillis)
            }
        }
    }
}

/**
 * Returns the result only after a further delayMillis ms.
 */
class AwaitAfterDelay<T>(private val await: IAwait<T>, private val delayMillis: Long) : IAwait<T> {
    override suspend fun await(): T {
        val result = await.await()
        delay(delayMillis)
        return result
    }
}

/**
 * Waits delayMillis ms before sending.
 */
class AwaitStartDelay<T>(private val await: IAwait<T>, private val delayMillis: Long) : IAwait<T> {
    override suspend fun await(): T {
        delay(delayMillis)
        return await.await()
    }
}

/**
 * Fails with TimeoutCancellationException when no result comes within delayMillis ms.
 */
class AwaitTimeout<T>(private val await: IAwait<T>, private val delayMillis: Long) : IAwait<T> {
    override suspend fun await(): T {
        return withTimeout(delayMillis) { await.await() }
    }
}

class AwaitMap<T, R>(private val await: IAwait<T>, private val block: (T) -> R) : IAwait<R> {
    override suspend fun await(): R {
        return block(await.await())
    }
}

/**
 * Turns a failure into a value; cancellation is not caught.
 */
class AwaitErrorReturn<T>(private val await: IAwait<T>, private val map: (Throwable) -> T) : IAwait<T> {
    override suspend fun await(): T {
        return try {
            await.await()
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            map(e)
        }
    }
}

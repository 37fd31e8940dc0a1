/*
 * Adds operators that wrap an IAwait in decorators for retry, delays, timeout, mapping and error
 * fallback, plus helpers that run await on the Default dispatcher. tryAwait surrounds that result
 * with Main-thread start, error and finish callbacks.
 */
package com.dorvilin.base.rxhttp.await

import com.dorvilin.base.rxhttp.HttpSender
import com.dorvilin.base.rxhttp.parse.ResponseLiveData
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * times defaults to Int.MAX_VALUE and delay to 0 milliseconds.
 */
fun <T> IAwait<T>.retry(
    times: Int = Int.MAX_VALUE,
    delay: Long = 0L,
    predicate: ((Throwable) -> Boolean)? = null,
): IAwait<T> =  AwaitRetry(this, times, delay, predicate)

fun <T> IAwait<T>.afterdelay(delay:Long): IAwait<T> =  AwaitAfterDelay(this, delay)

fun <T> IAwait<T>.startDelay(delay:Long): IAwait<T> = AwaitStartDelay(this, delay)

fun <T> IAwait<T>.timeout(delay: Long): IAwait<T> = AwaitTimeout(this, delay)

fun <T, R> IAwait<T>.map(block: (T) -> R): IAwait<R> = AwaitMap(this, block)

fun <T> IAwait<T>.errorReturn(map: (Throwable) -> T): IAwait<T> = AwaitErrorReturn(this, map)

/**
 * 等待异步执行完成，并返回Deferred对象
 * */
suspend fun <T> IAwait<T>.async(): Deferred<T> = coroutineScope { async(Dispatchers.Default) { await() } }

/**
 * 执行await
 * onStart、onError、onFinish在主线程中执行
 * @param errorBlock 异常回调
 * @param data ResponseLiveData
 * */
suspend fun <T> IAwait<T>.tryAwait(data: ResponseLiveData<T>? = null, errorBlock: ((Throwable) -> Unit)? = null): T? {
    try {
        // coroutineScope suspends until the launched job ends, so onStart completes before the
        // request begins.
        coroutineScope { launch(Dispatchers.Main) { data?.onStart?.invoke() } }
        val ret = async().await()
        // postValue hands the value to observers asynchronously, while the caller receives ret
        // right away.
        data?.liveData?.postValue(ret)
        return ret
    } catch (e: Throwable) {
        coroutineScope {
            launch(Dispatchers.Main) {
                when {
                    // Only the first present handler runs: data.onError, then errorBlock, then the
                    // global HttpSender.errorBlock; otherwise the error is dropped.
                    data != null && data.onError != null -> data.onError?.invoke(e)
                    errorBlock != null -> errorBlock.invoke(e)
                    HttpSender.errorBlock != null -> HttpSender.errorBlock?.invoke(e)
                    else -> {}
                }
            }
        }
    } finally {
        // Runs after both success and failure, again waiting for the Main-thread callback.
        coroutineScope { launch(Dispatchers.Main) { data?.onFinish?.invoke() } }
    }
    // Reached only after an error, so null means either failure or a null result.
    return null
}

package com.solnovio.plank.ext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches block on the main thread; an exception it throws goes to error instead of crashing.
 */
fun CoroutineScope.tryLaunch(error: (Throwable) -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job =
        launch(Dispatchers.Main + CoroutineExceptionHandler { _, e -> e.printStackTrace(); error(e) }, block = block)

/**
 * Same as tryLaunch, on the IO dispatcher.
 */
fun CoroutineScope.tryLaunchIO(error: (Throwable) -> Unit = {}, block: suspend CoroutineScope.() -> Unit): Job =
        launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace(); error(e) }, block = block)

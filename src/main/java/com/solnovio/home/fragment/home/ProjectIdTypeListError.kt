/*
 * Holds a no-op error handler that ignores every Throwable it receives.
 */
package com.solnovio.home.fragment.home

val ProjectIdTypeListError: (Throwable) -> Unit = {}

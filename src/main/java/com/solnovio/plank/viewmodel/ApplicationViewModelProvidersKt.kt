/*
 * Gives fragments and activities a by applicationViewModels() delegate, turning the reified type
 * into a class for ApplicationViewModelLazy so the app-wide instance is shared.
 */
@file:JvmName("ApplicationViewModelProvidersKt")

package com.solnovio.plank.viewmodel

import android.app.Activity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment

@MainThread
inline fun <reified VM : ApplicationViewModel> Fragment.applicationViewModels(): Lazy<VM> {
    return ApplicationViewModelLazy(VM::class)
}


@MainThread
inline fun <reified VM : ApplicationViewModel> Activity.applicationViewModels(): Lazy<VM> {
    return ApplicationViewModelLazy(VM::class)
}

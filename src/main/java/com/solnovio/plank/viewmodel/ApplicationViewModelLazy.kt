/*
 * Lazily fetches a shared view model from ApplicationViewModelProviders on first read of value and
 * keeps it, so later reads skip the store lookup.
 */
package com.solnovio.plank.viewmodel

import kotlin.reflect.KClass

class ApplicationViewModelLazy<VM : ApplicationViewModel>(
        private val viewModelClass: KClass<VM>
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() {
            var viewModel = cached
            if (viewModel == null) {
                // Same class means same instance from the provider.
                viewModel = ApplicationViewModelProviders.get(viewModelClass.java)
                cached = viewModel
            }
            return viewModel
        }

    override fun isInitialized() = cached != null
}

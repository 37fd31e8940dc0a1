/*
 * Keeps app-wide view models by string key in insertion order and calls onRemoved on an instance
 * when it is replaced or cleared.
 */
package com.solnovio.plank.viewmodel

class ApplicationViewModelStore {

    private val mMap: MutableMap<String, ApplicationViewModel> = LinkedHashMap()

    /**
     * Clears internal storage and notifies ViewModels that they are no longer used.
     */
    fun clear() {
        for (vm in mMap.values) {
            vm.onRemoved()
        }
        // Each instance is notified before the map empties.
        mMap.clear()
    }

    fun get(key: String): ApplicationViewModel? {
        return mMap[key]
    }

    fun keys(): Set<String> {
        // Returns a copy, so callers can't change the map.
        return HashSet(mMap.keys)
    }

    fun put(key: String, viewModel: ApplicationViewModel) {
        val oldViewModel = mMap.put(key, viewModel)
        oldViewModel?.onRemoved()
    }
}

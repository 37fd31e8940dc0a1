/*
 * Function object: each invoke creates a new HomeServiceIconProvider constructed with false.
 */
package com.solnovio.home.fragment.home

import com.solnovio.home.fragment.home.provider.HomeServiceIconProvider

object ServiceIconProviderFactory : () -> HomeServiceIconProvider {

    override fun invoke(): HomeServiceIconProvider {
        return HomeServiceIconProvider(false)
    }
}

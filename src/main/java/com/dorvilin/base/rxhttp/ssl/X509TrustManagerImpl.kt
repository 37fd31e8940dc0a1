/*
 * Trust manager that hands each certificate check to the platform's default X509 trust manager. A
 * check passes when the delegate returns.
 */
package com.dorvilin.base.rxhttp.ssl

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/*****
 * TrustManager用于证书验证
 *
 * 这里面的方法如果在ssl链接中不抛出异常，则说明验证通过。反之，以异常的形式返回给调用者。
 */
class X509TrustManagerImpl : X509TrustManager {
    // 系统默认的 TrustManager，用于实际的证书校验
    private val systemTrustManager: X509TrustManager by lazy {
        // Built on first use. Initialising with a null KeyStore selects the system default trust
        // store, and `first()` throws `NoSuchElementException` if the factory offers no
        // X509TrustManager.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        if (chain == null) {
            return
        }
        // 交给系统默认的 TrustManager 校验
        systemTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        if (chain == null) {
            return
        }
        // 交给系统默认的 TrustManager 校验
        systemTrustManager.checkServerTrusted(chain, authType)
    }

    /**
     * Return an array of acceptable certificate issuers for this trust manager.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // Advertises no issuers instead of the delegate's list. The two checks above do not read
        // this value.
        return arrayOf()
    }
}

/*
 * SSL socket factory that builds a TLS context around the given trust manager and adjusts every
 * socket it creates. The init block probes an unconnected socket from the platform default
 * factory. From it, it keeps the supported protocols that have no "SSL" in their name and, below
 * API 21, it also works out a cipher-suite set. Each createSocket overload delegates to
 * defaultFactory and then passes any SSLSocket to upgradeTLS, which applies those lists. Both
 * cipher-suite getters report the computed set, which stays empty on API 21 and above.
 */
package com.dorvilin.base.rxhttp.ssl

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class SSLSocketFactoryImpl(x509TrustManager: X509TrustManager) : SSLSocketFactory() {
    /**
     * Filled once in init. If probing fails, the list stays empty and upgradeTLS leaves the
     * socket's own protocols in place.
     */
    private val protocols: MutableList<String?> = ArrayList()
    private val cipherSuites: MutableList<String?> = ArrayList()
    /**
     * Assigned only inside the init try block. If the TLS context cannot be created, any later
     * createSocket throws `UninitializedPropertyAccessException`.
     */
    private lateinit var defaultFactory: SSLSocketFactory // 通过这个工厂获取默认配置生成的socket

    //返回默认启用的密码套件
    override fun getDefaultCipherSuites(): Array<String?> {
        // Gives an empty array on API 21 and above, because cipherSuites is filled only below that
        // level.
        return cipherSuites.toTypedArray<String?>()
    }

    // 设置需要启用的TLS版本 强制启用密码套件
    private fun upgradeTLS(ssl: SSLSocket) {
        if (protocols.isNotEmpty()) {
            ssl.enabledProtocols = protocols.toTypedArray<String?>()
        }
        // Uses the same API-level test as init, so suites are forced only on the devices for which
        // they were computed.
        if (Platform.get().sdkLessThan(21) && cipherSuites.isNotEmpty()) {
            ssl.enabledCipherSuites = cipherSuites.toTypedArray()
        }
    }

    //返回支持的密码套件
    override fun getSupportedCipherSuites(): Array<String?> {
        return cipherSuites.toTypedArray()
    }

    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
        // Layers TLS over the existing socket s. autoClose is passed through so that closing the
        // TLS socket also closes s.
        val ssl: Socket = defaultFactory.createSocket(s, host, port, autoClose)
        if (ssl is SSLSocket) {
            upgradeTLS(ssl)
        }
        return ssl
    }

    override fun createSocket(host: String?, port: Int): Socket {
        val ssl: Socket = defaultFactory.createSocket(host, port)
        if (ssl is SSLSocket) {
            upgradeTLS(ssl)
        }

        return ssl
    }

    override fun createSocket(
        host: String?,
        port: Int,
        localHost: InetAddress?,
        localPort: Int
    ): Socket {
        // The local address and port are handed to the delegate unchanged, and the TLS adjustment
        // is the same as in the other overloads.
        val ssl = defaultFactory.createSocket(host, port, localHost, localPort)
        if (ssl is SSLSocket) {
            upgradeTLS(ssl)
        }
        return ssl
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        val ssl = defaultFactory.createSocket(host, port)
        if (ssl is SSLSocket) {
            upgradeTLS(ssl)
        }
        return ssl
    }

    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int
    ): Socket {
        val ssl = defaultFactory.createSocket(address, port, localAddress, localPort)
        if (ssl is SSLSocket) {
            upgradeTLS(ssl)
        }
        return ssl
    }

    /**
     * 主要用于配置SSL的基本信息
     * protocols：这里主要用于配置允许的协议，如TLSv1.1和TLSv1.2等
     * cipherSuites：这里主要用于配置加密套件
     */
    init {
        try {
            // 默认工厂方法需要用这里得到的SSLContext来生成
            val sslContext = SSLContext.getInstance("TLS")
            // Passing null key managers and a null random source takes the provider defaults, so
            // only the trust decisions come from x509TrustManager.
            sslContext.init(null, arrayOf(x509TrustManager), null)
            defaultFactory = sslContext.getSocketFactory()

            // 设置protocols
            protocols.clear()
            cipherSuites.clear()
            val socket =
                getDefault().createSocket() as SSLSocket
            val supportProtocols = socket.supportedProtocols

            supportProtocols.forEach {
                // Matching is case-insensitive. For example, [SSLv3, TLSv1, TLSv1.1, TLSv1.2]
                // becomes [TLSv1, TLSv1.1, TLSv1.2].
                if (!it.uppercase().contains("SSL")){ // 排除ssl协议
                    protocols.add(it)
                }
            }
            // 判断安卓版本 在 API 21 以下 强制使用密码套件。
            if (Platform.get().sdkLessThan(21)) {
                // Preferred suites. Only those that the probe socket reports as supported survive
                // the intersection below.
                val suites: MutableList<String> = ArrayList()
                suites.add("TLS_RSA_WITH_AES_256_GCM_SHA384")
                suites.add("TLS_RSA_WITH_AES_128_GCM_SHA256")
                suites.add("TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256")
                suites.add("TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256")
                suites.add("TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384")
                suites.add("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256")
                suites.add("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256")

                suites.add("TLS_RSA_WITH_3DES_EDE_CBC_SHA")
                suites.add("TLS_RSA_WITH_AES_128_CBC_SHA")
                suites.add("TLS_RSA_WITH_AES_256_CBC_SHA")
                suites.add("TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA")
                suites.add("TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA")
                suites.add("TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA")
                suites.add("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA")


                // 与支持的套件取交集，再并入默认启用的套件
                val supportCipherSuite =
                    socket.supportedCipherSuites.asList()
                val socketEnableCipherSuite =
                    socket.enabledCipherSuites.asList()
                // The result is (preferred ∩ supported) ∪ enabled-by-default. If the device lacks
                // the ECDHE_ECDSA GCM suites, they drop out, but every suite that was already
                // enabled stays. The HashSet removes duplicates and does not keep order.
                val set = HashSet(suites)
                set.retainAll(supportCipherSuite)
                set.addAll(HashSet(socketEnableCipherSuite))
                cipherSuites.addAll(set)
            }
            socket.close()
        } catch (e: Exception) {
            // A failure is only printed, and construction goes on with whatever the lists held at
            // that point.
            e.printStackTrace()
        }
    }
}

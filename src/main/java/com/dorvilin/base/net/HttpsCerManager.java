package com.dorvilin.base.net;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Makes an OkHttp builder trust only the given certificates.
 */
public class HttpsCerManager {

    private final OkHttpClient.Builder mBuilder;

    public HttpsCerManager(OkHttpClient.Builder builder) {
        mBuilder = builder;
    }

    /**
     * Reads each stream as an X.509 certificate into a fresh key store and installs a trust
     * manager over that store. The streams are closed. On any failure the builder keeps the
     * platform's default trust.
     */
    public void setCertificates(List<InputStream> certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                try {
                    Certificate cert = certificateFactory.generateCertificate(certificate);
                    keyStore.setCertificateEntry(Integer.toString(index++), cert);
                } finally {
                    Utils.closeIO(certificate);
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            mBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            Utils.eLog(e);
        } finally {
            if (certificates != null) {
                for (InputStream certificate : certificates) {
                    Utils.closeIO(certificate);
                }
            }
        }
    }
}

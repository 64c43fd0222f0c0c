/*
 * When a page hits a TLS error, the load goes on only for an untrusted-chain error whose
 * certificate passes the first X509 trust manager. That manager comes from the factory given at
 * construction, or, when none was given, from a default-algorithm factory over the system key
 * store. Every other error, and any failed check, cancels the load. URL loading is left to the
 * base class.
 */
package app.web;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A WebView client that decides TLS errors itself: only an untrusted chain may go on, when the
 * trust managers it was given (the system's when none) accept the server's certificate.
 */
public class SecureWebViewClient extends WebViewClient {

    private final TrustManagerFactory trustManagerFactory;

    public SecureWebViewClient(TrustManagerFactory trustManagerFactory) {
        this.trustManagerFactory = trustManagerFactory;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // getX509Certificate can return null, and the null check on the next line covers that.
        X509Certificate certificate = error.getCertificate().getX509Certificate();
        // Expired, mismatched or other error kinds are cancelled even when the trust managers
        // would accept the certificate.
        if (error.getPrimaryError() == SslError.SSL_UNTRUSTED && certificate != null && isTrusted(certificate)) {
            handler.proceed();
        } else {
            handler.cancel();
        }
    }

    private boolean isTrusted(X509Certificate certificate) {
        try {
            TrustManagerFactory factory = trustManagerFactory;
            if (factory == null) {
                // Built on each call. Initialising with a null KeyStore makes the factory use the
                // platform's installed CA certificates.
                factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
            }
            // Only the first X509TrustManager is asked. It throws CertificateException when it
            // rejects the one-certificate chain, and the catch below handles that. The auth type
            // passed is the key's algorithm, such as "RSA".
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    ((X509TrustManager) manager).checkServerTrusted(new X509Certificate[] {certificate},
                            certificate.getPublicKey().getAlgorithm());
                    return true;
                }
            }
        } catch (Exception e) {
            // A rejected chain, an unknown algorithm or an init failure all count as untrusted.
            return false;
        }
        // Reached when the factory yields no X509TrustManager.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}

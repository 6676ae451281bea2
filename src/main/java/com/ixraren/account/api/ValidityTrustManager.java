/*
 * X509 trust manager for server certificates: the leaf certificate must be within its validity
 * dates, and then the whole chain must pass the platform's default trust manager for the same auth
 * type.
 */
package com.ixraren.account.api;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class ValidityTrustManager implements X509TrustManager {

	final AccountApi.TrustAllSocketFactory delegate;

	ValidityTrustManager(AccountApi.TrustAllSocketFactory delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		try {
			// An expired or not-yet-valid leaf, or an empty chain whose index throws, becomes a
			// CertificateException carrying the original message.
			chain[0].checkValidity();
		} catch (Exception e) {
			throw new CertificateException("Certificate not valid or trusted: " + e.toString());
		}
		// the chain must also be trusted by the platform
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			// Built afresh on each check; init with a null KeyStore loads the system default
			// store, the first X509TrustManager found is used, and GeneralSecurityException is
			// wrapped so callers only see CertificateException.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default trust manager");
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}

}

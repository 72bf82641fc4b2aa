/*
 * Sends a UTF-8 text body by HTTPS POST and returns the response body joined into one string. It
 * returns an empty string on a non-200 status and a fixed failure text on any exception. Each call
 * builds a TLS context around MyTrustManager, which logs the server's first certificate and then
 * defers to the platform's default X509 trust manager. The call installs that context and
 * MyHostnameVerifier as the process-wide HttpsURLConnection defaults before it opens the
 * connection. MyHostnameVerifier logs the host and delegates to the verifier that was captured
 * when the class loaded.
 */
package com.welvorio.schy.communication;

import com.welvorio.schy.log.SystemLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtil {

	// 平台默认的主机名校验，在替换全局默认值之前保存
	private static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	private final String m_tag = "HttpsUtil";

	public String queryStringForPost(String url, String strsign) {

		// This stays empty when the server answers with anything but 200, so callers get "" rather
		// than the failure text in that case.
		String result = "";
		HttpsURLConnection connection = null;
		
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			
			sc.init(null, new TrustManager[] { new MyTrustManager() },new SecureRandom());

			
			// These setters change the defaults for every HttpsURLConnection opened afterwards in
			// the process, not only this one. Each call replaces them with a fresh context and
			// verifier.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());

			URL realUrl = new URL(url);
			connection = (HttpsURLConnection) realUrl.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");

			// getOutputStream opens the connection, so the TLS handshake, and with it both checks,
			// runs here.
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());  
            out.write(strsign.getBytes("utf-8"));  
            out.flush();  
            if (out != null) {  
                out.close();
            }
            
            int responseCode = connection.getResponseCode();
    		if (responseCode != HttpsURLConnection.HTTP_OK) {

    			return result;
    		}

    		BufferedReader br = new BufferedReader(new InputStreamReader(
    				connection.getInputStream(), "utf-8"));

    		String line;
    		// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
    		while ((line = br.readLine()) != null) {
    			result += line;
    		}

    		if (br != null) {
    			br.close();
    		}

		} catch (Exception e) {
			SystemLog.Log(5, m_tag, e.getMessage());
			// Any exception, including a failed certificate or hostname check, turns into the
			// failure text that HttpsNetwork checks for, instead of being rethrown.
			result = "网络异常!";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}
	
	class MyTrustManager implements X509TrustManager {

		private final X509TrustManager defaultTrustManager;

		MyTrustManager() throws GeneralSecurityException {
			// Initialising with a null KeyStore makes the factory use the platform's default trust
			// store.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			X509TrustManager found = null;
			// Only the first X509TrustManager the factory offers is kept. If there is none,
			// construction fails and queryStringForPost ends in its catch.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					found = (X509TrustManager) manager;
					break;
				}
			}
			if (found == null) {
				throw new KeyStoreException("No X509TrustManager available");
			}
			defaultTrustManager = found;
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}
		
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			String str = "checkServerTrusted:";
			// chain[0] is the certificate the server presented first, and it is logged before any
			// check. An empty chain would throw here before delegation.
			str += "cert:" + chain[0].toString();
			String result = str;
			SystemLog.Log(5, m_tag, result);
			// An untrusted chain throws CertificateException from here, which aborts the
			// handshake.
			defaultTrustManager.checkServerTrusted(chain, authType);
		}
		
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
		
	}

	private class MyHostnameVerifier implements HostnameVerifier {

		public boolean verify(String hostname, SSLSession session) {
			String result = "";
			result += "hostname:" + hostname + "\n";
			SystemLog.Log(5, m_tag, result);
			// The result comes from the platform verifier saved in DEFAULT_HOSTNAME_VERIFIER, so
			// this class only adds logging.
			return DEFAULT_HOSTNAME_VERIFIER.verify(hostname, session);
		}

	}

}

/*
 * Sends requests to the server and fetches images over HTTP. sendEncryptedRequest and
 * sendRequestWithStats each make a fresh key, encrypt the request body with it, and hand both to
 * postRequest. postRequest posts the data and decrypts the reply with that same key. postRequest
 * never throws: every outcome becomes either the decrypted reply or one of the strings
 * http_state_error, http_state_nonet or http_state_timeout. downloadBitmap builds its URL from
 * platform config and opens it through openConnection2. Both paths read the shared
 * AppState.sessionId and send it as a sessionId header only when it is not null.
 */
package com.unionpay.mobilepay.mpos.plugin.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Proxy;

import com.dallanex.analysis.UmpAnalysis;
import com.dallanex.creditcard.android.util.Logger;
import com.unionpay.mobilepay.mpos.parser.ResponseLogger;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CardEncryptor;
import com.unionpay.mobilepay.mpos.plugin.Encrypt.CryptoUtils;
import com.unionpay.mobilepay.mpos.plugin.Entity.AbstractResponse;
import com.unionpay.mobilepay.mpos.plugin.System.AppState;
import com.unionpay.mobilepay.mpos.plugin.System.ServerUrls;
import com.unionpay.mobilepay.mpos.plugin.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class PluginHttpClient {

	public static Bitmap downloadBitmap(String requestUrl) {
		HttpURLConnection httpUrlConnection = null;
		InputStream is = null;
		Bitmap bmap = null;
		try {
			// The configured referer is the URL prefix when set. A null or empty referer falls
			// back to the decrypted ServerUrls key pair. The equals check is written with the
			// literal first, so a null referer does not throw before the null test.
			String url = null;
			// 验证码图片的地址前缀：平台配置的 frontValidateCodeUrl
			if ("".equals(CardEncryptor.platformConfigParser.getReferer()) || CardEncryptor.platformConfigParser.getReferer() == null) {
				url = CardEncryptor.decrypt(ServerUrls.getKeyPair())+ requestUrl;
			}else {
				url = CardEncryptor.platformConfigParser.getReferer()+ requestUrl;
			}
			// The session id goes out twice, as a query parameter and as the header set by
			// openConnection2. A null session id puts the literal text null into the query.
			httpUrlConnection = openConnection2(url+"?sessionId="+AppState.sessionId, "POST", AppState.sessionId);
			is = httpUrlConnection.getInputStream();
			// decodeStream yields null when the bytes are not an image, and null is also returned
			// after any IOException, so callers must handle a null Bitmap.
			bmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
		}
		return bmap;
	}

	/**
	 * Synchronized on the class, so it never overlaps another call to itself or to
	 * sendRequestWithStats. The key made here must reach postRequest, because the reply is
	 * decrypted with the key that encrypted the request.
	 */
	public static synchronized String sendEncryptedRequest(String aRequestxml,
			Context aContext) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		LogUtil.log("#############aRequestxml="+(aRequestxml != null ? "******" : "null"));
		String url = ServerUrls.getDealUrl();
		byte[] key = CryptoUtils.generateDesKey();
		aRequestxml = CardEncryptor.encryptRequest(key, aRequestxml);
		String aResponseData = PluginHttpClient
				.postRequest(url, aRequestxml, aContext, key);
		LogUtil.log("#############aResponseData="+(aResponseData != null ? "******" : "null"));
		return aResponseData;
	}

	/**
	 * Returns the decrypted reply on HTTP 200 and http_state_nonet for any other status. Pool,
	 * connect and socket timeouts give http_state_timeout. Everything else gives http_state_error,
	 * including a reply that fails to decrypt or decrypts to an empty string.
	 */
	public static String postRequest(String aUrl, String aRequestData,
			Context aContext, byte[] key) {

		HttpResponse response;
		HttpClient httpclient = null;
		HttpPost httppost = new HttpPost(aUrl);
		// The catch clauses must keep their order. UnsupportedEncodingException,
		// ClientProtocolException and the three timeout types all extend IOException, and
		// ConnectionPoolTimeoutException extends ConnectTimeoutException, so moving a broader
		// catch ahead of them would not compile.
		try {
			// getBytes encodes with the platform default charset.
			httppost.setEntity(new ByteArrayEntity(aRequestData.getBytes()));
			httppost.setHeader("Content-Type", "text/plain");

			// the session id is a credential, so only its presence is logged
			LogUtil.log("PluginConfigure.sessionID"+(AppState.sessionId != null ? "******" : "null"));
			if (AppState.sessionId!=null) {
				Logger.logMessage("sessiongId:******");
				httppost.setHeader("sessionId",AppState.sessionId);
			}
			// Proxy settings come from the system; when no proxy host is set, the client connects
			// directly.
			String host = Proxy.getHost(aContext.getApplicationContext());
			int port = Proxy.getPort(aContext.getApplicationContext());

			// The configured value is read as milliseconds and used for the connect, read and
			// pool-wait timeouts alike; for example, "30000" gives 30 s for each. A non-numeric
			// value throws inside the inner try and falls back to 60000 ms, and a null or empty
			// value falls back the same way.
			HttpParams params = new BasicHttpParams();
			// 超时（毫秒）：平台配置的 netTimeout
			if(CardEncryptor.platformConfigParser.getQueryParams() != null&& !"".equals(CardEncryptor.platformConfigParser.getQueryParams())){
				try {
					HttpConnectionParams.setConnectionTimeout(params, Integer.valueOf(CardEncryptor.platformConfigParser.getQueryParams()));
					HttpConnectionParams.setSoTimeout(params, Integer.valueOf(CardEncryptor.platformConfigParser.getQueryParams()));
					ConnManagerParams.setTimeout(params, Integer.valueOf(CardEncryptor.platformConfigParser.getQueryParams()));
				} catch (Exception e) {
					HttpConnectionParams.setConnectionTimeout(params, 60*1000);
					HttpConnectionParams.setSoTimeout(params, 60*1000);
					ConnManagerParams.setTimeout(params, 60*1000);
				}
			}else{
				HttpConnectionParams.setConnectionTimeout(params, 60*1000);
				HttpConnectionParams.setSoTimeout(params, 60*1000);
				ConnManagerParams.setTimeout(params, 60*1000);
			}
			if (host != null) {
				HttpHost proxy_host = new HttpHost(host, port);
				params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy_host);
			}

			httpclient = new DefaultHttpClient(params);

			response = httpclient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				// get message from response
				String responseData = EntityUtils.toString(response.getEntity());
				String decryptedData;
				try {
					decryptedData = CardEncryptor.decryptResponse(key, responseData);
				} catch (Exception e) {
					return "http_state_error";
				}
				if ("".equals(decryptedData)) {
					return "http_state_error";
				}
				httppost.abort();
				return decryptedData;
			} else {
				return "http_state_nonet";
			}

		} catch (UnsupportedEncodingException e) {

			return "http_state_error";
		} catch (ClientProtocolException e) {

			return "http_state_error";
		} catch (ConnectionPoolTimeoutException e) {

			return "http_state_timeout";
		} catch (SocketTimeoutException e) {

			return "http_state_timeout";
		} catch (ConnectTimeoutException e) {

			return "http_state_timeout";
		} catch (IOException e) {

			return "http_state_error";
		} catch (Exception e) {

			return "http_state_error";
		} finally {
			// The finally block aborts the request on every path, releasing its connection even
			// when the body was never read.
			if(httppost !=null){
				httppost.abort();
			}

		}
	}

	/**
	 * Opens and connects at once, with caching and redirects turned off, so a redirect reply is
	 * returned as is rather than followed. The caller owns the connection and must disconnect it.
	 */
	public static HttpURLConnection openConnection2(String aUrl,
			String aMethod, String sessionId) throws IOException
		{
			HttpURLConnection result = null;

			URL url = new URL(aUrl);
			result = (HttpURLConnection) url.openConnection();
			if (sessionId != null) {
				result.setRequestProperty("sessionId", sessionId);
			}
			result.setDoOutput(true);
			result.setDoInput(true);
			result.setRequestMethod(aMethod);
			result.setUseCaches(false);
			result.setInstanceFollowRedirects(false);
			result.setRequestProperty("Content-Type", "text/plain");
			result.connect();

			return result;
		}

	/**
	 * Follows the same flow as sendEncryptedRequest, plus one analytics event before posting and
	 * one after. The second event carries the response code that ResponseLogger parses from the
	 * reply into an AbstractResponse. The raw reply string is what gets returned.
	 */
	public static synchronized String sendRequestWithStats(String aRequestxml,
			Context aContext) throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		LogUtil.log("#############aRequestxml="+(aRequestxml != null ? "******" : "null"));
		String url = ServerUrls.getDealUrl();
		byte[] key = CryptoUtils.generateDesKey();
		aRequestxml = CardEncryptor.encryptRequest(key, aRequestxml);
		// 统计
		UmpAnalysis.onUmpEvent(aContext, PluginHttpClient.class, "20200005",AppState.analysisLabel, false);
		String mXml = PluginHttpClient.postRequest(url, aRequestxml, aContext, key);

		AbstractResponse mRespBn = new AbstractResponse();
		ResponseLogger mParser = new ResponseLogger();
		mParser.parse(mXml, mRespBn);
		UmpAnalysis.onUmpEvent(aContext, PluginHttpClient.class, "20200006",mRespBn.getRespCode(), false);

		LogUtil.log("#############aResponseData="+(mXml != null ? "******" : "null"));
		return mXml;
	}


}

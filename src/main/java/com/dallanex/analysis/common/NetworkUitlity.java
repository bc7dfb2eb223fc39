/*
 * Sends a UTF-8 JSON body in one blocking HttpURLConnection POST and turns every outcome,
 * exceptions included, into a UmpMessage instead of throwing. The same message is returned and, if
 * a callback is given, handed to it first on the calling thread. A call can block for up to the
 * connect timeout plus the read timeout.
 */
package com.dallanex.analysis.common;

import com.dallanex.analysis.objects.UmpMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 日志上报的网络请求：把JSON文本POST到日志服务器，同步返回结果，并回调结果（回调可为null）。
 */
public class NetworkUitlity {

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;

	/**
	 * 上报结果回调
	 */
	public interface LogUpNetOpReturn {
		void onLogUpNetOpReturn(UmpMessage message);
	}

	public static UmpMessage post(String url, String data) {
		return post(url, data, null);
	}

	/**
	 * POST JSON文本。HTTP 200 时 flag 为true，msg 为返回内容；否则 flag 为false，msg 为出错信息。
	 */
	public static UmpMessage post(String url, String data, LogUpNetOpReturn callback) {
		UmpMessage message;
		HttpURLConnection conn = null;
		try {
			CommonUtil.printLog("NetworkUitlity", "post " + url + " " + data);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			byte[] body = data.getBytes("UTF-8");
			// Fixed-length mode sends the exact byte count as Content-Length instead of buffering
			// or chunking the body; the count is of UTF-8 bytes, not characters.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			int status = conn.getResponseCode();
			// Only exactly 200 counts as success; any other 2xx code, such as 204, gives flag
			// false.
			if (status == HttpURLConnection.HTTP_OK) {
				message = new UmpMessage(true, read(conn.getInputStream()));
			} else {
				message = new UmpMessage(false, "http status " + status);
			}
		} catch (Exception e) {
			message = new UmpMessage(false, e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		CommonUtil.printLog("NetworkUitlity", "result " + message.isFlag() + " " + message.getMsg());
		// The callback runs after the connection has been closed, whatever the outcome.
		if (callback != null) {
			callback.onLogUpNetOpReturn(message);
		}
		return message;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int len; (len = in.read(buffer)) != -1;) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toString("UTF-8");
	}
}

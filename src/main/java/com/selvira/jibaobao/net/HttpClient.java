/*
 * Runs blocking HTTP POSTs over HttpURLConnection and returns the reply as UTF-8 text. post and
 * postFiles write their bodies, and both go through open for the connection and read for the
 * reply. copy moves bytes for both file parts and replies. Any exception is printed and turned
 * into null, so callers must handle a null reply.
 */
package com.selvira.jibaobao.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 网络请求：把请求体 POST 到服务器，返回应答文本；任何失败（连接、读写、非 2xx）返回 null。
 * 设置了系统属性 jbb.server（如 http://127.0.0.1:8089）时，所有请求都发往该服务器，保留路径和查询串。
 */
public class HttpClient {

	static HttpURLConnection open(String url, String contentType) throws Exception {
		URL u = new URL(url);
		String server = System.getProperty("jbb.server");
		if (server != null && server.length() > 0) {
			// The given URL's path and query are kept, and only the scheme, host and port come
			// from jbb.server.
			u = new URL(new URL(server), u.getFile());
		}
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		// The connect timeout is 10 seconds and each read has 30 seconds. A timeout throws, and
		// the caller turns it into null.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}

	static String read(HttpURLConnection conn) throws Exception {
		try {
			// Integer division by 100 keeps only 200 to 299. For example, 404 gives 4 and returns
			// null without reading the body.
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	static void copy(InputStream in, OutputStream out) throws Exception {
		byte[] buf = new byte[8192];
		// Reads until -1 is returned, and each write uses only the n bytes just read.
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
	}

	/** POST 请求体（UTF-8 JSON 文本），返回应答文本，失败返回 null */
	public static String post(String url, String body) {
		try {
			HttpURLConnection conn = open(url, "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// A null body is sent as an empty body.
			out.write((body == null ? "" : body).getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** multipart/form-data：文本段 params，然后每个文件一段（段名为 map 的键），失败返回 null */
	public static String postFiles(String url, String encodedParams, Map<String, File> files) {
		// The boundary is built from the current time and used both in the Content-Type header and
		// between parts.
		String boundary = "----jbb" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"params\"\r\n"
					+ "Content-Type: text/plain; charset=utf-8\r\n\r\n" + encodedParams + "\r\n").getBytes("UTF-8"));
			// With a null map, only the params part and the closing boundary are sent.
			if (files != null) {
				for (Map.Entry<String, File> e : files.entrySet()) {
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"; filename=\"" + e.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					InputStream in = new FileInputStream(e.getValue());
					try {
						copy(in, out);
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Sends one URL-encoded form POST with three fields, the game value, the unique id and the data,
 * under the field names Server holds, and reads the whole response body as UTF-8 text. Connecting
 * and reading each wait at most one minute. The connection is disconnected in every case, also
 * when writing or reading throws.
 */
package com.cymetec.unicloud.define;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the game key, the unique id and the data as a form and returns the response body.
 */
public class HttpRequest {

	private static final int TIMEOUT = 60000; // milli

	public String execute(URL url, String gameValue, String uniqValue, String data) throws Exception {
		String form = field(Server.gameKey, gameValue) + "&" + field(Server.uniqKey, uniqValue) + "&"
				+ field(Server.reqDataKey, data);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();

			// HttpURLConnection throws here when the server answers with an error status, so only
			// a successful body is returned.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * A null value becomes empty, so a missing unique id still gives "name=" and the form keeps
	 * all three fields.
	 */
	private static String field(String name, String value) throws Exception {
		return name + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}

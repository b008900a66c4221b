package com.pelbevan.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelbevan.exception.EPaperException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the news service's answers and images over HTTP GET.
 */
public class ContentLoader {

	public static String getJsonFromUrl(String url) throws EPaperException {
		return new String(fetch(url), StandardCharsets.UTF_8);
	}

	/**
	 * Null when the body is no image that Android can decode.
	 */
	public static Bitmap getImage(String url) throws EPaperException {
		byte[] body = fetch(url);
		return BitmapFactory.decodeByteArray(body, 0, body.length);
	}

	private static byte[] fetch(String url) throws EPaperException {
		HttpURLConnection connection = null;
		try {
			// An image path may hold raw spaces or Hindi text: quote what HTTP can't carry. The
			// query is sent as UrlFactory encoded it.
			URL raw = new URL(url);
			URI uri = new URI(raw.getProtocol(), raw.getUserInfo(), raw.getHost(), raw.getPort(),
					raw.getPath(), null, null);
			String query = raw.getQuery() == null ? "" : "?" + raw.getQuery();
			connection = (HttpURLConnection) new URL(uri.toASCIIString() + query).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new EPaperException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toByteArray();
		} catch (IOException e) {
			throw new EPaperException(e.toString());
		} catch (URISyntaxException e) {
			throw new EPaperException(e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}

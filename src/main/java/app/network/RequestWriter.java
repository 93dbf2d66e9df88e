/*
 * Sets charset and language request headers on an HttpURLConnection, then sends a string as the
 * UTF-8 request body. The constructor has to run before the connection is opened, because request
 * properties can only be set before connecting.
 */
package app.network;

import android.os.LocaleList;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class RequestWriter {
	
	public final HttpURLConnection connection;

	public RequestWriter(HttpURLConnection connection) {
		this.connection = connection;
		connection.setRequestProperty("Accept-Charset", StandardCharsets.UTF_8.name());
		// Only the first locale in the user's preference list is used.
		Locale locale = LocaleList.getDefault().get(0);
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// If the language is empty, content stays empty and no Accept-Language header is sent.
		String content = "";
		if (!TextUtils.isEmpty(language)) {
			if (!TextUtils.isEmpty(country)) {
				// For language "en" and country "US" this gives "en-US,en;q=0.5".
				content = String.format("%s-%s,%s;q=0.5", language, country, language);
			} else {
				content = String.format("%s;q=0.5", language);
			}
		}

		if (!TextUtils.isEmpty(content)) {
			connection.setRequestProperty("Accept-Language", content);
		}

	}
	
	public final void writeBody(String content) throws IOException {
		// Try-with-resources closes the stream even if the write fails.
		try (DataOutputStream writer = new DataOutputStream(this.connection.getOutputStream())) {
			writer.write(content.getBytes(StandardCharsets.UTF_8));
			writer.flush();
		}
	}
	
}

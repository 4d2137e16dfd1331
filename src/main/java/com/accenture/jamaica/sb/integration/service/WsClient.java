package com.accenture.jamaica.sb.integration.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * WsClient
 *
 * The call that both ERP web-service clients make: an HTTP POST of a JSON body to the configured endpoint,
 * with HTTP Basic authentication. A 2xx reply is a JSON object read as the reply type; any other reply is
 * {"message": "..."} and, like a failed connection, comes out as an IOException with that message.
 * <pre>
 * account info:  {"operation", "accountExtId", "userName", "date" (xsd:dateTime)}
 *            -&gt; {"accountExtId", "userName", "iPassAccountStatus": {"accountStatusCode"}}
 * contacts:      {"operation": "fetchContact" | "removeContact" | "createContact", "accountExtId", "userName",
 *                 "contact": {"firstName", "lastName", "emailAddress"} (remove, create), "screenName" (create)}
 *            -&gt; {"contactList": [{"firstName", "lastName", "emailAddress"}, ...]}
 * </pre>
 */
final class WsClient {

	static final Gson GSON = new Gson();

	private WsClient() {
		throw new IllegalStateException("Utility class");
	}

	static <T> T post(String endpoint, String user, String password, JsonObject body, Class<T> replyType)
			throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(endpoint).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/json");
		con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
			(user + ":" + password).getBytes(StandardCharsets.UTF_8)));
		try (OutputStream out = con.getOutputStream()) {
			out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
		}
		boolean ok = con.getResponseCode() / 100 == 2;
		try (Reader in = new InputStreamReader(ok ? con.getInputStream() : con.getErrorStream(), StandardCharsets.UTF_8)) {
			JsonObject reply = JsonParser.parseReader(in).getAsJsonObject();
			if (!ok) {
				throw new IOException(con.getResponseCode() + " " + reply.get("message").getAsString());
			}
			return GSON.fromJson(reply, replyType);
		}
	}

}

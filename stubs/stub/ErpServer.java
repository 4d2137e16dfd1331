package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ERP web services (a small working replacement, not the ERP): an HTTP server on 127.0.0.1
 * that answers the account info service at /account and the contact service at /contacts, in the shapes that
 * WsClient documents, for accounts and contacts held in memory, loaded from a JSON file (stubs/erp.json).
 * Usage: ErpServer PORT USER PASSWORD FILE
 */
public class ErpServer {

	public final Map<String, JsonObject> accounts = new HashMap<>();
	private final HttpServer server;
	private final String authorization;

	public ErpServer(int port, String user, String password, Reader data) throws IOException {
		for (JsonElement account : JsonParser.parseReader(data).getAsJsonArray()) {
			accounts.put(account.getAsJsonObject().get("accountExtId").getAsString(), account.getAsJsonObject());
		}
		authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
		String operation = request.get("operation").getAsString();
		JsonObject account = accounts.get(request.get("accountExtId").getAsString());
		JsonObject reply = new JsonObject();
		int status = 200;
		if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			status = 401;
			reply.addProperty("message", "wrong user or password");
		} else if (account == null) {
			status = 404;
			reply.addProperty("message", "unknown account " + request.get("accountExtId"));
		} else if (exchange.getRequestURI().getPath().equals("/account") && operation.equals("getAccountInformation")) {
			reply = account;
		} else if (exchange.getRequestURI().getPath().equals("/contacts") && operation.endsWith("Contact")) {
			JsonArray contacts = account.getAsJsonArray("contactList");
			if (operation.equals("removeContact")) {
				JsonObject gone = request.getAsJsonObject("contact");
				contacts.asList().removeIf(c -> gone.entrySet().stream().allMatch(e -> e.getValue().equals(c.getAsJsonObject().get(e.getKey()))));
			} else if (operation.equals("createContact")) {
				JsonObject contact = request.getAsJsonObject("contact");
				contact.add("screenName", request.get("screenName"));
				contacts.add(contact);
			}
			reply.add("contactList", contacts);
		} else {
			status = 400;
			reply.addProperty("message", "no operation " + operation + " at " + exchange.getRequestURI());
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		try (Reader data = new FileReader(args[3], StandardCharsets.UTF_8)) {
			ErpServer erp = new ErpServer(Integer.parseInt(args[0]), args[1], args[2], data);
			System.out.println("ERP replacement on http://127.0.0.1:" + erp.port() + "/account and /contacts");
		}
	}

}

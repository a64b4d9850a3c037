// Stand-in for the call API server, which cannot be had here: keeps the calls in memory, seeded from
// a JSON file at its start, and serves GET call/{id}, POST call/{id}/status and POST call/{id}/ping.
// Run by hand: see README.md.
package callapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallApiServer {
    private final Map<String, JSONObject> calls = new HashMap<>();
    /** Each status report and ping, as "callId status" and "callId ping", in order. */
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public CallApiServer(String seedFile, int port) throws IOException, JSONException {
        JSONArray seed = new JSONArray(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        for (int i = 0; i < seed.length(); i++) {
            calls.put(seed.getJSONObject(i).getString("callId"), seed.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/call/", this::handle);
        server.start();
    }

    public List<String> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // "", "call", the call id and the action, if any
        String[] path = exchange.getRequestURI().getPath().split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("call API: " + method + " " + exchange.getRequestURI() + " " + body);
        JSONObject call = path.length > 2 ? calls.get(path[2]) : null;
        String action = path.length == 4 ? path[3] : "";
        Map<String, Object> answer = new HashMap<>();
        int code = 200;
        try {
            if (call == null || path.length > 4) {
                code = 404;
            } else if (method.equals("GET") && action.isEmpty()) {
                answer.put("data", call);
            } else if (method.equals("POST") && action.equals("status")) {
                String status = new JSONObject(body).getString("status");
                call.put("callStatus", status);
                reports.add(path[2] + " " + status);
                answer.put("data", call);
            } else if (method.equals("POST") && action.equals("ping")) {
                reports.add(path[2] + " ping");
            } else {
                code = 404;
            }
        } catch (JSONException e) {
            code = 400;
        }
        answer.put("success", code == 200);
        byte[] bytes = new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: the seed file and the port, as voipApiUrl names it. */
    public static void main(String[] args) throws Exception {
        new CallApiServer(args[0], Integer.parseInt(args[1]));
        System.out.println("call API on port " + args[1]);
    }
}

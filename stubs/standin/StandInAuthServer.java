// Auth server stand-in.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.json.JSONObject;

public class StandInAuthServer {
    public static HttpServer start(int port, List<String> names) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/join", exchange -> {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes()));
            System.out.println(body);
            exchange.sendResponseHeaders(names.contains(body.getString("name")) ? 200 : 403, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), List.of(args).subList(1, args.length));
    }
}

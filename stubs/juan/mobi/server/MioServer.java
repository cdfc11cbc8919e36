/*
 * Stand-in for the mobile data server that juan.mobi.test.MioTestor was written for. It answers
 * every request with a table written by juan.mobi.mio.Encoder: the table name is the last segment
 * of the request path, each query parameter is one STRING item, and a parameter given more than
 * once is one String[] item. Bound to localhost; the port is the first argument (default 8080).
 */
package juan.mobi.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import juan.mobi.mio.Encoder;

public class MioServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", MioServer::answer);
		server.start();
		System.out.println("table server on http://localhost:" + port + "/");
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				params.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
			}
		}
		Encoder encoder = new Encoder();
		encoder.setTableName(path.substring(path.lastIndexOf('/') + 1));
		for (Map.Entry<String, List<String>> param : params.entrySet()) {
			List<String> values = param.getValue();
			if (values.size() == 1) {
				encoder.addValue(param.getKey(), values.get(0));
			} else {
				encoder.addValues(param.getKey(), values.toArray(new String[0]));
			}
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		encoder.setOutputStream(body);
		encoder.encode();
		exchange.sendResponseHeaders(200, body.size());
		OutputStream out = exchange.getResponseBody();
		body.writeTo(out);
		out.close();
	}
}

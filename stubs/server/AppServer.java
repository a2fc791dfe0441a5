/*
 * Stand-in for the app's own server (R.string.serverul, serverul2 and baseURL), which cannot be
 * had: a plain JDK HTTP server on localhost that answers each path the app calls, in the format
 * the app parses, from what it was sent and what it keeps in memory. Trainer chat, referral
 * register and signup, device and pro-user registration, purchase states and session uploads are
 * stored; articles are the text files under stubs/server/articles/&lt;group&gt;/ (first line is
 * the title), read relative to the working directory. The unlock-code endpoint is a licence check
 * and always refuses.
 *
 * Start: see the README (default port 8089). In-process: new AppServer(8089).start() ... stop().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {
	public static final int PORT = 8089;
	static final Path ARTICLES = Paths.get("stubs", "server", "articles");
	private static final Pattern ARTICLE_LIST = Pattern.compile("/articlesv3/musclebuilder/(\\d+)\\.json");
	private static final Pattern CHARSET = Pattern.compile("charset=([\\w.:-]+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern ARTICLE_TEXT = Pattern.compile("/articlesv3/musclebuilder/engine/(\\d+)/([^/]+)");

	/** Trainer questions as sent, each with its "responseid" and a "response" (empty until answered). */
	public final List<JSONObject> questions = new CopyOnWriteArrayList<JSONObject>();
	/** Device registrations by devicekey (the last one sent). */
	public final Map<String, JSONObject> devices = new ConcurrentHashMap<String, JSONObject>();
	/** Pro-user reports by devicekey. */
	public final Map<String, JSONObject> proUsers = new ConcurrentHashMap<String, JSONObject>();
	/** Purchase states by "orderid_purchasestate". */
	public final Map<String, JSONObject> purchases = new ConcurrentHashMap<String, JSONObject>();
	/** Affiliate signups by lower-case referral code. */
	public final Map<String, JSONObject> affiliates = new ConcurrentHashMap<String, JSONObject>();
	/** Referral registrations by email. */
	public final Map<String, JSONObject> referrals = new ConcurrentHashMap<String, JSONObject>();
	/** Uploaded sessions by the header's email ("" when it has none). */
	public final Map<String, List<JSONObject>> sessions = new ConcurrentHashMap<String, List<JSONObject>>();

	private final HttpServer http;

	public AppServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
	}

	public AppServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		new AppServer(port).start();
		System.out.println("App server on http://localhost:" + port + "/ (articles from " + ARTICLES.toAbsolutePath() + ")");
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String type = "application/json";
		String reply;
		try {
			// The app's HttpClient names no charset and sends ISO-8859-1, HTTP's default.
			Matcher named = CHARSET.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
			Charset charset = named.find() ? Charset.forName(named.group(1)) : StandardCharsets.ISO_8859_1;
			String body = new String(exchange.getRequestBody().readAllBytes(), charset);
			Matcher list = ARTICLE_LIST.matcher(path);
			Matcher text = ARTICLE_TEXT.matcher(path);
			if (list.matches()) {
				reply = articleList(list.group(1));
			} else if (text.matches()) {
				reply = Files.readString(ARTICLES.resolve(text.group(1)).resolve(text.group(2)));
				type = "text/plain";
			} else if (path.equals("/emailintelligence/gcm/getresponsehistory.php")) {
				reply = responseHistory(form(body, charset));
			} else if (path.equals("/referralprogram/insertupgradecode_v1.php")) {
				reply = new JSONObject(Map.of("result", "code_notexist")).toString();
			} else {
				reply = post(path, new JSONObject(body));
			}
		} catch (IOException e) {
			status = 404;
			reply = "not found";
			type = "text/plain";
		} catch (RuntimeException | JSONException e) {
			status = 400;
			reply = "error";
			type = "text/plain";
		}
		if (reply == null) {
			status = 404;
			reply = "not found";
			type = "text/plain";
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The JSON-body endpoints. Null for an unknown path. */
	private String post(String path, JSONObject request) throws JSONException {
		switch (path) {
		case "/emailintelligence/submitquestion_v4.php":
		case "/emailintelligence/submitquestion_v3.php":
			if (request.optString("query").isEmpty() || request.optString("email").isEmpty())
				return new JSONObject(Map.of("responseid", -1)).toString();
			request.put("responseid", questions.size() + 1);
			request.put("response", "");
			questions.add(request);
			return new JSONObject(Map.of("responseid", questions.size())).toString();
		case "/emailintelligence/gcm/insertgcmdevice.php":
			devices.put(required(request, "devicekey"), request);
			return new JSONObject(Map.of("devices", devices.size())).toString();
		case "/emailintelligence/submitprouser.php":
			proUsers.put(required(request, "devicekey"), request);
			return new JSONObject(Map.of("prousers", proUsers.size())).toString();
		case "/emailintelligence/submitpurchasestate_v1.php":
			// The reply is the purchase's key, "orderid_purchasestate", which the app stores as sent.
			String key = required(request, "orderid") + "_" + required(request, "purchasestate");
			purchases.put(key, request);
			return key;
		case "/referralprogram/signup_v1.php": {
			String code = required(request, "referalcode").toLowerCase();
			required(request, "contactemail");
			if (affiliates.containsKey(code))
				return new JSONObject(Map.of("responseid", -1)).toString(); // the code is taken
			affiliates.put(code, request);
			return new JSONObject(Map.of("responseid", affiliates.size())).toString();
		}
		case "/referralprogram/register_v1.php": {
			JSONObject affiliate = affiliates.get(required(request, "referralcode").toLowerCase());
			if (affiliate == null)
				return new JSONObject(Map.of("responseid", -2)).toString(); // no such code
			referrals.put(required(request, "email"), request);
			JSONObject reply = new JSONObject().put("responseid", referrals.size());
			for (String field : new String[] { "welcomemessage", "contactemail", "organization" })
				reply.putOpt(field, affiliate.opt(field));
			return reply.toString();
		}
		case "/userdata/insertsession": {
			List<JSONObject> stored = sessions.computeIfAbsent(request.getJSONObject("header").optString("email"),
					k -> new CopyOnWriteArrayList<JSONObject>());
			stored.add(request);
			return new JSONObject(Map.of("count", stored.size())).toString();
		}
		default:
			return null;
		}
	}

	/** Questions of that trainer and email above the given response id, oldest first. */
	private String responseHistory(Map<String, String> form) throws JSONException {
		long after = Long.parseLong(form.get("responseid"));
		JSONArray found = new JSONArray();
		for (JSONObject question : questions) {
			if (question.optLong("responseid") > after && question.optString("trainer").equals(form.get("trainer"))
					&& question.optString("email").equals(form.get("email")))
				found.put(new JSONObject(question, new String[] { "query", "response", "responseid" }));
		}
		return found.toString();
	}

	/** One entry per file of the group, sorted by name; "des" is the file's first line. */
	private String articleList(String group) throws IOException {
		JSONArray list = new JSONArray();
		try (Stream<Path> files = Files.list(ARTICLES.resolve(group))) {
			for (Path file : (Iterable<Path>) files.sorted()::iterator) {
				list.put(new JSONObject(Map.of("fname", file.getFileName().toString(), "des",
						Files.readAllLines(file, StandardCharsets.UTF_8).get(0))));
			}
		}
		return list.toString();
	}

	private static Map<String, String> form(String body, Charset charset) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), charset),
						URLDecoder.decode(pair.substring(eq + 1), charset));
		}
		return form;
	}

	/** The key's value; a request without it, or with it empty, is refused. */
	private static String required(JSONObject request, String key) {
		if (request.optString(key).isEmpty())
			throw new IllegalArgumentException("missing " + key);
		return request.optString(key);
	}
}

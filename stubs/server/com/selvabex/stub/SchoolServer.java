package com.selvabex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A small replacement for the school's server, which cannot be had here. It answers the app's
 * SOAP 1.1 calls (the WCF tasks and the Retrofit envelopes alike) on the service path, reading the
 * operation from the Body's first child and its parameters by position, and replies with
 * {@code <opResponse><opResult>JSON</opResult></opResponse>}. It keeps users, sessions, news and the
 * rest as state seeded from stubs/school-data.json, and the calls change that state.
 * Run on its own: java -cp ... com.selvabex.stub.SchoolServer [port] [data file]
 */
public class SchoolServer {

	/** An operation's reply: a JSON object, or a bare text (a JsonPrimitive) sent as it is. */
	interface Operation {
		JsonElement call(List<String> params);
	}

	private final Gson gson = new Gson();
	private final Map<String, Operation> operations = new HashMap<>();
	private final Map<String, JsonObject> sessions = new HashMap<>();
	/** How many times each operation was called. */
	public final Map<String, Integer> calls = new HashMap<>();
	/** The last verification code sent to each phone. */
	public final Map<String, String> codesSent = new HashMap<>();
	private final Map<String, byte[]> photos = new HashMap<>();
	private final Random random = new Random();
	final JsonObject data;
	private String baseUrl = "";
	private HttpServer server;

	public SchoolServer(JsonObject data) {
		this.data = data;
		operations.put("getnewslist", this::getNewsList);
		operations.put("login", this::login);
		operations.put("getCurrentTerm", p -> withUser(p.get(0), user -> {
			JsonObject reply = success();
			reply.add("term", data.get("term"));
			return reply;
		}));
		operations.put("logout", p -> withUser(p.get(0), user -> {
			sessions.remove(p.get(0));
			return success();
		}));
		operations.put("get_user_right", p -> withUser(p.get(0), user -> user.getAsJsonObject("rights")));
		operations.put("get_Mobile", p -> withUser(p.get(0), user -> {
			JsonObject reply = success();
			reply.add("mobile", user.get("mobile"));
			return reply;
		}));
		operations.put("set_Mobile", p -> withUser(p.get(0), user -> {
			user.addProperty("mobile", p.get(1));
			return success();
		}));
		operations.put("resetpassword", p -> withUser(p.get(0), user -> {
			user.addProperty("pwd", p.get(1));
			return success();
		}));
		operations.put("get_phone_code", p -> withUser(p.get(0), user -> sendCode(user.get("mobile").getAsString())));
		operations.put("reset_password_vcode", p -> sendCode(p.get(0)));
		operations.put("addphoto", p -> withUser(p.get(0), user -> {
			user.addProperty("headPic", keepFile(p.get(2), Base64.getMimeDecoder().decode(p.get(1))));
			JsonObject reply = success();
			reply.add("headpic", user.get("headPic"));
			return reply;
		}));
		operations.put("getbj", p -> {
			JsonObject reply = success();
			reply.add("grade", data.get("grades"));
			return reply;
		});
		// Each area of the app registers the operations its screens send.
		NewsOperations.register(this);
		NoticeOperations.register(this);
		ChoiceOperations.register(this);
		HomeworkOperations.register(this);
		LateOperations.register(this);
		LeaveOperations.register(this);
		BookingOperations.register(this);
		DossierOperations.register(this);
		EvaluationOperations.register(this);
		NewsAdminOperations.register(this);
		MailboxOperations.register(this);
		VoteOperations.register(this);
		ResourceOperations.register(this);
		RepairOperations.register(this);
		ShapeOperations.register(this);
	}

	/** Adds an operation; each area of the app registers the ones its screens send. */
	void register(String name, Operation operation) {
		operations.put(name, operation);
	}

	/** Keeps a file the app sent and returns the address the server serves it at. */
	String keepFile(String name, byte[] bytes) {
		photos.put(name, bytes);
		return baseUrl + "/photo/" + name;
	}

	/** The server's own address, for the links it hands out. */
	String baseUrl() {
		return baseUrl;
	}

	/** Sends a verification code to the phone (here: keeps it as the last code sent there). */
	private JsonObject sendCode(String phone) {
		if (phone.isEmpty()) {
			return failure("未录入电话");
		}
		String code = String.format("%04d", random.nextInt(10000));
		codesSent.put(phone, code);
		JsonObject reply = success();
		reply.addProperty("Verification_Code", code);
		return reply;
	}

	public static JsonObject load(String path) throws IOException {
		try (InputStream in = Files.newInputStream(Paths.get(path))) {
			return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		}
	}

	/** Starts on a free loopback port (or the given one) and returns the service URL. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		return baseUrl + "/service2.svc";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/photo/") && photos.containsKey(path.substring(7))) {
				sendBytes(exchange, 200, "image/jpeg", photos.get(path.substring(7)));
				return;
			} else if (path.startsWith("/img/")) {
				sendBytes(exchange, 200, "image/png", placeholderPng(path));
				return;
			} else if (path.startsWith("/news/") && findNews(path.substring(6)) != null) {
				JsonObject news = findNews(path.substring(6));
				String page = "<html><body><h3>" + escape(news.get("newslist_head").getAsString()) + "</h3>"
						+ news.get("content").getAsString() + "</body></html>";
				sendBytes(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
				return;
			} else if (!path.toLowerCase().endsWith("/service2.svc")) {
				status = 404;
				reply = "";
			} else {
				reply = answer(readAll(exchange.getRequestBody()));
			}
		} catch (Exception e) {
			status = 500;
			reply = soapFault(String.valueOf(e));
		}
		sendBytes(exchange, status, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private static void sendBytes(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** A picture that the data lists but that cannot be had here: a solid colour, chosen by its name. */
	static byte[] placeholderPng(String name) throws IOException {
		BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
		g.fillRect(0, 0, 320, 180);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** Reads the SOAP request, runs its operation and returns the SOAP reply. */
	public synchronized String answer(String soap) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(soap.getBytes(StandardCharsets.UTF_8)));
		Element body = firstChild(firstChild(doc.getDocumentElement(), "Body"), null);
		String op = body.getLocalName();
		List<String> params = new ArrayList<>();
		for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				params.add(n.getTextContent());
			}
		}
		calls.merge(op, 1, Integer::sum);
		Operation operation = operations.get(op);
		if (operation == null) {
			throw new IllegalArgumentException("unknown operation " + op);
		}
		JsonElement result = operation.call(params);
		String json = result.isJsonPrimitive() ? result.getAsString() : gson.toJson(result);
		return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
				+ "<" + op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + escape(json)
				+ "</" + op + "Result></" + op + "Response></s:Body></s:Envelope>";
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		throw new IllegalArgumentException("no element " + localName + " in " + parent.getLocalName());
	}

	// ---- operations ----

	private JsonObject getNewsList(List<String> p) {
		String column = p.get(0);
		String search = p.size() > 3 ? p.get(3) : "";
		JsonArray found = new JsonArray();
		for (JsonElement e : data.getAsJsonArray("news")) {
			JsonObject news = e.getAsJsonObject();
			if (news.get("programa_id").getAsString().equals(column)
					&& !(news.has("status") && news.get("status").getAsString().equals("0"))
					&& news.get("newslist_head").getAsString().contains(search)) {
				found.add(news);
			}
		}
		JsonArray pageItems = new JsonArray();
		for (JsonElement e : page(found.asList(), p.get(1), p.get(2))) {
			JsonObject item = e.getAsJsonObject().deepCopy();
			item.remove("content");
			if (item.get("newslist_image").getAsString().startsWith("/")) {
				item.addProperty("newslist_image", baseUrl + item.get("newslist_image").getAsString());
			}
			item.addProperty("news_info_detailed", baseUrl + "/news/" + item.get("news_id").getAsString());
			pageItems.add(item);
		}
		JsonObject reply = success();
		reply.add("news", pageItems);
		return reply;
	}

	private JsonObject login(List<String> p) {
		JsonObject user = findUser(p.get(0));
		String type = "1".equals(p.get(2)) ? "stu" : "tea";
		if (user == null || !user.get("pwd").getAsString().equals(p.get(1))
				|| !user.get("usertype").getAsString().equals(type)) {
			return failure("用户名或密码错误");
		}
		String key = UUID.randomUUID().toString().replace("-", "");
		sessions.put(key, user);
		JsonObject shown = new JsonObject();
		for (String field : new String[] {"username", "usertype", "name", "idU", "fxid", "headPic"}) {
			if (user.has(field)) {
				shown.add(field, user.get(field));
			}
		}
		shown.addProperty("session_key", key);
		JsonObject reply = success();
		reply.add("user", shown);
		return reply;
	}

	// ---- helpers ----

	interface UserCall {
		JsonElement call(JsonObject user);
	}

	JsonElement withUser(String sessionKey, UserCall call) {
		JsonObject user = sessions.get(sessionKey);
		return user == null ? failure("登录已过期，请重新登录") : call.call(user);
	}

	private synchronized JsonObject findNews(String id) {
		for (JsonElement e : data.getAsJsonArray("news")) {
			if (e.getAsJsonObject().get("news_id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	JsonObject findUser(String username) {
		for (JsonElement e : data.getAsJsonArray("users")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(username)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The rows of one page, counting pages from 0. */
	static <T> List<T> page(List<T> rows, String page, String size) {
		int s = Integer.parseInt(size);
		int from = Math.min(rows.size(), Integer.parseInt(page) * s);
		return rows.subList(from, Math.min(rows.size(), from + s));
	}

	static JsonArray page(JsonArray rows, String page, String size) {
		JsonArray out = new JsonArray();
		for (JsonElement e : page(rows.asList(), page, size)) {
			out.add(e);
		}
		return out;
	}

	/** One more than the largest number among the ids under key; ids that are not numbers do not count. */
	static int nextId(JsonArray items, String key) {
		int max = 0;
		for (JsonElement e : items) {
			try {
				max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get(key).getAsString()));
			} catch (NumberFormatException ignored) {
				// cannot clash with a number
			}
		}
		return max + 1;
	}

	static JsonObject success() {
		JsonObject o = new JsonObject();
		o.addProperty("result", "true");
		return o;
	}

	static JsonObject failure(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("result", "false");
		o.addProperty("error_code", message);
		return o;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String soapFault(String message) {
		return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
				+ "<faultcode>s:Server</faultcode><faultstring>" + escape(message) + "</faultstring>"
				+ "</s:Fault></s:Body></s:Envelope>";
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		String file = args.length > 1 ? args[1] : "stubs/school-data.json";
		System.out.println(new SchoolServer(load(file)).start(port));
	}
}

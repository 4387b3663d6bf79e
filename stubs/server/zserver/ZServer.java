/*
 * Stand-in for the zExpress server, which can't be had: a small working replacement on
 * com.sun.net.httpserver. The app reaches it through the JVM's proxy setting (http.proxyHost /
 * http.proxyPort), so requests arrive with absolute URIs and are routed on the path only:
 * POST /zykd-server/<Module>/<Method> (form fields data and encryptKey: the AES session key under
 * the server's RSA key, the JSON under the session key; the reply is plain JSON), POST
 * /files/upload (multipart, part "file"), and GET of any stored path (uploads, the rules page, the
 * apk). State lives in memory and starts from /seed.json; the public methods act for the other
 * parties (customers, the SMS gateway, payment, the operator) and let a caller look at the state.
 */
package zserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import zserver.State.Appraise;
import zserver.State.Company;
import zserver.State.Courier;
import zserver.State.Message;
import zserver.State.Order;

public class ZServer {

	/** Where the app shows stored files from; any host reaches this server. */
	static final String FILE_HOST = "http://203.0.113.10/";
	private static final Charset UTF8 = StandardCharsets.UTF_8;

	final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	private final int port;
	private final KeyPair keys;
	private final Api api = new Api(this);
	private HttpServer http;
	State state;

	public ZServer(int port) {
		this.port = port;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keys = generator.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		state = State.load(gson);
	}

	/**
	 * Listens on 127.0.0.1:port. A server left running by another class loader of this JVM (a
	 * second Robolectric sandbox) is stopped first; HttpServer itself is shared by all loaders.
	 */
	public synchronized ZServer start() throws IOException {
		if (http == null) {
			Object old = System.getProperties().get("zserver.http");
			if (old instanceof HttpServer) {
				((HttpServer) old).stop(0);
			}
			http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			http.createContext("/", this::serve);
			http.start();
			System.getProperties().put("zserver.http", http);
		}
		return this;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** Back to the seed: seeded couriers, orders and messages; no uploads, SMS codes or positions. */
	public synchronized void reset() {
		state = State.load(gson);
	}

	/** The public key (base64 X.509) the app must encrypt session keys with. */
	public String publicKey() {
		return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
	}

	public int port() {
		return port;
	}

	// ---------------------------------------------------------------- transport

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (path.startsWith("/zykd-server/")) {
				String[] route = path.substring("/zykd-server/".length()).split("/");
				JsonObject params = decrypt(form(new String(body, UTF8)));
				Map<String, Object> reply;
				synchronized (this) {
					reply = api.call(route[0], route.length > 1 ? route[1] : "", params);
				}
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF8));
			} else if (path.equals("/files/upload") && "POST".equals(ex.getRequestMethod())) {
				send(ex, 200, "application/json; charset=utf-8",
						upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
			} else {
				byte[] file;
				synchronized (this) {
					file = state.files.get(path.substring(1));
				}
				if (file == null) {
					send(ex, 404, "text/plain", "not found".getBytes(UTF8));
				} else {
					send(ex, 200, contentType(path), file);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
		}
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	/** encryptKey: RSA/ECB/PKCS1Padding over the session key; data: AES/ECB/PKCS5Padding over the JSON. */
	private JsonObject decrypt(Map<String, String> fields) throws GeneralSecurityException {
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		byte[] sessionKey = rsa.doFinal(Base64.getMimeDecoder().decode(fields.get("encryptKey")));
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
		String json = new String(aes.doFinal(Base64.getMimeDecoder().decode(fields.get("data"))), UTF8);
		return JsonParser.parseString(json).getAsJsonObject();
	}

	/** Stores the part "file" as files/<md5><ext>; the reply's data is a JSON string {md5: path}. */
	private byte[] upload(String contentType, byte[] body) throws GeneralSecurityException {
		Map<String, Object> reply = Api.no("上传失败");
		if (contentType != null && contentType.contains("boundary=")) {
			String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
			String text = new String(body, StandardCharsets.ISO_8859_1);
			int part = text.indexOf("name=\"file\"");
			int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
			int end = start < 0 ? -1 : text.indexOf("\r\n--" + boundary, start + 4);
			if (end >= 0) {
				byte[] file = Arrays.copyOfRange(body, start + 4, end);
				Matcher ext = Pattern.compile("filename=\"[^\"\r\n]*?(\\.\\w+)?\"").matcher(text.substring(part, start));
				StringBuilder md5 = new StringBuilder();
				for (byte b : MessageDigest.getInstance("MD5").digest(file)) {
					md5.append(String.format("%02x", b));
				}
				String stored = "files/" + md5 + (ext.find() && ext.group(1) != null ? ext.group(1) : "");
				synchronized (this) {
					state.files.put(stored, file);
				}
				reply = Api.ok(gson.toJson(Collections.singletonMap(md5.toString(), stored)));
			}
		}
		return gson.toJson(reply).getBytes(UTF8);
	}

	private static String contentType(String path) {
		if (path.endsWith(".html")) {
			return "text/html; charset=utf-8";
		} else if (path.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		} else if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
			return "image/" + (path.endsWith(".png") ? "png" : "jpeg");
		}
		return "application/octet-stream";
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	// ---------------------------------------------------------------- what other parties do

	/** The operator adds a courier (at the first collect point); returns the userid. */
	public synchronized String addCourier(String mobile, String password, String name, boolean approved) {
		return api.newCourier(state, mobile, password, name, approved).userid;
	}

	/** The operator approves a courier under review (isAccept 0 -> 1). */
	public synchronized void approve(String mobile) {
		state.byMobile(mobile).isAccept = 1;
	}

	/** The SMS code last issued for mobile and not used yet, or null. */
	public synchronized String smsCode(String mobile) {
		return state.sms.get(mobile);
	}

	/**
	 * A customer places an order at longitude/latitude; it is pushed to every approved courier until
	 * one accepts it. The fee estimate is the company's price for the weight. Returns the orderNo.
	 */
	public synchronized String placeOrder(String sendName, String sendMobile, String sendDistrictcode, String sendAddr,
			String acceptName, String acceptMobile, String acceptDistrictcode, String acceptAddr, String goodsName,
			int weight, int shipComId, double longitude, double latitude) {
		Company co = state.company(shipComId);
		Order o = new Order();
		o.orderNo = String.format("ZX%tY%<tm%<td%04d", new Date(), ++state.seq);
		o.userId = "c" + state.seq;
		o.createTime = new Date();
		o.sendName = o.receName = sendName;
		o.sendMobile = o.receMobile = sendMobile;
		o.sendDistrictcode = sendDistrictcode;
		o.sendAddr = o.receAddr = sendAddr;
		o.acceptName = acceptName;
		o.acceptMobile = acceptMobile;
		o.acceptDistrictcode = acceptDistrictcode;
		o.acceptAddr = acceptAddr;
		o.goodsName = goodsName;
		o.weight = weight;
		o.shipComId = shipComId;
		o.shipName = co.shipName;
		o.isCity = sendDistrictcode.substring(0, 4).equals(acceptDistrictcode.substring(0, 4)) ? 1 : 0;
		o.appraisal = Api.price(co, weight, o.isCity == 1)[2];
		o.longitude = longitude;
		o.latitude = latitude;
		state.orders.add(o);
		return o.orderNo;
	}

	/** A same-city Beijing order from Chaoyang to Dongcheng, placed near the demo courier. */
	public String placeOrder(int weight, int shipComId) {
		return placeOrder("王女士", "13700000001", "110105", "北京市朝阳区望京街10号", "赵先生", "13700000002", "110101",
				"北京市东城区东四北大街20号", "文件", weight, shipComId, 116.481, 39.996);
	}

	/** The customer pays an accepted order: it is finished (status 5) and the courier gets an order message. */
	public synchronized void pay(String orderNo) {
		Order o = state.order(orderNo);
		if (o.orderStatus != 1) {
			throw new IllegalStateException("order " + orderNo + " is not accepted and unpaid");
		}
		o.orderStatus = 5;
		addMessage(o.courier, 1, "订单" + orderNo + "已支付" + (o.price == null ? "" : "，金额￥" + o.price));
	}

	/** The customer rates a finished order (level 1-5). */
	public synchronized void rate(String orderNo, int level, String summary) {
		Appraise a = new Appraise();
		a.level = level;
		a.summary = summary;
		state.order(orderNo).orderAppraise = a;
	}

	/** A message to a courier: type 1 order, 2 system. */
	public synchronized void addMessage(String userid, int type, String content) {
		Message m = new Message();
		m.userid = userid;
		m.type = type;
		m.content = content;
		m.createTime = new Date();
		state.messages.add(m);
	}

	/** Publishes a newer app version; its apk is served at FILE_HOST + files/zexpress_<versionno>.apk. */
	public synchronized void publishVersion(String versionno, byte[] apk) {
		state.versionno = versionno;
		state.versiondesc = "新版本" + versionno;
		state.apkPath = "files/zexpress_" + versionno + ".apk";
		state.files.put(state.apkPath, apk);
	}

	// ---------------------------------------------------------------- looking at the state

	/** The courier's login fields (userid, userName, mobile, photo, cardId, serialCode, serviceCount, isAccept, shipComId) plus password, cardPosiPic, cardNegPic, deliveryId, serving; null if unknown. */
	public synchronized Map<String, Object> courier(String mobile) {
		Courier c = state.byMobile(mobile);
		if (c == null) {
			return null;
		}
		Map<String, Object> m = api.loginData(state, c);
		m.put("password", c.password);
		m.put("cardPosiPic", c.cardPosiPic);
		m.put("cardNegPic", c.cardNegPic);
		m.put("deliveryId", c.deliveryId);
		m.put("serving", c.serving);
		m.put("accounts", c.accounts.size());
		return m;
	}

	/** 0 pushed, 1 accepted (unpaid), 5 paid; -1 if unknown. */
	public synchronized int orderStatus(String orderNo) {
		Order o = state.order(orderNo);
		return o == null ? -1 : o.orderStatus;
	}

	/** The userid of the courier who accepted the order, or null. */
	public synchronized String orderCourier(String orderNo) {
		return state.order(orderNo).courier;
	}

	/** The order as the app's OrderDetail gets it (numbers as Double, dates as text), plus courier, refused {userid: reason}, orderImg. */
	@SuppressWarnings("unchecked")
	public synchronized Map<String, Object> order(String orderNo) {
		return gson.fromJson(gson.toJson(state.order(orderNo)), Map.class);
	}

	/** Positions the courier uploaded, oldest first, each {longitude, latitude}. */
	public synchronized List<double[]> positions(String userid) {
		List<double[]> list = state.positions.get(userid);
		return list == null ? new ArrayList<double[]>() : new ArrayList<double[]>(list);
	}

	/** Whether the courier's service is on (set by a position upload, cleared by CloseService). */
	public synchronized boolean serving(String userid) {
		return state.byId(userid).serving;
	}

	/** The push binding the courier uploaded: {appId, channelId, userId}, or null. */
	public synchronized String[] channel(String userid) {
		return state.channels.get(userid);
	}

	/** Feedback texts the courier sent, in order. */
	public synchronized List<String> feedback(String userid) {
		List<String> list = new ArrayList<String>();
		for (String[] f : state.feedback) {
			if (f[0].equals(userid)) {
				list.add(f[1]);
			}
		}
		return list;
	}

	/** A stored file by path (e.g. "files/<md5>.jpg"), or null. */
	public synchronized byte[] file(String path) {
		return state.files.get(path);
	}
}

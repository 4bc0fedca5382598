package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start (from the project root, as root for ports 80 and 443):
 * java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/server.jks
 *      -cp ~/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar stubs/server/stubserver/StubServer.java
 * Tests call StubServer.start() / stop() in-process.
 *
 * The app's backend, replaced: one process answering every host of stubs/hosts on port 80 and the
 * https payyue calls on 443. It routes by path alone, reads the form field "xml" (or the multipart
 * part "xml" plus file parts), checks the session key in "u" and answers in the envelope the app
 * reads: {"ret":2,"code":0,"datas":..,"msg":..}. Everything it knows it keeps in memory, except what
 * only an operator creates, which comes from stubs/server/seed.json.
 */
public final class StubServer {
	interface Handler { Object handle(Req r) throws Exception; }

	/** Refuses a request: ret 1 log in first, 4 refused with a sub-code, 5 key errors 220/221/223. */
	static final class Fail extends RuntimeException {
		final int ret, code;
		private static final long serialVersionUID = 1L;
		Fail(int ret, int code, String msg) { super(msg); this.ret = ret; this.code = code; }
	}

	/** One uploaded file part. */
	static final class Part {
		final String filename; final byte[] data;
		Part(String filename, byte[] data) { this.filename = filename; this.data = data; }
	}

	/** A session key issued by the key check: the client id, its token and its login code. */
	static final class Key {
		String ukey, token, code, uid = "0", captcha;
	}

	/** A whole answer body: the handler fills datas and the extra top-level fields the app reads (t, time). */
	static final class Body extends JSONObject {
		private static final long serialVersionUID = 1L;
		Body(Object datas) { super(true); put("ret", 2); put("code", 0); put("datas", datas); put("msg", "ok"); }
	}

	/** An HTML answer, for the pages the app shows in a WebView. */
	static final class Page {
		final String html;
		Page(String html) { this.html = html; }
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	/** One parsed request. */
	static final class Req {
		String path, uri;
		JSONObject p = new JSONObject();
		Map<String, Part> files = new LinkedHashMap<>();
		JSONObject u;
		Key key;

		String s(String k) { String v = p.getString(k); return v == null ? "" : v.trim(); }
		int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
		/** The user logged in on this key, when u names the same user; else "0". */
		String viewer() { return key != null && !key.uid.equals("0") && key.uid.equals(u.getString("uid")) ? key.uid : "0"; }
		/** The logged-in account, or ret 1. */
		JSONObject me() {
			JSONObject a = users.get(viewer());
			if (a == null) throw new Fail(1, 0, "请先登录");
			return a;
		}
		String uid() { return me().getString("u_id"); }
	}

	static final Map<String, Handler> ROUTES = new HashMap<>();
	/** Paths answered without a session key in u (the key check, and web pages the app opens by URL). */
	static final java.util.Set<String> OPEN = new java.util.HashSet<>();
	static final SecureRandom RND = new SecureRandom();
	static HttpServer http;
	static HttpsServer https;
	static JSONObject seed;
	// the data, all guarded by the StubServer class lock
	static Map<String, JSONObject> users;            // uid -> account (public fields + phone, email, upass)
	static Map<String, Key> keys;                    // ukey -> key
	static Map<String, String[]> sms;                // phone -> {code, issued millis}
	static Map<String, byte[]> files;                // stored name -> bytes, served back on the media hosts
	static Map<String, List<JSONObject>> tables;     // posts, comments, follows, messages, ... by name
	static int seq;
	static final List<String> LOG = new ArrayList<>();

	private StubServer() {}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server ready; Ctrl-C stops it");
		Thread.currentThread().join();
	}

	/** Starts both listeners on the address the hosts file gives api.example, with fresh data. */
	public static synchronized void start() throws Exception {
		if (http != null) return;
		File ks = new File(System.getProperty("javax.net.ssl.trustStore", "stubs/server.jks"));
		File dir = ks.getAbsoluteFile().getParentFile();
		seed = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "server/seed.json").toPath()), StandardCharsets.UTF_8));
		users = new HashMap<>(); keys = new HashMap<>(); sms = new HashMap<>(); files = new HashMap<>(); tables = new HashMap<>();
		LOG.clear(); // a fresh server: its log starts empty too
		seq = 10000;
		seedFiles();
		InetAddress addr;
		try { addr = InetAddress.getByName("api.example"); } catch (Exception e) { addr = InetAddress.getLoopbackAddress(); }
		try {
			http = HttpServer.create(new InetSocketAddress(addr, 80), 50);
		} catch (java.net.BindException e) {
			// another copy (a test sandbox's class loader, or the start command) already serves
			log("port 80 on " + addr.getHostAddress() + " is taken; leaving it to the server already running there");
			return;
		}
		http.createContext("/", StubServer::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; }));
		http.start();
		KeyStore store = KeyStore.getInstance("JKS");
		char[] pw = "changeit".toCharArray();
		try (InputStream in = new FileInputStream(ks)) { store.load(in, pw); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		// Under Robolectric, Conscrypt comes first among the security providers, and the JDK's TLS cannot set up its EC groups
		// through it (ECFieldF2m): set them up once without it.
		java.security.Provider[] ps = java.security.Security.getProviders();
		for (java.security.Provider p : ps) if (p.getClass().getName().startsWith("org.conscrypt")) java.security.Security.removeProvider(p.getName());
		try { ssl.createSSLEngine(); } finally { for (int i = 0; i < ps.length; i++) if (java.security.Security.getProvider(ps[i].getName()) == null) java.security.Security.insertProviderAt(ps[i], i + 1); }
		https = HttpsServer.create(new InetSocketAddress(addr, 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", StubServer::serve);
		https.setExecutor(http.getExecutor());
		https.start();
		log("listening on " + addr.getHostAddress() + " ports " + http.getAddress().getPort() + ", " + https.getAddress().getPort());
	}

	public static synchronized void stop() {
		if (http == null) return;
		http.stop(0);
		https.stop(0);
		((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
		http = null;
		https = null;
	}

	/** The log lines so far (SMS codes and captchas show here, as a phone or a screen would show them). */
	public static synchronized List<String> log() { return new ArrayList<>(LOG); }

	static synchronized void log(String line) {
		LOG.add(line);
		System.out.println("[stub] " + line);
	}

	// ---------------------------------------------------------------- transport

	static void serve(HttpExchange ex) {
		try {
			java.net.URI uri = ex.getRequestURI(); // a target "//Apps/x" reads as authority "Apps": put it back into the path
			String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getPath()).replaceAll("/{2,}", "/");
			Handler h = ROUTES.get(path);
			if (h == null && path.startsWith("/p/")) path = "/p/"; // share links: the handler reads the rest from the URI
			if (h == null && path.contains("/id/")) path = path.substring(0, path.indexOf("/id/") + 4); // pages by id: the handler reads the id from the URI
			if (h == null) h = ROUTES.get(path);
			byte[] body = ex.getRequestBody().readAllBytes();
			if (h == null) {
				byte[] f = null;
				String page = null;
				synchronized (StubServer.class) {
					if ("GET".equals(ex.getRequestMethod())) {
						f = file(path.substring(1));
						JSONObject pages = seed.getJSONObject("pages");
						if (f == null && pages != null && pages.containsKey(path)) page = html(pages.getJSONArray(path).getString(0), pages.getJSONArray(path).getString(1));
					}
				}
				if (f != null) send(ex, 200, type(path), f);
				else if (page != null) send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
				else {
					log(ex.getRequestMethod() + " " + path + " -> 404");
					send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			Req r = parse(ex, path, body);
			Object out;
			synchronized (StubServer.class) {
				try {
					r.u = userParam(r.p.get("u"));
					r.key = checkKey(r);
					out = envelope(2, 0, h.handle(r), "ok");
				} catch (Fail f) {
					out = envelope(f.ret, f.code, null, f.getMessage());
				}
			}
			if (out instanceof byte[]) {
				send(ex, 200, "image/png", (byte[]) out);
			} else if (out instanceof Page) {
				log(path + " -> page");
				send(ex, 200, "text/html; charset=utf-8", ((Page) out).html.getBytes(StandardCharsets.UTF_8));
			} else {
				String json = JSON.toJSONString(out, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
				log(path + " " + abbreviate(r.p.toJSONString()) + " -> " + abbreviate(json));
				send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable t) {
			log("error on " + ex.getRequestURI() + ": " + t);
			t.printStackTrace();
			try { send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
		}
	}

	static Object envelope(int ret, int code, Object datas, String msg) {
		if (datas instanceof byte[] || datas instanceof Page || datas instanceof Body) return datas;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ret", ret);
		m.put("code", code);
		m.put("datas", datas);
		m.put("msg", msg);
		return m;
	}

	static String abbreviate(String s) { return s.length() > 300 ? s.substring(0, 300) + "..." : s; }

	static void send(HttpExchange ex, int status, String type, byte[] data) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(data); }
	}

	static String type(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) return "image/png";
		if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
		if (p.endsWith(".gif")) return "image/gif";
		if (p.endsWith(".mp3")) return "audio/mpeg";
		if (p.endsWith(".amr")) return "audio/amr";
		if (p.endsWith(".mp4")) return "video/mp4";
		return "application/octet-stream";
	}

	/** Reads the form field xml, or the multipart part xml and the file parts. */
	static Req parse(HttpExchange ex, String path, byte[] body) throws Exception {
		Req r = new Req();
		r.path = path;
		r.uri = ex.getRequestURI().getPath();
		String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		String xml = null;
		if (ct.startsWith("multipart/")) {
			String boundary = ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			for (Object[] part : multipart(body, boundary)) {
				String name = (String) part[0], filename = (String) part[1];
				byte[] data = (byte[]) part[2];
				if (filename == null) {
					if ("xml".equals(name)) xml = new String(data, StandardCharsets.UTF_8);
					else r.p.put(name, new String(data, StandardCharsets.UTF_8));
				} else if (data.length > 0) {
					r.files.put(name, new Part(filename, data));
				}
			}
		} else {
			String q = ex.getRequestURI().getRawQuery();
			String form = new String(body, StandardCharsets.UTF_8) + (q == null ? "" : "&" + q);
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq <= 0) continue;
				String k = URLDecoder.decode(pair.substring(0, eq), "UTF-8"), v = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				if ("xml".equals(k)) xml = v; else r.p.put(k, v);
			}
		}
		if (xml != null && !xml.trim().isEmpty()) {
			Object o = JSON.parse(xml);
			if (o instanceof JSONObject) r.p.putAll((JSONObject) o);
		}
		return r;
	}

	/** Splits a multipart body into {name, filename or null, bytes}. */
	static List<Object[]> multipart(byte[] body, String boundary) {
		List<Object[]> parts = new ArrayList<>();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2; // CRLF
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, delim, start);
			if (headEnd < 0 || next < 0) break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			String filename = head.contains("filename=\"") ? head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1") : null;
			int end = next - 2; // CRLF before the delimiter
			byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			parts.add(new Object[]{name, filename, data});
			pos = next;
		}
		return parts;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	/** "u" comes as an object or as a string holding one. */
	static JSONObject userParam(Object u) {
		if (u instanceof JSONObject) return (JSONObject) u;
		if (u instanceof String && ((String) u).trim().startsWith("{")) return JSON.parseObject((String) u);
		return new JSONObject();
	}

	// ---------------------------------------------------------------- keys and signatures

	/** The key the request is signed with; the key check itself needs none. */
	static Key checkKey(Req r) {
		if (OPEN.contains(r.path)) return null;
		String ukey = r.u.getString("ukey");
		Key k = ukey == null ? null : keys.get(ukey);
		if (k == null) throw new Fail(5, 221, "身份认证失效");
		if (!signatureOk(r.u, r.path, k)) throw new Fail(5, 221, "签名错误");
		return k;
	}

	static final String KEY_CHECK_PATH = "/Pub/ckkey";

	/** The JSON object sealed in an encrypted field (the app's CryptoUtil.encrypt then EncodeUtil.encode). */
	static JSONObject decrypt(String sealed) throws Exception {
		boolean hex = sealed.matches("([0-9a-f]{32})+"); // HexUtil (wallet) or else Base64 (EncodeUtil)
		byte[] data = hex ? java.util.HexFormat.of().parseHex(sealed) : java.util.Base64.getDecoder().decode(sealed);
		javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(REG_KEY, "AES"));
		return JSON.parseObject(new String(c.doFinal(data), StandardCharsets.UTF_8));
	}

	/** The app's transport key for the field reg (CryptoUtil). */
	static final byte[] REG_KEY = "lordaria-reg-key".getBytes(StandardCharsets.UTF_8);

	/**
	 * Checks u's signature as the app's RequestSigner makes it: sign = md5(uid + ukey + time + token),
	 * or, bound to the URL, md5(uid + ukey + time + token + path).
	 */
	static boolean signatureOk(JSONObject u, String path, Key k) {
		String base = u.getString("uid") + u.getString("ukey") + u.getString("time") + k.token, sign = u.getString("sign");
		return md5(base).equals(sign) || md5(base + path).equals(sign);
	}

	// ---------------------------------------------------------------- data helpers

	static synchronized List<JSONObject> rows(String table) { return tables.computeIfAbsent(table, t -> new ArrayList<>()); }

	static synchronized String nextId() { return String.valueOf(++seq); }

	static String randomDigits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) b.append(RND.nextInt(10));
		return b.toString();
	}

	static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RND.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02x", x));
		return s.toString();
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	static String now() { return String.valueOf(System.currentTimeMillis() / 1000); }

	/** The named fields of src (space-separated; "to=from" renames), those src has. */
	static JSONObject pick(JSONObject src, String fields) {
		JSONObject d = new JSONObject(true);
		for (String f : fields.split(" ")) {
			String[] kv = f.split("=");
			Object v = src.get(kv[kv.length - 1]);
			if (v != null) d.put(kv[0], v);
		}
		return d;
	}

	/** The rows of a table whose field equals value, newest first. */
	static List<JSONObject> where(String table, String field, String value) {
		List<JSONObject> out = new ArrayList<>();
		List<JSONObject> all = rows(table);
		for (int i = all.size() - 1; i >= 0; i--) if (field == null || String.valueOf(value).equals(all.get(i).getString(field))) out.add(all.get(i));
		return out;
	}

	/** The one row of a table whose field equals value, or ret 4/404. */
	static JSONObject one(String table, String field, String value) {
		for (JSONObject row : rows(table)) if (String.valueOf(value).equals(row.getString(field))) return row;
		throw new Fail(4, 404, "内容不存在");
	}

	/** The page the request asks for (page from 1, pcount, default 20). */
	static <T> List<T> page(List<T> list, Req r) {
		int n = Math.max(1, r.i("pcount", 20)), from = (Math.max(1, r.i("page", 1)) - 1) * n;
		return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
	}

	/** A user's public card: u_id, asname, img, imgext (and uimg/uimgext, the same avatar under the posts' names). */
	static JSONObject card(String uid) {
		JSONObject a = users.get(uid), d = new JSONObject(true);
		d.put("u_id", uid);
		d.put("asname", a == null ? "" : a.getString("asname"));
		d.put("img", a == null ? "" : a.getString("img"));
		d.put("imgext", a == null ? "" : a.getString("imgext"));
		return d;
	}

	/** Rows of a table about one piece of content (md, pid): comments, likes, shares, plays. */
	static int count(String table, String md, String pid) {
		int n = 0;
		for (JSONObject row : rows(table)) if (pid.equals(row.getString("pid")) && (md == null || md.equals(row.getString("md")))) n++;
		return n;
	}

	/** The upload part named, or ret 4/401. */
	static Part part(Req r, String name) {
		Part p = r.files.get(name);
		if (p == null) throw new Fail(4, 401, "请选择文件");
		return p;
	}

	/** The seed's list of that name (operator data). */
	static JSONArray seedList(String name) {
		JSONArray a = seed.getJSONArray(name);
		return a == null ? new JSONArray() : a;
	}

	/** Stores an upload under a new name; returns {img, imgext}. */
	static String[] store(String folder, Part p) {
		String fn = p.filename == null ? "" : p.filename;
		int dot = fn.lastIndexOf('.');
		String ext = dot >= 0 ? fn.substring(dot).toLowerCase() : ".jpg";
		String img = folder + "/" + nextId();
		files.put(img + ext, p.data);
		return new String[]{img, ext};
	}

	/** A stored file by name; a size infix the app adds ("mid", "big", ...) before the extension is ignored. */
	static byte[] file(String name) {
		byte[] f = files.get(name);
		if (f != null) return f;
		if (name.matches("https?:/[^/]+/.+")) return file(name.substring(name.indexOf('/', name.indexOf(':') + 2) + 1)); // a full URL behind another host
		if (name.matches("[a-z]+\\d*/[a-z]+/.+")) return file(name.substring(name.indexOf('/') + 1)); // a size folder before the path
		int dot = name.lastIndexOf('.');
		if (dot < 0) { for (String k : files.keySet()) if (k.startsWith(name + ".")) return files.get(k); return null; } // no extension (ActorPhotoFragment): the file of that name
		String base = name.substring(0, dot), ext = name.substring(dot);
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			String k = e.getKey();
			String stem = k.substring(0, k.length() - ext.length());
			if (k.endsWith(ext) && base.startsWith(stem) && base.substring(stem.length()).matches("[a-z]+")) return e.getValue();
		}
		return null;
	}

	/** Draws the seeded operator images (ads) into the file store: a solid placeholder in the seed's colour. */
	static void seedFiles() throws Exception {
		JSONArray ads = seed.getJSONArray("ads");
		for (int i = 0; ads != null && i < ads.size(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			files.put("ad/" + ad.getString("adid") + ".png", png(720, 1280, ad.getString("color"), null));
		}
		for (Object v : seedList("versions")) Account.apk((JSONObject) v);
		// banners, news covers, recommended apps, bank logos, job covers, MV and video covers, music album covers: {seed list, folder, id field}
		for (String[] s : new String[][]{{"banners", "banner", "id"}, {"news", "news", "nid"}, {"hotapps", "app", "id"}, {"banks", "bank", "bkid"}, {"jobimgs", "jobimg", "id"}, {"media", "media", "id"}, {"albums", "album", "id"}})
			for (Object o : seedList(s[0])) files.put(s[1] + "/" + ((JSONObject) o).getString(s[2]) + ".png", png(320, 180, ((JSONObject) o).getString("color"), null));
		for (Object o : seedList("media")) files.put("media/" + ((JSONObject) o).getString("id") + ".mp4", ("placeholder video " + ((JSONObject) o).getString("id")).getBytes(StandardCharsets.UTF_8)); // the MVs' and videos' files
	}

	/**
	 * A PNG of one solid colour; with digits, they are drawn on it as seven-segment figures (the
	 * captcha), so no font is needed.
	 */
	static byte[] png(int w, int h, String color, String digits) throws Exception {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(java.awt.Color.decode(color));
		g.fillRect(0, 0, w, h);
		// segments a..g as {x, y, width, height} in a 6 x 10 cell
		int[][] seg = {{1, 0, 4, 1}, {5, 1, 1, 4}, {5, 5, 1, 4}, {1, 9, 4, 1}, {0, 5, 1, 4}, {0, 1, 1, 4}, {1, 4, 4, 1}};
		String[] on = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
		g.setColor(java.awt.Color.BLACK);
		int cell = h / 14;
		for (int i = 0; digits != null && i < digits.length(); i++) {
			int x0 = cell * 2 + i * cell * 8, y0 = cell * 2 + (i % 2) * cell;
			for (char c : on[digits.charAt(i) - '0'].toCharArray()) {
				int[] s = seg[c - 'a'];
				g.fillRect(x0 + s[0] * cell, y0 + s[1] * cell, s[2] * cell, s[3] * cell);
			}
		}
		g.dispose();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static {
		System.setProperty("java.awt.headless", "true");
		Account.register();
		Content.register();
		Home.register();
		Media.register();
		Jobs.register();
		Wallet.register();
	}
}

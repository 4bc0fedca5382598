package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static stubserver.StubServer.*;

/** Start-up and account endpoints: key check, ads, version, user info, register, log in/out, passwords, nickname, avatar. */
final class Account {
	private Account() {}

	static void register() {
		ROUTES.put(KEY_CHECK_PATH, Account::keyCheck);
		OPEN.add(KEY_CHECK_PATH);
		for (String oa : new String[]{"/oa/toqq", "/oa/toweibo"}) {
			ROUTES.put(oa, Account::oauthPage);
			OPEN.add(oa);
		}
		ROUTES.put("/User/oaloginweb", r -> { throw new Fail(4, 401, "第三方授权无效"); }); // no page ever issues an auth code (see oauthPage)
		ROUTES.put("/Pub/online", r -> { r.me().put("online", System.currentTimeMillis() / 1000); return null; });
		ROUTES.put("/Apps/getad", Account::advertisement);
		ROUTES.put("/Apps/getver", Account::version);
		ROUTES.put("/Apps/addver", r -> { JSONObject v = pick(r.p, "ver info"); seed.getJSONArray("versions").add(v); apk(v); return null; }); // the operator publishes a version (nothing in the app sends it)
		OPEN.add("/Apps/addver");
		ROUTES.put("/Actor/gethomeV2", Account::home);
		ROUTES.put("/Actor/mystatusV2", Account::status);
		ROUTES.put("/User/regphoneck", r -> { sendSms(phone(r.s("phone"), true)); return null; });
		ROUTES.put("/User/regphoneApp", r -> registerPhone(r, open(r)));
		ROUTES.put("/User/regphone", r -> registerPhone(r, r.p));
		ROUTES.put("/User/reg", r -> registerEmail(r, "0"));
		ROUTES.put("/User/starreg", r -> registerEmail(r, "2"));
		ROUTES.put("/User/ckasname", r -> { checkAsname(r.s("asname"), null); return null; });
		ROUTES.put("/User/loginVpApp", Account::login);
		ROUTES.put("/User/logout", r -> { r.me().remove("cid"); r.key.uid = "0"; return null; });
		ROUTES.put("/User/reset_pass", Account::changePassword);
		ROUTES.put("/User/reset_ckpass", r -> { checkOldPassword(r, open(r)); return null; });
		ROUTES.put("/Common/verify", Account::captcha);
		ROUTES.put("/Userxx/ckimgcode", Account::imageCode);
		ROUTES.put("/Userxx/ckcode", r -> { checkSms(r.s("phone"), r.s("code"), false); return null; });
		ROUTES.put("/Userxx/setpass", Account::setPassword);
		ROUTES.put("/Pers/saveasname", r -> { JSONObject me = r.me(); me.put("asname", checkAsname(r.s("asname"), me)); return null; });
		ROUTES.put("/Pers/setunimg", Account::setNameAndImage);
		ROUTES.put("/Pers/upimg", Account::uploadAvatar);
	}

	// ------------------------------------------------ start-up

	/**
	 * Issues a session key when u carries none, or confirms the one the device holds (signed with
	 * its token); an unknown key gets ret 5/221, and the app then asks for a new one.
	 */
	static Object keyCheck(Req r) {
		String held = r.u.getString("ukey");
		Key k;
		if (held != null && !held.isEmpty()) {
			k = keys.get(held);
			if (k == null) throw new Fail(5, 221, "身份认证失效");
			if (!signatureOk(r.u, r.path, k)) throw new Fail(5, 221, "签名错误");
		} else {
			k = new Key();
			k.ukey = randomHex(16);
			k.token = randomHex(16);
			k.code = randomHex(4);
			keys.put(k.ukey, k);
		}
		JSONObject d = new JSONObject();
		d.put("ukey", k.ukey);
		d.put("token", k.token);
		d.put("code", k.code);
		return d;
	}

	/** The newest seeded ad whose time window holds now; ret 4/404 when none does. */
	static Object advertisement(Req r) {
		long now = System.currentTimeMillis() / 1000;
		JSONObject best = null;
		JSONArray ads = StubServer.seed.getJSONArray("ads");
		for (int i = 0; i < ads.size(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			if (ad.getLongValue("start") <= now && (ad.getLongValue("end") == 0 || now < ad.getLongValue("end"))
					&& (best == null || ad.getLongValue("start") > best.getLongValue("start"))) best = ad;
		}
		if (best == null) throw new Fail(4, 404, "暂无广告");
		JSONObject d = new JSONObject();
		d.put("adid", best.getString("adid"));
		d.put("img", "http://images.example/ad/" + best.getString("adid") + ".png");
		d.put("url", best.getString("url"));
		d.put("show", best.getString("show"));
		return d;
	}

	/** The highest seeded app version. */
	static Object version(Req r) {
		JSONObject best = null;
		JSONArray vs = StubServer.seed.getJSONArray("versions");
		for (int i = 0; i < vs.size(); i++) {
			JSONObject v = vs.getJSONObject(i);
			if (best == null || compareVersions(v.getString("ver"), best.getString("ver")) > 0) best = v;
		}
		if (best == null) throw new Fail(4, 404, "暂无版本");
		JSONObject d = new JSONObject();
		d.put("ver", best.getString("ver"));
		d.put("url", "http://res.example/apk/" + best.getString("ver") + ".apk");
		d.put("info", best.getString("info"));
		return d;
	}

	/** The version's download: a small placeholder file under apk/. */
	static void apk(JSONObject v) {
		files.put("apk/" + v.getString("ver") + ".apk", ("placeholder package " + v.getString("ver")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) return Integer.compare(p, q);
		}
		return 0;
	}

	/**
	 * The QQ / Weibo sign-in page (clientid = ukey, token = md5(ukey + key token + app secret)). The
	 * outside sign-in service cannot be reached from here, so after the check the page reports
	 * code 101 (failed) to the app's JS handler, which reads the element "code".
	 */
	static Object oauthPage(Req r) {
		Key k = keys.get(r.s("clientid"));
		String site = r.path.endsWith("toqq") ? "QQ" : "微博";
		String why = k == null || !md5(k.ukey + k.token + StubServer.seed.getString("appsecret")).equals(r.s("token"))
				? "客户端校验失败" : "无法连接" + site + "授权服务";
		return new Page(html(site + "登录", "<div id=\"code\">101</div><div id=\"tag\"></div><p>" + why + "</p>"));
	}

	// ------------------------------------------------ user info

	/** The user's home info as UserInfoBean reads it, with follow counts from the stored follows. */
	static Object home(Req r) {
		String uid = r.s("uid");
		String viewer = r.viewer();
		if (uid.isEmpty() || uid.equals("0")) uid = viewer;
		JSONObject a = users.get(uid);
		if (a == null) throw new Fail(4, 404, "用户不存在");
		JSONObject d = new JSONObject();
		for (String f : new String[]{"u_id", "asname", "fullname", "gender", "img", "imgext", "utype", "sixin", "lockfans",
				"weburl", "url", "ufee", "vrname", "vbroker", "tps"}) d.put(f, a.get(f));
		d.put("vphone", a.getString("phone").isEmpty() ? "0" : "1");
		int following = 0, fans = 0;
		boolean iFollow = false, followsMe = false;
		for (JSONObject f : rows("follow")) {
			if (uid.equals(f.getString("uid"))) following++;
			if (uid.equals(f.getString("touid"))) fans++;
			if (viewer.equals(f.getString("uid")) && uid.equals(f.getString("touid"))) iFollow = true;
			if (uid.equals(f.getString("uid")) && viewer.equals(f.getString("touid"))) followsMe = true;
		}
		d.put("ffnums", String.valueOf(following));
		d.put("fwnums", String.valueOf(fans));
		d.put("isfw", iFollow ? "1" : "0");
		d.put("guanzhu", iFollow ? "1" : "0");
		d.put("gzme", followsMe ? "1" : "0");
		return d;
	}

	/** Unread counts: messages, new fans, comments to me, invitations to me, money records. */
	static Object status(Req r) {
		String uid = r.uid();
		JSONObject d = new JSONObject();
		d.put("sixin", unread("message", "touid", uid));
		d.put("fwme", unread("follow", "touid", uid));
		d.put("c2me", unread("comment", "touid", uid));
		d.put("yqme", unread("invitation", "to_uid", uid));
		d.put("mmx", unread("money", "uid", uid));
		return d;
	}

	/** Rows of a table addressed to uid in the given field and not yet marked read. */
	static int unread(String table, String field, String uid) {
		int n = 0;
		for (JSONObject row : rows(table)) if (uid.equals(row.getString(field)) && !row.getBooleanValue("read")) n++;
		return n;
	}

	// ------------------------------------------------ register

	static JSONObject newAccount(String phone, String email, String pass, String asname, String utype) {
		JSONObject a = new JSONObject();
		String uid = nextId();
		a.put("u_id", uid);
		a.put("phone", phone);
		a.put("email", email);
		a.put("upass", pass);
		a.put("asname", asname);
		a.put("fullname", "");
		a.put("gender", "0");
		a.put("img", "");
		a.put("imgext", "");
		a.put("utype", utype);
		a.put("sixin", "0");
		a.put("lockfans", "0");
		a.put("weburl", "");
		a.put("url", "");
		a.put("ufee", 0);
		a.put("vrname", "0");
		a.put("vbroker", "0");
		a.put("tps", new JSONArray());
		users.put(uid, a);
		log("registered user " + uid + " (" + (phone.isEmpty() ? email : phone) + ")");
		return a;
	}

	static Object registerPhone(Req r, JSONObject p) {
		String phone = phone(p.getString("phone"), true), pass = String.valueOf(p.getString("upass"));
		if (pass.length() < 6 || pass.length() > 16) throw new Fail(4, 403, "密码格式不正确");
		try { checkSms(phone, p.getString("code"), true); } catch (Fail f) { throw new Fail(4, 401, f.getMessage()); }
		JSONObject a = newAccount(phone, "", pass, "", "0");
		r.key.uid = a.getString("u_id");
		return uidOnly(a);
	}

	static Object registerEmail(Req r, String utype) {
		if (!StubServer.seed.getString("appkey").equals(r.s("appkey"))) throw new Fail(5, 223, "APP没有权限");
		String email = r.s("email"), pass = r.s("upass");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(4, 401, "邮箱格式错误");
		if (pass.length() < 6 || pass.length() > 16) throw new Fail(4, 402, "密码格式错误");
		if (findAccount(email) != null) throw new Fail(4, 404, "该邮箱已注册");
		String asname;
		try { asname = checkAsname(r.s("asname"), null); } catch (Fail f) { throw new Fail(4, f.code == 401 ? 403 : 405, f.getMessage()); }
		JSONObject a = newAccount("", email, pass, asname, utype);
		if (utype.equals("2")) { // an artist (utype 2; 1 is a company)
			a.put("gender", r.s("gender"));
			a.put("sheng", r.s("sheng"));
			a.put("shi", r.s("shi"));
			a.put("cellphone", r.s("cellphone"));
			JSONObject tp = new JSONObject();
			tp.put("yitype", r.s("category"));
			tp.put("yitp2", "");
			tp.put("tname", categoryName(r.s("category")));
			a.getJSONArray("tps").add(tp);
		}
		r.key.uid = a.getString("u_id");
		return uidOnly(a);
	}

	static String categoryName(String id) {
		JSONArray cats = StubServer.seed.getJSONArray("categories");
		for (int i = 0; cats != null && i < cats.size(); i++)
			if (id.equals(cats.getJSONObject(i).getString("id"))) return cats.getJSONObject(i).getString("name");
		return "";
	}

	static JSONObject uidOnly(JSONObject a) {
		JSONObject d = new JSONObject();
		d.put("uid", a.getString("u_id"));
		return d;
	}

	/** A valid, free nickname (401 bad format, 402 taken by someone else). */
	static String checkAsname(String asname, JSONObject me) {
		if (asname.isEmpty() || asname.length() > 16 || asname.matches(".*\\s.*")) throw new Fail(4, 401, "昵称格式错误");
		for (JSONObject a : users.values())
			if (asname.equals(a.getString("asname")) && a != me) throw new Fail(4, 402, "昵称已被占用");
		return asname;
	}

	/** A well-formed mobile number; free (mustBeNew) or registered. */
	static String phone(String phone, boolean mustBeNew) {
		phone = phone == null ? "" : phone.trim();
		if (!phone.matches("1\\d{10}")) throw new Fail(4, 401, "手机格式错误");
		if (mustBeNew && findAccount(phone) != null) throw new Fail(4, 402, "手机号码已被注册");
		if (!mustBeNew && findAccount(phone) == null) throw new Fail(4, 402, "该手机号未注册");
		return phone;
	}

	static JSONObject findAccount(String phoneOrEmail) {
		if (phoneOrEmail == null || phoneOrEmail.isEmpty()) return null;
		for (JSONObject a : users.values())
			if (phoneOrEmail.equals(a.getString("phone")) || phoneOrEmail.equalsIgnoreCase(a.getString("email"))) return a;
		return null;
	}

	// ------------------------------------------------ SMS and captcha

	/** Issues a 6-digit code to the phone, at most once a minute; the log shows it as the phone would. */
	static void sendSms(String phone) {
		String[] last = sms.get(phone);
		if (last != null && System.currentTimeMillis() - Long.parseLong(last[1]) < 60_000) throw new Fail(4, 405, "操作过于频繁");
		String code = randomDigits(6);
		sms.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
		log("SMS to " + phone + ": 您的验证码是" + code + "，10分钟内有效。");
	}

	/** The code last sent to the phone, within 10 minutes; consumed once used up. */
	static void checkSms(String phone, String code, boolean consume) {
		String[] s = sms.get(phone);
		if (s == null || code == null || !s[0].equals(code.trim()) || System.currentTimeMillis() - Long.parseLong(s[1]) > 600_000)
			throw new Fail(4, 404, "验证码错误");
		if (consume) sms.remove(phone);
	}

	/** A new 4-digit image code for this key, as a PNG. */
	static Object captcha(Req r) throws Exception {
		r.key.captcha = randomDigits(4);
		log("captcha for key " + r.key.ukey + ": " + r.key.captcha);
		return png(200, 70, "#f0e6c8", r.key.captcha);
	}

	static Object imageCode(Req r) {
		if (r.key.captcha == null || !r.key.captcha.equals(r.s("imgcode"))) throw new Fail(4, 401, "图片验证码错误");
		sendSms(phone(r.s("phone"), false));
		r.key.captcha = null;
		return null;
	}

	// ------------------------------------------------ log in, passwords

	/** reg = {phone, upass}: upass = md5(md5(hex(md5(pw)) + "@" + md5(phone)) + the key's login code). */
	static Object login(Req r) {
		JSONObject p = open(r);
		String account = String.valueOf(p.getString("phone")).trim();
		if (account.isEmpty() || account.equals("null")) throw new Fail(4, 401, "账号格式错误");
		JSONObject a = findAccount(account);
		if (a == null) throw new Fail(4, 402, "账号不存在");
		String expected = md5(md5(hexChars(md5(a.getString("upass"))) + "@" + md5(account)) + r.key.code);
		if (!expected.equals(p.getString("upass"))) throw new Fail(4, 406, "账号或密码错误");
		r.key.uid = a.getString("u_id");
		return uidOnly(a);
	}

	/** Each character of s as its hex code, joined (the app's UserEngine.encodeHex). */
	static String hexChars(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray()) b.append(Integer.toHexString(c));
		return b.toString();
	}

	/** reg = {oldpass: md5(md5(old)) (PasswordUtil.encode), code: the key's login code}. */
	static JSONObject checkOldPassword(Req r, JSONObject p) {
		JSONObject me = r.me();
		if (!r.key.code.equals(p.getString("code"))) throw new Fail(4, 403, "操作异常，请重试");
		if (!md5(md5(me.getString("upass"))).equals(p.getString("oldpass"))) throw new Fail(4, 401, "原密码错误");
		return me;
	}

	/** reg = {oldpass, newpass, code}. */
	static Object changePassword(Req r) {
		JSONObject p = open(r);
		JSONObject me = checkOldPassword(r, p);
		String pass = String.valueOf(p.getString("newpass"));
		if (pass.length() < 6 || pass.length() > 16) throw new Fail(4, 402, "密码长度为6-16位字符");
		me.put("upass", pass);
		return null;
	}

	/** reg = {phone, code, upass}: a forgotten password set again with the SMS code. */
	static Object setPassword(Req r) {
		JSONObject p = open(r);
		String phone = phone(p.getString("phone"), false), pass = String.valueOf(p.getString("upass"));
		if (pass.length() < 6 || pass.length() > 16) throw new Fail(4, 401, "密码长度为6-16位字符");
		checkSms(phone, p.getString("code"), true);
		findAccount(phone).put("upass", pass);
		return null;
	}

	// ------------------------------------------------ nickname, avatar

	static Object setNameAndImage(Req r) {
		JSONObject me = r.me();
		me.put("asname", checkAsname(r.s("asname"), me));
		Part photo = r.files.get("photo");
		if (photo != null) setAvatar(me, photo);
		return null;
	}

	static Object uploadAvatar(Req r) {
		JSONObject me = r.me();
		Part photo = r.files.get("photo");
		if (photo == null) throw new Fail(4, 401, "请选择图片");
		setAvatar(me, photo);
		return null;
	}

	static void setAvatar(JSONObject me, Part photo) {
		String[] f = store("avatar", photo);
		me.put("img", f[0]);
		me.put("imgext", f[1]);
	}

	// ------------------------------------------------ the encrypted field reg

	/** Opens the encrypted field reg into its JSON object (CryptoUtil/EncodeUtil on the app side). */
	static JSONObject open(Req r) {
		String reg = r.s("reg");
		if (reg.isEmpty()) throw new Fail(4, 400, "缺少参数");
		try {
			return decrypt(reg);
		} catch (Exception e) {
			throw new Fail(4, 400, "参数无法解密");
		}
	}

}

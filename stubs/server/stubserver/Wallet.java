package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.*;
import static stubserver.Content.add;
import static stubserver.Content.list;

/**
 * Balance (kept in cents on the account), money records, bank cards, withdrawals, orders (top-up,
 * rewards, invitations, labels) and their balance payment, labels and certification. Orders paid
 * through Alipay or WeChat stay unpaid here: those payments would complete outside this server.
 * The payment password is the account's password, as the app sends it.
 */
final class Wallet {
	private Wallet() {}

	static void register() {
		ROUTES.put("/Yue/getyue", Wallet::balance);
		ROUTES.put("/Yue/jylistV3", r -> { List<JSONObject> l = page(where("money", "uid", r.uid()), r); for (JSONObject m : l) m.put("read", true); return list(l, "foruid asname img imgext beizhu mxid jinchu mxsts cw_show liyou cctimes"); });
		ROUTES.put("/Banks/getbank", r -> { List<JSONObject> l = new ArrayList<>(); for (Object o : seedList("banks")) { JSONObject b = pick((JSONObject) o, "bkid bkname"); b.put("bmpUrl", logo(b.getString("bkid"))); l.add(b); } return list(l); });
		ROUTES.put("/Yue/mycard", r -> { List<JSONObject> l = new ArrayList<>(); for (JSONObject c : where("card", "uid", r.uid())) { JSONObject d = pick(c, "id bkname tailnum"); d.put("bkimg", logo(c.getString("bkid"))); l.add(d); } return l; });
		ROUTES.put("/Yue/bkcardinfo", Wallet::cardInfo);
		ROUTES.put("/Yue/bdcard", Wallet::bindCard);
		ROUTES.put("/Yue/rmcard", r -> { JSONObject me = r.me(); password(r, me, false); JSONObject c = card(r, r.s("ibkid")); if (!c.getString("tailnum").equals(r.s("tailnum"))) throw new Fail(4, 404, "银行卡不存在"); rows("card").remove(c); return null; });
		ROUTES.put("/Yue/tixian", Wallet::withdraw);
		ROUTES.put("/Yue/depositTopay", Wallet::depositOrder);
		ROUTES.put("/Pay/notify", Wallet::providerNotice);
		OPEN.add("/Pay/notify");
		ROUTES.put("/Tipex/tippay", Wallet::tipOrder);
		ROUTES.put("/Userauth/pay_addyiren", r -> { long c = cents(r.s("money")); if (c <= 0 || r.s("tps").isEmpty()) throw new Fail(4, 401, "请选择标签"); JSONObject o = order(r, "label", c, r.s("ptype")); one("order", "order_id", o.getString("order_id")).put("tps", r.s("tps")); return o; });
		for (String p : new String[]{"/Userauth/payyue", "/Tipex/payyue", "/Jobex2/payyue"}) ROUTES.put(p, Wallet::payByBalance);
		ROUTES.put("/Star/getlabels", r -> labels(Home.person(r)));
		ROUTES.put("/Comp/getlabels", r -> labels(Home.person(r)));
		ROUTES.put("/Star/setlabels", Wallet::showLabels);
		ROUTES.put("/Star/savelabels", r -> saveLabels(r, "2"));
		ROUTES.put("/Comp/savelabels", r -> saveLabels(r, "1"));
		ROUTES.put("/Userauth/addyiren", Wallet::becomeArtist);
		ROUTES.put("/Comp/upcert", Wallet::becomeCompany);
		ROUTES.put("/Userauth/realname", Wallet::realName);
		ROUTES.put("/Userauth/getstatus", r -> pick(r.me(), "vrname"));
		ROUTES.put("/Userxx/bindcode", r -> { JSONObject me = r.me(); if (!me.getString("phone").isEmpty()) throw new Fail(4, 402, "已绑定手机"); Account.sendSms(Account.phone(r.s("phone"), true)); return null; });
		ROUTES.put("/Userxx/bindphone", r -> { JSONObject me = r.me(); String phone = Account.phone(r.s("phone"), true);
			try { Account.checkSms(phone, r.s("code"), true); } catch (Fail f) { throw new Fail(4, 401, "验证码不正确"); }
			me.put("phone", phone); return null; });
	}

	// ------------------------------------------------ money

	static long cents(String yuan) {
		try { return new java.math.BigDecimal(yuan.trim()).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).longValueExact(); } catch (Exception e) { return 0; }
	}

	static String yuan(long cents) { return java.math.BigDecimal.valueOf(cents, 2).toPlainString(); }

	/** Unix seconds, from seconds, milliseconds, "yyyy-MM-dd[ HH:mm]" or "yyyy.MM.dd"; 0 when unreadable. */
	static long time(String s) {
		if (s.matches("\\d{13}")) return Long.parseLong(s) / 1000;
		if (s.matches("\\d{1,12}")) return Long.parseLong(s);
		for (String f : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd"})
			try { return new java.text.SimpleDateFormat(f).parse(s).getTime() / 1000; } catch (Exception ignored) { }
		return 0;
	}

	static String logo(String bkid) { return "http://images.example/bank/" + bkid + ".png"; }

	/** Adds to a balance with its record (jinchu 1 in, 2 out). */
	static void credit(String uid, long cents, String foruid, String why) { move(uid, cents, foruid, why, "1"); }

	static void move(String uid, long cents, String foruid, String why, String mxsts) {
		JSONObject a = users.get(uid);
		if (a == null) return;
		if (a.getLongValue("balance") + cents < 0) throw new Fail(4, 400, "余额不足");
		a.put("balance", a.getLongValue("balance") + cents);
		JSONObject f = StubServer.card(foruid == null ? "0" : foruid);
		add("money", "uid", uid, "mxid", nextId(), "foruid", foruid, "asname", f.getString("asname"), "img", f.getString("img"), "imgext", f.getString("imgext"),
				"beizhu", why, "liyou", why, "jinchu", cents >= 0 ? "1" : "2", "mxsts", mxsts, "cw_show", (cents >= 0 ? "+" : "-") + yuan(Math.abs(cents)), "cctimes", now(), "read", false);
	}

	/** Balance, red-packet money (unused coupons) and whether a phone is bound. */
	static Object balance(Req r) {
		JSONObject me = r.me(), d = new JSONObject(true);
		long hb = 0;
		for (JSONObject c : where("coupon", "uid", me.getString("u_id"))) if (!"1".equals(c.getString("used"))) hb += cents(c.getString("money"));
		d.put("balance", java.math.BigDecimal.valueOf(me.getLongValue("balance"), 2).stripTrailingZeros().toPlainString()); // whole yuan read as int (ExtractMoneyActivity)
		d.put("hbfee", yuan(hb));
		d.put("vphone", me.getString("phone").isEmpty() ? "0" : "1");
		return d;
	}

	/**
	 * The password sealed in reg: for wallet actions sha1(md5(pw)); for balance payments (payment)
	 * Base64(md5(pw)) with x = the order's key. Answers the opened reg.
	 */
	static JSONObject password(Req r, JSONObject me, boolean payment) {
		JSONObject p = Account.open(r);
		String md5 = md5(me.getString("upass")), expected;
		try {
			expected = payment ? java.util.Base64.getEncoder().encodeToString(md5.getBytes(java.nio.charset.StandardCharsets.UTF_8))
					: java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-1").digest(md5.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		} catch (Exception e) { throw new RuntimeException(e); }
		if (!expected.equals(p.getString("upass"))) throw new Fail(4, 406, "密码错误");
		return p;
	}

	// ------------------------------------------------ bank cards, withdrawals

	static JSONObject card(Req r, String id) {
		for (JSONObject c : where("card", "uid", r.uid())) if (c.getString("id").equals(id)) return c;
		throw new Fail(4, 404, "银行卡不存在");
	}

	/** Real name, ID number and phone for the card form, and a one-time key for binding; 401 before real-name certification. */
	static Object cardInfo(Req r) {
		JSONObject me = r.me();
		if (!"1".equals(me.getString("vrname"))) throw new Fail(4, 401, "请先进行实名认证");
		me.put("bkkey", randomHex(8));
		JSONObject d = new JSONObject(true);
		d.put("inum", me.getString("idcard"));
		d.put("key", me.getString("bkkey"));
		d.put("name", me.getString("rname"));
		d.put("phone", me.getString("phone"));
		return d;
	}

	/** bkcard = the card number, bkkey = Base64(the key of Yue/bkcardinfo + card number) (BindBankActivity); 401 bad number, 402 too many cards, 403 no real name, 404 bad bank, 405 bad city. */
	static Object bindCard(Req r) {
		JSONObject me = r.me();
		if (!"1".equals(me.getString("vrname"))) throw new Fail(4, 403, "请先进行实名认证");
		String no = r.s("bkcard");
		if (me.getString("bkkey") == null || !java.util.Base64.getEncoder().encodeToString((me.getString("bkkey") + no).getBytes(java.nio.charset.StandardCharsets.UTF_8)).equals(r.s("bkkey"))) throw new Fail(4, 401, "请重新填写银行卡信息");
		if (!luhn(no)) throw new Fail(4, 401, "银行卡号格式错误");
		if (where("card", "uid", me.getString("u_id")).size() >= 3) throw new Fail(4, 402, "最多绑定3张银行卡");
		JSONObject bank = null;
		for (Object o : seedList("banks")) if (r.s("bkid").equals(((JSONObject) o).getString("bkid"))) bank = (JSONObject) o;
		if (bank == null) throw new Fail(4, 404, "银行不存在");
		if (Jobs.cityName(r.s("citya")).isEmpty() || Jobs.cityName(r.s("cityb")).isEmpty()) throw new Fail(4, 405, "开户城市错误");
		me.remove("bkkey");
		add("card", "id", nextId(), "uid", me.getString("u_id"), "bkid", bank.getString("bkid"), "bkname", bank.getString("bkname"), "tailnum", no.substring(no.length() - 4), "citya", r.s("citya"), "cityb", r.s("cityb"));
		return null;
	}

	static boolean luhn(String no) {
		if (!no.matches("\\d{12,19}")) return false;
		int sum = 0;
		for (int i = 0; i < no.length(); i++) {
			int d = no.charAt(no.length() - 1 - i) - '0';
			sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
		}
		return sum % 10 == 0;
	}

	/** tix = amount, txsx = fee (5% in whole yuan, at least 11), txdz = tix - txsx; the amount leaves the balance until the bank pays out. */
	static Object withdraw(Req r) {
		JSONObject me = r.me();
		password(r, me, false);
		JSONObject c = card(r, r.s("bkid"));
		long tix = cents(r.s("tix")), fee = Math.max(1100, tix * 5 / 10000 * 100); // whole yuan, as ExtractMoneyActivity counts it
		if (tix <= fee) throw new Fail(4, 401, "提现金额过低");
		if (cents(r.s("txsx")) != fee || cents(r.s("txdz")) != tix - fee) throw new Fail(4, 402, "手续费有误");
		move(me.getString("u_id"), -tix, "0", "提现到" + c.getString("bkname") + "(" + c.getString("tailnum") + ")", "0");
		return null;
	}

	// ------------------------------------------------ orders

	/** A new order of the viewer; ptype 1 Alipay, 2 WeChat, 3 balance. The answer is OrderInfo. */
	static JSONObject order(Req r, String kind, long cents, String ptype) {
		if (!ptype.matches("[123]")) throw new Fail(4, 403, "支付方式错误");
		if (ptype.equals("3") && r.me().getLongValue("balance") < cents) throw new Fail(4, 400, "余额不足");
		JSONObject o = add("order", "order_id", now() + nextId(), "uid", r.uid(), "kind", kind, "amount", yuan(cents), "ptype", ptype, "paid", "0",
				"yue2pkey", randomHex(8), "cctimes", now());
		JSONObject d = pick(o, "order_id yue2pkey");
		d.put("nonceStr", randomHex(8));
		d.put("prepayId", "");
		d.put("timeStamp", now());
		d.put("sign", md5(o.getString("order_id") + o.getString("amount") + d.getString("nonceStr")));
		return d;
	}

	/** A top-up through Alipay (1) or WeChat (2); paykey = sha1(uid#deposit#ptype##pay key). */
	static Object depositOrder(Req r) throws Exception {
		long c = cents(r.s("deposit"));
		if (c <= 0) throw new Fail(4, 401, "请输入充值金额");
		if ("3".equals(r.s("ptype"))) throw new Fail(4, 402, "余额不能用于充值");
		String sign = java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-1").digest((r.uid() + "#" + r.s("deposit") + "#" + r.s("ptype") + "##" + seed.getString("paykey")).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		if (!sign.equals(r.s("paykey"))) throw new Fail(4, 403, "订单校验失败");
		return order(r, "deposit", c, r.s("ptype"));
	}

	/** A reward (tips yuan) to the author of post md/pid. */
	static Object tipOrder(Req r) {
		String owner = Media.owner(r.s("md"), r.s("pid"));
		if (owner.isEmpty() || owner.equals(r.uid())) throw new Fail(4, 402, "不能打赏自己");
		long c = cents(r.s("tips"));
		if (c <= 0) throw new Fail(4, 401, "请输入打赏金额");
		JSONObject d = order(r, "tip", c, r.s("uptype").isEmpty() ? "3" : r.s("uptype"));
		JSONObject o = one("order", "order_id", d.getString("order_id"));
		o.put("pid", r.s("pid"));
		o.put("md", r.s("md"));
		o.put("touid", owner);
		return d;
	}

	/** An invitation's order: price + fee - coupon = yqhj; 401 past its validity, 402 not accepted yet. */
	static Object invitationOrder(Req r, JSONObject y) {
		if (Jobs.paid(y)) throw new Fail(4, 405, "已支付");
		if (!"1".equals(y.getString("yaosts"))) throw new Fail(4, 402, "对方还未接受");
		if (y.getLongValue("yq_endtimes") < Long.parseLong(now())) throw new Fail(4, 401, "付款时间已过");
		if (!y.getString("yqhuiid").isEmpty() && "1".equals(one("coupon", "id", y.getString("yqhuiid")).getString("used"))) throw new Fail(4, 403, "优惠券已使用");
		long total = Math.max(0, cents(y.getString("yqprice")) + cents(y.getString("yqfee")) - cents(y.getString("yqhui")));
		if (cents(r.s("yqhj")) != total) throw new Fail(4, 406, "金额有误，请刷新");
		JSONObject d = order(r, "yq", total, r.s("ptype"));
		one("order", "order_id", d.getString("order_id")).put("yqid", y.getString("yqid"));
		return d;
	}

	/** Pays an order from the balance: reg = {upass, x = the order's key}; then the order takes effect. */
	static Object payByBalance(Req r) {
		JSONObject me = r.me(), o = one("order", "order_id", r.s("order_id"));
		if (!o.getString("uid").equals(me.getString("u_id"))) throw new Fail(4, 404, "订单不存在");
		JSONObject p = password(r, me, true);
		if (!o.getString("yue2pkey").equals(p.getString("x"))) throw new Fail(4, 401, "订单校验失败");
		if ("1".equals(o.getString("paid"))) throw new Fail(4, 405, "订单已支付");
		String kind = o.getString("kind");
		if (!r.path.startsWith(kind.equals("tip") ? "/Tipex" : kind.equals("yq") ? "/Jobex2" : "/Userauth")) throw new Fail(4, 404, "订单不存在");
		long c = cents(o.getString("amount"));
		JSONObject y = kind.equals("yq") ? one("invitation", "yqid", o.getString("yqid")) : null;
		if (y != null && (Jobs.paid(y) || !r.s("yqlsid").isEmpty() && !r.s("yqlsid").equals(y.getString("yqlsid")))) throw new Fail(4, 409, "邀约已变更，请刷新");
		move(me.getString("u_id"), -c, kind.equals("tip") ? o.getString("touid") : y != null ? y.getString("to_uid") : "0", kind.equals("tip") ? "打赏" : y != null ? "邀约付款" : "购买标签", "1");
		settle(o);
		return null;
	}

	/**
	 * The payment provider's notice that an order was paid outside (Alipay, WeChat):
	 * sign = md5(order_id + amount + the seed's pay key). Nothing here sends it; a provider would.
	 */
	static Object providerNotice(Req r) {
		JSONObject o = one("order", "order_id", r.s("order_id"));
		if (!md5(o.getString("order_id") + r.s("amount") + seed.getString("paykey")).equals(r.s("sign")) || cents(r.s("amount")) != cents(o.getString("amount"))) throw new Fail(4, 401, "签名错误");
		if (!"1".equals(o.getString("paid"))) settle(o);
		return null;
	}

	/** A paid order takes effect: a top-up credits the payer, a reward its receiver, an invitation is marked paid; a label order adds its labels. */
	static void settle(JSONObject o) {
		o.put("paid", "1");
		o.put("paytimes", now());
		String kind = o.getString("kind"), payer = o.getString("uid");
		long c = cents(o.getString("amount"));
		if (kind.equals("deposit")) credit(payer, c, "0", "充值");
		if (kind.equals("tip")) credit(o.getString("touid"), c, payer, "收到打赏");
		if (kind.equals("label")) for (String k : o.getString("tps").split(",")) { // the bought labels ("category-id", ChooseLableActivity) join the payer's, shown
			JSONObject t = label(k);
			if (t != null && !users.get(payer).getJSONArray("tps").toJSONString().contains("\"yitp2\":\"" + t.getString("yitp2") + "\"")) users.get(payer).getJSONArray("tps").add(t);
		}
		if (kind.equals("yq")) {
			JSONObject y = one("invitation", "yqid", o.getString("yqid"));
			y.put("pay_times", now());
			y.put("payorder", o.getString("order_id"));
			if (!y.getString("yqhuiid").isEmpty()) one("coupon", "id", y.getString("yqhuiid")).put("used", "1");
			Media.notice(y.getString("to_uid"), "邀约已付款", StubServer.card(payer).getString("asname") + "已支付演出费用");
		}
	}

	/** Gives an invitation's payment back to the inviter's balance. */
	static void refund(JSONObject y) {
		JSONObject o = one("order", "order_id", y.getString("payorder"));
		credit(y.getString("yq_uid"), cents(o.getString("amount")), y.getString("to_uid"), "邀约退款");
		y.put("payback", "refunded");
	}

	// ------------------------------------------------ labels and certification

	/** The user's own labels (from certification or bought), ishow "1" shown on the profile, "0" hidden. */
	static Object labels(JSONObject a) {
		List<JSONObject> l = new ArrayList<>();
		for (Object x : a.getJSONArray("tps")) {
			JSONObject t = new JSONObject(true);
			t.putAll((JSONObject) x);
			t.put("yitype", Integer.parseInt(t.getString("yitype")));
			t.putIfAbsent("ishow", "1");
			l.add(t);
		}
		JSONObject d = new JSONObject();
		d.put("data", l);
		return d;
	}

	/** The label of "category-id" or "id" (a sub-category), as the app names labels. */
	static JSONObject label(String key) {
		String id = key.substring(key.indexOf('-') + 1).trim();
		for (Object o : seedList("categories")) {
			JSONObject c = (JSONObject) o;
			if (id.equals(c.getString("id")) && !"0".equals(c.getString("pid"))) {
				JSONObject t = new JSONObject(true);
				t.put("yitype", c.getString("pid"));
				t.put("yitp2", c.getString("id"));
				t.put("tname", c.getString("name"));
				return t;
			}
		}
		return null;
	}

	/** ChangeLableActivity: tps {"category-id": 1 show / 0 hide} over the user's own labels, and the fee zone ufee. */
	static Object showLabels(Req r) {
		JSONObject me = r.me(), tps = r.p.getJSONObject("tps");
		if (tps != null) for (String k : tps.keySet()) {
			JSONObject want = label(k), mine = null;
			for (Object x : me.getJSONArray("tps")) if (want != null && want.getString("yitp2").equals(((JSONObject) x).getString("yitp2"))) mine = (JSONObject) x;
			if (mine == null) throw new Fail(4, 402, "请先购买标签");
			mine.put("ishow", "1".equals(tps.getString(k)) ? "1" : "0");
		}
		if (!r.s("ufee").isEmpty()) me.put("ufee", r.i("ufee", 0));
		return null;
	}

	/** The labels ids (sub-categories): up to seed freelabels free, more with a paid label order (ufee is their price, not the fee zone). */
	static Object saveLabels(Req r, String utype) {
		JSONObject me = r.me();
		if (!utype.equals(me.getString("utype"))) throw new Fail(4, 403, "2".equals(utype) ? "请先完成艺人认证" : "请先完成企业认证");
		JSONArray tps = new JSONArray();
		for (String id : r.s("ids").split(",")) if (label(id) != null) tps.add(label(id));
		if (tps.isEmpty()) throw new Fail(4, 401, "请选择标签");
		if (tps.size() > seed.getIntValue("freelabels")) {
			JSONObject o = null;
			for (JSONObject x : where("order", "uid", me.getString("u_id"))) if (x.getString("order_id").equals(r.s("order_id")) && "label".equals(x.getString("kind"))) o = x;
			if (o == null || !"1".equals(o.getString("paid"))) throw new Fail(4, 402, "请先购买标签");
		}
		me.put("tps", tps);
		return null;
	}

	/** The artist certification: gender, city, category (utype = top, utype2 = sub), fee zone, photo; the user becomes an artist. */
	static Object becomeArtist(Req r) {
		JSONObject me = r.me();
		if (Jobs.cityName(r.s("citya")).isEmpty()) throw new Fail(4, 401, "资料不完整");
		if (r.files.containsKey("photo")) Account.setAvatar(me, r.files.get("photo"));
		me.put("gender", r.s("gender"));
		me.put("sheng", r.s("citya"));
		me.put("shi", r.s("cityb"));
		me.put("ufee", r.i("ufee", 0));
		me.put("utype", "2");
		for (String uid : users.keySet()) if (!r.s("invcode").isEmpty() && r.s("invcode").equalsIgnoreCase(Long.toString(Long.parseLong(uid) * 7919 + 100000, 36)) && !uid.equals(me.getString("u_id"))) me.put("inviter", uid); // the invitation code (Pers/getinvcode) of who brought the artist
		JSONObject t = new JSONObject(true);
		t.put("yitype", r.s("utype"));
		t.put("yitp2", r.s("utype2"));
		t.put("tname", Account.categoryName(r.s("utype2").isEmpty() ? r.s("utype") : r.s("utype2")));
		JSONArray tps = new JSONArray();
		tps.add(t);
		if (!r.s("utype").isEmpty()) me.put("tps", tps); // an empty identity row: the labels come with the label order
		return null;
	}

	/** The company certification: its name, the form's fields and the licence photo; the user becomes a company. */
	static Object becomeCompany(Req r) {
		JSONObject me = r.me();
		Part p = part(r, "photo");
		for (String k : r.p.keySet()) if (!k.equals("u") && r.p.get(k) instanceof String) me.put("comp_" + k, r.s(k));
		me.put("sheng", r.s("citya")); // the place as the lists filter by it (Content.people)
		me.put("shi", r.s("cityb"));
		String[] f = store("licence", p);
		me.put("licence", f[0] + f[1]);
		me.put("utype", "1");
		return null;
	}

	/** 401 name, 402 ID number (18 characters with a valid check digit), 403 photos, 405 no phone bound, 406 already certified. */
	static Object realName(Req r) {
		JSONObject me = r.me();
		if ("1".equals(me.getString("vrname"))) throw new Fail(4, 406, "已实名认证");
		if (me.getString("phone").isEmpty()) throw new Fail(4, 405, "请先绑定手机");
		if (!r.s("rname").matches("[\\u4e00-\\u9fa5·]{2,15}")) throw new Fail(4, 401, "姓名格式错误");
		String id = r.s("idcard").toUpperCase();
		if (!id.matches("\\d{17}[\\dX]")) throw new Fail(4, 402, "身份证号错误");
		int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int s = 0;
		for (int i = 0; i < 17; i++) s += (id.charAt(i) - '0') * w[i];
		if (id.charAt(17) != "10X98765432".charAt(s % 11)) throw new Fail(4, 402, "身份证号错误");
		if (!r.files.containsKey("front") || !r.files.containsKey("back")) throw new Fail(4, 403, "请上传身份证照片");
		store("idcard", r.files.get("front"));
		store("idcard", r.files.get("back"));
		me.put("rname", r.s("rname"));
		me.put("idcard", id);
		me.put("vrname", "1");
		return null;
	}
}

/*
 * Handles the signed-in user's wallet: the balance, bound bank cards, binding and unbinding a
 * card, the bank list, card info, withdrawal and creating a deposit order. Each call signs through
 * the inherited signer, sends the signature under "u" with its own fields as JSON through one
 * HttpHelper, and checks the reply with isSuccess before reading datas. unbindBankCard and
 * withdraw also turn the password into an extra "reg" field. getBalance updates the inherited
 * vphoneFlag, which getVphoneFlag then reports.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.google.gson.Gson;
import com.lordaria.client.bean.BankCardBean;
import com.lordaria.client.bean.OrderInfo;
import com.lordaria.client.domain.BkcardInfoBean;
import com.lordaria.client.http.HttpHelper;
import com.lordaria.client.util.EncryptUtil;
import com.lordaria.client.util.HexUtil;
import com.lordaria.client.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletService extends BaseApi {

	HttpHelper http = new HttpHelper();

	public WalletService(Context context) {
		super(context);
	}

	/**
	 * Returns the datas object as JSON text. It returns "" when the reply is empty or fails, or
	 * when datas or its vphone field is missing.
	 */
	public String getBalance() {

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post(
				"http://app-server.example/Yue/getyue", jsonXml, 1);

		LogUtil.d("---", response);

		String result = "";
		if (response.equals("")) {
			return result;
		}
		if (!isSuccess(response)) {
			return result;
		}
		try {
			JSONObject json = new JSONObject(response);
			JSONObject balance = json.getJSONObject("datas");
			String vphone = balance.getString("vphone");
			// A vphone other than "1" or "0" leaves vphoneFlag at its previous value.
			if ("1".equals(vphone)) {
				vphoneFlag = 1;
			} else if ("0".equals(vphone)) {
				vphoneFlag = 0;
			}
			result = balance.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null for an empty or failed reply. Otherwise it returns a list with one card per
	 * array entry, holding the name, tail number, id and image URL.
	 */
	public List<BankCardBean> getBankCards() {

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post(
				"http://app-server.example/Yue/mycard", jsonXml, 1);
		LogUtil.d("---", response);
		List<BankCardBean> list = null;
		if (response.equals("")) {
			return list;
		}
		if (!isSuccess(response)) {
			return list;
		}
		// The list is created only after the reply checks, so null means the request failed. A bad
		// entry ends the loop through the catch, which leaves the cards read so far in the list.
		list = new ArrayList<BankCardBean>();
		LogUtil.d("@@@", response);
		try {
			JSONObject json = new JSONObject(response);
			JSONArray datas = json.getJSONArray("datas");
			if (datas != null && !datas.equals("null")) {
				for (int i = 0; i < datas.length(); i++) {
					JSONObject object = datas.getJSONObject(i);
					BankCardBean card = new BankCardBean();
					card.setBkname(object.getString("bkname"));
					card.setTailnum(object.getString("tailnum"));
					// The server's "id" field is stored as the card's bkid.
					card.setBkid(object.getString("id"));
					card.setBmpUrl(object.getString("bkimg"));
					list.add(card);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Returns true only for a non-empty reply that passes isSuccess. bbKey is sent under the key
	 * "bkkey".
	 */
	public boolean bindBankCard(String bkcard, String bkid, String citya,
			String cityb, String bbKey) {

		LogUtil.d("传参值Engine:", bkcard + "---" + bkid + "---" + citya + "---"
				+ cityb + "---" + "BBKey:" + bbKey);

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		parameters.put("bkcard", bkcard);
		parameters.put("bkid", bkid);
		parameters.put("citya", citya);
		parameters.put("cityb", cityb);
		parameters.put("bkkey", bbKey);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post(
				"http://app-server.example/Yue/bdcard", jsonXml, 1);
		LogUtil.d("绑定银行卡信息--", "---" + response);
		if (response.equals("")) {
			return false;
		}
		return isSuccess(response);
	}

	public boolean unbindBankCard(String ibkid, String tailnum, String password) {
		LogUtil.d("解绑银行卡传参值Engine:", ibkid + "---" + tailnum);
		Map<String, Object> parameters = new HashMap<String, Object>();
		// The password is not sent as given. Its MD5 hex digest is encrypted with CryptoUtil and
		// placed under "upass" in a one-field JSON object. That JSON's bytes, in the platform
		// default charset, are then encrypted with EncryptUtil and hex-encoded into reg.
		parameters.put("upass",
				com.lordaria.client.util.CryptoUtil.encrypt(org.apache.commons.codec.digest.DigestUtils.md5Hex(password)));
		String reg1 = HexUtil.encode(EncryptUtil.encrypt(JSON.toJSONString(parameters).getBytes()));

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters2 = new HashMap<String, Object>();
		parameters2.put("u", u);
		parameters2.put("ibkid", ibkid);
		parameters2.put("tailnum", tailnum);
		parameters2.put("reg", reg1);
		String jsonXml = JSON.toJSONString(parameters2);

		String response = http.post(
				"http://app-server.example/Yue/rmcard", jsonXml, 1);
		LogUtil.d("解绑银行卡信息--", "---" + response);
		if (response.equals("")) {
			return false;
		}
		return isSuccess(response);
	}

	/**
	 * Returns null when the reply fails isSuccess or datas cannot be read. Otherwise datas maps
	 * onto BankCardBean objects through fastjson.
	 */
	public List<BankCardBean> getBankList() {

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post(
				"http://app-server.example/Banks/getbank", jsonXml, 1);
		LogUtil.i("---", response+"@@");
		if (!isSuccess(response)) {
			return null;
		}
		try {
			JSONObject object = new JSONObject(response);
			String banks = object.getString("datas");
			return JSON.parseArray(banks, BankCardBean.class);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Card info is parsed with Gson. The result is null on an empty, failed or unreadable reply.
	 */
	public BkcardInfoBean getBkCardInfo() {

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post(
				"http://app-server.example/Yue/bkcardinfo", jsonXml, 1);

		LogUtil.d("---", response+"@@");
		BkcardInfoBean bean = null;
		if (response.equals("")) {
			return bean;
		}
		if (!isSuccess(response)) {
			return bean;
		}
		Gson gson = new Gson();
		try {
			JSONObject json = new JSONObject(response);
			String data = json.getString("datas");
			bean = gson.fromJson(data, BkcardInfoBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * Returns "2" on success and the server's ret value as text on a failed reply. It returns null
	 * for an empty reply or a failure body without ret. The password goes into reg the same way as
	 * in unbindBankCard.
	 */
	public String withdraw(String bkid, String tix, String txdz, String txsx,
			String password) {

		LogUtil.d("---", tix + "," + txdz + "," + txsx);

		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("upass",
				com.lordaria.client.util.CryptoUtil.encrypt(org.apache.commons.codec.digest.DigestUtils.md5Hex(password)));
		String reg1 = HexUtil.encode(EncryptUtil.encrypt(JSON.toJSONString(parameters).getBytes()));

		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters2 = new HashMap<String, Object>();
		parameters2.put("u", u);
		parameters2.put("reg", reg1);

		parameters2.put("bkid", bkid);
		parameters2.put("tix", tix);
		parameters2.put("txdz", txdz);
		parameters2.put("txsx", txsx);
		String jsonXml = JSON.toJSONString(parameters2);
		LogUtil.v(getClass().getSimpleName(), "reqString:" + jsonXml);
		String response = http.post(
				"http://app-server.example/Yue/tixian", jsonXml, 1);

		LogUtil.d("---", response);
		// "2" is this method's own success marker, so callers compare the result against it.
		String result = null;
		if (!response.equals("")) {
			if (isSuccess(response)) {
				result = "2";
				return result;
			} else {

				try {
					JSONObject object = new JSONObject(response);
					result = object.getString("ret");
					return result;
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * 创建订单
	 */
	public OrderInfo createOrder(String charge, String channel, String params) {

		// Sends the amount as deposit, the channel as ptype and params as paykey. On success datas
		// is mapped onto OrderInfo with Gson; any empty, failed or unreadable reply gives null.
		LogUtil.d("---", charge + "," + channel + "," + params);
		String signature = signer.sign(context);
		Object u = JSON.parse(signature);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("u", u);
		parameters.put("deposit", charge);
		parameters.put("ptype", channel);
		parameters.put("paykey", params);
		String jsonXml = JSON.toJSONString(parameters);
		String response = http.post(
				"http://app-server.example/Yue/depositTopay", jsonXml, 1);
		LogUtil.d("订单信息", response);
		// TextUtils.isEmpty treats a null response as empty, so that case also skips parsing.
		if (!TextUtils.isEmpty(response) && isSuccess(response)) {
			try {
				JSONObject object = new JSONObject(response);
				String orderString = object.getString("datas");
				Gson gson = new Gson();
				return gson.fromJson(orderString, OrderInfo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * vphoneFlag holds whatever getBalance last read, or its inherited value if getBalance has not
	 * run.
	 */
	public int getVphoneFlag() {
		return vphoneFlag;
	}

	public String getFlagText() {
		return flagText;
	}

	public String getText() {
		return text;
	}

	public int getCode() {
		return code;
	}
}

/*
 * Posts a signed request for the location list and splits a successful answer's flat datas array
 * into provinces and the cities under each. It then rewrites the local province and city tables
 * from that split. fill rebuilds all four lists together so they stay index-aligned, and
 * saveTables walks them by that index, so it must run only after fill. The public status and error
 * fields describe only the latest loadCities call.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.dao.impl.ShengDaoImpl;
import com.lordaria.client.dao.impl.ShiDaoImpl;
import com.lordaria.client.domain.Sheng;
import com.lordaria.client.domain.Shi;
import com.lordaria.client.http.HttpHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the province/city list (Common/getcity): datas = [{cityid, cityname, pid}], provinces have
 * pid "0", cities name their province in pid. Runs on the caller's worker thread.
 */
public class CityListLoader {

	private final Context context;
	private final HttpHelper http = new HttpHelper();

	/** ret of the last answer (also in status, errorType, resultCode) */
	public int status, errorType, resultCode;
	/** code (sub-code) of the last answer */
	public int errorCode;
	public String errorMessage, errorHint, errorInfo, errorDetail;

	/**
	 * Entry i of provinceNames, cityGroups and cityNames always belongs to provinces.get(i); a
	 * province with no matching cities still gets an empty group and an empty name list.
	 */
	private final List<CityInfoBean> provinces = new ArrayList<CityInfoBean>();
	private final List<ArrayList<CityInfoBean>> cityGroups = new ArrayList<ArrayList<CityInfoBean>>();
	private final List<String> provinceNames = new ArrayList<String>();
	private final List<List<String>> cityNames = new ArrayList<List<String>>();

	public CityListLoader(Context context) {
		this.context = context;
	}

	/** level "1" = provinces with their cities; tag narrows the list (e.g. "ARTIST"), may be null. */
	public boolean loadCities(String level, String tag) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("u", JSON.parse(RequestSigner.sign(context)));
		map.put("level", level);
		if (tag != null)
			map.put("tag", tag);
		String response = http.post("http://api.example/Common/getcity", JSON.toJSONString(map), 1);
		// Cleared before parsing so that a failed call never leaves the previous answer's codes
		// and messages behind.
		status = errorType = resultCode = errorCode = 0;
		errorMessage = errorHint = errorInfo = errorDetail = null;
		// Any exception here answers false: a body that is not a JSON object, a missing datas key,
		// or the database writes in saveTables. In the last case the lists have already been
		// refilled.
		try {
			JSONObject o = new JSONObject(response);
			status = errorType = resultCode = o.optInt("ret");
			errorCode = o.optInt("code");
			errorMessage = errorHint = o.optString("msg", null);
			errorInfo = errorDetail = o.optString("extra", null);
			// A refused answer returns before fill, so the lists and tables keep the previous
			// load's contents.
			if (status != 2)
				return false;
			fill(JSON.parseArray(o.getString("datas"), CityInfoBean.class));
			saveTables();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean loadCities(String tag) {
		return loadCities("1", tag);
	}

	public boolean load(String level, String tag) {
		return loadCities(level, tag);
	}

	public Boolean fetchCityList(String level, String tag) {
		return loadCities(level, tag);
	}

	public boolean loadLocations() {
		return loadCities("1", null);
	}

	/**
	 * Rebuilds from scratch in server order with a nested scan. Example:
	 * [{1,A,"0"},{11,A1,"1"},{12,A2,"1"},{2,B,"0"}] gives provinces [A,B], cityGroups [[A1,A2],[]]
	 * and cityNames [[A1,A2],[]]; an entry whose pid names no province is dropped.
	 */
	private void fill(List<CityInfoBean> all) {
		provinces.clear();
		cityGroups.clear();
		provinceNames.clear();
		cityNames.clear();
		for (CityInfoBean c : all) {
			if ("0".equals(c.getPid()) || c.getPid() == null) {
				provinces.add(c);
				provinceNames.add(c.getCityname());
				ArrayList<CityInfoBean> group = new ArrayList<CityInfoBean>();
				List<String> names = new ArrayList<String>();
				for (CityInfoBean city : all) {
					// Matching is string equality of cityid and pid; a province whose cityid is
					// null collects no cities.
					if (c.getCityid() != null && c.getCityid().equals(city.getPid())) {
						group.add(city);
						names.add(city.getCityname());
					}
				}
				cityGroups.add(group);
				cityNames.add(names);
			}
		}
	}

	/**
	 * Keeps the list in the local tables the pickers read (Sheng: provinces, Shi: each province's
	 * cities in province order) and marks them filled with the "cityselector" value.
	 */
	private void saveTables() {
		// Both tables are emptied first so they hold only this load, and this connection is closed
		// before the DAOs are created.
		SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
		db.delete("sheng", null, null);
		db.delete("shi", null, null);
		db.close();
		ShengDaoImpl shengDao = new ShengDaoImpl(context);
		ShiDaoImpl shiDao = new ShiDaoImpl(context);
		// cityGroups.get(i) relies on the index alignment that fill sets up, so each province row
		// is followed by its own cities.
		for (int i = 0; i < provinces.size(); i++) {
			Sheng sheng = new Sheng();
			sheng.setCityid(provinces.get(i).getCityid());
			sheng.setShengName(provinces.get(i).getCityname());
			shengDao.insert(sheng);
			for (CityInfoBean city : cityGroups.get(i)) {
				Shi shi = new Shi();
				shi.setPid(city.getPid());
				shi.setShiID(city.getCityid());
				shi.setShiName(city.getCityname());
				shiDao.insert(shi);
			}
		}
		shengDao.closeDB();
		shiDao.closeDB();
		// The stored value is the province count as text, for example "2" for two provinces;
		// commit writes it synchronously.
		context.getSharedPreferences("lordaria", Context.MODE_PRIVATE).edit()
				.putString("cityselector", String.valueOf(provinces.size())).commit();
	}

	/**
	 * The getters hand out the internal lists themselves, so a caller's reference shows the next
	 * successful load's contents.
	 */
	public List<CityInfoBean> getProvinces() {
		return provinces;
	}

	public List<CityInfoBean> getCities() {
		return provinces;
	}

	public List<ArrayList<CityInfoBean>> getCityGroups() {
		return cityGroups;
	}

	public List<ArrayList<CityInfoBean>> getCityLists() {
		return cityGroups;
	}

	public List<ArrayList<CityInfoBean>> getCityAreas() {
		return cityGroups;
	}

	public List<ArrayList<CityInfoBean>> getAreas() {
		return cityGroups;
	}

	public List<ArrayList<CityInfoBean>> getSubCities() {
		return cityGroups;
	}

	public List<ArrayList<CityInfoBean>> getDistrictLists() {
		return cityGroups;
	}

	public List<String> getProvinceNames() {
		return provinceNames;
	}

	public List<List<String>> getCityNames() {
		return cityNames;
	}

	public List<List<String>> getCityAreaNames() {
		return cityNames;
	}

	public List<List<String>> getCityGroupNames() {
		return cityNames;
	}

	public List<List<String>> getCityNameLists() {
		return cityNames;
	}
}

package com.lordaria.client.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.tencent.mapsdk.raster.model.LatLng;

/**
 * dp to px, and the small display helpers of the profile and home screens (image addresses,
 * gender, residence, measurements, distances, time spans).
 */
public class DensityUtil2 {

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	/** host + "/" + name + ext, e.g. http://img.example/abc.jpg */
	public static String buildImageUrl(String host, String name, String ext) {
		return host + "/" + name + ext;
	}

	/** host + "/" + name + size + ext, e.g. http://img.example/abcmid.jpg */
	public static String buildImageUrlWithSize(String host, String name, String size, String ext) {
		return host + "/" + name + size + ext;
	}

	/** host + size dir + path, e.g. http://images.example/mp710/abc.jpg */
	public static String buildSizedImageUrl(String path, String host, String sizeDir) {
		return host + sizeDir + path;
	}

	/** 1 = 男, 2 = 女 */
	public static String getGenderString(int gender) {
		return gender == 1 ? "男" : gender == 2 ? "女" : "";
	}

	public static String getGenderText(int gender) {
		return getGenderString(gender);
	}

	public static String genderName(int gender) {
		return getGenderString(gender);
	}

	/** The remaining photos of at most 4, as a Chinese numeral. */
	public static String formatCount(int selected) {
		String[] numerals = { "零", "一", "二", "三", "四" };
		int left = 4 - selected;
		return left >= 0 && left < numerals.length ? numerals[left] : String.valueOf(left);
	}

	/** Province and city indexes of sheng/shi in the lists; {0,0} where not found. */
	public static int[] getCityIndexes(String sheng, String shi, List<CityInfoBean> cities,
			List<ArrayList<CityInfoBean>> areas) {
		int[] index = { 0, 0 };
		for (int i = 0; cities != null && i < cities.size(); i++) {
			if (cities.get(i).getCityid().equals(sheng)) {
				index[0] = i;
				List<CityInfoBean> list = areas != null && i < areas.size() ? areas.get(i) : null;
				for (int j = 0; list != null && j < list.size(); j++) {
					if (list.get(j).getCityid().equals(shi)) {
						index[1] = j;
					}
				}
			}
		}
		return index;
	}

	/** "province city" of the ids sheng/shi, "" when the province is not in the list. */
	public static String getCityAndArea(String sheng, String shi, List<CityInfoBean> cities,
			List<ArrayList<CityInfoBean>> areas) {
		for (int i = 0; cities != null && i < cities.size(); i++) {
			if (cities.get(i).getCityid().equals(sheng)) {
				String name = cities.get(i).getCityname();
				List<CityInfoBean> list = areas != null && i < areas.size() ? areas.get(i) : null;
				for (int j = 0; list != null && j < list.size(); j++) {
					if (list.get(j).getCityid().equals(shi)) {
						return name + " " + list.get(j).getCityname();
					}
				}
				return name;
			}
		}
		return "";
	}

	public static String cityAreaName(String sheng, String shi, List<CityInfoBean> cities,
			List<ArrayList<CityInfoBean>> areas) {
		return getCityAndArea(sheng, shi, cities, areas);
	}

	/** "province  category/category" from a province id and comma separated category ids. */
	public static String getCityDesc(List<CityInfoBean> cities, String sheng,
			List<UserFenleiBean> categories, String categoryIds) {
		StringBuilder sb = new StringBuilder();
		for (CityInfoBean city : cities) {
			if (city.getCityid().equals(sheng)) {
				sb.append(city.getCityname());
			}
		}
		StringBuilder names = new StringBuilder();
		if (categoryIds != null) {
			for (String id : categoryIds.split(",")) {
				for (UserFenleiBean category : categories) {
					if (id.trim().equals(category.getId())) {
						names.append(names.length() > 0 ? "/" : "").append(category.getName());
					}
				}
			}
		}
		if (sb.length() > 0 && names.length() > 0) {
			sb.append("  ");
		}
		return sb.append(names).toString();
	}

	/** "86/60/88" -> wheel indexes {85,59,87} (value 1 is index 0). */
	public static int[] parseMeasurements(String bwh) {
		int[] index = { 0, 0, 0 };
		String[] parts = bwh.split("/");
		for (int i = 0; i < parts.length && i < 3; i++) {
			try {
				index[i] = Math.max(0, Integer.parseInt(parts[i].trim()) - 1);
			} catch (NumberFormatException e) {
				index[i] = 0;
			}
		}
		return index;
	}

	/** Great-circle distance in metres; 0 when a point is missing. */
	public static double calculateDistance(LatLng from, LatLng to) {
		if (from == null || to == null) {
			return 0;
		}
		double lat1 = Math.toRadians(from.getLatitude());
		double lat2 = Math.toRadians(to.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6378137.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	public static double getDistance(LatLng from, LatLng to) {
		return calculateDistance(from, to);
	}

	/** The span from 'to' up to 'from' (seconds), as days, hours, minutes or seconds. */
	public static String getTimeLeft(long from, long to) {
		long seconds = Math.max(0, from - to);
		if (seconds >= 86400) {
			return seconds / 86400 + "天";
		}
		if (seconds >= 3600) {
			return seconds / 3600 + "小时";
		}
		if (seconds >= 60) {
			return seconds / 60 + "分钟";
		}
		return seconds + "秒";
	}

	/** Appends one line to dir/fileName (the ids of read news). */
	public static void saveProp(String dir, String fileName, String value) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new FileOutputStream(new File(folder, fileName), true));
			writer.println(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}
}

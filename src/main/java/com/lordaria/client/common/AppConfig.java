package com.lordaria.client.common;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.view.View;

import com.lordaria.client.bean.UserInfoBean;
import com.tencent.mapsdk.raster.model.LatLng;

/**
 * Global app state: the logged-in user, screen metrics and flags shared between screens.
 */
public class AppConfig {
	/** Id of the logged-in user; "0" when nobody is logged in. */
	public static String uid = "0";
	public static boolean isLogin = false;
	public static UserInfoBean userInfo;
	public static UserInfoBean artistInfo = new UserInfoBean();
	public static String defaultUserId = "0";
	public static String appTag = "yia";
	public static String channelKey;
	public static String labelTypeId;
	public static String debugInfo;
	public static String photoName;

	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int statusBarHeight;
	public static int noDataHeight;

	public static LatLng currentLocation;
	public static boolean online = true; // the app is in use: OnlineService reports while it runs (from login to logout or exit)
	public static int defaultState = 0;
	public static int currentState = defaultState;
	/** Server clock and local clock in seconds, for comparing end times the server sends. */
	public static long serverTime = System.currentTimeMillis() / 1000;
	public static long currentTime = System.currentTimeMillis() / 1000;

	public static boolean needRefreshHome;
	public static boolean refreshTrends;
	public static boolean routeSubmitted;
	public static boolean phoneBound;
	public static boolean vphoneEnabled;
	public static boolean useCityInfoList;
	public static int tudeEnabled; // location shown to others: 0 on, 1 off (the server's tudeoff)
	public static int flag;
	public static int sendPhotoMode;

	public static File portraitFile;
	public static File imageFile;
	public static File sendPhotoFile;

	public static List<Object> selectedArtists = new ArrayList<Object>();
	public static List<Object> selectedItems = new ArrayList<Object>();
	public static Set<Integer> subscribedPositions = new HashSet<Integer>();
	public static Map<Integer, Boolean> playStateMap = new HashMap<Integer, Boolean>();
	public static Map<View, Integer> viewPositionMap;
	public static Map<View, Integer> viewPositions;
	public static Map<View, Integer> musicViewPositions = new HashMap<View, Integer>();
}

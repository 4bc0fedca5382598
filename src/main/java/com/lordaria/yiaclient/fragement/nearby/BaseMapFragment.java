/*
 * Abstract map screen built on the Tencent map and location SDKs. It hosts a MapView, follows the
 * device location and draws either notice markers or actor markers on top. Location updates run
 * only between onResume and onPause. Each successful fix moves the user's own marker, and the
 * first fix also centres the map, sets zoom 12 and calls onFirstLocation. Subclasses supply the
 * overlay view laid over the map and react to a disabled GPS and to the first fix. Callers fill
 * noticeList or actorList, then call refreshMarkers, which clears the map and redraws according to
 * showNotices.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Projection;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.yia.yiayule.R;
import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.CoordinateUtil;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.HomeImage;

import java.util.List;
import java.util.Map;

public abstract class BaseMapFragment extends Fragment implements TencentLocationListener {

    /**
     * Obtained in onCreateView, which runs before onResume starts the updates.
     */
    private TencentLocationManager locationManager;

    private MapView mapView;
    public TencentMap map;
    public Projection projection;
    /**
     * Visible corners at view creation, converted back with fromMapCoordinate; updateCorners sets
     * them only from onCreateView.
     */
    public LatLng topLeft, bottomRight;
    /**
     * Last fix in map coordinates; null until the first successful fix, and moveToMyLocation does
     * nothing while it is null.
     */
    private LatLng myLocation;

    /**
     * Created on the first fix and moved on later fixes; resetOverlays replaces it with a fresh
     * marker after clearing the map.
     */
    private Marker myMarker;
    /**
     * True until the first successful fix; setting it back to true makes the next fix run the
     * first-fix steps again.
     */
    public boolean awaitingFirstFix = true;
    /**
     * Chooses what refreshMarkers draws: notices when true, actors when false.
     */
    public boolean showNotices=false;


    /**
     * May stay null or empty, in which case refreshMarkers draws no notice markers.
     */
    private List<LocationinfoBean> noticeList;

    public void setNoticeList(List<LocationinfoBean> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * Precondition: set before refreshMarkers runs with showNotices false, because that loop
     * iterates this list without a null check.
     */
    private List<LocationinfoBean> actorList;

    public void setActorList(List<LocationinfoBean> actorList) {
        this.actorList = actorList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tencent_map, null);
        mapView = (MapView) rootView.findViewById(R.id.mapviewOverlay);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.basemap_fl_container);

        map = mapView.getMap();
        locationManager=TencentLocationManager.getInstance(MyApplication.getAppContext());
        locationManager.setCoordinateType(0);
        Button btnLocate=(Button) rootView.findViewById(R.id.btn_locate);
        btnLocate.setOnClickListener(new LocateClickListener(this));

        // Corners are computed once here; nothing in this class recomputes them later.
        updateCorners();
        frameLayout.addView(createOverlayView());

        return rootView;
    }

    /**
     * 更新地图边框坐标
     */
    private void updateCorners() {
        projection = mapView.getProjection();
        // Corners come from screen pixels (0,0) and (screenWidth, screenHeight), so they match the
        // map edges only while the map fills the screen. Each corner is converted from map
        // coordinates into the system used by the bean data.
        topLeft = projection.fromScreenLocation(new Point(0, 0));
        Map<String, Double> map_lefttop = CoordinateUtil.fromMapCoordinate(topLeft.getLongitude(), topLeft.getLatitude());
        topLeft = new LatLng(map_lefttop.get("lat"), map_lefttop.get("lon"));
        bottomRight = projection.fromScreenLocation(new Point(AppConfig.screenWidth, AppConfig.screenHeight));
        Map<String, Double> map_rightdown = CoordinateUtil.fromMapCoordinate(bottomRight.getLongitude(), bottomRight.getLatitude());
        bottomRight = new LatLng(map_rightdown.get("lat"), map_rightdown.get("lon"));
    }


    /**
     * Animates the camera to the last fix. It is used by the locate button and by the first-fix
     * handling.
     */
    void moveToMyLocation() {
        if (myLocation != null) {
            map.animateTo(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only error 0 is handled as a fix. The SDK position is converted with toMapCoordinate and
        // also published in AppConfig.currentLocation, which NearbyActorFragment uses for actor
        // distances.
        if (error == 0) {
            Map<String, Double> location_map = CoordinateUtil.toMapCoordinate(location.getLongitude(), location.getLatitude());
            myLocation = new LatLng(location_map.get("lat"), location_map.get("lon"));
            AppConfig.currentLocation = myLocation;
            if (myMarker == null) {
                addMyMarker();
            } else {
                myMarker.setPosition(myLocation);
            }

            if (awaitingFirstFix) {
                awaitingFirstFix=false;
                moveToMyLocation();
                map.setZoom(12);
                // onFirstLocation gets the unconverted SDK latitude and longitude, the same system
                // that bean coordinates use before toMapCoordinate, rather than the converted
                // myLocation.
                onFirstLocation(new LatLng(location.getLatitude(),location.getLongitude()));
            }
        } else {
            // Only error 1 triggers the GPS check. It repeats on every such failed update, roughly
            // every 5 seconds while updates run, so onGpsDisabled may be called many times.
            if (error == 1) {
                // 判断GPS是否关闭，关闭时交给子类处理
                LocationManager manager1 = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
                if (!manager1.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    onGpsDisabled();
                }
            }

            LogUtil.log("BaseMapFragment", error + ".........");
        }
    }

    abstract protected void onGpsDisabled();

    public abstract void onFirstLocation(LatLng coor);

    /**
     * Places the own-location icon at myLocation; called on the first fix and again by
     * resetOverlays after the map is cleared.
     */
    private void addMyMarker() {
        myMarker = map.addMarker(new MarkerOptions().icon(
                BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
                .position(myLocation)
                .draggable(false));
    }



    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    /**
     * Asks for a fix every 5000 ms with this fragment as listener; stopLocationUpdates in onPause
     * removes it, so no fixes arrive while paused.
     */
    private void startLocationUpdates() {
        TencentLocationRequest request=TencentLocationRequest.create();
        request.setInterval(5000);
        locationManager.requestLocationUpdates(request, this);
    }

    private void stopLocationUpdates() {
        locationManager.removeUpdates(this);
    }

    /**
     * Called once from onCreateView; the returned view is added to the container frame above the
     * map.
     */
    abstract protected View createOverlayView();

    /**
     * 刷新整个地图各种图层
     */
    public void refreshMarkers() {
        // The map is cleared first, so each call redraws from scratch and repeated calls never
        // stack duplicate markers.
        resetOverlays();
        if (showNotices) {
            if (noticeList != null && noticeList.size() > 0) {
                for (LocationinfoBean noticeItem : noticeList) {
                    addNoticeMarker(noticeItem);
                }
            }
        }else {
            for (LocationinfoBean actorItem : actorList) {
                addActorMarker(actorItem);
            }
        }
    }

    /**
     * 清除所有标注点 加上我的位置
     */
    public void resetOverlays() {
        map.clearAllOverlays();
        addMyMarker();
    }

    /**
     * Renders the notice layout, showing pay and remaining time, into an icon centred on the
     * notice position. When TimeFormatter returns an empty string, the remaining time reads 已过期
     * (expired).
     */
    public void addNoticeMarker(LocationinfoBean notice) {
        View view = View.inflate(this.getActivity(), R.layout.tonggao_marker, null);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_nearby_money);
        TextView tv_times = (TextView) view.findViewById(R.id.tv_residue_time);

        String residue_time = TimeFormatter.format(notice.getResidue_time());

        if (residue_time.equals("")) {
            tv_times.setText("已过期");
        } else {
            tv_times.setText(residue_time);
        }
        tv_money.setText(notice.getPay());

        Map<String, Double> poi_map = CoordinateUtil.toMapCoordinate(notice.getIlng(), notice.getIlat());
        LatLng poiLoc = new LatLng(poi_map.get("lat"), poi_map.get("lon"));
        MarkerOptions markerOptions = new MarkerOptions()
                .position(poiLoc)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromView(view))
                .draggable(false);
        Marker marker = map.addMarker(markerOptions);
        marker.getMarkerView().setTag(notice);
    }

    /**
     * Shared by every actor marker: the default user icon shows while loading, for an empty URL
     * and on failure; images are cached on disc and decoded as RGB_565.
     */
    private DisplayImageOptions imageOptions=new DisplayImageOptions.Builder().showStubImage(R.drawable.user_icon_default)
            .showImageForEmptyUri(R.drawable.user_icon_default)
            .showImageOnFail(R.drawable.user_icon_default)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Asynchronous: the marker is added only when ActorLoadListener sees the avatar finish
     * loading. Markers therefore appear one by one after refreshMarkers returns, and an actor
     * whose avatar fails to load gets no marker.
     */
    public void addActorMarker(final LocationinfoBean actor){
        final View view=View.inflate(this.getActivity(),R.layout.actor_marker,null);
        final HomeImage actorIcon= (HomeImage) view.findViewById(R.id.actor_icon);
        String imgUrl="http://pictures.example/"+actor.getImg()+actor.getImgext();

        ImageLoader.getInstance().displayImage(imgUrl,actorIcon,imageOptions,new ActorLoadListener(this, actor, view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

    }

    @Override
    public void onPause() {
        // The MapView gets pause, resume, stop and destroy from this fragment, and location
        // updates follow the same pause/resume pair.
        super.onPause();
        mapView.onPause();
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        startLocationUpdates();
    }

    @Override
    public void onStop() {
        mapView.onStop();
        super.onStop();
    }

}

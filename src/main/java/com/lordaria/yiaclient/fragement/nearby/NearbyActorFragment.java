/*
 * Paged list of nearby actors driven by XListView pull-to-refresh and load-more. Search filters
 * come first from the fragment arguments and later from NearByRequestParam events on the default
 * EventBus. Each new filter resets to page 1 and requests again. requestActors sends the current
 * page and pageSize through ActorInfoLoader, and ActorListListener and ActorErrorListener write
 * results back into actors, page and the list's pull state. ActorAdapter shows each actor's name,
 * avatar and distance from AppConfig.currentLocation.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mapsdk.raster.model.LatLng;
import com.yia.yiayule.R;
import com.lordaria.client.api.ActorInfoLoader;
import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.client.bean.NearByRequestParam;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.CoordinateUtil;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseFragment;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NearbyActorFragment extends BaseFragment implements
        XListView.OnXListViewListener {
    /**
     * Current search filters, sent as strings; each NearByRequestParam event replaces all five of
     * them.
     */
    private String lat, lng, yiType, yiType2, gender;

    ActorInfoLoader api;
    ActorAdapter adapter;
    View emptyView;
    /**
     * Backing list for ActorAdapter; ActorListListener clears it for page 1 and appends to it for
     * later pages.
     */
    List<LocationinfoBean> actors = new ArrayList<LocationinfoBean>();
    /**
     * Also the threshold for ending paging: a reply with fewer items than this turns load-more
     * off.
     */
    int pageSize = 20;
    /**
     * 1-based page number; onLoadMore raises it before requesting, and showNoActors lowers it
     * again when that page comes back empty.
     */
    int page = 1;
    XListView listView;

    private boolean firstLoad = true;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarded because onCreateView can run more than once for the same fragment instance, and
        // EventBus rejects a second registration of the same subscriber.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
        api = new ActorInfoLoader(MyApplication.getAppContext());
        rootView = inflater.inflate(R.layout.fragment_nearbyactorlist, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        listView = (XListView) rootView.findViewById(R.id.xlv_news);
        emptyView = rootView.findViewById(R.id.ll_empty);

        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setItemsCanFocus(false);
        listView.setClickable(false);
        listView.setXListViewListener(this);

        adapter = new ActorAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ActorItemClickListener(this));
        // readArguments also sends the first request, so api must be created before initViews
        // runs, as onCreateView does.
        readArguments();
    }

    /**
     * Precondition: the fragment was given an arguments Bundle; a missing key leaves that filter
     * null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        yiType = args.getString("yitype");
        gender = args.getString("gender");
        yiType2 = args.getString("yit2");
        lat = args.getString("lat");
        lng = args.getString("longt");

        requestActors();
    }

    private void requestActors() {
        // The listeners read page when the reply arrives, not when the request is sent.
        api.getNearbyActors(lat, lng, yiType, yiType2, gender, page, pageSize, new ActorListListener(this), new ActorErrorListener(this));
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled because an earlier short or empty page may have turned it off.
        page = 1;
        listView.setPullLoadEnable(true);
        requestActors();

    }

    @Override
    public void onLoadMore() {
        // For example, page 2 becomes 3; if page 3 comes back empty, showNoActors sets it back to
        // 2, so the next pull asks for page 3 again.
        page++;
        requestActors();
    }


    class ViewHolder {
        SimpleDraweeView avatar;
        TextView nameView;
        TextView distanceView;
    }

    @Subscribe
    public void onEvent(NearByRequestParam param) {
        lat = param.getLat();
        lng = param.getLongt();
        yiType = param.getYitype();
        yiType2 = param.getYit2();
        gender = param.getGender();
        page = 1;
        requestActors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration done in onCreateView.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the outer actors list directly, so notifyDataSetChanged after any change to that list
     * is enough to refresh the rows.
     */
    class ActorAdapter extends BaseAdapter {

        private ActorAdapter() {
        }

        @Override
        public int getCount() {
            return actors.size();
        }

        @Override
        public Object getItem(int position) {
            return actors.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Child views are looked up only for newly inflated rows; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.neary_actor_item, null);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_asname);
                holder.distanceView = (TextView) convertView.findViewById(R.id.tv_distance);
                convertView.setTag(holder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.nameView.setText(actors.get(position).getAsname());
            // Actor coordinates are converted with toMapCoordinate, the same conversion
            // AppConfig.currentLocation went through, so both points are in one system before
            // measuring.
            Map<String, Double> map = CoordinateUtil.toMapCoordinate(actors.get(position).getIlng(), actors.get(position).getIlat());
            Double actorLon = map.get("lon");
            Double actorLat = map.get("lat");
            double actorDistance = DensityUtil2.getDistance(AppConfig.currentLocation, new LatLng(actorLat, actorLon));
            viewHolder.avatar.setImageURI(Uri.parse("http://pictures.example/" + actors.get(position).getImg() + actors.get(position).getImgext()));
            // The distance is treated as metres: 2750.6 is truncated to 2750 and shown as 2千米以内
            // (within 2 km) by integer division, while exactly 1000 stays in the metre branch as
            // 1000米以内.
            if ((int) actorDistance > 1000) {
                viewHolder.distanceView.setText((int) actorDistance / 1000 + "千米以内");
            } else {
                viewHolder.distanceView.setText((int) actorDistance + "米以内");
            }
            return convertView;
        }
    }

}

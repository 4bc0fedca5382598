/*
 * Lists the artists of the company whose id arrives as the "yuid" extra, one picture and name per
 * row, and opens ActorHomeActivity for a tapped artist. initViews attaches the adapter to the list
 * and then starts LoadActorsTask. The task's onPostExecute refills the shared actors list and
 * notifies the adapter, and it runs on the UI thread, where getView also reads that list. A failed
 * load leaves the rows as they were; error code 4 is passed over, and any other code goes to
 * handleServerError.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.BaseApi;
import com.lordaria.client.bean.CompanyActorBean;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.ActorHomeActivity;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The artists of company "yuid" (Comp/getactors, datas[] CompanyActorBean), a picture and a name a
 * row; a row opens that artist's home page.
 */
public class CompanyActorActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	String yuid;
	ListView listView;
	BaseApi api;
	/**
	 * Read by the adapter and by the click handler; a list position is used directly as an index
	 * here because the list has no header rows.
	 */
	final List<CompanyActorBean> actors = new ArrayList<CompanyActorBean>();
	final ActorAdapter adapter = new ActorAdapter();

	@Override
	public void initViews() {
		setContentView(R.layout.activity_company_list);
		showTitle("旗下艺人");
		yuid = getIntent().getStringExtra("yuid");
		api = new BaseApi(this);
		listView = (ListView) findViewById(R.id.company_list);
		listView.setAdapter(adapter);
		// The adapter is attached before the load starts, so the empty list shows at once and the
		// later refresh has a view to update.
		new LoadActorsTask().executeIfOnline();
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The artist's u_id goes out under the same "yuid" key this screen reads its own company
		// id from.
		TimeFormatter.startActivityWithExtra(this, ActorHomeActivity.class, actors.get(position).getU_id(), "yuid");
	}

	class LoadActorsTask extends BaseAsyncTask<Void, List<CompanyActorBean>> {
		@Override
		protected List<CompanyActorBean> doInBackground(Void... params) {
			// Only page 1 is requested, with a page size of 100; no later page is ever fetched.
			return api.listOf(api.request("http://api.example/Comp/getactors",
					BaseApi.form("uid", yuid, "page", "1", "pcount", "100")), CompanyActorBean.class);
		}

		@Override
		protected void onPostExecute(List<CompanyActorBean> result) {
			if (result != null) {
				// Clear-then-add keeps the very list object the adapter reads, so one
				// notifyDataSetChanged redraws every row.
				actors.clear();
				actors.addAll(result);
				adapter.notifyDataSetChanged();
			} else if (api.errorCode != 4) {
				handleServerError(CompanyActorActivity.this, api.errorCode, api.code, api.errorMessage, api.errorDetail);
			}
		}
	}

	class ActorAdapter extends BaseAdapter {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is always one built below, so the cast holds; child 0 is the picture
			// and child 1 the name.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(CompanyActorActivity.this);
				ImageView image = new ImageView(CompanyActorActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(image, new LinearLayout.LayoutParams(120, 120));
				row.addView(new TextView(CompanyActorActivity.this));
			}
			CompanyActorBean actor = actors.get(position);
			// Runs on every bind, including reused rows, so a recycled row gets the current
			// artist's picture and name.
			imageLoader.displayImage(actor.getUrl(), (ImageView) row.getChildAt(0));
			((TextView) row.getChildAt(1)).setText(actor.getAsname());
			return row;
		}
	}
}

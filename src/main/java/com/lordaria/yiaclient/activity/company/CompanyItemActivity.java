/*
 * Lists the items a company has published, taking the company id from the "yuid" extra and showing
 * one picture and text per row. Tapping a row opens CompanyItemDetailActivity with the whole
 * CompanyItemBean passed as the serializable "item" extra, which that screen reads back.
 * LoadItemsTask is started from initViews after the adapter is attached; its onPostExecute runs on
 * the UI thread and replaces the contents of items, the list that getView also reads. Error code 4
 * is ignored; any other failure goes to handleServerError.
 */
package com.lordaria.yiaclient.activity.company;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.api.BaseApi;
import com.lordaria.client.bean.CompanyItemBean;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The items (projects) company "yuid" has published (Comp/getitems, datas[] CompanyItemBean), a
 * picture and the text a row.
 */
public class CompanyItemActivity extends BaseActivity {
	String yuid;
	ListView listView;
	BaseApi api;
	final List<CompanyItemBean> items = new ArrayList<CompanyItemBean>();
	final ItemAdapter adapter = new ItemAdapter();

	@Override
	public void initViews() {
		setContentView(R.layout.activity_company_list);
		showTitle("公司项目");
		yuid = getIntent().getStringExtra("yuid");
		api = new BaseApi(this);
		listView = (ListView) findViewById(R.id.company_list);
		listView.setAdapter(adapter);
		// The adapter is set first so the later notifyDataSetChanged has a view to redraw.
		new LoadItemsTask().executeIfOnline();
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				// position maps straight to an index in items because this list has no header row.
				startActivity(new android.content.Intent(CompanyItemActivity.this, CompanyItemDetailActivity.class)
						.putExtra("item", items.get(position)));
			}
		});
	}

	class LoadItemsTask extends BaseAsyncTask<Void, List<CompanyItemBean>> {
		@Override
		protected List<CompanyItemBean> doInBackground(Void... params) {
			// A single request for page 1 with a page size of 100; no further pages are loaded.
			return api.listOf(api.request("http://api.example/Comp/getitems",
					BaseApi.form("uid", yuid, "page", "1", "pcount", "100")), CompanyItemBean.class);
		}

		@Override
		protected void onPostExecute(List<CompanyItemBean> result) {
			// On a failed load the rows shown before stay as they are.
			if (result != null) {
				items.clear();
				// The same list instance stays bound to the adapter, so notifying it is enough.
				items.addAll(result);
				adapter.notifyDataSetChanged();
			} else if (api.errorCode != 4) {
				handleServerError(CompanyItemActivity.this, api.errorCode, api.code, api.errorMessage, api.errorDetail);
			}
		}
	}

	class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reused views are always the LinearLayouts built here: image at child 0, text at
			// child 1.
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(CompanyItemActivity.this);
				ImageView image = new ImageView(CompanyItemActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(image, new LinearLayout.LayoutParams(120, 120));
				row.addView(new TextView(CompanyItemActivity.this));
			}
			CompanyItemBean item = items.get(position);
			// Set on every bind so a recycled row never keeps another item's picture.
			imageLoader.displayImage(item.getImgUrl(), (ImageView) row.getChildAt(0));
			((TextView) row.getChildAt(1)).setText(item.getTxt());
			return row;
		}
	}
}

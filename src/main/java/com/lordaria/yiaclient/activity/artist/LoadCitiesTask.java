/*
 * Loads the province and city lists off the main thread through the fragment's cityLoader. On the
 * main thread it then installs them in the fragment and maps the argument provinceId and cityId to
 * pane indexes. onPostExecute hands the result to handleResult, and a false result shows the
 * loader's error details unless its status is 4.
 */
package com.lordaria.yiaclient.activity.artist;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.net.DataApi;

import java.util.List;

class LoadCitiesTask extends AsyncTask<String, Integer, Boolean> {
	final ArtistListFragment parent;

	LoadCitiesTask(ArtistListFragment parent) {
		this.parent = parent;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return loadCitiesInBackground(params);
	}

	protected void handleResult(Boolean data) {
		super.onPostExecute(data);
		if(data)
		{///////获取城市列表成功,设置省市的两个list,根据用户选择的城市标志（省市）和，区域获取名称设置，和门默认选中下标
			parent.cities=parent.cityLoader.getProvinces();
			parent.districts=parent.cityLoader.getCityLists();
			if(!TextUtils.isEmpty(parent.provinceId)&&!parent.provinceId.equals("-1")&&parent.cities!=null&&parent.cities.size()>0)
			{///更新地区下拉框显示的名称
				// A match sets provinceSelected and relabels drop-box entry 1 with the province
				// name. With no match, provinceSelected keeps its earlier value, 0 unless
				// something changed it.
				for(  int i = 0;i < parent.cities.size();i ++ )
				{///寻找是否有相同的省
					if( parent.provinceId.equals(parent.cities.get(i).getCityid()) )
					{
						parent.provinceSelected = i;
						parent.dropBoxView.updateItemText(1,parent.cities.get(parent.provinceSelected).getCityname());
						break;
					}
				}
				if(!TextUtils.isEmpty(parent.cityId)&&!parent.cityId.equals("-1")&&parent.districts!=null&&parent.districts.size()>0)
				{
					// The city search looks only inside the list at provinceSelected: with
					// provinceSelected 3 it scans districts.get(3) and sets citySelected to the
					// first row whose id equals cityId.
					List<CityInfoBean> tmp=parent.districts.get(parent.provinceSelected);
					if(tmp!=null&&tmp.size()>0)
					{
						for(int j=0;j<tmp.size();j++)
						{///寻找是否有相同的区域
							if( parent.cityId.equals(tmp.get(j).getCityid()) )
							{
								parent.citySelected=j;
								break;
							}
						}
					}
				}
				
			}
		}else
		{///获取失败
			if(parent.cityLoader.status!=4)
			{
				DataApi.getInstance().showRequestError(parent.getActivity(),parent.cityLoader.status, parent.cityLoader.errorCode, parent.cityLoader.errorMessage, parent.cityLoader.errorInfo);
			}
		}
	}
	
	@Override
	protected void onPostExecute(Boolean data) {
		handleResult(data);
	}

	protected Boolean loadCitiesInBackground(String ... params) {
		// Runs in the background; the two arguments are passed through unchanged to the loader.
		return parent.cityLoader.loadCities("1","ARTIST");////艺人类别
	}
}

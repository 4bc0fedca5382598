/*
 * Supplies the tabs of a user's home page pager. The constructor reads the user's id, name and
 * numeric type from the activity, picks tab titles and icons, and builds every fragment once, in
 * tab order. getItem, getPageTitle and getIconResId then use the same position to index the
 * fragment list and both arrays, so their orders must stay aligned.
 */
package com.lordaria.client.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.yia.yiayule.R;
import com.lordaria.client.views.Indicator.IndicatorSource;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.fragement.ActorBaseFragment;
import com.lordaria.yiaclient.fragement.ActorDynamicFragment;
import com.lordaria.yiaclient.fragement.ActorPhotoFragment;
import com.lordaria.yiaclient.fragement.CompanyIntroduceFragment;
import com.lordaria.yiaclient.fragement.NewYinyueFragment;
import com.lordaria.yiaclient.fragement.VideoNewsFragment;
import com.lordaria.yiaclient.activity.home.lvli.LvLiSeeFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements
		IndicatorSource {
	/**
	 * Returns a fragment that was built in the constructor rather than a new one, so each position
	 * always maps to the same instance.
	 */
	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	private List<ActorBaseFragment> fragments = new ArrayList<ActorBaseFragment>();

	private String[] titles;
	private int[] iconResIds;

	/**
	 * Always 0 here; it is passed to each fragment under the key scrollY.
	 */
	private int scrollY = 0;

	private String uid;

	private String userName;

	public HomePagerAdapter(FragmentManager fm, HomePageActivity actorHomePageActivity) {
		super(fm);
		uid = actorHomePageActivity.yuid;
		userName = actorHomePageActivity.userInfo.getAsname();
		// utype must be a decimal string, because Integer.parseInt throws NumberFormatException
		// otherwise.
		setupTabs(Integer.parseInt(actorHomePageActivity.userInfo.getUtype()));
	}

	/**
	 *  设置Tab显示
	 * @param type
	 */
	private void setupTabs(int type) {
		// Types 0 and 1 give three tabs and type 2 gives five, matching the fragments that
		// addFragments adds for the same type.
		switch (type) {
		case 0:
			titles = new String[] { "资料", "动态", "照片" };
			iconResIds = new int[] { R.drawable.personal_ziliao_bg, R.drawable.personal_dongtai_bg,
					R.drawable.personal_zhaopian_bg };
			break;
		case 1:
			titles = new String[] { "简介", "动态", "照片" };
			iconResIds = new int[] { R.drawable.personal_ziliao_bg, R.drawable.personal_dongtai_bg,
					R.drawable.personal_zhaopian_bg };
			break;
		case 2:
			titles = new String[] { "资料", "动态", "照片", "视频", "音乐" };
			iconResIds = new int[] { R.drawable.personal_ziliao_bg, R.drawable.personal_dongtai_bg,
					R.drawable.personal_zhaopian_bg, R.drawable.personal_shipin_bg,
					R.drawable.personal_yinyue_bg };
			break;
		default:
			break;
		}

		addFragments(type);
	}

	private void addFragments(int type) {

		// For type 1 the first tab is a company introduction page, given a URL built from the uid.
		// Every other type gets a LvLiSeeFragment instead.
		if (type==1) {//公司
			CompanyIntroduceFragment companyIntroduceFragment = new CompanyIntroduceFragment();
			Bundle args2 = new Bundle();
			String url = "http://apps.example/Comp/getjlH?uid=" + uid;
			args2.putString("messUrl", url);
			args2.putInt("scrollY", scrollY);
			args2.putString("uid", uid);

			companyIntroduceFragment.setArguments(args2);

			fragments.add(companyIntroduceFragment);

		} else {
			LvLiSeeFragment lvliSeeFragment = new LvLiSeeFragment();
			Bundle args = new Bundle();
			args.putInt("scrollY", scrollY);
			args.putString("uid", uid);
			lvliSeeFragment.setArguments(args );
			fragments.add(lvliSeeFragment);
		}

		// The dynamic and photo tabs are added for every type, at positions 1 and 2.
		ActorDynamicFragment dynamicFragment = new ActorDynamicFragment();
		Bundle args3 = new Bundle();
		args3.putInt("scrollY", scrollY);
		dynamicFragment.setArguments(args3);
		fragments.add(dynamicFragment);

		
		ActorPhotoFragment photoFragment = new ActorPhotoFragment();
		Bundle args4 = new Bundle();
		args4.putString("yuid", uid);
		args4.putInt("scrollY", scrollY);
		photoFragment.setArguments(args4);
		fragments.add(photoFragment);

		// Only type 2 adds the video and music tabs, at positions 3 and 4, matching its five
		// titles.
		switch (type) {
		case 2:
			VideoNewsFragment videoNewsFragment2 = new VideoNewsFragment();
			Bundle args5 = new Bundle();
			args5.putString("yuid", uid);
			args5.putString("name", userName);
			args5.putInt("scrollY", scrollY);
			videoNewsFragment2.setArguments(args5);
			fragments.add(videoNewsFragment2);

			NewYinyueFragment yinyueFragment2 = new NewYinyueFragment();
			Bundle args6 = new Bundle();
			args6.putString("yuid", uid);
			args6.putInt("scrollY", scrollY);
			yinyueFragment2.setArguments(args6);
			fragments.add(yinyueFragment2);

			break;
		default:
			break;
		}
	}

	public ActorBaseFragment getFragment(int index) {
		return fragments.get(index);
	}

	@Override
	public int getIconResId(int index) {
		// index must fall within the array built in setupTabs.
		return iconResIds[index];
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}

/*
 * Turns a tap in the module grid into a screen launch. The module's id string is parsed to an int,
 * the switch picks a target activity class, and that activity is started with the page user's id
 * under "yuid". Id 13 instead opens a web page of the company profile for that user. Unlisted ids
 * return before anything happens, and every handled id ends with the slide-left transition on the
 * host activity.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.yiaclient.activity.company.CompanyActorActivity;
import com.lordaria.yiaclient.activity.company.CompanyItemActivity;
import com.lordaria.yiaclient.activity.home.lvli.LvLiSeeActivity;

/**
 * Opens the screen of the tapped home-page module for the page's user, by module id (the same ids
 * the row icons use). Ids without a screen do nothing.
 */
class ModuleItemClickListener implements AdapterView.OnItemClickListener {
	final ActorGuanWangFragment fragment;

	ModuleItemClickListener(ActorGuanWangFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ModuleBean module = (ModuleBean) fragment.itemAdapter.getItem(position);
		Class<?> target = null;
		// A non-numeric module id makes Integer.parseInt throw NumberFormatException.
		switch (Integer.parseInt(module.getId())) {
		case 1:
			target = WeiboActivity.class;
			break;
		case 2:
			target = StarAudioActivity.class;
			break;
		case 3:
			target = TupianActivity1.class;
			break;
		case 4:
			target = YinyueActivity.class;
			break;
		case 5:
			target = NewVideoActivity.class;
			break;
		case 6:
			target = LiaobaActivity.class;
			break;
		case 7:
			target = CalendarActivity.class;
			break;
		case 8:
			target = Subscribe4HimActivity.class;
			break;
		case 9:
		// Ids 9 and 14 open the same screen.
		case 14:
			target = LvLiSeeActivity.class;
			break;
		case 10:
			target = CompanyItemActivity.class;
			break;
		case 11:
			target = CompanyActorActivity.class;
			break;
		case 13:
			// The screen is started here and target stays null, so the shared launch below is
			// skipped while the transition still runs.
			Intent infoIntent = new Intent(fragment.getActivity(), WebClauseActivity.class);
			infoIntent.putExtra("messUrl", "http://api.example/Comp/getjlH" + "?uid=" + fragment.userId);
			infoIntent.putExtra("titleTxt", "公司简介");
			fragment.startActivity(infoIntent);
			break;
		default:
			// This uses return, not break, so unknown ids also skip the transition.
			return;
		}
		if (target != null) {
			Intent intent = new Intent(fragment.getActivity(), target);
			intent.putExtra("yuid", fragment.userId);
			if (target == NewVideoActivity.class) {
				// NewVideoActivity reads a Bundle under "yuid" holding "yuid" and "name".
				android.os.Bundle bundle = new android.os.Bundle();
				bundle.putString("yuid", fragment.userId);
				bundle.putString("name", module.getName());
				// Putting an extra under the same key replaces the String stored above, so
				// NewVideoActivity receives only the Bundle under "yuid".
				intent.putExtra("yuid", bundle);
			}
			fragment.startActivity(intent);
		}
		fragment.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}
}

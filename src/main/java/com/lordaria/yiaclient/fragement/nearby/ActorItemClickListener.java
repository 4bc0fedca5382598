/*
 * Row click handler for the nearby-actor list. It reads the row's LocationinfoBean through the
 * parent's getItemAtPosition, so the list's own adapter resolves the position instead of it being
 * used as an index into the actors list. It then starts HomePageActivity with the actor's user id
 * as the "yuid" extra.
 */
package com.lordaria.yiaclient.fragement.nearby;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.bean.LocationinfoBean;
import com.lordaria.yiaclient.activity.HomePageActivity;

/**
 * Opens the actor's home page of the clicked row.
 */
class ActorItemClickListener implements AdapterView.OnItemClickListener {

	final NearbyActorFragment fragment;

	ActorItemClickListener(NearbyActorFragment nearbyActorFragment) {
		fragment = nearbyActorFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LocationinfoBean actoritem = (LocationinfoBean) parent.getItemAtPosition(position); // the list has a header row
		Intent intent = new Intent(fragment.getActivity(), HomePageActivity.class);
		intent.putExtra("yuid", actoritem.getU_id());
		fragment.startActivity(intent);
	}

}

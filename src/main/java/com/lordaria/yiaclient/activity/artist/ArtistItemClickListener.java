/*
 * Opens the home page of the person in a tapped artist row: the header count is subtracted from
 * the position, the bean at that index in the fragment's listAdapter supplies U_id, and
 * HomePageActivity is started with it under the extra key "yuid".
 */
package com.lordaria.yiaclient.activity.artist;

import android.content.Intent;
import android.view.View;

import com.yia.yiayule.R;
import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;
import android.widget.AdapterView;
import com.lordaria.yiaclient.activity.HomePageActivity;

class ArtistItemClickListener implements AdapterView.OnItemClickListener {
	final ArtistListFragment parent;

	ArtistItemClickListener(ArtistListFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// position counts the list's header row; without it, it indexes listAdapter.items. A row
		// holding any other type does nothing.
		position -= ((android.widget.ListView) parent).getHeaderViewsCount();
		if(this.parent.listAdapter.items.get(position) instanceof YiAHomeActorAndCompanyBean)
		{
			String yuid=((YiAHomeActorAndCompanyBean)this.parent.listAdapter.items.get(position)).getU_id();
			Intent intent=new Intent(this.parent.getActivity(),HomePageActivity.class);
			intent.putExtra("yuid", yuid);
			this.parent.getActivity().startActivity(intent);
			// overridePendingTransition applies to the startActivity call just before it, so the
			// new page enters with the slide-left animations.
			this.parent.getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
}

/*
 * Item-tap handler for the comment list of ActorCentreCommentActivity. It looks up the tapped
 * comment in the host's toMeComments list and reacts only when that comment's user id equals
 * AppConfig.uid. In that case it calls the host's animateMenu on its menu background and menu
 * layout.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.common.AppConfig;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final ActorCentreCommentActivity host;

	CommentItemClickListener(ActorCentreCommentActivity activity) {
		this.host = activity;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 
		
		 // 只处理自己发的评论
		 // position counts the list's pull-to-refresh header row, which is not a comment.
		 if(host.toMeComments.get(position - host.toMeList.getHeaderViewsCount()).getU_id().equals(AppConfig.uid)){
			 // Only tabs 0 and 1 are handled, and both make the same call; any other selectedTab
			 // value leaves the tap with no effect.
			 if(host.selectedTab == 1){
			       host.animateMenu(host.menuBackground, host.menuLayout, 0);
			 }else if(host.selectedTab == 0){
			       host.animateMenu(host.menuBackground, host.menuLayout, 0);
			 }
		 }
		
	}

}

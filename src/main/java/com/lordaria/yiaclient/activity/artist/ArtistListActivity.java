/*
 * Hosts a single fragment chosen by the pageType extra of the launching intent. Types 0 and 1 put
 * an artist list in the primary container with the title bar hidden; other types show the title
 * bar and use the second container, holding a news channel for 4, a video list for 5 and an artist
 * list otherwise. initViews, loadData and afterInit all read pageType, which initVariables sets,
 * so initVariables has to run first.
 */
package com.lordaria.yiaclient.activity.artist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.yia.yiayule.R;
import com.lordaria.yiaclient.activity.NewBaseActivity;
import com.lordaria.yiaclient.activity.NewsChannelFragment;

public class ArtistListActivity  extends NewBaseActivity {
	
	private Bundle arguments;
	private FrameLayout fragmentContainer;
	private FrameLayout fragmentContainerAlt;
	private View titleBar;
	private int pageType;

	@Override
	public int getLayoutId() {
		return R.layout.activity_artist_list;
	}

	@Override
	public void initBundle(Bundle savedInstanceState) {

	}

	@Override
	public void initVariables() {
		arguments=this.getIntent().getExtras();
		if(arguments!=null){
			// Bundle.getInt yields 0 for a missing key, and a null bundle leaves the field at 0,
			// so both cases take the artist-list path without a title bar.
			pageType=arguments.getInt("pageType");
		}
	}

	@Override
	public void initViews() {
		fragmentContainer=(FrameLayout) findViewById(R.id.activity_artist_list_fragment);
		fragmentContainerAlt= (FrameLayout) findViewById(R.id.activity_artist_list_fragment1);
		titleBar=findViewById(R.id.artist_list_title);
		// Types 0 and 1 use the primary container with no title; any other value shows the title
		// bar and the second container.
		if(pageType==0||pageType==1){
			titleBar.setVisibility(View.GONE);
			fragmentContainerAlt.setVisibility(View.GONE);
			fragmentContainer.setVisibility(View.VISIBLE);
		}
		else{
			titleBar.setVisibility(View.VISIBLE);
			fragmentContainerAlt.setVisibility(View.VISIBLE);
			fragmentContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void loadData() {
		// Only types 2 to 5 set a title; any other value leaves the inherited titleText unchanged.
		if(pageType==2){
			titleText.setText(getResString(R.string.training_institution_title));
		}
		else if(pageType==3){
			titleText.setText(getResString(R.string.recommended_artist_title));
		}else if (pageType==4){
			titleText.setText(getResString(R.string.recommended_news_str));
		}else if (pageType==5){
			titleText.setText(getResString(R.string.recommended_video_str));
		}
	}

	@Override
	public void afterInit() {
    	FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    	Fragment fragment=null;
    	// Only the artist list receives the launch extras; the news and video fragments are
    	// created without arguments.
    	if(pageType==4){
    		fragment=new NewsChannelFragment();
    	}else if(pageType==5){
    		fragment=new VideoListFragment();
    	}else{
    		fragment=new ArtistListFragment();
    		fragment.setArguments(arguments);	
    	}

		// The container chosen here must match the one made visible in initViews, otherwise the
		// fragment would be added to a container that is GONE.
		if(pageType==0||pageType==1){
			fragmentTransaction
			.add(R.id.activity_artist_list_fragment, fragment);
		}else{
			fragmentTransaction
			.add(R.id.activity_artist_list_fragment1, fragment);
		}

		fragmentTransaction.commit();
	}

}

/*
 * Shows MVs two per row in an XListView that can pull to load more. onActivityCreated sets up the
 * list, the image options and an invisible footer, then starts MvLoadTask. onRefresh resets
 * pageIndex and onLoadMore advances it, and both start the same task again. MvAdapter pairs the
 * items of list_mv into rows and asks the shared ImageLoader for each cover. An index returned
 * through onActivityResult removes that item from list_mv.
 */
package com.lordaria.yiaclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yia.yiayule.R;
import com.lordaria.client.bean.MV;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class YinyueMVFragment
  extends BaseFragment
  implements XListView.OnXListViewListener
{
  MvAdapter adapter;
  XListView listView;
  RelativeLayout noCommentLayout;
  private ImageLoader imageLoader;
  private DisplayImageOptions options;
  private TextView footerView;
  com.lordaria.client.api.DbHelper dbHelper;
  private String actorId;
  /**
   * Set to true in getView once a row with only a left item is drawn; nothing in this class resets
   * it.
   */
  private boolean hasSingleItemRow = false;
  /**
   * Flat list of MVs; adapter row r shows items 2r and 2r+1.
   */
  List<MV> list_mv;
  /**
   * 1-based page counter: onRefresh sets it to 1 and onLoadMore adds 1 before each load.
   */
  int pageIndex = 1;
  /**
   * Twelve MVs fill six two-item rows.
   */
  int pageSize = 12;
  View rootView;
  /**
   * When true, onActivityCreated attaches footerView below the list after the first load has been
   * started.
   */
  boolean showFooter = true;
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Kept in rootView because onActivityCreated looks up its child views from it.
    this.rootView = inflater.inflate(R.layout.fragment_yinyue_mv, null);
    return this.rootView;
  }
  
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.noCommentLayout = ((RelativeLayout)this.rootView.findViewById(R.id.rl_no_comment));
    this.imageLoader = ImageLoader.getInstance();
    initImageOptions();
    this.listView = ((XListView)this.rootView.findViewById(R.id.xlv_mv));
    // Rows are neither focusable nor clickable as a whole; taps are handled by the listeners
    // getView sets on each cover.
    this.listView.setItemsCanFocus(false);
    this.listView.setClickable(false);
    // Enables pull-up loading; setXListViewListener routes both the load-more and refresh
    // callbacks to this fragment.
    this.listView.setPullLoadEnable(true);
    this.listView.setXListViewListener(this);
    this.listView.setDividerHeight(0);
    this.footerView = new TextView(getActivity());
    // The height is 20 pixels.
    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 20);
    this.footerView.setLayoutParams(params);
    // INVISIBLE: the footer keeps its 20-pixel space but draws nothing.
    this.footerView.setVisibility(View.INVISIBLE);
    this.list_mv = new ArrayList();
    this.adapter = new MvAdapter();
    this.listView.setAdapter(this.adapter);
    // Pauses image loading while the list is dragged (second argument) but not during a fling
    // (third argument).
    this.listView.setOnScrollListener(new PauseOnScrollListener(this.imageLoader, true, false));
    this.dbHelper = new com.lordaria.client.api.DbHelper(getActivity().getApplicationContext());
    // Read once from the static YinyueActivity.actorId; later changes there are not seen by this
    // fragment.
    this.actorId = YinyueActivity.actorId;
    loadMvList();
    if (this.showFooter) {
      this.listView.addFooterView(this.footerView);
    }
  }
  
  private void initImageOptions()
  {
    // One placeholder covers loading, an empty URI and failure; covers are cached on disk, decoded
    // as RGB_565 (2 bytes per pixel) and stretched to the view's exact size.
    this.options = new DisplayImageOptions.Builder().showStubImage(R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
  }
  
  private void loadMvList()
  {
    // Starts a new MvLoadTask on every call, whether for the first load, a refresh or the next
    // page.
    new MvLoadTask(this).executeProxy(getActivity(), new Void[0]);
  }
  
  @Override
  public void onRefresh()
  {
    // A refresh starts again from the first page.
    this.pageIndex = 1;
    loadMvList();
  }
  
  @Override
  public void onLoadMore()
  {
    // Advances before loading: after two pulls from the start, pageIndex is 3.
    this.pageIndex += 1;
    loadMvList();
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null)
    {
      // -1 is the default when the result has no del extra, meaning nothing to remove.
      int deletedIndex = data.getIntExtra("del", -1);
      LogUtil.debug("test_del", deletedIndex);
      if (deletedIndex != -1)
      {
        // deletedIndex indexes list_mv directly, so it must be a flat item index like those
        // getView stores through setPosition, not an adapter row; later items shift left and the
        // refresh re-pairs every row.
        this.list_mv.remove(deletedIndex);
        this.adapter.notifyDataSetChanged();
      }
    }
  }
  
  public void onDestroy()
  {
    super.onDestroy();
  }
  
  class MvAdapter
    extends BaseAdapter
  {
      final YinyueMVFragment fragment = YinyueMVFragment.this;
    private ImageLoadingListener loadListener = new CoverLoadListener();
    
    public MvAdapter() {}
    
    // Each row shows two MVs side by side.
    public int getCount()
    {
      // Rows needed are ceil(size / 2): 5 MVs give 5 % 2 + 5 / 2 = 1 + 2 = 3 rows, and 4 give 0 +
      // 2 = 2.
      return YinyueMVFragment.this.list_mv.size() % 2 + YinyueMVFragment.this.list_mv.size() / 2;
    }
    
    public Object getItem(int position)
    {
      // A row stands for up to two MVs, so no single item is returned for any position.
      return null;
    }
    
    public long getItemId(int position)
    {
      return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
      MvViewHolder holder;
      MV leftMv;
      MV rightMv;
      // A new row view stores its child views in an MvViewHolder tag; a recycled view reuses that
      // holder.
      if (convertView == null)
      {
        holder = new MvViewHolder();
        convertView = View.inflate(YinyueMVFragment.this.getActivity(), R.layout.yinyue_mv_item, null);
        holder.leftCover = ((ImageView)convertView.findViewById(R.id.iv_cover_left));
        holder.leftName = ((TextView)convertView.findViewById(R.id.tv_mvleft_name));
        holder.leftComments = ((TextView)convertView.findViewById(R.id.tv_mvleft_comment));
        holder.leftPlays = ((TextView)convertView.findViewById(R.id.tv_mvleft_look));
        holder.leftShares = ((TextView)convertView.findViewById(R.id.tv_mvleft_share));
        holder.rightCover = ((ImageView)convertView.findViewById(R.id.iv_cover_right));
        holder.rightName = ((TextView)convertView.findViewById(R.id.tv_mvright_name));
        holder.rightComments = ((TextView)convertView.findViewById(R.id.tv_mvright_comment));
        holder.rightPlays = ((TextView)convertView.findViewById(R.id.tv_mvright_look));
        holder.rightShares = ((TextView)convertView.findViewById(R.id.tv_mvright_share));
        holder.rightLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_right));
        convertView.setTag(holder);
      }
      else
      {
        holder = (MvViewHolder)convertView.getTag();
      }
      // Only the last row of an odd-sized list is single: with 5 MVs, 5 / 2 = 2, so row 2 takes
      // the else branch and shows item 4 alone, while rows 0 and 1 show items 0-1 and 2-3.
      if ((YinyueMVFragment.this.list_mv.size() % 2 == 0) || (YinyueMVFragment.this.list_mv.size() / 2 != position))
      {
        leftMv = YinyueMVFragment.this.list_mv.get(position * 2);
        // Each MV records its flat index in list_mv, so handlers given the MV can refer back to
        // its place in the list.
        leftMv.setPosition(position * 2);
        rightMv = YinyueMVFragment.this.list_mv.get(position * 2 + 1);
        rightMv.setPosition(position * 2 + 1);
      }
      else
      {
        // The last row of an odd-sized list only has a left item.
        leftMv = YinyueMVFragment.this.list_mv.get(position * 2);
        leftMv.setPosition(position * 2);
        rightMv = null;
      }
      holder.leftPlays.setText(leftMv.getPlaynums());
      holder.leftName.setText(leftMv.getMvname());
      holder.leftShares.setText(leftMv.getShnums());
      holder.leftComments.setText(leftMv.getCmnums());
      // The cover loads asynchronously into the given view, and loadListener fades it in when it
      // arrives.
      ImageLoader.getInstance().displayImage(leftMv.getCoverMidURL(), holder.leftCover, YinyueMVFragment.this.options, this.loadListener);
      if (rightMv != null)
      {
        // Both branches must set it because a recycled row may come from the other case.
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightPlays.setText(rightMv.getPlaynums());
        holder.rightName.setText(rightMv.getMvname());
        holder.rightShares.setText(rightMv.getShnums());
        holder.rightComments.setText(rightMv.getCmnums());
        ImageLoader.getInstance().displayImage(rightMv.getCoverMidURL(), holder.rightCover, YinyueMVFragment.this.options, this.loadListener);
      }
      else
      {
        holder.rightLayout.setVisibility(View.GONE);
        YinyueMVFragment.this.hasSingleItemRow = true;
      }
      holder.leftCover.setOnClickListener(new MvCommentOpenListener(this, leftMv));
      // On a single-item row rightMv is null when passed here, while the right layout is hidden.
      holder.rightCover.setOnClickListener(new MvPlayOpenListener(this, rightMv));
      return convertView;
    }
    
    private class CoverLoadListener
      extends SimpleImageLoadingListener
    {
      /**
       * Synchronized because image-loading callbacks add URIs to it.
       */
      final List<String> displayedImages = Collections.synchronizedList(new LinkedList());
      
      private CoverLoadListener() {}
      
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
      {
        // Only a non-null bitmap is faded in over 500 ms and has its URI recorded.
        if (loadedImage != null)
        {
          FadeInBitmapDisplayer.animate((ImageView)view, 500);
          this.displayedImages.add(imageUri);
        }
      }
    }
    
    public class MvViewHolder
    {
      ImageView leftCover;
      TextView leftName;
      TextView leftPlays;
      TextView leftComments;
      TextView leftShares;
      RelativeLayout rightLayout;
      ImageView rightCover;
      TextView rightName;
      TextView rightPlays;
      TextView rightComments;
      TextView rightShares;
      
      public MvViewHolder() {}
    }
  }
}

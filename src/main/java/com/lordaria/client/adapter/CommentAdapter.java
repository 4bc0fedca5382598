/*
 * Backs one list that shows either comments or reward records, chosen by listType: 1 reads the
 * comments list, 2 reads the rewards list set through setRewards, and any other value yields zero
 * rows. getView inflates a different row layout for each mode and keeps the matching holder in the
 * row's tag. When a recycled view carries the other mode's holder, getView builds a new row
 * instead. Avatar clicks go to CommentAvatarClickListener3 or RewardAvatarClickListener, which
 * read the user id back from the avatar's tag.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.DaShangBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseAdapter{
	
	Context context;
	private List<CommentBean> comments;
	private List<DaShangBean> rewards;
	/**
	 * Defaults to 1 (comments); before switching to 2, setRewards must have supplied a list, since
	 * rewards starts null and getCount and getItem read it.
	 */
	private int listType = 1;

	public void setRewards(List<DaShangBean> rewards) {
		this.rewards = rewards;
	}

	public CommentAdapter(Context context,List<CommentBean> comments) {
		this.context = context;
		this.comments = comments;
	}
	
	public void setListType(int type) {
		listType = type;
	}
	
	@Override
	public int getCount() {
		// Any listType other than 1 or 2 falls through with count 0, so the list shows no rows.
		int count = 0;
		switch (listType) {
		case 1:
			count = comments.size();
			break;
		case 2:
			count = rewards.size();
			break;
		default:
			break;
		}
		return count;
	}
	
	@Override
	public Object getItem(int position) {
		Object obj = null;
		switch (listType) {
		case 1:
			obj = comments.get(position);
			break;
		case 2:
			obj = rewards.get(position);
			break;
		default:
			break;
		}
		return obj;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder commentHolder=null;
		RewardHolder rewardHolder=null;
		// A fresh row gets the layout and holder for the current mode, and the holder is stored as
		// the tag so later recycling can tell which mode built the row.
		if(convertView==null){
			switch (listType) {
			case 1:
				convertView=LayoutInflater.from(context).inflate(R.layout.listview_video_comment_item, parent, false);
				commentHolder=new CommentHolder(convertView);
				convertView.setTag(commentHolder);
				break;
			case 2:
				convertView=LayoutInflater.from(context).inflate(R.layout.activity_dashang_list_item, parent, false);
				rewardHolder = new RewardHolder(convertView);
				convertView.setTag(rewardHolder);
				break;
			}
		}else{
			
			switch (listType) {
			case 1:
				// A recycled row may have been built while the other mode was active; the
				// instanceof check detects this and inflates a new row rather than casting the
				// wrong holder.
				if (convertView.getTag() instanceof CommentHolder) {
					commentHolder = (CommentHolder) convertView.getTag();
				} else {
					convertView=LayoutInflater.from(context).inflate(R.layout.listview_video_comment_item, parent, false);
					commentHolder=new CommentHolder(convertView);
					convertView.setTag(commentHolder);
				}
				break;
			case 2:
				if (convertView.getTag() instanceof RewardHolder) {
					rewardHolder = (RewardHolder) convertView.getTag();
				} else {
					convertView=LayoutInflater.from(context).inflate(R.layout.activity_dashang_list_item, parent, false);
					rewardHolder = new RewardHolder(convertView);
					convertView.setTag(rewardHolder);
				}
				break;
			}
		}
		switch (listType) {
		case 1:
			commentHolder.nameView.setText(comments.get(position).getAsname());
			// With no getRepasname() value the plain text is shown; otherwise the text is prefixed
			// with a fixed marker and that name.
			if(TextUtils.isEmpty(comments.get(position).getRepasname())){
				commentHolder.textView.setText(comments.get(position).getTxt());
			}else{
				commentHolder.textView.setText("回复  "+comments.get(position).getRepasname() + " :  "+comments.get(position).getTxt());
			}
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");       
			// getCctimes() is parsed as whole seconds and multiplied by 1000 for Date, e.g. "60"
			// becomes 60000 ms; a non-numeric value throws NumberFormatException.
			String times= formatter.format(new Date(Long.parseLong(comments.get(position).getCctimes())*1000));
			commentHolder.timeView.setText(times);
			commentHolder.iconView.setImageURI(Uri.parse(comments.get(position).getIconUrl()));
			// The author's id goes into the avatar tag, where CommentAvatarClickListener3 reads it
			// at click time.
			commentHolder.iconView.setTag(comments.get(position).getU_id());
			commentHolder.iconView.setOnClickListener(new CommentAvatarClickListener3(this, commentHolder));
			break;
		case 2:
			if(rewards.get(position).getUserIcon()!=null){
				rewardHolder.iconView.setImageURI(Uri.parse(rewards.get(position).getUserIcon()));
			}else{
				// Passing a null URI clears the image, so a recycled row does not keep showing the
				// previous reward's avatar.
				rewardHolder.iconView.setImageURI((Uri) null);
			}
			String uid = rewards.get(position).getPay_uid();
			// For an empty id both the tag and the listener are cleared, so a recycled avatar
			// cannot open the previous row's user.
			if (!TextUtils.isEmpty(uid)) {
				rewardHolder.iconView.setTag(uid);
				rewardHolder.iconView.setOnClickListener(new RewardAvatarClickListener(this, rewardHolder));
			} else {
				rewardHolder.iconView.setTag(null);
				rewardHolder.iconView.setOnClickListener(null);
			}
			String name = rewards.get(position).getAsname();
			// An empty or null name falls back to a fixed placeholder label.
			rewardHolder.nameView.setText(TextUtils.isEmpty(name) ? "微信用户" : name);
			SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd");       
			String time= format.format(new Date(Long.parseLong(rewards.get(position).getCctimes())*1000));
			rewardHolder.dateView.setText(time);
			// The price string is shown unchanged with a fixed unit suffix appended.
			rewardHolder.moneyView.setText(rewards.get(position).getToprice()+"元");
			break;
		}
		return convertView;
	}
	/**
	 * Caches the four views of a comment row so a reused row skips findViewById.
	 */
	class CommentHolder{
		SimpleDraweeView iconView;
		private TextView nameView,textView,timeView;
		public CommentHolder(View convertView) {
			nameView=(TextView) convertView.findViewById(R.id.textview_video_username);
			textView=(TextView) convertView.findViewById(R.id.textview_video_usercomment);
			timeView=(TextView) convertView.findViewById(R.id.textview_video_usertime);
			iconView=(SimpleDraweeView) convertView.findViewById(R.id.imageview_video_usericon);
		}
	}
	
	class RewardHolder{
		SimpleDraweeView iconView;
		private TextView nameView, moneyView, dateView;
		
		public RewardHolder(View convertView) {
			nameView = (TextView) convertView.findViewById(R.id.textview_dashang_item_name);
			moneyView = (TextView) convertView.findViewById(R.id.textview_dashang_item_money);
			dateView = (TextView) convertView.findViewById(R.id.textview_dashang_item_date);
			iconView = (SimpleDraweeView) convertView.findViewById(R.id.simpledraweeview_dashang_item_icon);
		}
	}
}

/*
 * List adapter for comment rows that can also play a comment's voice clip. Rows show avatar, name,
 * time, text and an optional voice section. One AudioPlayer is shared by every row. Its status
 * messages arrive at CommentPlayerHandler, which starts a 200 ms Timer of CommentProgressTask;
 * each tick posts to CommentProgressHandler to move the progress bar. The click listeners write
 * selectedComment and playerView before calling play(), and the handler and reset methods read
 * them. initAudioPlayer (via startPlayback) and setComments must run before rows are bound, since
 * bindCommentView uses audioPlayer and getCount reads the list.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.MV;
import com.lordaria.client.listener.CommentActionListener;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.player.AudioPlayer;
import com.lordaria.client.views.PlayerView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommentAdapter2 extends BaseAdapter {
	
	List<CommentBean> comments;
	MV mv; 
	/**
	 * Scratch holder for the row being bound. It is reassigned on every bindCommentView call.
	 */
	ViewHolder holder ;
	Context context;
	private DisplayImageOptions displayOptions;
	CommentActionListener2 dataSource;
	AudioPlayer audioPlayer;
	/**
	 * Created with the adapter. It uses the default Handler constructor, so messages are handled
	 * on the looper of the thread that builds the adapter.
	 */
	Handler playerHandler=new CommentPlayerHandler(this);
	Handler progressHandler=new CommentProgressHandler(this);
	/**
	 * Comment whose clip was last started or tapped. resetPlayerState and updatePlayingState read
	 * its duration and id.
	 */
	CommentBean selectedComment;
	/**
	 * The timer and task are replaced together on each start and cancelled together in
	 * resetPlayerState.
	 */
	Timer progressTimer;
	TimerTask progressTask;
	CommentActionListener replyCallback;
	/**
	 * PlayerView of the row whose clip is loaded. It must be set before any playback callback
	 * arrives.
	 */
	PlayerView playerView;
	
	public CommentAdapter2(Context context){	
		this.context=context;
		initDisplayOptions();
	}
	
	/**
	 * Avatar options: the default portrait is shown while loading, for an empty URI and on
	 * failure. Images are cached in memory and on disc, decoded as RGB_565 and drawn with 5-pixel
	 * rounded corners.
	 */
	private void initDisplayOptions(){
		 displayOptions = new DisplayImageOptions.Builder()
		 .showStubImage(R.drawable.lordaria_defualt_portrait)
		 .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
		 .showImageOnFail(R.drawable.lordaria_defualt_portrait)
		 .cacheInMemory(true)
		 .cacheOnDisc(true)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
		 .build();
	}
	
	public void setMv(MV mv) {
		this.mv = mv;
	}

	
	public void setSources(CommentActionListener2 dataSource,CommentActionListener replyListener){
		this.dataSource=dataSource;
		this.replyCallback=replyListener;
	}
	
	public void setComments(List<CommentBean> comments){
		this.comments=comments;
	}
	
	public List<CommentBean> getComments(){
		return comments;
	}
	
	
	/**
	 * Builds the shared AudioPlayer. It must be called before the first getView, because
	 * bindCommentView calls audioPlayer.buildPath.
	 */
	public void startPlayback(MediaPlayer player,MediaPlayer.OnPreparedListener listener) {
		initAudioPlayer();
	}
	
	@Override
	public int getCount() {
		// Throws if setComments has not been given a list.
		return comments.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position, not the CommentBean.
		return pos;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An empty list yields the no-comment layout instead of a comment row.
		return comments.size()==0? inflateEmptyView(convertView):bindCommentView(convertView, comments.get(position), position);
	}
	
	private View bindCommentView(View convertView,CommentBean comment,int position){
		// The path key from buildPath is stored on the row's PlayerView tag. It is compared with
		// getCurrentPath to find the row that is playing.
		String pathUrl=audioPlayer.buildPath("http://comment-voice.example/"+comment.getMcpath(), comment.getId(),comment.getCctimes());
		
		// There are four branches. If there is no recycled view, or the view has no holder tag, a
		// new row is inflated. If nothing is playing, or the recycled row is not the playing one,
		// the row is reused. If the recycled row is the playing one and belongs to this same
		// comment, it is kept and becomes playerView. Otherwise a fresh row is inflated, so the
		// playing clip's PlayerView is not rebound to another comment.
		if(convertView==null){
			holder=new ViewHolder();
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.video_detail_item_comment, null);
			holder=bindViewHolder(holder, convertView);
		}else{
			holder=(ViewHolder)convertView.getTag();
			if(holder==null){
				holder=new ViewHolder();
				convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.video_detail_item_comment, null);
				holder=bindViewHolder(holder, convertView);
			}else if(!audioPlayer.isPlaying()||!audioPlayer.getCurrentPath().equals(holder.playerView.getTag().toString())){
				holder=(ViewHolder)convertView.getTag();
			}else{
				if (audioPlayer.getCurrentPath().equals(pathUrl)) {
					playerView = holder.playerView;	
				}else{
					holder=new ViewHolder();
					convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
					holder=bindViewHolder(holder, convertView);
				}
			}
		}
		
		// This tag must be set on every bind so the recycle check above sees the current comment's
		// path.
		holder.playerView.setTag(pathUrl);
		holder.nameText.setText(comment.getAsname());
		ImageLoader.getInstance().displayImage("http://avatar-images.example/"+comment.getImg() + comment.getImgext(), holder.avatar, displayOptions);
		// AvatarClickListener5 reads the user id from this tag.
		holder.avatar.setTag(comment.getU_id());
		holder.avatar.setOnClickListener(new AvatarClickListener5(this));
		holder.timeText.setText(TimeFormatter.formatCommentTime(comment.getCctimes()));
		// The divider is hidden only under the last row. Because rows are recycled, it must be set
		// back to VISIBLE on the others.
		if (position==comments.size()-1) {
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		// Text is shown unless it is null, empty or the literal string "null".
		if ((comment.getTxt()!=null&&!comment.getTxt().equals(""))&&!comment.getTxt().equals("null")) {
			holder.contentText.setVisibility(View.VISIBLE);
			// A repcid or repuid of "0" marks a top-level comment. Any other value prefixes the
			// text with the replied-to name.
			if (("0".equals(comment.getRepcid())||"0".equals(comment.getRepuid()))) {
				holder.contentText.setText(comment.getTxt());
			}else{
				holder.contentText.setText("回复  "+comment.getRepasname()+" :  "+comment.getTxt());
			} 
		}else{
			holder.contentText.setVisibility(View.GONE);
		}
		// The tag is set before the visibility check, so the comment is reachable even when the
		// voice section is GONE. CommentReplyClickListener2 depends on this.
		holder.playLayout.setTag(comment);
		// The voice section uses the same null, empty and "null" test as the text, applied to
		// mcpath.
		if ((comment.getMcpath()!=null&&!comment.getMcpath().equals(""))&&!comment.getMcpath().equals("null")) {
			holder.playLayout.setVisibility(View.VISIBLE);
			if (("0".equals(comment.getRepcid())||"0".equals(comment.getRepuid()))) {
				holder.replyText.setVisibility(View.GONE);
			}else{
				holder.replyText.setVisibility(View.VISIBLE);
				holder.replyText.setText("回复  "+comment.getRepasname());
			} 
			// mctimes is followed by a double quote, the seconds mark. For example, 12 becomes
			// 12".
			holder.playerView.getTimerText().setText(comment.getMctimes() + "\"");
			holder.playLayout.setOnClickListener(new CommentPlayClickListener4(this));
		}else{
			holder.playLayout.setVisibility(View.GONE);
			holder.replyText.setVisibility(View.GONE);
		}
		// A tap anywhere on the row opens a reply to that comment.
		convertView.setOnClickListener(new CommentReplyClickListener2(this));
		return convertView;
	}
	
	private View inflateEmptyView(View convertView){
		convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment, null);
		return convertView;
	}
	
	/**
	 * Looks up the child views once and stores the holder as the row's tag. That tag is what lets
	 * the recycle check recognise the view later.
	 */
	private ViewHolder bindViewHolder(ViewHolder holder, View view) {
		holder.avatar=(ImageView)view.findViewById(R.id.video_detail_item_comment_imageview_touxiang);
		holder.nameText = (TextView) view.findViewById(R.id.video_detail_item_comment_textview_name);
		holder.contentText = (TextView) view.findViewById(R.id.video_detail_item_comment_textview_text);
		holder.timeText = (TextView) view.findViewById(R.id.video_detail_item_comment_textview_time);
		holder.divider = (ImageView) view.findViewById(R.id.video_detail_item_comment_imageview_line);
		holder.playLayout = (LinearLayout) view.findViewById(R.id.video_detail_item_comment_linearlayout_play);
		holder.playerView = (PlayerView) view.findViewById(R.id.video_detail_item_comment_playerview);
		holder.replyText = (TextView) view.findViewById(R.id.video_detail_item_comment_textview_mess);
		view.setTag(holder);
		return holder;
	}
	

	private void initAudioPlayer() {
		// The handler receives status messages, and the listener receives stop and error
		// callbacks. Both paths lead to resetPlayerState.
		audioPlayer = new AudioPlayer(context);
		audioPlayer.setHandler(playerHandler);
		audioPlayer.setListener(new CommentPlayerListener(this));
	}

	
	/**
	 * Called on MSG_STARTED. It shows the stop icon and tags the progress bar with the playing
	 * comment's id.
	 */
	final void updatePlayingState(){
		if (playerView.getProgressBar() != null) {
			playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_stop);
			playerView.getProgressBar().setTag(selectedComment.getId());
		}
	}
	
	/**
	 * Stops progress polling and puts the current row back to idle. The progress is set to 0 with
	 * tag "0", the timer shows the clip's full length, and the start icon is restored. It needs
	 * playerView and selectedComment to be non-null.
	 */
	final void resetPlayerState() {
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (progressTask != null) {
			progressTask.cancel();
		}
		if (playerView.getProgressBar() != null) {
			playerView.getProgressBar().setProgress(360);
			playerView.getProgressBar().setProgress(0);
			playerView.getProgressBar().setTag("0");
		}
		playerView.getTimerText().setText(selectedComment.getMctimes() + "\"");
		playerView.getImageView().setBackgroundResource(R.drawable.lordaria_player_start);
	}
	
	/**
	 * A new task is needed for each start, because a java.util.TimerTask cannot be scheduled more
	 * than once.
	 */
	final TimerTask createProgressTask() {
		LogUtil.debug("启动定时器", "启动定时器");
		return new CommentProgressTask(this);
	}
	
	
	/**
	 * Caches a row's child views so rebinding avoids repeated findViewById calls.
	 */
	static class ViewHolder {
		ImageView avatar;
		TextView nameText;
		TextView contentText;
		TextView timeText;
		TextView replyText;
		ImageView divider;
		LinearLayout playLayout;
		PlayerView playerView;
	}
	

	
}

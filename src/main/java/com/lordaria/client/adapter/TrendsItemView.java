/*
 * Turns one Trends post into a feed row. The constructor inflates the row layout, looks up its
 * child views, registers itself as click and touch listener and fills the views; update() later
 * refills the same views for another post or position. fillData switches on the post's mtype to
 * show or hide each section, write the texts and counts, and fill the media container with a
 * ratio-sized image, a fixed-height cover or a two-column image grid. Taps on the row, the avatar
 * and the images open detail, home page, image viewer or video screens. The comment, share,
 * support and dashang buttons show a pressed background on ACTION_DOWN and act on ACTION_UP
 * through the listeners passed in, while some screens are started through the given fragment.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yia.yiayule.R;
import com.lordaria.client.bean.Music;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.bean.Trends;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.listener.CommentActionListener2;
import com.lordaria.client.listener.LoadCallback;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.views.MyMusicView2;
import com.lordaria.client.views.PlayerView;
import com.lordaria.yiaclient.activity.CalendarActivity;
import com.lordaria.yiaclient.activity.DashangActivity;
import com.lordaria.yiaclient.activity.DynamicDetailActivity;
import com.lordaria.yiaclient.activity.HomePageActivity;
import com.lordaria.yiaclient.activity.ImageViewPagerActivity;
import com.lordaria.yiaclient.activity.VideoDetailActivity;
import com.lordaria.yiaclient.activity.YinyueMVCommentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * One instance acts as both OnClickListener and OnTouchListener for its own child views and tells
 * them apart by view id in onClick and onTouch.
 */
public class TrendsItemView implements View.OnClickListener, View.OnTouchListener
{
    /**
     * These are the mtype codes that fillData, loadMediaImages, openImageViewer and
     * openDynamicDetail switch on; getPidByType and the dashang check in fillData use the same
     * numbers as literals.
     */
    private final int textType = 31;
    private final int photoType = 2;
    private final int routeType = 51;
    private final int voiceType = 21;
    private final int mvType = 4;
    private final int musicType = 5;
    private final int upType = 15;
    private final int filmType = 11;
    private final int tvType = 12;
    private final int showType = 13;
    private final int otherType = 14;
    private final int itemType = 61;

    /**
     * Used for inflation, dp conversion and most activity launches; the navigation code casts it
     * to Activity for transition animations, so it must be an Activity or those casts throw
     * ClassCastException.
     */
    Context context;
    /**
     * Stays null when the constructor skips binding, and getRootView then returns null.
     */
    LinearLayout rootView;//添加的主view

    SimpleDraweeView avatar;
    TextView nameText;
    TextView timeText;
    TextView lookCountText;

    LinearLayout mediaContainer;

    TextView sourceText;
    TextView contentText;
    TextView commentCountText, shareCountText, supportCountText;
    ImageView supportIcon;
    LinearLayout commentButton, shareButton, supportButton, dashangButton;
    LinearLayout lookCountLayout;
    LinearLayout placeholderLayout;
    LinearLayout playLayout;
    private View placeholderView;
    PlayerView voicePlayer;
    PlayerView voicePlayerNew;
    private LinearLayout voicePlayLayout;
    private RelativeLayout imageContainer;
    private LinearLayout middleAboveLayout;
    MyMusicView2 musicView;

    RelativeLayout videoContainer;
    VideoView videoView;
    ImageView videoPlayIcon;
    Button playButton;
    SimpleDraweeView videoCover;
    SeekBar videoSeekBar;
    TextView videoDirectionText, videoCurrentText;

    /**
     * Fresco focus point with x at the horizontal center and y at the top edge, applied to each
     * image drawee built in the add methods so a focus-cropped image keeps its top part.
     */
    private PointF focusPoint = new PointF(0.5f, 0f);
    /**
     * Universal Image Loader options: the same placeholder drawable while loading, for an empty
     * URI and on failure, disk caching, RGB_565 decoding at two bytes per pixel instead of four,
     * and stretching to the exact target size.
     */
    private DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.common_tupian)
            .showImageForEmptyUri(R.drawable.common_tupian)
            .showImageOnFail(R.drawable.common_tupian)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
            .build();
    /**
     * Same loader settings for avatars, with the default portrait as placeholder and corners
     * rounded by a radius of 5 pixels through RoundedBitmapDisplayer.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.lordaria_defualt_portrait)
            .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
            .showImageOnFail(R.drawable.lordaria_defualt_portrait)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5))
            .build();
    /**
     * Shared loader callback that fades in each successfully loaded bitmap; see
     * FadeInLoadingListener.
     */
    private com.nostra13.universalimageloader.core.assist.ImageLoadingListener loadingListener = new FadeInLoadingListener();

    /**
     * The post being shown; update() replaces it only when a non-null post is passed.
     */
    Trends trends;
    /**
     * Row index of the post; it goes into the detail bundle, is set as tag on full-width images,
     * is passed to the comment and support actions, and is overwritten on each update().
     */
    int position;
    /**
     * Compared with the poster id in openHomePage to decide whether the avatar opens a home page,
     * so it must be non-null by the time the avatar is tapped.
     */
    UserInfoBean userInfo;
    //当前页面的用户id
    String userId;
    /**
     * Defaults only; the constructor replaces all three from the screen width before any image is
     * added.
     */
    int imageWidth = 150;
    int imageHeight = 200;
    int singleImageWidth = 300;
    private LayoutInflater inflater;
    /**
     * Launches the detail screens for result and the dashang screen, so results from
     * startActivityForResult come back to this fragment's onActivityResult.
     */
    private Fragment fragment;
    /**
     * These three receive, in order, share taps with the post, support taps with the post and the
     * icon and count views, and comment taps as a row position.
     */
    private CommentActionListener2 actionHelper;
    private LoadCallback praiseHelper;
    private PositionCallback positionCallback;

    public TrendsItemView(Context context,
                          Trends trends,
                          int position,
                          String userId,
                          UserInfoBean userInfo,
                          CommentActionListener2 mListener,
                          LoadCallback shoucangHelper,
                          Fragment fragment,
                          PositionCallback positionCallback
                          )
    {
        this.context = context;
        this.trends = trends;
        this.position = position;
        this.userId = userId;
        this.userInfo = userInfo;
        this.actionHelper = mListener;
        this.fragment = fragment;
        this.praiseHelper = shoucangHelper;
        this.positionCallback = positionCallback;
        inflater = LayoutInflater.from(context);
        // Two equal columns come from the screen width minus a 5 dp margin on each side and a 5
        // pixel gap; for example, a 1080 pixel screen where 5 dp is 15 pixels gives (1080 - 30 -
        // 5) / 2 = 522 by integer division.
        imageWidth = (AppConfig.screenWidth - DensityUtil2.dip2px(context, 5) * 2 - 5) / 2;
        // Keeps grid tiles at a 150:200 width-to-height ratio; 522 * 200 / 150 = 696, with the
        // multiplication done first so the integer division drops at most a fraction of a pixel.
        imageHeight = imageWidth * 200 / 150;
        // Square size for single-image tiles: the screen width minus 7 dp, e.g. 1080 - 21 = 1059
        // when 7 dp is 21 pixels.
        singleImageWidth = AppConfig.screenWidth - DensityUtil2.dip2px(context, 7);
        // With a null post or context nothing is inflated or bound and rootView stays null;
        // update() must then not be called, because it fills views that were never looked up.
        if (trends != null && context != null)
        {
            bindViews();
            setListeners();
            refresh();
        }
    }

    private void bindViews()
    {
        // Inflated without a parent, so the layout_* attributes of the XML root are not applied
        // until a parent attaches its own layout params.
        rootView = (LinearLayout) inflater.inflate(R.layout.actor_home_listitem_new, null);

        avatar = (SimpleDraweeView) rootView.findViewById(R.id.iv_comment_touxiang);
        nameText = (TextView) rootView.findViewById(R.id.tv_comment_name);
        timeText = (TextView) rootView.findViewById(R.id.tv_comment_time);
        lookCountText = (TextView) rootView.findViewById(R.id.tv_comment_lookcount);
        mediaContainer = (LinearLayout) rootView.findViewById(R.id.ll_comment_tupian);
        voicePlayer = (PlayerView) rootView.findViewById(R.id.pb_comment_center_shengyin);


        sourceText = (TextView) rootView.findViewById(R.id.tv_comment_source);
        commentCountText = (TextView) rootView.findViewById(R.id.tv_comment_comment_count);
        shareCountText = (TextView) rootView.findViewById(R.id.tv_comment_share_count);
        commentButton = (LinearLayout) rootView.findViewById(R.id.ll_comment_comment_click);
        shareButton = (LinearLayout) rootView.findViewById(R.id.ll_comment_share_click);
        supportButton = (LinearLayout) rootView.findViewById(R.id.ll_comment_support_click);
        supportIcon = (ImageView) rootView.findViewById(R.id.iv_comment_support);
        supportCountText = (TextView) rootView.findViewById(R.id.tv_comment_support_count);
        dashangButton = (LinearLayout) rootView.findViewById(R.id.ll_comment_dashang_click);

        placeholderView = rootView.findViewById(R.id.view_zhanwei);
        contentText = (TextView) rootView.findViewById(R.id.tv_comment_wenben);

        placeholderLayout = (LinearLayout) rootView.findViewById(R.id.ll_comment_zhanwei);
        lookCountLayout = (LinearLayout) rootView.findViewById(R.id.ll_comment_lookcount);
        imageContainer = (RelativeLayout) rootView.findViewById(R.id.rl_img);
        playLayout = (LinearLayout) rootView.findViewById(R.id.pb_comment_center_linearlayout_play_new);
        voicePlayerNew = (PlayerView) rootView.findViewById(R.id.pb_comment_center_shengyin_new);
        voicePlayLayout = (LinearLayout) rootView.findViewById(R.id.pb_comment_center_linearlayout_play);
        middleAboveLayout = (LinearLayout) rootView.findViewById(R.id.ll_middle_above);

        musicView = (MyMusicView2) rootView.findViewById(R.id.myMusicView_dynamic);
        // Done once at bind time; later refills never turn the music view's control back on.
        musicView.setShowControl(false);

        videoContainer = (RelativeLayout) rootView.findViewById(R.id.relativelayout_dynamic_video);
        videoView = (VideoView) rootView.findViewById(R.id.videoview_dynamic_video);
        videoPlayIcon = (ImageView) rootView.findViewById(R.id.imageview_dynamiac_video_play);

        playButton = (Button) rootView.findViewById(R.id.btn_play_controller);
        videoCover = (SimpleDraweeView) rootView.findViewById(R.id.simpledraweeview_dynamic_img);
        videoSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_dynamic_progress);
        videoDirectionText = (TextView) rootView.findViewById(R.id.textview_dynamic_direction);
        videoCurrentText = (TextView) rootView.findViewById(R.id.textview_dynamic_current);
    }

    private void setListeners()
    {
        // The row and avatar take plain clicks, while the four action buttons take raw touches so
        // they can swap their pressed background on down, up and cancel.
        rootView.setOnClickListener(this);
        avatar.setOnClickListener(this);
        commentButton.setOnTouchListener(this);
        shareButton.setOnTouchListener(this);
        supportButton.setOnTouchListener(this);
        dashangButton.setOnTouchListener(this);
    }

    //加载 头像
    public void loadAvatar()
    {
        // The avatar URL is the host prefix followed by the post's uimg and uimgext strings;
        // fillData builds the same URL but, unlike this method, does not change the avatar's
        // visibility.
        String url = "http://cdn.photos.example/" + trends.getUimg() + trends.getUimgext();
        avatar.setVisibility(View.VISIBLE);
        avatar.setImageURI(Uri.parse(url));
    }

    //加载图片
    public void loadMediaImages()
    {
        // Clears first so repeated calls replace the media instead of stacking it; unlike fillData
        // it leaves every container's visibility as it was.
        clearMediaViews();
        switch (trends.getMtype())
        {
            case textType:
                // Text and item posts go through addImageList, which chooses a single cover or the
                // two-column grid by list size.
                List<PublicImageBean> images = trends.getDatas().getText().getPublicImageList();

                addImageList(images);
                break;

            case itemType:
                List<PublicImageBean> images1 = trends.getDatas().getItem().getPublicImageList();

                addImageList(images1);
                break;

            case photoType:
                // Concatenating with an empty string turns the ratio value into the string that
                // addImageWithRatio parses.
                addImageWithRatio(trends.getDatas().getPhoto().getUrl(), trends.getDatas().getPhoto().getImgratio() + "");
                break;

            case mvType:
                addImage(trends.getDatas().getMv().getCoverURL());
                break;

            case filmType:
                addImage(trends.getDatas().getVfilm().getCoverUrl());
                break;

            case tvType:
                addImage(trends.getDatas().getVtv().getCoverUrl());
                break;

            case showType:
                addImage(trends.getDatas().getVshow().getCoverUrl());
                break;

            case otherType:
                addImage(trends.getDatas().getVother().getCoverUrl());
                break;
            // The musicType, upType and routeType cases add nothing to the container.
            case musicType:
                break;

            case voiceType:
                addImageWithRatio(trends.getDatas().getVoice().getImgUrl(), trends.getDatas().getVoice().getImgratio());
                break;

            case upType:
                break;

            case routeType:
                break;
        }
    }

    //移除已添加的图片view
    public void clearMediaViews()
    {
        // The child count is read once before the loop because it shrinks with each removal;
        // removing index 0 that many times empties the container, and an already empty container
        // is left alone.
        if (mediaContainer.getChildCount() > 0)
        {
            LogUtil.debug("删除2View", "" + mediaContainer.getChildCount());
            int childCount = mediaContainer.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                mediaContainer.removeViewAt(0);
            }
        }
    }

    //填充数据
    private void fillData()
    {
        //发布的是行程的话，不展示打赏，显示占位view
        if(trends.getMtype() == 51)
        {
            // 51 is the routeType value; every other type shows the dashang button and hides the
            // placeholder view.
            dashangButton.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
        }
        else
        {
            dashangButton.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        }
        // Hidden on every fill so a recycled row drops the previous post's play count and
        // placeholder; only the voice case can show the play count again.
        lookCountLayout.setVisibility(View.GONE);
        placeholderLayout.setVisibility(View.GONE);

        //设置头像
        String url = "http://cdn.photos.example/" + trends.getUimg() + trends.getUimgext();
        // Sets the avatar image on every fill, without the visibility change that loadAvatar
        // makes.
        avatar.setImageURI(Uri.parse(url));
        nameText.setText(trends.getAsname());
        //设置时间
        final Long time = Long.parseLong(trends.getCctimes() + "000");
        // The seconds value with three zeros appended is parsed as milliseconds, e.g. 1500000000
        // becomes 1500000000000; a non-numeric value makes Long.parseLong throw
        // NumberFormatException. The shown time comes from TimeFormatter.formatTime on the raw
        // value.
        Date now = new Date(time);
        timeText.setText(TimeFormatter.formatTime(trends.getCctimes()));

        // A zero or negative count falls back to a fixed label instead of a number; the comment
        // and support counts below follow the same rule.
        int shareCount = trends.getShnums();
        if (shareCount > 0)
            shareCountText.setText(shareCount + "");
        else
            shareCountText.setText("分享");

        int commentCount = trends.getCmnums();
        if (commentCount > 0)
            commentCountText.setText(commentCount + "");
        else
            commentCountText.setText("评论");

        //设置是否已经抢鲜
        if (trends.getGoodid() == null || trends.getGoodid().equals(""))
        {
            //没抢
            supportIcon.setBackgroundResource(R.drawable.dongtai_default_zan);
        }
        else
        {
            // A null or empty goodid shows the default icon and any other value the clicked icon;
            // the praise helper receives this same icon view on a support tap.
            supportIcon.setBackgroundResource(R.drawable.dongtai_click_zan);
        }
        //设置抢鲜次数
        int supportCount = trends.getZannums();
        // Same label fallback as the share and comment counts, applied to zannums.
        if (supportCount > 0)
            supportCountText.setText(supportCount + "");
        else
            supportCountText.setText("赞");

        //设置第二行的数据
        int mediaType = trends.getMtype();
        // Resets the shared texts and empties the media container before the type switch, so a
        // recycled row starts without the previous post's text or images.
        sourceText.setText("");
        contentText.setText("");
        mediaContainer.setVisibility(View.GONE);
        clearMediaViews();
        // Each case sets the visibility of the sections it uses, since a recycled row keeps
        // whatever visibility the previous post's type left; an mtype outside these cases leaves
        // those sections as a previous fill set them.
        switch (mediaType)
        {
            case textType:
                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                String weiboText = trends.getDatas().getText().getTxt();
                if (weiboText != null && !"".equals(weiboText))
                {
                    contentText.setVisibility(View.VISIBLE);
                    // A positive checkLength result keeps the whole text; otherwise the first 137
                    // characters plus three dots are shown, 140 characters in all.
                    if (TimeFormatter.checkLength(weiboText, 140) > 0)
                    {
                        contentText.setText(weiboText);
                    }
                    else
                    {
                        contentText.setText(weiboText.substring(0, 137) + "...");
                    }
                    middleAboveLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentText.setVisibility(View.GONE);
                    middleAboveLayout.setVisibility(View.GONE);
                }
                // Images are shown only when imgpath is non-null and the public image list has at
                // least one entry; otherwise every media section is hidden.
                if (trends.getDatas().getText().getImgpath() != null && trends.getDatas().getText().getPublicImageList() != null && trends.getDatas().getText().getPublicImageList().size() != 0)
                {
                    imageContainer.setVisibility(View.VISIBLE);
                    playLayout.setVisibility(View.GONE);
                    voicePlayLayout.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.VISIBLE);
                    List<PublicImageBean> images = trends.getDatas().getText().getPublicImageList();
                    // A single image is sized by its own ratio, while two or more go to the grid
                    // in addImageList, which clears the container again before adding.
                    if (images.size() == 1)
                    {
                        addImageWithRatio("http://cdn.photos.example" + images.get(0).getImgUrl(), images.get(0).getImgratio());
                        // Leaves the switch at once, the same as the break after the else branch.
                        break;
                    }
                    else
                    {
                        addImageList(trends.getDatas().getText().getPublicImageList());
                    }
                }
                else
                {
                    imageContainer.setVisibility(View.GONE);
                    playLayout.setVisibility(View.GONE);
                    voicePlayLayout.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.GONE);
                }
                break;

            case photoType:
                imageContainer.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);
                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);

                // Photo posts always show the media section; the description text and the row
                // above the media appear only when the text is non-empty.
                String photoDesc = trends.getDatas().getPhoto().getTxt();
                if (photoDesc != null && !"".equals(photoDesc))
                {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(photoDesc);
                    middleAboveLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentText.setVisibility(View.GONE);
                    middleAboveLayout.setVisibility(View.GONE);
                }
                mediaContainer.setVisibility(View.VISIBLE);
                addImageWithRatio(trends.getDatas().getPhoto().getUrl(), trends.getDatas().getPhoto().getImgratio() + "");
                LogUtil.debug("图片地址", trends.getDatas().getPhoto().getUrl());
                break;

            case mvType:
                imageContainer.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);

                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                // MV posts show the mvname as text and a fixed-height cover image.
                String mvStr = trends.getDatas().getMv().getMvname();

                if (mvStr != null && !"".equals(mvStr))
                {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(mvStr);
                    middleAboveLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentText.setVisibility(View.GONE);
                    middleAboveLayout.setVisibility(View.GONE);
                }
                mediaContainer.setVisibility(View.VISIBLE);
                addImage(trends.getDatas().getMv().getCoverURL());
                break;

            case musicType:
                imageContainer.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);
                // Music posts hide the text area and show the music view with song name, singer
                // and the poster's avatar as its cover.
                musicView.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.GONE);
                middleAboveLayout.setVisibility(View.GONE);
                Music music = trends.getDatas().getMusic();
                musicView.setSongName(music.getMcname());
                musicView.setSinger(music.getSinger());
                // The cover is the same URL built for the avatar, not an image from the music
                // payload.
                String imgurl = "http://cdn.photos.example/" + trends.getUimg() + trends.getUimgext();
                musicView.setCover(Uri.parse(imgurl));
                contentText.setText("");
                break;

            case voiceType:
                // The play count row stays hidden when playnums is null, empty, the literal string
                // "null" or "0"; any other value is shown as it is.
                if (trends.getDatas().getVoice().getPlaynums() == null || trends.getDatas().getVoice().getPlaynums().equals("") || trends.getDatas().getVoice().getPlaynums().equals("null") || trends.getDatas().getVoice().getPlaynums().equals("0"))
                {
                    lookCountLayout.setVisibility(View.GONE);
                }
                else
                {
                    lookCountLayout.setVisibility(View.VISIBLE);
                    lookCountText.setText(trends.getDatas().getVoice().getPlaynums());
                }

                contentText.setText("");
                contentText.setVisibility(View.GONE);
                middleAboveLayout.setVisibility(View.GONE);

                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);

                String path = trends.getDatas().getVoice().getImgpath();
                // A voice post with an imgpath shows its image together with playLayout and hides
                // voicePlayLayout; without one it hides the image and shows voicePlayLayout
                // instead.
                if (path != null && !path.equals(""))
                {
                    imageContainer.setVisibility(View.VISIBLE);
                    playLayout.setVisibility(View.VISIBLE);
                    voicePlayLayout.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.VISIBLE);
                    addImageWithRatio(trends.getDatas().getVoice().getImgUrl(), trends.getDatas().getVoice().getImgratio());
                    middleAboveLayout.setVisibility(View.GONE);
                }
                else
                {
                    imageContainer.setVisibility(View.GONE);
                    playLayout.setVisibility(View.GONE);
                    voicePlayLayout.setVisibility(View.VISIBLE);
                    mediaContainer.setVisibility(View.GONE);
                    placeholderLayout.setVisibility(View.GONE);
                }

                // Both players get the duration text whichever layout is visible; an mctimes of 12
                // is shown as 12 followed by a double quote mark.
                voicePlayer.getTimerText().setText(trends.getDatas().getVoice().getMctimes() + "\"");
                voicePlayerNew.getTimerText().setText(trends.getDatas().getVoice().getMctimes() + "\"");
                break;

            case upType:
                imageContainer.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);
                musicView.setVisibility(View.GONE);
                // upType posts show the video container with the vup cover and write vinfo into
                // the text view without changing the text view's visibility.
                videoContainer.setVisibility(View.VISIBLE);
                VideoBean upVideo = trends.getDatas().getVup();
                videoCover.setImageURI(Uri.parse(upVideo.getCoverUrl()));
                contentText.setText(upVideo.getVinfo());
                break;

            case filmType:
                imageContainer.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);
                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                // Film, tv, show and other posts share this pattern: the vitem text when it is
                // non-empty, and a fixed-height cover through addImage.
                String filmStr = trends.getDatas().getVfilm().getVitem();

                if (filmStr != null && !"".equals(filmStr))
                {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(filmStr);
                    middleAboveLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentText.setVisibility(View.GONE);
                    middleAboveLayout.setVisibility(View.GONE);
                }
                mediaContainer.setVisibility(View.VISIBLE);
                addImage(trends.getDatas().getVfilm().getCoverUrl());
                break;

            case tvType:
                imageContainer.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);
                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                // Reads vtv; otherwise the same as the film case.
                String tvStr = trends.getDatas().getVtv().getVitem();
                if (tvStr != null && !"".equals(tvStr))
                {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(tvStr);
                    middleAboveLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentText.setVisibility(View.GONE);
                    middleAboveLayout.setVisibility(View.GONE);
                }
                mediaContainer.setVisibility(View.VISIBLE);
                addImage(trends.getDatas().getVtv().getCoverUrl());
                break;

            case showType:
                imageContainer.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);
                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                // Reads vshow; otherwise the same as the film case, plus a debug log of the cover
                // URL.
                String showStr = trends.getDatas().getVshow().getVitem();
                if (showStr != null && !"".equals(showStr))
                {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(showStr);
                    middleAboveLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentText.setVisibility(View.GONE);
                    middleAboveLayout.setVisibility(View.GONE);
                }
                mediaContainer.setVisibility(View.VISIBLE);
                addImage(trends.getDatas().getVshow().getCoverUrl());
                LogUtil.debug("综艺图片地址", trends.getDatas().getVshow().getCoverUrl());
                break;

            case otherType:
                imageContainer.setVisibility(View.VISIBLE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);
                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                // Reads vother; otherwise the same as the film case.
                String otherStr = trends.getDatas().getVother().getVitem();

                if (otherStr != null && !"".equals(otherStr))
                {
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(otherStr);
                    middleAboveLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentText.setVisibility(View.GONE);
                    middleAboveLayout.setVisibility(View.GONE);
                }
                mediaContainer.setVisibility(View.VISIBLE);
                addImage(trends.getDatas().getVother().getCoverUrl());
                break;

            case routeType:
                // Route posts hide every media section and the text view, but keep the row above
                // the media visible.
                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                middleAboveLayout.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
                playLayout.setVisibility(View.GONE);
                voicePlayLayout.setVisibility(View.GONE);
                RouteBean xc = trends.getDatas().getXcheng();
                String routeTitle = xc.getTitle();
                // xtimes in seconds becomes milliseconds by appending three zeros, the same
                // conversion as the post time above, and is then formatted in style 2.
                final Long routeTime = Long.parseLong(xc.getXtimes() + "000");
                Date routeDate = new Date(routeTime);
                String routeTimeStr = TimeFormatter.formatDate(routeDate, 2);
                String routeAddress = xc.getVenue();    //场地
                String routVenue = xc.getAddr();    //地址
                // Multiplying by 1000 gives the same millisecond value as appending zeros, e.g.
                // 1500000000 * 1000 = 1500000000000; the calendar is set to that moment.
                long startTime = Long.parseLong(xc.getXtimes()) * 1000;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(startTime);
                String timea = xc.getTimea();
                Calendar aCal = Calendar.getInstance();
                // A null timea, or a null timeb below, leaves its calendar at the current time.
                if (timea != null)
                    aCal.setTimeInMillis(Long.parseLong(timea) * 1000);
                String timeb = xc.getTimeb();
                Calendar bCal = Calendar.getInstance();
                if (timeb != null)
                    bCal.setTimeInMillis(Long.parseLong(timeb) * 1000);

                String timeStr = "";
                // When both are "0" only the start date in style 4 is used; when timea is set and
                // timeb is "0", the date is followed by timea in style 6; any other combination
                // gives the date, timea, the separator character and timeb, each time in style 6.
                if ("0".equals(timea) && "0".equals(timeb))
                {
                    timeStr = TimeFormatter.formatDate(c.getTime(), 4);
                }
                else if (!"0".equals(timea) && "0".equals(timeb))
                {
                    timeStr = TimeFormatter.formatDate(c.getTime(), 4) + "   "
                            + TimeFormatter.formatDate(aCal.getTime(), 6);
                }
                else
                {
                    timeStr = TimeFormatter.formatDate(c.getTime(), 4) + "   "
                            + TimeFormatter.formatDate(aCal.getTime(), 6) + "至"
                            + TimeFormatter.formatDate(bCal.getTime(), 6);
                }
                // Collects the title, then the time, venue and address lines, each on a new line
                // under its own label and skipped when null or blank after trimming.
                StringBuffer buffer = new StringBuffer();
                if (routeTitle != null && !routeTitle.trim().equals(""))
                {
                    buffer.append(routeTitle);
                }
                if (timeStr != null && !timeStr.trim().equals(""))
                {
                    buffer.append("\n");
                    buffer.append("时间：");
                    buffer.append(timeStr);
                }
                if (routeAddress != null && !routeAddress.trim().equals(""))
                {
                    buffer.append("\n");
                    buffer.append("场地：");
                    buffer.append(routeAddress);
                }
                if (routVenue != null && !routVenue.trim().equals(""))
                {
                    buffer.append("\n");
                    buffer.append("地址：");
                    buffer.append(routVenue);
                }
                TimeFormatter.formatDate(now, 4);
                break;

            case itemType:
                musicView.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                // Item posts follow the text case for the text, but show images whenever the list
                // is non-empty, without the imgpath check, and always through addImageList.
                String vStr = trends.getDatas().getItem().getTxt();
                if (vStr != null && !"".equals(vStr))
                {
                    contentText.setVisibility(View.VISIBLE);
                    int num = TimeFormatter.checkLength(vStr, 140);
                    if (num > 0)
                    {
                        contentText.setText(vStr);
                    }
                    else
                    {
                        contentText.setText(vStr.substring(0, 137) + "...");
                    }
                    middleAboveLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    contentText.setVisibility(View.GONE);
                    middleAboveLayout.setVisibility(View.GONE);
                }
                if (trends.getDatas().getItem().getPublicImageList() != null && trends.getDatas().getItem().getPublicImageList().size() != 0)
                {
                    imageContainer.setVisibility(View.VISIBLE);
                    playLayout.setVisibility(View.GONE);
                    voicePlayLayout.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.VISIBLE);
                    addImageList(trends.getDatas().getItem().getPublicImageList());
                }
                else
                {
                    imageContainer.setVisibility(View.GONE);
                    playLayout.setVisibility(View.GONE);
                    voicePlayLayout.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Adds one image scaled by a width-to-height ratio string: a ratio above 1 gets a full-width
     * row, while an empty ratio or one of 1 or below gets a centered square tile. It does not
     * clear the container first.
     */
    public void addImageWithRatio(final String imageUrl, String ratioStr)
    {
        float ratio = 0;
        if (!TextUtils.isEmpty(ratioStr))
        {
            // TextUtils.isEmpty is true for null and "", which leaves ratio at 0 and selects the
            // square tile; a non-numeric string makes parseFloat throw NumberFormatException.
            ratio = Float.parseFloat(ratioStr);
        }
        // The row height is the screen width divided by the ratio, e.g. ratio "1.5" on a 1080
        // pixel screen gives 1080 / 1.5 = 720 pixels.
        if (ratio > 1)
        {
            LinearLayout layout = new LinearLayout(context);
            float imgHeight = (float) AppConfig.screenWidth / ratio;
            LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) imgHeight);
            layout.setLayoutParams(fllp);
            SimpleDraweeView draweeView = (SimpleDraweeView) View.inflate(context, R.layout.facebook_draweeview, null);
            draweeView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping this image always opens the viewer at index 0.
                    openImageViewer(0);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) imgHeight);
            lp.weight = 1;
            draweeView.setLayoutParams(lp);
            draweeView.getHierarchy().setActualImageFocusPoint(focusPoint);
            draweeView.setTag(position);
            draweeView.setImageURI(Uri.parse(imageUrl));
            layout.addView(draweeView);
            // Changes the container's own layout params, so the 5 dp side margins and transparent
            // background persist into later fills until another add method changes them.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
            layoutParams.setMargins(DensityUtil2.dip2px(context, 5), 0, DensityUtil2.dip2px(context, 5), 0);
            mediaContainer.setLayoutParams(layoutParams);
            mediaContainer.setBackgroundColor(Color.TRANSPARENT);
            mediaContainer.addView(layout);
        }
        else
        {
            //单张图片
            LinearLayout layout = new LinearLayout(context);
            // The wrapper is 260 by 360 dp, while the tile inside is singleImageWidth square, with
            // zero side and top margins and the 5 dp bottom margin set in prepareImageTile.
            int width = DensityUtil2.dip2px(context, 260);
            int height = DensityUtil2.dip2px(context, 360);
            LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(width, height);
            layout.setLayoutParams(fllp);

            SimpleDraweeView imageView = (SimpleDraweeView) View.inflate(context, R.layout.facebook_draweeview, null);

            // Index 0 is stored as the tag, so tapping the tile opens the viewer at the first
            // image.
            imageView = prepareImageTile(imageView, 1, singleImageWidth, singleImageWidth, 0, 0, 0, 0, 0);
            imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
            imageView.setImageURI(Uri.parse(imageUrl));
            layout.addView(imageView);
            // Centers the tile and gives the container 10 dp side margins and a white background,
            // unlike the transparent full-width branch.
            mediaContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
            layoutParams.setMargins(DensityUtil2.dip2px(context, 10), 0, DensityUtil2.dip2px(context, 10), 0);
            mediaContainer.setLayoutParams(layoutParams);
            mediaContainer.setBackgroundColor(Color.WHITE);
            mediaContainer.addView(layout);
        }
    }

    /**
     * Adds one full-width image whose height is a fixed share of the screen height; a tap opens
     * the viewer at index 0, which for video and MV posts leads to their detail screens.
     */
    public void addImage(final String imageUrl)
    {
        LinearLayout layout = new LinearLayout(context);
        // Multiplying before dividing keeps precision, e.g. a 1920 pixel screen gives 1920 * 400 /
        // 1134 = 677 pixels.
        LinearLayout.LayoutParams fllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.screenHeight * 400 / 1134);
        layout.setLayoutParams(fllp);
        SimpleDraweeView draweeView = (SimpleDraweeView) View.inflate(context, R.layout.facebook_draweeview, null);
        draweeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openImageViewer(0);
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppConfig.screenHeight * 400 / 1134);
        lp.weight = 1;
        draweeView.setLayoutParams(lp);
        draweeView.getHierarchy().setActualImageFocusPoint(focusPoint);
        draweeView.setTag(position);
        draweeView.setImageURI(Uri.parse(imageUrl));
        layout.addView(draweeView);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
        layoutParams.setMargins(DensityUtil2.dip2px(context, 5), 0, DensityUtil2.dip2px(context, 5), 0);
        mediaContainer.setLayoutParams(layoutParams);
        mediaContainer.setBackgroundColor(Color.TRANSPARENT);
        mediaContainer.addView(layout);
    }

    /**
     * Lays out a list of images: none hides the container, one becomes a fixed-height addImage
     * row, and more become rows of two tiles sized imageWidth by imageHeight, each tagged with its
     * list index for the viewer.
     */
    public void addImageList(List<PublicImageBean> imgList)
    {
        // Clears the container itself, so it also works when called on its own from
        // loadMediaImages.
        if (mediaContainer.getChildCount() > 0)
        {
            LogUtil.debug("删除2View", "" + mediaContainer.getChildCount());
            int childCount = mediaContainer.getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                mediaContainer.removeViewAt(0);
            }
        }
        if (imgList != null && imgList.size() > 0)
        {
            mediaContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mediaContainer.getLayoutParams();
            ll.setMargins(DensityUtil2.dip2px(context, 5), 0, DensityUtil2.dip2px(context, 5), 0);
            mediaContainer.setLayoutParams(ll);
            mediaContainer.setBackgroundColor(Color.TRANSPARENT);

            // Image paths from the list are relative and get the host prefix put in front.
            if (imgList.size() == 1)
                addImage("http://cdn.photos.example" + imgList.get(0).getImgUrl());
            else
            {
                // The row count is half the image count rounded up, e.g. 5 images give 5 / 2 + 1 =
                // 3 rows and 4 images give 2.
                int row = 0;
                if (imgList.size() % 2 == 1)
                {
                    row = imgList.size() / 2 + 1;
                }
                else
                {
                    row = imgList.size() / 2;
                }
                for (int i = 0; i < row; i++)
                {
                    // The parity of the whole list, the same on every row, chooses
                    // prepareImageView for odd counts and prepareImageTile for even ones.
                    int type = imgList.size() % 2;
                    // This local position, the list index of the row's first image, shadows the
                    // position field, so the tags hold image indexes rather than the row index.
                    int position = i * 2;
                    if (type == 1)
                    {
                        LinearLayout ll2 = new LinearLayout(context);
                        LinearLayout.LayoutParams fllp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll2.setLayoutParams(fllp2);
                        SimpleDraweeView imageView = (SimpleDraweeView) View.inflate(context, R.layout.facebook_draweeview, null);
                        // The margin arguments become right, left and top in that order: the first
                        // tile gets 5 pixels right and top, the second 5 pixels top only.
                        imageView = prepareImageView(imageView, 1, imageWidth, imageHeight, 5, 0, 5, 0, position);
                        imageView.getHierarchy().setActualImageFocusPoint(focusPoint);
                        imageView.setImageURI(Uri.parse("http://cdn.photos.example" + imgList.get(position).getImgUrl()));
                        ll2.addView(imageView);
                        // With 5 images the last row starts at index 4, and since 4 + 1 is not
                        // below 5 the else branch runs.
                        if (position + 1 < imgList.size())
                        {
                            SimpleDraweeView tempImageView2 = (SimpleDraweeView) View.inflate(context, R.layout.facebook_draweeview, null);
                            tempImageView2 = prepareImageView(tempImageView2, 1, imageWidth, imageHeight, 0, 0, 5, 0, position + 1);
                            tempImageView2.getHierarchy().setActualImageFocusPoint(focusPoint);
                            tempImageView2.setImageURI(Uri.parse("http://cdn.photos.example" + imgList.get(position + 1).getImgUrl()));
                            ll2.addView(tempImageView2);
                        }
                        else
                        {
                            //图片数为奇数时，用空的view补齐最后一行
                            SimpleDraweeView tempImageView2 = (SimpleDraweeView) View.inflate(context, R.layout.facebook_draweeview, null);
                            // The filler tile gets the same size and the tag index position + 1
                            // but no image URI, so the last row of an odd list still has two equal
                            // columns.
                            tempImageView2 = prepareImageView(tempImageView2, 1, imageWidth, imageHeight, 0, 0, 5, 0, position + 1);
                            tempImageView2.getHierarchy().setActualImageFocusPoint(focusPoint);
                            ll2.addView(tempImageView2);
                        }
                        mediaContainer.addView(ll2);
                    }
                    else
                    {
                        LinearLayout ll2 = new LinearLayout(context);
                        LinearLayout.LayoutParams fllp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll2.setLayoutParams(fllp2);
                        SimpleDraweeView tempImageView = (SimpleDraweeView) View.inflate(context, R.layout.facebook_draweeview, null);
                        // Even counts always fill both tiles of each row from indexes position and
                        // position + 1, e.g. 4 images use 0 and 1, then 2 and 3.
                        tempImageView = prepareImageTile(tempImageView, 1, imageWidth, imageHeight, 5, 0, 5, 0, position);
                        tempImageView.setImageURI(Uri.parse("http://cdn.photos.example" + imgList.get(position).getImgUrl()));
                        LogUtil.debug("---", "http://cdn.photos.example" + imgList.get(position).getImgUrl());
                        tempImageView.getHierarchy().setActualImageFocusPoint(focusPoint);
                        ll2.addView(tempImageView);

                        SimpleDraweeView tempImageView2 = (SimpleDraweeView) View.inflate(context, R.layout.facebook_draweeview, null);
                        tempImageView2 = prepareImageTile(tempImageView2, 1, imageWidth, imageHeight, 0, 0, 5, 0, position + 1);
                        tempImageView2.setImageURI(Uri.parse("http://cdn.photos.example" + imgList.get(position + 1).getImgUrl()));
                        tempImageView2.getHierarchy().setActualImageFocusPoint(focusPoint);
                        ll2.addView(tempImageView2);
                        mediaContainer.addView(ll2);
                    }
                }
            }
        }
        else
        {
            mediaContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a tile's size, margins and weight, stores the given index as its tag and makes a tap
     * open the viewer at that index. The first three margin arguments become the right, left and
     * top margins, and the bottom margin is always 5 dp. With an explicit width and weight 1, any
     * width left over in the row is shared among the tiles.
     */
    public SimpleDraweeView prepareImageView(SimpleDraweeView imageView, int weight, int imageWidth, int imageHeight, int long1, int long2, int long3, int long4, int position)
    {
        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        ll1.width = imageWidth;
        ll1.height = imageHeight;
        ll1.rightMargin = long1;
        ll1.leftMargin = long2;
        ll1.topMargin = long3;
        ll1.bottomMargin = DensityUtil2.dip2px(context, 5);
        ll1.weight = weight;
        imageView.setLayoutParams(ll1);
        imageView.setTag(position);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int view = (int) v.getTag();
                openImageViewer(view);
            }
        });
        return imageView;
    }

    /**
     * Applies the same size, margin, weight, tag and tap-to-viewer setup as prepareImageView and
     * returns the view it was given.
     */
    public SimpleDraweeView prepareImageTile(SimpleDraweeView imageView, int weight, int imageWidth, int imageHeight, int long1, int long2, int long3, int long4, int position)
    {
        LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        ll1.width = imageWidth;
        ll1.height = imageHeight;
        ll1.rightMargin = long1;
        ll1.leftMargin = long2;
        ll1.topMargin = long3;
        ll1.bottomMargin = DensityUtil2.dip2px(context, 5);
        ll1.weight = weight;
        imageView.setLayoutParams(ll1);
        imageView.setTag(position);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int view = (int) v.getTag();
                openImageViewer(view);
            }
        });
        return imageView;
    }

    /**
     * Null when the constructor skipped binding because the post or context was null.
     */
    public LinearLayout getRootView()
    {
        return rootView;
    }

    //根据位置更新数据
    public void update(Trends trends, int position, String curUserId)
    {
        // A null post keeps the current one, but position and user id are still replaced and the
        // views refilled; this relies on the constructor having bound the views.
        if (trends != null)
            this.trends = trends;

        this.position = position;
        this.userId = curUserId;
        refresh();
    }

    /**
     * Fills the views, then asks for a new layout and redraw so children that fillData added or
     * removed are measured and drawn.
     */
    private void refresh()
    {
        fillData();
        rootView.requestLayout();
        rootView.invalidate();
    }


    /**
     * Sends each touch event of the four action buttons to its handler by view id.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (v.getId())
        {
            case R.id.ll_comment_share_click:
                handleShareTouch(event);
                break;
            case R.id.ll_comment_comment_click:
                handleCommentTouch(event);
                break;
            case R.id.ll_comment_support_click:
                handleSupportTouch(event);
                break;
            case R.id.ll_comment_dashang_click:
                handleDashangTouch(event);
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own onTouchEvent still
        // runs; later events such as ACTION_UP reach this listener only if that view handles
        // ACTION_DOWN.
        return false;
    }

    /**
     * Only the row root and the avatar register for clicks here; the root matches when its id is
     * actor_home_listitem_linearlayout.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.actor_home_listitem_linearlayout:
                //打开详情页面
                openDynamicDetail();
                break;

            case R.id.iv_comment_touxiang:
                //打开非自己的个人空间
                openHomePage();
                break;
        }
    }

    //查看大图
    private void openImageViewer(int position)
    {
        // Photo, text, item and voice posts open the image pager at the given index with the
        // collected URLs; film, tv, show and other posts open the video detail screen and MV posts
        // the MV comment screen, ignoring the index; other types do nothing.
        int type = trends.getMtype();
        String url = "";
        List<String> urls = new ArrayList<>();
        if (type == photoType)
        {
            url = trends.getDatas().getPhoto().getUrl();
            urls.add(url);
        }
        else if (type == textType)
        {
            // Text and item posts list every image by its mid-size URL in list order, so the pager
            // index matches the tag index set in addImageList.
            for (int i = 0; i < trends.getDatas().getText().getPublicImageList().size(); i++)
            {
                url = "http://cdn.photos.example" + trends.getDatas().getText().getPublicImageList().get(i).getImgMidUrl();
                urls.add(url);
            }
        }
        else if (type == itemType)
        {
            for (int i = 0; i < trends.getDatas().getItem().getPublicImageList().size(); i++)
            {
                url = "http://cdn.photos.example" + trends.getDatas().getItem().getPublicImageList().get(i).getImgMidUrl();
                urls.add(url);
            }
        }
        else if (type == voiceType)
        {
            // A voice post always adds exactly one entry: the image URL when imgpath is non-empty,
            // and an empty string otherwise.
            String imgPath = trends.getDatas().getVoice().getImgpath();
            if (imgPath != null && !"".equals(imgPath))
            {
                url = trends.getDatas().getVoice().getImgUrl();
            }
            urls.add(url);
        }
        else if (type == filmType)
        {
            VideoBean vb = trends.getDatas().getVfilm();
            // Writes the post's comment and share counts as strings onto the bean returned by
            // getVfilm before opening its detail.
            vb.setCmnums(trends.getCmnums() + "");
            vb.setShnums(trends.getShnums() + "");
            // Each video kind passes its own type and md codes: "1" and "11" here, then "2" and
            // "12", "4" and "14", "3" and "13" below.
            openVideoDetail("1", userId, vb, "11");
        }
        else if (type == tvType)
        {
            VideoBean vb = trends.getDatas().getVtv();
            vb.setCmnums(trends.getCmnums() + "");
            vb.setShnums(trends.getShnums() + "");
            openVideoDetail("2", userId, vb, "12");
        }
        else if (type == otherType)
        {
            VideoBean vb = trends.getDatas().getVother();
            vb.setCmnums(trends.getCmnums() + "");
            vb.setShnums(trends.getShnums() + "");
            openVideoDetail("4", userId, vb, "14");
        }
        else if (type == showType)
        {
            VideoBean vb = trends.getDatas().getVshow();
            vb.setCmnums(trends.getCmnums() + "");
            vb.setShnums(trends.getShnums() + "");
            openVideoDetail("3", userId, vb, "13");
        }
        else if (type == mvType)
        {
            // MV posts open the MV comment screen with the MV's pid and md and the current user
            // id.
            Intent intent = new Intent(context, YinyueMVCommentActivity.class);
            intent.putExtra("pid", trends.getDatas().getMv().getPid());
            intent.putExtra("yuid", userId);
            intent.putExtra("md", trends.getDatas().getMv().getMd());
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
        // Only the photo, text, item and voice branches add URLs, so the viewer never opens after a
        // video or MV branch.
        if (urls.size() > 0)
        {
            Intent intent = new Intent(context, ImageViewPagerActivity.class);
            // The starting index for the pager is passed on unchanged.
            intent.putExtra("position", position);
            // The cast holds because urls was created as an ArrayList.
            intent.putStringArrayListExtra("ImageList", (ArrayList<String>) urls);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Opens the video detail screen with the type code, the bean's pid as vid, the user id and md,
     * then plays the slide-in transition on the context activity.
     */
    private void openVideoDetail(String type, String yuid, VideoBean bean, String md)
    {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("mtype", type);
        intent.putExtra("vid", bean.getPid());
        intent.putExtra("yuid", yuid);
        intent.putExtra("md", md);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    //打开详情页面
    private void openDynamicDetail()
    {
        // Opens the detail screen for text, photo, music and upType posts and the calendar screen
        // for route posts; MV, film, tv, show, other and item posts do nothing on a row tap. The
        // entries shared by all types are put in the bundle before the switch.
        int mediaType = trends.getMtype();
        Intent intent;
        Bundle bundle;
        intent = new Intent(context, DynamicDetailActivity.class);
        bundle = new Bundle();

        bundle.putInt("cmnums", trends.getCmnums());
        bundle.putInt("zannums", trends.getZannums());
        bundle.putString("icon", trends.getUserIcon());
        bundle.putString("yuid", trends.getU_id());
        bundle.putString("support", trends.getGoodid());
        bundle.putInt("position", position);
        switch (mediaType)
        {
            case textType:
                bundle.putInt("type", 31);
                bundle.putSerializable("weibo", trends.getDatas().getText());
                intent.putExtra("info", bundle);
                // Started through the fragment so the result comes back to it with request code
                // 11; photo also uses 11, music 50 and upType 16, and the detail data travels in
                // the bundle under the "info" extra.
                fragment.startActivityForResult(intent, 11);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case photoType:
                bundle.putInt("type", 2);
                bundle.putSerializable("photo", trends.getDatas().getPhoto());
                intent.putExtra("info", bundle);
                fragment.startActivityForResult(intent, 11);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case mvType:
                break;

            case musicType:
                bundle.putString("asname", trends.getAsname());
                bundle.putInt("type", 5);
                bundle.putSerializable("music", trends.getDatas().getMusic());
                intent.putExtra("info", bundle);
                fragment.startActivityForResult(intent, 50);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case upType:
                bundle.putInt("type", 15);
                bundle.putString("vid", trends.getDatas().getVup().getPid());
                intent.putExtra("info", bundle);
                fragment.startActivityForResult(intent, 16);
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case filmType:
                break;

            case tvType:
                break;

            case showType:
                break;

            case otherType:
                break;

            case routeType:
                // Route posts pass a Calendar set to the start time, xtimes seconds times 1000,
                // and the poster id to the calendar screen in a bundle named routeBundle.
                long startTime = Long.parseLong(trends.getDatas().getXcheng().getXtimes()) * 1000;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(startTime);
                Bundle routeBundle = new Bundle();
                routeBundle.putSerializable("calendarH", c);
                routeBundle.putString("yuid", trends.getU_id());
                TimeFormatter.startActivityWithBundle(context, CalendarActivity.class, routeBundle, "routeBundle");
                ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case itemType:
                break;

            default:
                break;
        }
    }

    //打开非自己的个人空间
    private void openHomePage()
    {
        //如果不是我自己，打开别人的主页
        String posterId = trends.getU_id();
        // Opens a home page only when the poster is neither the id in AppConfig.uid nor the user
        // in userInfo; the poster id and userInfo must be non-null here.
        if (!posterId.equals(AppConfig.uid) && !posterId.equals(userInfo.getU_id()))
        {
            Intent intent = new Intent(context, HomePageActivity.class);
            intent.putExtra("yuid", posterId);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    //评论事件
    private void handleCommentTouch(MotionEvent event)
    {
        // The button shows a pressed background on ACTION_DOWN and turns transparent on ACTION_UP
        // and ACTION_CANCEL; only ACTION_UP reports the row position.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                //更改背景
                commentButton.setBackgroundResource(R.drawable.weibo_item_button_down_left);
                break;

            case MotionEvent.ACTION_UP:
                //更改背景
                commentButton.setBackgroundColor(Color.TRANSPARENT);
                int mtype = trends.getMtype();
                String relId = trends.getPid();
                // The comment action itself is left to the owner of positionCallback, which only
                // receives the row position.
                positionCallback.onPosition(this.position);
                break;

            case MotionEvent.ACTION_CANCEL:
                //更改背景
                commentButton.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    //分享事件
    private void handleShareTouch(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                //更改背景
                shareButton.setBackgroundResource(R.drawable.weibo_item_button_down_right);
                break;

            case MotionEvent.ACTION_UP:
                //更改背景
                shareButton.setBackgroundColor(Color.TRANSPARENT);
                // On release the whole post goes to the share listener.
                actionHelper.onShare(trends);
                break;

            case MotionEvent.ACTION_CANCEL:
                //更改背景
                shareButton.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    //抢鲜事件
    private void handleSupportTouch(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                //更改背景
                supportButton.setBackgroundResource(R.drawable.weibo_item_button_down_left);
                break;

            case MotionEvent.ACTION_UP:
                //更改背景
                supportButton.setBackgroundColor(Color.TRANSPARENT);
                // The helper receives the icon and count views along with the post and the row
                // position.
                praiseHelper.onSupport(trends, supportIcon, supportCountText, position);
                break;

            case MotionEvent.ACTION_CANCEL:
                //更改背景
                supportButton.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    //打赏事件
    private void handleDashangTouch(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                //更改背景
                dashangButton.setBackgroundResource(R.drawable.weibo_item_button_down_left);
                break;

            case MotionEvent.ACTION_UP:
                //更改背景
                dashangButton.setBackgroundColor(Color.TRANSPARENT);
                //打开进入打赏视图
                Intent intent2 = new Intent(context, DashangActivity.class);
                // The dashang bundle carries the mtype, the pid chosen by getPidByType, the poster
                // id and icon.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", trends.getMtype());
                bundle2.putString("pid", getPidByType(trends.getMtype()));
                bundle2.putString("yuid", trends.getU_id());
                bundle2.putString("icon", trends.getUserIcon());
                intent2.putExtras(bundle2);
                // Started through the fragment, with no result and no transition animation.
                fragment.startActivity(intent2);
                break;

            case MotionEvent.ACTION_CANCEL:
                //更改背景
                dashangButton.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    /**
     * Returns the pid of the payload for 2, 5, 15, 31 and 51, the photo, music, upType, text and
     * route codes; any other type, such as mv or item, yields null.
     */
    private String getPidByType(int type)
    {
        String pid = null;
        switch (type)
        {
            case 2:
                pid = trends.getDatas().getPhoto().getPid();
                break;

            case 5:
                pid = trends.getDatas().getMusic().getPid();
                break;

            case 15:
                pid = trends.getDatas().getVup().getPid();
                break;

            case 31:
                pid = trends.getDatas().getText().getPid();
                break;

            case 51:
                pid = trends.getDatas().getXcheng().getPid();
                break;
        }
        return pid;
    }

    /**
     * Fades each non-null loaded bitmap into its view over 500 ms and records its URI in a list
     * shared by every instance, synchronized so loader threads can add to it.
     */
    private static class FadeInLoadingListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener
    {
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (loadedImage != null)
            {
                // The view is cast to ImageView, so this listener must only be attached to
                // ImageView targets.
                com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
                loadedUrls.add(imageUri);
            }
        }
    }

    //回调接口

    public interface PositionCallback
    {
        /**
         * Called with the row position when the comment button is released.
         */
        void onPosition(int position);
    }
}

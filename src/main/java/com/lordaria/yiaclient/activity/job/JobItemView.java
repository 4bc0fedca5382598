/*
 * Builds and fills one job card for the recruiting list from a JobOpportunityBean and a server
 * time string. The constructor inflates the layout once and binds data, and update swaps in a new
 * job and server time and rebinds the same views, which is how JobOpportunityAdapter reuses cards.
 * bindData writes the name, date, head count, pay, a deadline and posted-age line measured against
 * the server time, and a distance from AppConfig.currentLocation. Binding never loads the picture;
 * loadImage has to be called separately.
 */
package com.lordaria.yiaclient.activity.job;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mapsdk.raster.model.LatLng;
import com.yia.yiayule.R;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.util.CoordinateUtil;
import com.lordaria.client.util.DensityUtil2;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.TimeFormatter;

import java.util.Calendar;
import java.util.Map;

public class JobItemView
{
  /**
   * checkTime, endTime and serverTime are parsed from strings on every bind and compared as
   * seconds: endTime minus serverTime is the time left, serverTime minus checkTime the age of the
   * posting.
   */
  long checkTime;
  Context context;
  long endTime;
  JobOpportunityBean job;
  /**
   * Used as the image's focus point when it is cropped: centred horizontally (0.5) and at the top
   * edge (0.0), so the top of the picture is kept.
   */
  private PointF pointf = new PointF(0.5F, 0.0F);
  private TextView countView;
  private TextView dateView;
  private TextView distanceView;
  private TextView infoView;
  private SimpleDraweeView imageView;
  private LinearLayout distanceLayout;
  private RelativeLayout contentLayout;
  private LayoutInflater inflater;
  private ImageView maskView;
  private TextView nameView;
  private TextView priceView;
  private LinearLayout root;
  long serverTime;
  String serverTimeText;
  
  public JobItemView(Context context, JobOpportunityBean job, String serverTimeText)
  {
    this.context = context;
    this.job = job;
    this.serverTimeText = serverTimeText;
    // With a null job or context no views are created, and getRootView then returns null.
    if ((job == null) || (this.context == null))
      return;

    initViews();
    refresh();
  }
  
  
  private void initViews()
  {
    inflater = LayoutInflater.from(context);
    root = (LinearLayout)inflater.inflate(R.layout.recruiting_home_item_new, null);
    contentLayout = (RelativeLayout)root.findViewById(R.id.recruting_home_item_new_linearlayout);
    imageView = (SimpleDraweeView)root.findViewById(R.id.recruting_home_item_new_imageview);
    imageView.getHierarchy().setActualImageFocusPoint(pointf);
    maskView = (ImageView)root.findViewById(R.id.recruting_home_item_new_imageview_touming);
    nameView = (TextView)root.findViewById(R.id.recruiting_home_item_textview_name);
    dateView = (TextView)root.findViewById(R.id.recruiting_home_item_textview_date);
    countView = (TextView)root.findViewById(R.id.recruiting_home_item_textview_count);
    priceView = (TextView)root.findViewById(R.id.recruiting_home_item_textview_price);
    infoView = (TextView)root.findViewById(R.id.recruiting_home_item_textview_info);
    distanceLayout = (LinearLayout)root.findViewById(R.id.ll_tongao_distance);
    distanceView = (TextView)root.findViewById(R.id.tv_tongao_distance);
    // The image, the view laid over it and the content layer all get the same size, full screen
    // width by half that width; a 1080-pixel-wide screen gives 1080 by 540.
    int width = AppConfig.screenWidth;
    int height = width / 2;
    FrameLayout.LayoutParams params1= new FrameLayout.LayoutParams(width, height);

    imageView.setLayoutParams(params1);
    maskView.setLayoutParams(params1);
    contentLayout.setLayoutParams(params1);
    // The whole card is the click target; JobCardClickListener reads job and context back from
    // this object, so update keeps the listener pointing at the current job.
    root.setOnClickListener(new JobCardClickListener(this));
  }
  
  
  public void refresh()
  {
    bindData();
    // requestLayout and invalidate make a reused card remeasure and redraw after its texts and
    // visibilities change.
    root.requestLayout();
    root.invalidate();
  }
  
  
  
  private void bindData()
  {
    nameView.setText(job.getJob_name());
    // Jtimes holds seconds since the epoch; null, empty or "0" hides the date row, and the value
    // is multiplied by 1000 because Calendar works in milliseconds.
    if ((job.getJtimes() != null) && (!job.getJtimes().equals("")) && (!job.getJtimes().equals("0")))
    {
      dateView.setVisibility(View.VISIBLE);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(1000L * Long.parseLong(job.getJtimes()));
      dateView.setText("日期：" + TimeFormatter.formatTime(calendar.getTime(), 4));
    }
    else
    {
      dateView.setVisibility(View.GONE);
    }

    countView.setText("人数：" + job.getJobnums());
    priceView.setText("薪酬：" + job.getPay_min() + "元");
    // These three strings must parse as longs; null or non-numeric values throw
    // NumberFormatException and stop the bind part-way.
    checkTime = Long.parseLong(job.getChecktimes());
    serverTime = Long.parseLong(serverTimeText);
    endTime = Long.parseLong(job.getEndtimes());
    // For example serverTime 10000, endTime 17200 and checkTime 9880 give a 7200 s gap shown as 2
    // hours left and a 120 s gap shown as posted 2 minutes ago; an empty remaining string selects
    // the expired text.
    String remaining = formatTimeDiff(endTime, serverTime);
    String elapsed = formatTimeDiff(serverTime, checkTime);
    if (remaining.equals(""))
    {
      infoView.setText("已过期" + "    |    " + elapsed + "前发布");
    }
    else
    {
      infoView.setText(remaining + "之后截止" + "    |    " + elapsed + "前发布");
    }

    double ilat = job.getIlat();
    double ilng = job.getIlng();
    // A zero latitude or longitude is treated as having no position, and the distance row is also
    // hidden when there is no current location.
    if ((ilat == 0.0D) || (ilng == 0.0D) || (AppConfig.currentLocation == null))
    {
      distanceLayout.setVisibility(View.GONE);
      return;
    }

    // The job's coordinates are converted by CoordinateUtil before measuring, and the returned map
    // must hold both "lat" and "lon" keys.
    Map<String, Double> baiduLocationTarget = CoordinateUtil.convertCoordinate(ilng, ilat);

    Double lon = baiduLocationTarget.get("lon");
    // ilat is reused to hold the converted latitude.
    ilat = baiduLocationTarget.get("lat");
    double distance = DensityUtil2.calculateDistance(AppConfig.currentLocation, new LatLng(ilat, lon));
    distanceLayout.setVisibility(View.VISIBLE);

    // Above 1000 m the distance is shown in whole kilometres, rounded down: 2999 m shows as 2 km,
    // while exactly 1000 m stays in metres.
    if ((int)distance > 1000){
      distanceView.setText((int)distance / 1000 + "千米以内");
    }
    else
    {
      distanceView.setText((int)distance + "米以内");
    }


  }

  /**
   * Turns a gap in seconds into one unit, rounded down: under 60 as seconds, under 3600 as
   * minutes, under 86400 as hours, otherwise days, so 90 gives 1 minute and 90000 gives 1 day. A
   * negative gap returns the empty string, which bindData reads as expired; a gap of zero is not
   * negative.
   */
  private String formatTimeDiff(long later, long earlier)
  {
    long time = later-earlier;
    if (time < 0L)
    {
       return "";
    }

    if (time < 60L)
    {
      // Seconds are shown one higher, so a gap of 0 reads as 1 second and 59 as 60.
      return time + 1L + "秒";
    }

    if (time < 3600L)
    {
      return time / 60L + "分钟";
    }

    if (time < 86400L)
    {
      return time / 60L / 60L + "小时";
    }

    if (time >= 86400L)
      return time / 60L / 60L / 24L + "天";

    return "";
  }
  
  /**
   * Loads into the card the URL that getImgUrlOfSize returns for the "/mp710/" size key; callers
   * run this after construction or update.
   */
  public void loadImage()
  {
    LogUtil.debug("图片地址", job.getImgUrlOfSize(job.getImgurl(), "/mp710/"));
    imageView.setImageURI(Uri.parse(job.getImgUrlOfSize(job.getImgurl(), "/mp710/")));
  }
  
  /**
   * A null job keeps the current one, but the server time is always replaced before every field is
   * rebound; a null serverTimeText makes the parse in bindData throw.
   */
  public void update(JobOpportunityBean job, String serverTimeText)
  {
    if (job != null)
      this.job = job;
    this.serverTimeText = serverTimeText;
    refresh();
  }

  public LinearLayout getRootView(){
    return root;
  }
}

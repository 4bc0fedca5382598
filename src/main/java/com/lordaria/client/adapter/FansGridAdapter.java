/*
 * Shows a flat list of fans as a grid, four to a row. getCount turns the list size into a row
 * count, and each getView call builds one horizontal row from the matching slice of the list. A
 * short last row is padded with invisible placeholders. Each real item shows a portrait sized by
 * itemSize, a green dot if the fan logged in within ten minutes, a rank taken from the item's flat
 * position, and a click listener that opens that fan's page. setFansList must be called before the
 * adapter is attached.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.FansInfoBean;

import java.util.List;

public class FansGridAdapter extends BaseAdapter {

    private double latitude;
    private double longitude;
    private DisplayImageOptions displayOptions;

    private Context context;

    /**
     * 每一行显示的项数
     */
    int columnCount = 4;

    /**
     * 头像的宽高
     */
    int itemSize;

    /**
     * 数据源
     */
    private List<FansInfoBean> fansList;

    /**
     * 一行中确定的项数
     */
    private int itemsInRow = 0;

    public FansGridAdapter(Context context) {
        this.context = context;

        initImageOptions();
    }

    private void initImageOptions(){
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.lordaria_defualt_portrait)
                .showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
                .showImageOnFail(R.drawable.lordaria_defualt_portrait)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Only stores the list. getCount and getView read it without a null check, and nothing here
     * refreshes the view.
     */
    public void setFansList(List<FansInfoBean> fansList) {
        this.fansList = fansList;
    }

    /**
     * Used as both width and height of every portrait when items are built, so set it before rows
     * are created.
     */
    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getCount() {
        // Rounds up. For example, 9 fans give 9 / 4 = 2 full rows plus one for the remainder of 1,
        // so 3 rows. An empty list gives 0.
        int count = fansList.size() / columnCount;
        if (fansList.size() % columnCount > 0) {
            count++;
        }

        return count == 0 ? 0 : count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself rather than a bean, since one row holds several fans.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // itemsInRow is a field, so it is reset at the start of every row to stop counts carrying
        // over from the previous call.
        itemsInRow = 0;
        // convertView is never reused, so every call builds a new row with new item views.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        for (int k = 0; k < columnCount; k++) {
            // The flat index is row * columns + column. For example, row 2, column 1 is fan 9.
            // Slots past the end of the list are skipped.
            if ((position * columnCount + k) < fansList.size()) {
                layout.addView(createItemView(context, fansList.get(position * columnCount + k), position * columnCount + k));

                itemsInRow++;
            }

        }

        // Pads the last row to four slots so it keeps the same width and spacing. With 9 fans, row
        // 2 holds 1 real item and 3 placeholders. The check uses a literal 4 rather than
        // columnCount.
        if (itemsInRow != 4) {
            for (int t = 0; t < (4 - itemsInRow); t++) {
                // 打底
                layout.addView(createItemView(context, null, position * columnCount + itemsInRow));
            }
        } else {
            itemsInRow = 0;   // 重置
        }

        return layout;

    }


    /**
     * 创建 一个item
     */
    private LinearLayout createItemView(Context context, final FansInfoBean fansInfo, int index) {
        LinearLayout item = (LinearLayout) View.inflate(context, R.layout.fans_fans_item, null);
        // The tag is the bean, or null for a placeholder. FansItemClickListener reads it back on
        // click.
        item.setTag(fansInfo);

        ImageView portraitView = (ImageView) item.findViewById(R.id.fans_fans_item_imageview_touxiang);
        ImageView onLineIndicatorView = (ImageView) item.findViewById(R.id.fans_fans_item_imageview_denglu);
        TextView nameTextView = (TextView) item.findViewById(R.id.fans_fans_item_textview_name);
        TextView rankTextView = (TextView) item.findViewById(R.id.fans_fans_item_textview_paiming);
        TextView scoreTextView = (TextView) item.findViewById(R.id.fans_fans_item_textview_jifen);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) portraitView.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        portraitView.setLayoutParams(params);

        if (null != fansInfo) {
            // A missing or empty image name shows the bundled portrait. Otherwise the URL is the
            // image host plus the image name plus its extension.
            if(fansInfo.getImg() == null || fansInfo.getImg().equals("")) {
                portraitView.setBackgroundResource(R.drawable.user_portrait);
            } else {
                ImageLoader.getInstance().displayImage("http://img.cdn.example/" + fansInfo.getImg() + fansInfo.getImgext(), portraitView, displayOptions);
            }
            //用户登录时间在10分钟以内，则显示绿点
            if (fansInfo.getTime_lg() != null && !fansInfo.getTime_lg().equals("0")){
                //获取当前时间，截取为秒
                long sysms = System.currentTimeMillis();
                // Cuts the millisecond clock down to seconds by keeping only its leading 10
                // digits. For a 13-digit value this is the same as dividing by 1000.
                sysms = ("" + sysms).length() > 10 ? Long.parseLong(("" + sysms).substring(0, 10)): sysms;
                //用户登录时间s
                long uidmms = Long.parseLong(fansInfo.getTime_lg());
                // 600 seconds is ten minutes. The dot is only ever set, never cleared, which is
                // enough because every item view is newly inflated.
                if ((sysms - uidmms) < 600){
                    onLineIndicatorView.setBackgroundResource(R.drawable.lordaria_point_online);
                }
            }
            nameTextView.setText(fansInfo.getAsname());
            // The rank is the flat index plus one, so ranks follow the list order. For example,
            // index 9 shows "第10名".
            rankTextView.setText("第" + (index + 1) + "名");
            scoreTextView.setText("积分：" + fansInfo.getExp());

            item.setOnClickListener(new FansItemClickListener(this, context));
        } else {
            // Placeholders hide the portrait and background but stay in the layout, keeping column
            // spacing. They get no click listener.
            portraitView.setVisibility(View.INVISIBLE);
            LinearLayout linearLayout = (LinearLayout) item.findViewById(R.id.fans_fans_item_linearlayout_bg);
            linearLayout.setVisibility(View.INVISIBLE);
        }

        return item;
    }

}

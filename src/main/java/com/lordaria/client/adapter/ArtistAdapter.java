/*
 * Backs either an artist list or a category list, depending on the constructor. The (Context,
 * String) form sets type and context and shows items; the (Context, List) form sets the inflater
 * and categories and leaves type null. Every method branches on type != null, so each mode reads
 * only the fields its own constructor set. Artist rows are built in code as an avatar and a name,
 * while category rows inflate a layout whose English name alternates between two text views.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yia.yiayule.R;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.bean.YiAHomeActorAndCompanyBean;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends BaseAdapter
{

    private LayoutInflater inflater;

    /** Artist-list mode (ArtistListFragment): the artists shown, avatar and name a row. */
    private Context context;
    private String type;
    public List<Object> items = new ArrayList<Object>();

    public ArtistAdapter(Context context, String type)
    {
        this.context = context;
        this.type = type;
    }

    /**
     * Appends to items without notifying the list view; the rows change only after the data set is
     * reported changed.
     */
    public void addItems(List<Object> more)
    {
        items.addAll(more);
    }

    /**
     * Artist mode returns the raw item, category mode the UserFenleiBean.
     */
    @Override
    public Object getItem(int position) {
        if (type != null)
            return items.get(position);
        return getCategory(position);
    }

    class ArtistViewHolder
    {
        TextView nameText;
        TextView englishText;
        TextView englishTextAlt;
    }

    private List<UserFenleiBean> categories;

    public ArtistAdapter(Context context, List<UserFenleiBean> categories)
    {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    @Override
    public int getCount()
    {
        if (type != null)
            return items.size();
        return categories.size();
    }

    public UserFenleiBean getCategory(int position)
    {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is cast to LinearLayout, which holds because artist mode only returns rows
        // from getArtistView.
        if (type != null)
            return getArtistView(position, (LinearLayout) convertView);
        ArtistViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.fragment_newhome_artist_item, null);
            holder = new ArtistViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.newhome_artist_item_name);
            holder.englishText = (TextView) convertView.findViewById(R.id.newhome_artist_item_english_name);
            holder.englishTextAlt = (TextView) convertView.findViewById(R.id.newhome_artist_item_english_name1);
            convertView.setTag(holder);
        } else
        {
            holder = (ArtistViewHolder) convertView.getTag();
        }

        UserFenleiBean category = getCategory(position);
        // Even positions, 0 included, show the English name in englishText and hide
        // englishTextAlt; odd ones swap, so position 3 uses englishTextAlt.
        if (position == 0 || position % 2 == 0)
        {
            holder.englishTextAlt.setVisibility(View.GONE);
            holder.englishText.setVisibility(View.VISIBLE);
            holder.englishText.setText(category.getEnglish());
        } else
        {
            holder.englishTextAlt.setVisibility(View.VISIBLE);
            holder.englishText.setVisibility(View.GONE);
            holder.englishTextAlt.setText(category.getEnglish());
        }
        holder.nameText.setText(category.getName());
        return convertView;
    }

    private View getArtistView(int position, LinearLayout row)
    {
        // The row is built once, with the avatar as child 0 (100 by 100 px) and the name as child
        // 1; the binding below finds them by that index.
        if (row == null)
        {
            row = new LinearLayout(context);
            row.setPadding(10, 10, 10, 10);
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(100, 100));
            TextView name = new TextView(context);
            name.setPadding(20, 0, 0, 0);
            row.addView(name);
        }
        // Each element of items must be a YiAHomeActorAndCompanyBean; the avatar address is the
        // fixed base followed by img and imgext.
        YiAHomeActorAndCompanyBean artist = (YiAHomeActorAndCompanyBean) items.get(position);
        ImageLoader.getInstance().displayImage("http://avatar-img.example/" + artist.getImg() + artist.getImgext(),
                (ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(artist.getAsname());
        return row;
    }
}

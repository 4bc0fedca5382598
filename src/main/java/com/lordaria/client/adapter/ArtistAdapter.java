package com.lordaria.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yia.yiayule.R;
import com.lordaria.client.bean.UserFenleiBean;

import java.util.List;

public class ArtistAdapter extends BaseAdapter
{

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        // Returns the UserFenleiBean at that position.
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
        ArtistViewHolder holder = null;
        if (convertView == null)
        {
            // With a null parent, the root layout params from the XML are not applied.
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
        // Even positions (0, 2, 4) use englishText and odd ones use englishTextAlt, e.g. 3 -> alt;
        // the position == 0 test is already covered by % 2.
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
}

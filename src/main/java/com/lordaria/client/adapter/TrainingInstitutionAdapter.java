/*
 * Shows a list of HomeTeacherInfo entries, each row with an image, a name and an optional address.
 * getView reuses rows through an InstitutionHolder kept as the view's tag. It builds the image URL
 * with DensityUtil2.buildImageUrl from the image host, getImg() and getImgext(), and hides the
 * address line when both address parts are empty.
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
import com.lordaria.client.bean.HomeTeacherInfo;
import com.lordaria.client.util.DensityUtil2;

import java.util.List;

public class TrainingInstitutionAdapter extends BaseAdapter {

	/**
	 * Kept as the list reference passed to the constructor; getCount and getInstitution read it
	 * directly.
	 */
	private List<HomeTeacherInfo> institutions;
	
	

	public TrainingInstitutionAdapter(Context context,List<HomeTeacherInfo> insiList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.institutions = insiList;
	}


	@Override
	public int getCount() {
		return institutions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the same object as getInstitution, so callers can use either.
		return getInstitution(position);
	}
	
	public HomeTeacherInfo getInstitution(int position) {
		return institutions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private Context context;
	private LayoutInflater inflater;
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InstitutionHolder holder = null;
		if(convertView == null) {
			// Inflated with a null parent; the three views are looked up once here and reused from
			// the tag afterwards.
			convertView = inflater.inflate(R.layout.fragement_training_institution_item, null);
			holder = new InstitutionHolder();
			
			holder.image = (SimpleDraweeView)convertView.findViewById(R.id.training_institution_item_iamge);
			holder.nameView = (TextView)convertView.findViewById(R.id.training_institution_item_name);
			holder.addressView = (TextView)convertView.findViewById(R.id.training_institution_item_address);
			
			convertView.setTag(holder);
		}else {
			holder = (InstitutionHolder)convertView.getTag();
		}
		
		HomeTeacherInfo info = getInstitution(position);
		
		// The image is set on every bind, so a reused row does not keep the previous entry's
		// picture.
		String url = DensityUtil2.buildImageUrl("http://img.example", info.getImg(), info.getImgext());
		holder.image.setImageURI(Uri.parse(url));
		holder.nameView.setText(info.getAsname());
		
		// The address row is hidden only when both parts are empty. Otherwise addrx and addr are
		// joined with no separator, and a null part is treated as empty.
		if(TextUtils.isEmpty(info.getAddrx()) && TextUtils.isEmpty(info.getAddr())) {
			holder.addressView.setVisibility(View.GONE);
		}else {
			// VISIBLE is set again because a reused row may have been GONE for an earlier entry;
			// e.g. addrx null and addr "B" shows "B".
			holder.addressView.setVisibility(View.VISIBLE);
			holder.addressView.setText((info.getAddrx() == null ? "" : info.getAddrx())
					+ (info.getAddr() == null ? "" : info.getAddr()));
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's views; its fields are filled in getView right after inflation.
	 */
	public class InstitutionHolder {
		SimpleDraweeView image;
		TextView nameView;
		TextView addressView;
	}

}

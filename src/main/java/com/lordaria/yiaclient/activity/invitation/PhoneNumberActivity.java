/*
 * Lists the device's phone contacts and lets the user text each one an invitation. initViews
 * stores the code and money extras and starts LoadContactsTask, which calls readContacts in the
 * background. ContactHandler then receives message 0 and, if any contacts were read, builds the
 * list and attaches ContactAdapter. names and numbers are parallel lists that the adapter indexes
 * together. Each row's click goes to SmsClickListener, which uses the row's current number and
 * this activity's code and money.
 */
package com.lordaria.yiaclient.activity.invitation;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yia.yiayule.R;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.XListView;
import com.lordaria.yiaclient.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhoneNumberActivity extends BaseActivity {
	
	
	private  XListView listView;// 列表控件
	
	private TextView footerView;

	SmsManager smsManager;
	/**
	 * Columns are read by index in readContacts: 0 is the display name and 1 is the phone number.
	 * The other two are queried but never read.
	 */
	private static final String[] PROJECTION = new String[] {
       "display_name","data1","photo_id","contact_id",
  };

	/**
	 * Parallel lists: entry i of names belongs to entry i of numbers. LoadContactsTask clears and
	 * refills them, and ContactAdapter reads them by position.
	 */
	ArrayList<String> names=new ArrayList<String>();
	ArrayList<String> numbers=new ArrayList<String>();
	private ContactAdapter adapter ;
	  /**
	   * Read by SmsClickListener through ContactItem.getActivity to build the message; either may
	   * be null when the extra is absent.
	   */
	  String code;
	  String money;
	@Override
	public void initViews() {
		 setContentView(R.layout.activity_public_list);
		 this.showTitle("从手机通讯录邀请好友");
		 smsManager = SmsManager.getDefault();
		 Intent myIdea=getIntent();
		 code=myIdea.getStringExtra("code");
		 money=myIdea.getStringExtra("money");
		 loadContacts();
	
	}

	@Override
	public void bindListeners() {
		
	}

    
	/**
	 * Called from ContactHandler only once contacts exist. The adapter is created here, so adapter
	 * stays null until then.
	 */
	private void initListView() {
		listView = (XListView) findViewById(R.id.xlv);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setItemsCanFocus(false);
		listView.setClickable(false);
		listView.setPullLoadEnable(true);
		// The invisible header and footer views add blank space at both ends of the list.
		TextView header = new TextView(this);
		header.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		header.setVisibility(View.INVISIBLE);
		listView.addHeaderView(header);
		
		footerView = new TextView(this);
		footerView.setBackgroundResource(R.drawable.lordaria_person_main_navigation_top);
		footerView.setVisibility(View.INVISIBLE);
		listView.addFooterView(footerView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter = new ContactAdapter(this);
	}
	
	class ContactAdapter extends BaseAdapter {
		Context context;
		ContactItem item;

		public ContactAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count comes from numbers, while getView also reads names at the same index,
			// which relies on both lists having equal length.
			return numbers.size();
		}

		@Override
		public Object getItem(int arg0) {
			return numbers.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A fresh row gets a new ContactItem as its tag, and a reused row's
			// tagged item is rebound to the new position's name and number.
			if (convertView == null) {
				item = new ContactItem(context, names.get(position),numbers.get(position));
				convertView = item.getLayout();
				convertView.setTag(item);
			} else {
				item = (ContactItem) convertView.getTag();
				item.update(names.get(position), numbers.get(position));
			}
			return convertView;
		}

	}
	
	/**
	 * Holds one inflated row and the contact it currently shows. number is package-visible because
	 * SmsClickListener reads it at click time.
	 */
	class ContactItem {
		private Context context;
		private LayoutInflater inflater;
		private LinearLayout itemLayout,clickLayout;
		private TextView nameView;
		private String name;
		String number;

		public ContactItem(Context context,String name,String number) {
			this.context = context;
			this.name = name;
			this.number = number;
			inflater = LayoutInflater.from(this.context);
			initView();
			refreshView();
		}

		private void initView() {
			itemLayout = (LinearLayout) inflater.inflate(R.layout.phone_number_item, null);
			clickLayout=(LinearLayout) itemLayout.findViewById(R.id.phone_number_item_linearlayout);
			nameView=(TextView) itemLayout.findViewById(R.id.phone_number_item_textview_name);
			// The listener keeps this item rather than a number, so after update rebinds a
			// recycled row, the click uses the new number.
			clickLayout.setOnClickListener(new SmsClickListener(this));
		}

		private void refreshView() {
			bindName();
			itemLayout.requestLayout();
			itemLayout.invalidate();
		}
		
		private void bindName() {
			nameView.setText(this.name);
		}
		private void update(String NAME,String NUM) {
			this.name = NAME;this.number=NUM;
			refreshView();
		}

		public LinearLayout getLayout() {
			return itemLayout;
		}

		PhoneNumberActivity getActivity() {
			return PhoneNumberActivity.this;
		}

	}
	
	  /**
	   * Empty hook that LoadContactsTask calls after readContacts, still on the background thread.
	   */
	  final void onContactsLoaded() {
    }
	    
	    final void readContacts() {
	        Cursor contactsCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
	        if (contactsCursor != null) {
	            // Rows whose number is null or empty are skipped, so names and numbers only ever
	            // grow together.
	            while (contactsCursor.moveToNext()) {
	            	String name;
	                String number = contactsCursor.getString(1);
                    if (TextUtils.isEmpty(number))
                        continue;
                    name=contactsCursor.getString(0);
                    names.add(name);
                    numbers.add(number);
	            }
	            contactsCursor.close();
	        } else {
	        	// A null cursor posts message 1. The task then also finishes with empty lists, so
	        	// message 0 takes its empty branch as well.
	        	this.handler.sendEmptyMessage(1);
	        }
	    }
	    
	    private void loadContacts() {
	       new LoadContactsTask(this).execute(new String[0]);
	    }
	 
	ContactHandler handler = new ContactHandler(this);
	/**
	 * Resolves the activity from its weak reference once, in the constructor, and keeps it in
	 * activity for every message. Message 0 comes from LoadContactsTask when loading ends; message
	 * 1 comes from readContacts when the query returns no cursor.
	 */
	static class ContactHandler extends Handler{
		WeakReference<PhoneNumberActivity> activityRef;
		 PhoneNumberActivity activity;
		public ContactHandler(PhoneNumberActivity activity1){
			 activityRef = new WeakReference<>(activity1);
			 activity=activityRef.get();
		}
		@Override
        public void handleMessage(Message msg){
        	switch (msg.what) {
    		case 0:
    			// The list view and the adapter are built only here, on the main thread, and only
    			// when at least one contact was read.
    			if (activity.names.size()>0) {
    				activity.initListView();
        			activity.listView.setAdapter(activity.adapter);
        			activity.adapter.notifyDataSetChanged();
    			}else {
    				Toast.makeText(activity, "获取手机通讯录失败", Toast.LENGTH_SHORT).show();
				}
    			break;
    		case 1:
    			ToastUtil.showToast(MyApplication.getAppContext(),"获取手机通讯录失败");
    			break;
    		default:
    			break;
    		}
        }
	}
}

/*
 * Shows one of several filterable lists picked by the pageType argument and drives the drop-down
 * filter that narrows it. onActivityCreated reads the arguments and finds the views. It then sets
 * up the drop-box entries and one of two XListViews with an adapter for that page type. For type 3
 * it only requests the list; for other types it also binds listeners and loads categories and
 * cities. The click listeners in this package write chosen ids and indexes straight into this
 * fragment's package-private fields and call resetAndReload, which rebuilds the request parameters
 * from those fields and sends them through DataApi.
 */
package com.lordaria.yiaclient.activity.artist;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.yia.yiayule.R;
import com.lordaria.client.adapter.ArtistAdapter;
import com.lordaria.client.adapter.TrainingInstitutionAdapter;
import com.lordaria.client.api.CityListLoader;
import com.lordaria.client.api.UserEngine;
import com.lordaria.client.bean.CategoryBean;
import com.lordaria.client.bean.CityInfoBean;
import com.lordaria.client.bean.HomeTeacherInfo;
import com.lordaria.client.bean.JobOpportunityBean;
import com.lordaria.client.bean.UserFenleiBean;
import com.lordaria.client.views.XListView;
import com.lordaria.client.util.NetworkUtil;
import com.lordaria.client.views.dropbox.DropBoxItem;
import com.lordaria.client.views.dropbox.DropBoxView;
import com.lordaria.yiaclient.activity.BaseFragment;
import com.lordaria.yiaclient.activity.job.JobOpportunityAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *              艺人列表
 */
public class ArtistListFragment extends BaseFragment{	
	 private final String simpleName = this.getClass().getSimpleName();
	 private View rootView;
	 /**
	  * Target of playEntryAnimation; ClearAnimationListener clears its animation when the slide
	  * ends.
	  */
	 RelativeLayout  contentLayout;//内容部分的layout
	 /**
	  * listView1 and listView2 form a two-level pane (provinces and cities, or categories and
	  * subcategories) and listView3 is a single pane; selectFilter switches which are visible, and
	  * ProvinceClickListener reaches listView2 directly.
	  */
	 private ListView listView1; ListView listView2; private ListView listView3;//滑动的listview
	 private RelativeLayout titleLayout;
	 private RelativeLayout backLayout;///返回按钮的layout
	 /**
	  * Package-private so the option listeners can relabel an entry with updateItemText after a
	  * choice.
	  */
	 DropBoxView dropBoxView;
	 private LayoutInflater inflater;
	 XListView xListView;//下拉刷新的listView
	 /**
	  * Backs xListView for page types 0 and 3; ArtistItemClickListener reads its items by row
	  * index.
	  */
	 ArtistAdapter listAdapter;////艺人列表的适配器
	 /**
	  * The value 3 is handled too: it hides the title and drop box, uses xListView, and only
	  * requests the list, with no categories, cities or listeners.
	  */
	 private int pageType=0;///0为找艺人，1为找工作，2为学校列表
	 ProgressDialog progressDialog;
	 com.lordaria.client.views.XListView xxListView;////工作列表 和 机构列表
	 private TextView emptyView;
	 List<HomeTeacherInfo> teachers;
	 TrainingInstitutionAdapter teacherAdapter;/////艺术老师列表的适配器
	 JobOpportunityAdapter jobAdapter;///全职招聘列表
	 /**
	  * Tapping it closes the drop box; the gender, sort and city listeners set it GONE after
	  * committing a choice.
	  */
	 LinearLayout fatherLayout;//父荔枝,主要用来设置点击屏幕隐藏视图

	 CityListLoader cityLoader;//获取城市列表数据
	 UserEngine helper;
	 List<CityInfoBean> cities;//省市列表
	 /**
	  * Indexed in step with cities: districts.get(i) holds the cities of the province
	  * cities.get(i).
	  */
	 List<ArrayList<CityInfoBean>> districts;////区域
	 List<UserFenleiBean> categories; ///分类
	 /**
	  * Keyed by a top category's id; selectFilter looks up the subcategories of
	  * categories.get(firstSelected) here.
	  */
	 Map<String,List<UserFenleiBean>> categoryMap;//分类里的子项
	 List<CategoryBean>  sortItems;///////排序的选项
	 /**
	  * "-1" means no category filter, and the parameter builders also skip "100".
	  */
	 String firstClassification="-1",pendingFilter=null;///////选择从那个分类过来的标识
	 /**
	  * currentSelected is the highlighted row of the single pane or the first of two panes, and
	  * subSelected is the highlighted row of the second pane; selectFilter reloads both from the
	  * stored per-filter indexes each time a pane opens.
	  */
	 int firstSelected=0,
	 secondSelected=0,////////////二级分类选中的下标
	 currentSelected=0///当前选择的下标
	 ,subSelected=0;////////二级列表选中的下标
	 /**
	  * Unlike the other ids, the parameter builders treat "0" (and, in buildCityParams, "100") as
	  * no filter here, not "-1".
	  */
	 String secondClassification="-1";
	 
	 String provinceId="-1";
	 int provinceSelected=0;
	 String cityId="-1";
	 int citySelected=0;
	 
	 String genderId="-1";
	 int genderSelected=0;
	 
	 String sortId="-1";
	 
	 int sortSelected=0;///排序选择的下标
	 /**
	  * The row index doubles as the gender id: GenderClickListener stores String.valueOf(position)
	  * as genderId.
	  */
	 List<String>   genderOptions=Arrays.asList("不限","男","女");
	 List<JobOpportunityBean> jobOpportunities=new ArrayList<JobOpportunityBean>();
	 /**
	  * page starts at 1 and returns to 1 on refresh or filter change; pageSize is sent as pcount.
	  */
	 int page=1,pageSize=20;
	 private boolean firstLoad=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_artist_list, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: findViews and setupViews branch on pageType, so the arguments are
		// read first, and listeners and loading need the views already found and configured.
		loadArguments();
		findViews();
		setupViews();
		// Type 3 has no drop box, so it skips listeners and the category and city loading and only
		// requests the list.
		if(pageType==3)
			reloadData();
		else
		{
			bindListeners();
			loadData();
		}
	}
	
	/**加载参数
	 */
	private void loadArguments() {
		// getArguments must be non-null. A missing string key leaves its field null, which both
		// parameter builders treat as no filter; a missing pageType reads as 0.
		Bundle arg=getArguments();
		firstClassification=arg.getString("firstCassification");
		secondClassification=arg.getString("twoCassification");
		provinceId=arg.getString("provinceId");
		cityId=arg.getString("cityId");
		genderId=arg.getString("genderId");
		pageType=arg.getInt("pageType");
	}

	/**
	 * 加载控件
	 */
	private void findViews() {
		//=========    菜单界面   =======
		fatherLayout = (LinearLayout)rootView.findViewById(R.id.artistlist_fragment_father_layout);
		contentLayout =(RelativeLayout) rootView.findViewById(R.id.artistlist_fragment_layout);
		listView1 = (ListView) rootView.findViewById(R.id.artistlist_fragment_listview1);
		listView2 = (ListView) rootView.findViewById(R.id.artistlist_fragment_listview2);
		listView3 = (ListView) rootView.findViewById(R.id.artistlist_fragment_listview3);
		titleLayout=(RelativeLayout) rootView.findViewById(R.id.artistlist_fragment_title_layout);
		backLayout = (RelativeLayout) rootView.findViewById(R.id.artistlist_fragment_back_layout);
		View backLayoutView=rootView.findViewById(R.id.artistlist_fragment_view);
		// Type 2 hides the back button and the view next to it; type 3 hides the whole title bar.
		if(pageType==2)
		{//////=====学校列表页====
			backLayout.setVisibility(View.GONE);
			backLayoutView.setVisibility(View.GONE);
		}else if(pageType==3)
		{/////我参加的招聘的列表界面隐藏标题
			titleLayout.setVisibility(View.GONE);
		}
		dropBoxView = (DropBoxView)rootView.findViewById(R.id.artistlist_fragment_dropboxview);
		xListView = (XListView) rootView.findViewById(R.id.artistlist_fragment_listview);
		xxListView=(com.lordaria.client.views.XListView)rootView.findViewById(R.id.artistlist_fragment_xxlistview);
	}

	/**
	 * 处理控件
	 */
	private void setupViews() {
		if(pageType==3)
		{//////////我参加的招聘列表没有选择属性
			dropBoxView.setVisibility(View.GONE);
		}
		else
		{
			// Each item keeps its index in this array as its id even when earlier entries are
			// skipped, so type 0 keeps ids 0, 2 and 3. These ids line up with the case numbers in
			// selectFilter.
			String items[] = { "分类", "类别", "区域", "性别", "排序" };
			List<DropBoxItem> dropBoxItems = new ArrayList<DropBoxItem>();
			DropBoxItem item;
			for (int i = 0; i < items.length; i++) {
				item = new DropBoxItem();
				item.setId(i);
				item.setName(items[i]);
				///艺人列表中不需要显示"类别"、"排序"的选项
				if(pageType==0&&(i==1||i==4))
				{	
					continue;
				}
				else if ( pageType == 1 && (i ==1||i==3)) //招聘列表中不需要显示"类别"、"性别"的选项
				{
					continue;
				}
				else if( pageType==2&&(i==0||i==3||i==4))
				{//////学校列表中不需要显示"分类"、"性别"、"排序"的选项
					continue;
				}
				dropBoxItems.add(item);
			}
			dropBoxView.setItems(dropBoxItems);
		}
		cityLoader=new CityListLoader(getActivity());
		helper=new UserEngine(getActivity());
		cities=new ArrayList<CityInfoBean>();
		districts=new ArrayList<ArrayList<CityInfoBean>>();//////各省下的市
		categories=new ArrayList<UserFenleiBean>();
		categoryMap=new HashMap<String, List<UserFenleiBean>>();
		// Types 0 and 3 use xListView with the artist adapter and load-more only; types 1 and 2
		// use xxListView with both pull-to-refresh and load-more.
		if(pageType==0||pageType==3)
		{
			xListView.setVisibility(View.VISIBLE);///显示下拉刷新列表
			xxListView.setVisibility(View.GONE);
			xListView.setPullRefreshEnable(false);////设置listview不能下拉刷新
			xListView.setXListViewListener(new XListRefreshListener());////上拉加载更多
			xListView.setSelector(android.R.color.transparent);
			emptyView = new TextView(getActivity());
			emptyView.setVisibility(View.INVISIBLE);
			xListView.setEmptyView(emptyView);// 设置无数据样式
			xListView.setSelector(android.R.color.transparent);
			listAdapter = new ArtistAdapter(getActivity(),"mote");
			xListView.setAdapter(listAdapter);
			xListView.setOnItemClickListener(new ArtistItemClickListener(this));
		}
		else if(pageType==1)
		{
			// Sort options are built only for types 1 and 2, the types whose drop box can include
			// the sort entry.
			initSortOptions();
			xListView.setVisibility(View.GONE);
			xxListView.setVisibility(View.VISIBLE);
			xxListView.setDividerHeight(0);
			xxListView.setCacheColorHint(0);
			xxListView.setItemsCanFocus(false);////禁止焦点
			xxListView.setClickable(false);////禁止item视图点击
			xxListView.setPullLoadEnable(true);////设置可以自动加载
			xxListView.setPullRefreshEnable(true);///设置可以下拉刷新
			xxListView.setXListViewListener(new PullRefreshListener());
			jobAdapter=new JobOpportunityAdapter(getActivity());
			xxListView.setAdapter(jobAdapter);
			// Pauses ImageLoader requests while the list is being dragged but not during a fling.
			xxListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		}else if(pageType==2)
		{
			initSortOptions();
			xListView.setVisibility(View.GONE);
			xxListView.setVisibility(View.VISIBLE);
			xxListView.setDividerHeight(0);
			xxListView.setItemsCanFocus(false);
			xxListView.setClickable(false);////禁止item视图点击
			xxListView.setPullLoadEnable(true);
			xxListView.setPullRefreshEnable(true);
			xxListView.setXListViewListener(new PullRefreshListener());
			
			teachers=new ArrayList<HomeTeacherInfo>();
			teacherAdapter=new TrainingInstitutionAdapter(getActivity(),teachers);
			xxListView.setAdapter(teacherAdapter);
			xxListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
			xxListView.setOnItemClickListener(new TeacherItemClickListener(this));
		}
	}

	/**
	 * 处理排序列表
	 */
	private void initSortOptions() {
		// The rows appear in the order they are added. SortClickListener reads only their names
		// and takes sortId from the tapped row's position.
		sortItems=new ArrayList<CategoryBean>();
		CategoryBean item0=new CategoryBean();
		item0.setCid("-1");
		item0.setCname("默认排序");
		CategoryBean item1=new CategoryBean();
		item1.setCid("1");
		item1.setCname("最新发布");
		CategoryBean item2=new CategoryBean();
		item2.setCid("2");
		item2.setCname("人气最高");
		CategoryBean item3=new CategoryBean();
		item3.setCid("3");
		item3.setCname("酬劳最多");
		sortItems.add(item0);sortItems.add(item1);sortItems.add(item2);sortItems.add(item3);
	}

	/**
	 * 绑定响应事件
	 */
	public void bindListeners() {
		// onActivityCreated calls this for every page type except 3, which has no drop box.
		dropBoxView.setListener(new DropBoxListener(this));
		fatherLayout.setOnClickListener(new CloseDropBoxClickListener(this));
		backLayout.setOnClickListener(new BackClickListener(this));
	}
	
	private void loadData() {
		// reloadData runs right after the two loaders start and builds its parameters from the
		// argument ids; LoadCitiesTask later maps provinceId and cityId back to pane indexes.
		loadWithProgress();
		loadCities();
		reloadData();
	}

	/**
	 * 资源释放
	 */
	@Override
	public void onDestroy() {
		// Clears the shared lists and detaches the three option-pane adapters and the xListView
		// adapter; xxListView keeps its adapter.
		super.onDestroy();
		cityLoader=null;
		helper=null;
		categoryMap.clear();
		categories.clear();
		cities.clear();
		districts.clear();
		listView1.setAdapter(null);
		listView2.setAdapter(null);
		listView3.setAdapter(null);
		xListView.setAdapter((ListAdapter) null);
		dropBoxView.removeAllViews();
	}

	/**
	 * Non-static, so every row binding reads this fragment's current currentSelected and
	 * subSelected; listeners move the highlight by changing those and then calling
	 * notifyDataSetChanged or setting a new adapter. type picks how an item becomes a label: 1
	 * uses UserFenleiBean's name, 2 CityInfoBean's city name, 3 the item's string form, and 4
	 * CategoryBean's name; any other value leaves the label null.
	 */
	public class OptionAdapter<T> extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<T> items;
		private boolean showSelection;

		private boolean selectableLayout;
		
		private int type;
		public OptionAdapter(Context context, List<T> items,boolean selectable,boolean isSelectableLayout,int type) {
			this.context = context;
			this.items = items;
			showSelection=selectable;
			selectableLayout=isSelectableLayout;
			this.type=type;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public T getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id equals the position, so a listener's position and id arguments carry the same
			// number.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through the ViewHolder tag; each adapter instance uses one
			// selectableLayout value, so a recycled row always has that adapter's layout.
			if (convertView == null) {
				holder = new ViewHolder();
				if(selectableLayout)
				{
					convertView = inflater.inflate(R.layout.show_listview_item, null);
					holder.label = (TextView)convertView.findViewById(R.id.show_listview_item_txt);
					holder.selectedMark = (TextView) convertView.findViewById(R.id.show_listview_item_selected);
				}
				else
				{
					convertView = inflater.inflate(R.layout.show_listview_item1, null);
					holder.label = (TextView)convertView.findViewById(R.id.show_listview_item1_txt);
					holder.selectedMark=(TextView) convertView.findViewById(R.id.show_listview_item1_selected);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String labelStr = null;
			///根据dropbox的选项设置listview的内容
			if(type==1)
			{//////二级分类
				labelStr=((UserFenleiBean)getItem(position)).getName();
			}else if(type==2)
			{////区域
				labelStr = ((CityInfoBean)getItem(position)).getCityname();
			}else if(type==3)
			{//性别
				labelStr=String.valueOf(getItem(position));
			}else if(type==4)
			{//选项
				labelStr=((CategoryBean)getItem(position)).getCname();
			}
			if (showSelection) {////从省跳到市显示到下标不一样，showselection判断当前是否是省的选项
				// In highlight mode the row equal to currentSelected gets the mark, black text and
				// fake bold, and every other row is reset.
				if (currentSelected == position) {
					holder.selectedMark.setVisibility(View.VISIBLE);
					holder.label.setTextColor(android.graphics.Color.BLACK);
					holder.label.getPaint().setFakeBoldText(true);
				} else {
					holder.selectedMark.setVisibility(View.GONE);
					holder.label.setTextColor(Color.parseColor("#3a3a3a"));
					holder.label.getPaint().setFakeBoldText(false);
				}
			} else {
				// Second-pane rows never show the mark, and only the text colour marks
				// subSelected: with subSelected 2, the third row is black and the rest gray.
				holder.selectedMark.setVisibility(View.GONE);
				if (subSelected == position) {
					holder.label.setTextColor(android.graphics.Color.BLACK);
				} else {
					holder.label.setTextColor(Color.parseColor("#808080"));
				}
			}
			holder.label.setText(labelStr);
			return convertView;
		}
		class ViewHolder {
			TextView label;
			TextView selectedMark;
		}
	}

	/**
	 * 点击条件的一级列表
	 *@param type 类型,1表示人才分类,2表示区域,3表示性别,4表示排序
	 */
	public void selectFilter(int type) {
		// Cases 0 and 1 both open the category panes, and their case numbers match the drop-box
		// ids assigned in setupViews.
		switch (type) {
		case 0:
		case 1:
			if(pageType==0)
			{///艺人列表加载分类数据
				listView1.setVisibility(View.GONE);
				listView2.setVisibility(View.GONE);
				listView3.setVisibility(View.VISIBLE);
				// Type 0 shows only the subcategories of the top category at firstSelected in a
				// single pane. An index past the end of categories gives an empty list, as with
				// firstSelected 0 before any categories arrive.
				List<UserFenleiBean> dropBoxItems=firstSelected<categories.size()?categoryMap.get(categories.get(firstSelected).getId()):new ArrayList<UserFenleiBean>();
				// Restoring currentSelected from secondSelected makes the reopened pane highlight
				// and scroll to the last choice.
				currentSelected=secondSelected;
				OptionAdapter<UserFenleiBean> adapter=new OptionAdapter<UserFenleiBean>(getActivity(), dropBoxItems,true,false,1);
				listView3.setAdapter(adapter);
				listView3.setOnItemClickListener(new TopCategoryClickListener(this, dropBoxItems, type));
				listView3.setSelection(currentSelected);
			}else
			{///招聘列表加载一级和二级分类数据，选择从哪个分类过来
				listView3.setVisibility(View.GONE);
				listView1.setVisibility(View.VISIBLE);
				listView2.setVisibility(View.VISIBLE);
				// Other types get two panes: top categories on the left and the chosen category's
				// subcategories on the right, restored from firstSelected and secondSelected.
				currentSelected=firstSelected;
				OptionAdapter<UserFenleiBean> adapter=new OptionAdapter<UserFenleiBean>(getActivity(),categories,true,true,1);
				listView1.setAdapter(adapter);
				subSelected=secondSelected;
				List<UserFenleiBean> dropBoxItems=firstSelected<categories.size()?categoryMap.get(categories.get(firstSelected).getId()):new ArrayList<UserFenleiBean>();
				OptionAdapter<UserFenleiBean> adapter2=new OptionAdapter<UserFenleiBean>(getActivity(), dropBoxItems,false,false,1);
				listView2.setAdapter(adapter2);
				listView2.setOnItemClickListener(new SecondLevelClickListener(this, dropBoxItems, type));
				listView2.setSelection(secondSelected);
				// The left pane's listener gets that pane's adapter so it can refresh the
				// highlight after a tap.
				listView1.setOnItemClickListener(new SubCategoryClickListener(this, adapter, type));
				listView1.setSelection(currentSelected);
			}
			break;
		case 2://///区域选择
			listView3.setVisibility(View.GONE);
			listView1.setVisibility(View.VISIBLE);
			listView2.setVisibility(View.VISIBLE);
			// Restores the province and city highlights. districts.get(provinceSelected) gives
			// that province's cities, or an empty list while districts is shorter, as when it is
			// still empty before loading.
			currentSelected=provinceSelected;
			OptionAdapter<CityInfoBean> adapter=new OptionAdapter<CityInfoBean>(getActivity(),cities,true,true,2);
			listView1.setAdapter(adapter);
			subSelected=citySelected;
			List<CityInfoBean> dropBoxItems=provinceSelected<districts.size()?districts.get(provinceSelected):new ArrayList<CityInfoBean>();
			OptionAdapter<CityInfoBean> adapter2=new OptionAdapter<CityInfoBean>(getActivity(), dropBoxItems,false,false,2);
			listView2.setAdapter(adapter2);
			listView2.setOnItemClickListener(new CityItemClickListener(this, dropBoxItems, type));
			listView2.setSelection(citySelected);
			// A province tap rebuilds the right pane and replaces the CityItemClickListener set
			// above with a CityClickListener.
			listView1.setOnItemClickListener(new ProvinceClickListener(this, adapter, type));
			listView1.setSelection(currentSelected);
			break;
		case 3://///性别选择
			listView1.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			// The gender pane shows only the highlight; unlike the category and area cases, it
			// does not scroll to the stored row.
			currentSelected=genderSelected;
			OptionAdapter<String> adapter1=new OptionAdapter<String>(getActivity(),genderOptions,true,false,3);
			listView3.setAdapter(adapter1);
			listView3.setOnItemClickListener(new GenderClickListener(this, type));
			break;
		case 4:///排序选项
			listView1.setVisibility(View.GONE);
			listView2.setVisibility(View.GONE);
			listView3.setVisibility(View.VISIBLE);
			// Like the gender case, the sort pane highlights the stored row without scrolling to
			// it.
			currentSelected=sortSelected;
			OptionAdapter<CategoryBean> adapter3=new OptionAdapter<CategoryBean>(getActivity(),sortItems,true,false,4);
			listView3.setAdapter(adapter3);
			listView3.setOnItemClickListener(new SortClickListener(this, type));
			break;
		default:
			break;
		}
	}
	
		/////动画效果
		final void playEntryAnimation() {
			AlphaAnimation homeAction1 = new AlphaAnimation(0f,1.0f);
			homeAction1.setDuration(400);
			contentLayout.startAnimation(homeAction1);
			// Y runs from -1 to 0 relative to the parent, so the content slides down from one
			// parent height above its place over 200 ms.
			TranslateAnimation homeAction= new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,
					Animation.RELATIVE_TO_PARENT,-1f,Animation.RELATIVE_TO_PARENT,0f);
			homeAction.setDuration(200);
			// Clears the animation from contentLayout once the slide ends.
			homeAction.setAnimationListener(new ClearAnimationListener(this));
			contentLayout.startAnimation(homeAction);
		}

		private void loadCities()
		{
			// With no network only a toast appears, and cities and districts stay as they are,
			// empty after setupViews.
			if(!NetworkUtil.isNetworkAvailable(getActivity()))
				{////无网络
					Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT).show();
				}else
				{///加载城市列表数据
					new LoadCitiesTask(this).execute();
				}
		}
		

		private void loadWithProgress() {
			if(!NetworkUtil.isNetworkAvailable(getActivity()))
				{////无网络
					Toast.makeText(getActivity(), R.string.net_exception, Toast.LENGTH_SHORT).show();
				}else
				{
					// The last argument false makes the dialog non-cancellable, so it stays until
					// code dismisses it. With no network, neither the dialog nor the category task
					// is started.
					progressDialog=ProgressDialog.show(getActivity(), "Loading...", "数据加载中...",true,false);///不可取消
					new LoadCategoryTask(this).execute();
				}
		}

		/**
		 * Builds the request for types 0, 1 and 3. "-1" and "100" mean no filter for province,
		 * city and top category. For example, page 2, provinceId "12", cityId "100", pageType 1,
		 * firstClassification "5", secondClassification "0", and gender and sort at "-1" give
		 * page="2", pcount="20", city_a="12", job_type="5".
		 */
		private Map<String,Object> buildCityParams()
		{
			Map<String,Object> parameter=new HashMap<String, Object>();///定义参数集合
			parameter.put("page", String.valueOf(page));///第几页
			parameter.put("pcount", String.valueOf(pageSize));////每页显示的条数
			if(provinceId!=null&&!provinceId.equals("-1")&&!provinceId.equals("100"))//省
				parameter.put("city_a", provinceId);
			if(cityId!=null&&!cityId.equals("-1")&&!cityId.equals("100"))//市
				parameter.put("city_b", cityId);
			if(firstClassification!=null&&!firstClassification.equals("-1")&&!firstClassification.equals("100"))////一级分类
			{
				// The key for the top category depends on the page type, and for type 3 it is not
				// sent at all.
				if(pageType==0)						//找艺人列表参数设置
					parameter.put("yitype", firstClassification);
				else if(pageType==1)		//找工作列表参数设置 
					parameter.put("job_type", firstClassification);
			}
			if(secondClassification!=null&&!secondClassification.equals("0")&&!secondClassification.equals("100"))
				parameter.put("yit2", secondClassification);
			if(genderId!=null&&!genderId.equals("-1"))
				parameter.put("gender", genderId);
			if(sortId!=null&&!sortId.equals("-1"))
				parameter.put("sort", sortId);
			return parameter;
		}
		
		private Map<String,Object> buildArtistParams()
		{
			Map<String,Object> parameter=new HashMap<String, Object>();///定义参数集合
			parameter.put("page", String.valueOf(page));///第几页
			parameter.put("pcount", String.valueOf(pageSize));////每页显示的条数
			parameter.put("yitype", "71");
			if(provinceId!=null&&!provinceId.equals("-1")&&!provinceId.equals("100"))//省
				parameter.put("city_a", provinceId);
			if(cityId!=null&&!cityId.equals("-1"))//市
				parameter.put("city_b", cityId);
			if(firstClassification!=null&&!firstClassification.equals("-1")&&!firstClassification.equals("100"))////一级分类
			{
				parameter.put("t1", firstClassification);
			}
			if(secondClassification!=null&&!secondClassification.equals("0"))
			{
				parameter.put("t2", secondClassification);
			}
			return parameter;
		}
		final void resetAndReload()
		{
			dropBoxView.resetItemStates();
			page=1;
			reloadData();
		}
		
		private void fetchTeachers(Map<String,Object> params)
		{
			// Serves types 0 and 3: requestArtistList, with ArtistListCallback receiving the
			// result.
			com.lordaria.client.net.DataApi.getInstance().requestArtistList(getActivity(), params, new ArtistListCallback(this));
		}
		
		
		public void fetchJobs(Map<String,Object> params)
		{
			// Serves type 1: requestJobList, with AnnouncementListCallback receiving the result.
			com.lordaria.client.net.DataApi.getInstance().requestJobList(getActivity(), params, new AnnouncementListCallback(this));
		}
		
		
		public void fetchArtists(Map<String,Object> params)
		{
			// Serves type 2: requestInstitutionList, with TeacherListCallback receiving the
			// result.
			com.lordaria.client.net.DataApi.getInstance().requestInstitutionList(getActivity(), params, new TeacherListCallback(this));
		}
		
		/**
		 * Sends one request for the current page value; this method reads page but never advances
		 * it, and a pageType outside 0 to 3 sends nothing.
		 */
		private void reloadData() {
			if(pageType==0)
			{////重新加载艺人列表
				fetchTeachers(buildCityParams());
			}
			else if(pageType==1)
			{///重新加载工作列表
				fetchJobs(buildCityParams());
			}else if(pageType==2)
			{///艺术机构列表
				fetchArtists(buildArtistParams());
			}else if(pageType==3)
			{///==我参加的===艺人列表
				fetchTeachers(buildCityParams());
			}
		}

		/**
		 * Serves xListView for types 0 and 3 and behaves like PullRefreshListener: a refresh
		 * restarts at page 1, and load-more requests the current page value.
		 */
		class XListRefreshListener implements XListView.OnXListViewListener{
			@Override
			public void onRefresh() {
				page=1;
				reloadData();/////重新加载列表数据
			}

			@Override
			public void onLoadMore() {
				reloadData();
			}
		}
		
		/**
		 *     下拉刷新的接口实现相关动作
		 */
		class PullRefreshListener implements com.lordaria.client.views.XListView.OnXListViewListener
		{
			@Override
			public void onRefresh() {
				page=1;
				reloadData();
			}

			@Override
			public void onLoadMore() {
				reloadData();////重新加载列表数据
			}
			
		}
}

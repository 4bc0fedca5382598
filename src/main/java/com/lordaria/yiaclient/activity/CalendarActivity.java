/*
 * Shows a month calendar of one user's routes and lists the routes of the selected day beneath it.
 * initViews reads the user id and an optional calendar from the intent, builds the weekday header
 * and three month grids inside a ViewFlipper, and starts an AsyncTask that fetches the month's
 * routes. The fetched list fills routes; refreshDayRoutes derives from it dayRoutes for the
 * selected day and markedDates for every day that has a route. Swipes and the arrow buttons step
 * the month, rebuild the grids and reload, while a tap on a day cell changes the selected date and
 * refilters. When the user id equals AppConfig.uid, the add button and a per-row delete are
 * enabled; the delete asks for confirmation, deletes on the server and animates the row away.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.yia.yiayule.R;
import com.lordaria.client.adapter.CalendarAdapter;
import com.lordaria.client.service.RouteApi;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.api.RouteService;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.LogUtil;
import com.lordaria.client.util.NumberUtil;
import com.lordaria.client.util.TimeFormatter;
import com.lordaria.client.util.ToastUtil;
import com.lordaria.client.views.CalendarGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements View.OnTouchListener so every month grid can hand its touches to one GestureDetector;
 * onTouch relies on bindListeners having created that detector.
 */
public class CalendarActivity extends BaseActivity implements
		View.OnTouchListener {
	
	/**
	 * Backend access, a RouteService built in initViews; loadRoutes and deleteRoute call it from
	 * AsyncTask background threads.
	 */
	RouteApi dataProvider;
	/**
	 * The day the user has chosen. It starts at construction time, is reset to today by the title
	 * tap and set from a tapped cell's Date tag, and openAddRoute passes it on as addTime.
	 */
	Calendar selectedDate = Calendar.getInstance();
	/**
	 * Optional calendar passed under "calendarH" in the "routeBundle" extra. When set, it picks
	 * the first month loaded and the date shown, and it enables the one extra load in
	 * onSingleTapUp.
	 */
	Calendar routeCalendar;
	/** The text view for the month and year header. */
	private TextView titleText;
	/** The time text view for add time. */
	private TextView timeText;
	/** The list view for the routes of the selected date. */
	private ListView routeList;
	/** The calendar layout. */
	private RelativeLayout calendarLayout;
    // 添加程序
	private RelativeLayout addPlanLayout;
	private RelativeLayout nextMonthLayout;
	private RelativeLayout prevMonthLayout;
	private GestureDetector gestureDetector = null;
	private Context context = this;
	
	/**
	 * Anchor for building the grids. It holds today or selectedDate at first, alignToWeekStart
	 * moves it back to a week start, and incrementMonth and decrementMonth set it to the first of
	 * a month.
	 */
	private Calendar displayCalendar = Calendar.getInstance();
	/**
	 * Today's date, refreshed only in prepareDisplayCalendar; it is compared with the displayed
	 * month to decide whether timeText shows today or is blanked.
	 */
	private Calendar todayCalendar = Calendar.getInstance();
	
	
	/** The month grid showing the previous month. */
	private GridView prevMonthGrid;
	/** The month grid showing the current month. */
	private GridView currentMonthGrid;
	/** The month grid showing the next month. */
	private GridView nextMonthGrid;

	private GridView weekHeaderGrid;
	/**
	 * Monday, which is Calendar constant 2; alignToWeekStart measures the shift back to the week
	 * start from this value.
	 */
	private int firstDayOfWeek = Calendar.MONDAY;
	/** The animations to show the next month and the previous month. */
	private ViewFlipper monthFlipper;

	/** The list of routes for the currently selected date. */
	List<RouteBean> dayRoutes = new ArrayList<RouteBean>();
	// 行程列表
	List<RouteBean> routes = new ArrayList<RouteBean>();
	// 查询的时间段
	int selectedDay;
	/**
	 * selectedMonth is 1-based (Calendar.MONTH + 1), unlike currentMonth, which stays 0-based.
	 */
	int selectedMonth;
	int selectedYear;
	// 列表适配器
	RouteListAdapter routeAdapter;
	// 日历adapter
	private CalendarAdapter prevMonthAdapter;
	/**
	 * Adapter of the grid the user sees; loadRoutes pushes selectedDate and markedDates into it
	 * after a fetch that does not go through reloadRoutes.
	 */
	CalendarAdapter currentMonthAdapter;
	private CalendarAdapter nextMonthAdapter;
	/** Animations to bring in the next/previous month. */
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	// 用户ID
	private String userId;
	
	/**
	 * currentMonth and currentYear hold the displayed 0-based month and its year; alignToWeekStart
	 * sets them and the increment and decrement methods step them. currentDay is 1 once
	 * alignToWeekStart has run, so writing it together with a new month cannot overflow, as day 31
	 * with February would roll into March.
	 */
	private int currentMonth = 0;
	private int currentYear = 0;
	private int currentDay = 0;

	/**
	 * Reads "yuid" as a plain extra, then lets a "routeBundle" extra override it and supply
	 * routeCalendar. The order of steps matters: setupCalendarView must run before the selected
	 * fields are read from displayCalendar, and alignToWeekStart must run before the month key is
	 * built because it fills currentMonth and currentYear. The first load passes true, so its
	 * result goes through reloadRoutes, which clears and refills dayRoutes and markedDates.
	 */
	@Override
	public void initViews() {
		userId = (String) getIntent().getSerializableExtra("yuid");
		Bundle routeBundle = getIntent().getBundleExtra("routeBundle");
		if (null != routeBundle) {
			userId = routeBundle.getString("yuid");
			routeCalendar = (Calendar) routeBundle.getSerializable("calendarH");
		}
		
		// onSingleTapUp compares the month of nowCalendar with that of routeCalendar to decide on
		// the one extra load.
		nowCalendar.setTimeInMillis(System.currentTimeMillis());
		setContentView(R.layout.activity_calendar);
		setTitleBar(new ActionButton[]{ActionButton.TITLE.setText("行程")});
		calendarLayout = (RelativeLayout)findViewById(R.id.lay_calendar);
		timeText = (TextView)findViewById(R.id.route_time);
		addPlanLayout = (RelativeLayout)findViewById(R.id.lay_route_addPlan);
		routeList = (ListView)findViewById(R.id.route_list);
		titleText = (TextView)findViewById(R.id.Top_Date);
		nextMonthLayout = (RelativeLayout)findViewById(R.id.rl_next_month);
		prevMonthLayout = (RelativeLayout)findViewById(R.id.rl_pre_month);
		
		// Only the account whose id matches AppConfig.uid sees the add button; bindListeners and
		// the row adapter apply the same check to the delete action.
		if (userId.equals(AppConfig.uid)) {
			addPlanLayout.setVisibility(View.VISIBLE);
		}
		
		// The adapter's constructor runs refreshDayRoutes over routes, which is still empty here,
		// so the list stays empty until loadRoutes returns.
		routeAdapter = new RouteListAdapter(this);
    	routeList.setAdapter(routeAdapter);
		// 数据获取者
		dataProvider = new RouteService(getApplicationContext());
		// 初始化日历
		setupCalendarView();
		// 格式化时间
		timeText.setText(TimeFormatter.format(displayCalendar.getTime(), 3));
		// prepareDisplayCalendar copied selectedDate into displayCalendar, so these three fields
		// describe the selected day before alignToWeekStart moves displayCalendar.
		selectedDay = displayCalendar.get(Calendar.DAY_OF_MONTH);
		selectedMonth = displayCalendar.get(Calendar.MONTH) + 1;
		selectedYear = displayCalendar.get(Calendar.YEAR);

		alignToWeekStart();
		// Prepare animations to slide between months.
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
		
		int month_temp = currentMonth;
		String month = "";
		// currentMonth and currentYear hold the displayed month, read by alignToWeekStart() before
		// it moved displayCalendar back to the week start. The 0-based month + 1 gives the 1-based
		// number: for April the key becomes "YYYY04". Numbers below 10 get a leading zero.
		if (month_temp + 1 < 10) {
			month = currentYear + "0" + (month_temp + 1);
		} else {
			month = currentYear + "" + (month_temp + 1);
		}
		
		// A passed routeCalendar takes over both the month that is fetched and the date shown in
		// timeText.
		if (null != routeCalendar) {
			month = TimeFormatter.format(routeCalendar.getTime(), 5);
			timeText.setText(TimeFormatter.format(routeCalendar.getTime(), 3));
		}
		
		loadRoutes(month, true);
					
	}

	/**
	 * Attaches one listener to all four slide animations so the loading flag covers any month
	 * change. It also creates the GestureDetector that onTouch forwards grid touches to. Row
	 * clicks, which arm the delete button, are registered only for the owner account.
	 */
	@Override
	public void bindListeners() {
		slideLeftIn.setAnimationListener(animationListener);
		slideLeftOut.setAnimationListener(animationListener);
		slideRightIn.setAnimationListener(animationListener);
		slideRightOut.setAnimationListener(animationListener);
		gestureDetector = new GestureDetector(this,new CalendarGestureListener());
		findViewById(R.id.rl_back).setOnClickListener(this);
		titleText.setOnClickListener(this);
		prevMonthLayout.setOnClickListener(this);
		nextMonthLayout.setOnClickListener(this);
		addPlanLayout.setOnClickListener(this);
		if (userId.equals(AppConfig.uid)) {
			routeList.setOnItemClickListener(new RouteItemClickListener());
		}
	}
	
	// 画日历标题
	private View setupCalendarView() {
		
	    // The views are built in code and placed in calendarLayout with RelativeLayout rules that
	    // refer to numeric ids. The flipper takes id 55 and the weekday header id 66; the flipper
	    // goes below 66, and a 1-pixel line in the calendar background colour goes below 55.
	    monthFlipper = new ViewFlipper(this);
	    monthFlipper.setId(55);

	    LinearLayout topLayout = createRowLayout(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams layoutParams = 
				new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 
						LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = 5;
		topLayout.setId(77);
		
	    // Must run before setupMonthGrids, which copies displayCalendar's time into the three
	    // month calendars.
	    displayCalendar = prepareDisplayCalendar();
		setupWeekHeader();
		RelativeLayout.LayoutParams weekHeaderGridParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		weekHeaderGridParams.addRule(RelativeLayout.BELOW, 77);
		calendarLayout.addView(weekHeaderGrid, weekHeaderGridParams);
	    setupMonthGrids();

		RelativeLayout.LayoutParams monthFlipperParams = 
				new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 
						LayoutParams.WRAP_CONTENT);
		monthFlipperParams.addRule(RelativeLayout.BELOW, 66);
		calendarLayout.addView(monthFlipper, monthFlipperParams);

		LinearLayout bottomLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams bottomLayoutParams = 
				new RelativeLayout.LayoutParams(
						LayoutParams.FILL_PARENT, 
						1);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, 55);
		bottomLayout.setBackgroundColor(getResources().getColor(R.color.calendar_background));
		calendarLayout.addView(bottomLayout, bottomLayoutParams);
		
	    return calendarLayout;
	}

	// Create the basis for horizontal and vertical layouts.
	private LinearLayout createRowLayout(int orientation) {

		// Returns a full-width, wrap-height LinearLayout with a 10-pixel top margin and left
		// gravity, in the given orientation.
		LinearLayout rowLayout = new LinearLayout(this);

		RelativeLayout.LayoutParams rowLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		rowLayoutParams.topMargin = 10;

		rowLayout.setLayoutParams(rowLayoutParams);
		rowLayout.setOrientation(orientation);
		rowLayout.setGravity(Gravity.LEFT);
		return rowLayout;
	}

	/**
	 * Creates the seven-column header grid with no spacing between cells and fills it through
	 * WeekdayHeaderAdapter; id 66 is the anchor the month flipper is placed below.
	 */
	private void setupWeekHeader() {

		weekHeaderGrid = createWeekGrid();
		
		LinearLayout.LayoutParams weekHeaderParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		weekHeaderGrid.setLayoutParams(weekHeaderParams);
		weekHeaderGrid.setVerticalSpacing(0);
		weekHeaderGrid.setHorizontalSpacing(0);
		
	    WeekdayHeaderAdapter adapter = new WeekdayHeaderAdapter(this);
	    weekHeaderGrid.setAdapter(adapter);
	    weekHeaderGrid.setId(66);
	}
	
	/**
	 * Rebuilds all three grids from displayCalendar on each call. Copies shifted one month back
	 * and one month forward feed the side adapters, and all three adapters share markedDates. The
	 * flipper is emptied and refilled with the current grid first, then the next and the previous
	 * grid. The title is rewritten as the two-digit month, "月" and the year. Every grid sends its
	 * touches to onTouch, so swipes and taps work on whichever grid is shown.
	 */
	final void setupMonthGrids() {
	    Calendar prevMonth = Calendar.getInstance();
	    Calendar currentMonth = Calendar.getInstance();
	    Calendar nextMonth = Calendar.getInstance();
	    
	    prevMonth.setTime(displayCalendar.getTime());
	    currentMonth.setTime(displayCalendar.getTime());
	    nextMonth.setTime(displayCalendar.getTime());
		
	    prevMonthGrid = new CalendarGridView(context);

	    prevMonth.add(Calendar.MONTH, -1);
	    prevMonthAdapter = new CalendarAdapter(this, prevMonth, markedDates);
	    prevMonthGrid.setAdapter(prevMonthAdapter);
	    prevMonthGrid.setId(55);
		
	    currentMonthGrid = new CalendarGridView(context);
	    currentMonthAdapter = new CalendarAdapter(this, currentMonth,  markedDates);
	    currentMonthGrid.setAdapter(currentMonthAdapter);
		currentMonthGrid.setId(55);
		
	    nextMonthGrid = new CalendarGridView(context);
	    nextMonth.add(Calendar.MONTH, 1);
	    nextMonthAdapter = new CalendarAdapter(this, nextMonth,  markedDates);
	    nextMonthGrid.setAdapter(nextMonthAdapter);
		nextMonthGrid.setId(55);
	    
		currentMonthGrid.setOnTouchListener(this);
		prevMonthGrid.setOnTouchListener(this);
		nextMonthGrid.setOnTouchListener(this);
	    
	    if (monthFlipper.getChildCount() != 0) {
		    monthFlipper.removeAllViews();
	    }
	   
		monthFlipper.addView(currentMonthGrid);
		monthFlipper.addView(nextMonthGrid);
		monthFlipper.addView(prevMonthGrid);
		
        String title = NumberUtil.format(displayCalendar.get(Calendar.MONTH) + 1) + "月" + displayCalendar.get(Calendar.YEAR);
	    titleText.setText(title);
	}
	/**
	 * Seven columns with 1-pixel spacing over the calendar background colour, so the gaps show as
	 * lines. Padding comes from the screen width. With a width of 720 on SDK 15 or lower,
	 * cellWidth is 102, seven cells take 714, and the padding is (720 − 714) / 2 = 3 on the left
	 * and bottom. Above SDK 15 each cell is 3 wider: 720 gives cellWidth 105 and (720 − 735) / 2 =
	 * −7 by integer division, so the left, right and bottom padding are −4, −10 and −7.
	 */
	private GridView createWeekGrid() {
        LinearLayout.LayoutParams gridViewParams =  new LinearLayout.LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.WRAP_CONTENT);

        GridView gridView = new GridView(this);
        gridView.setLayoutParams(gridViewParams);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setBackgroundColor(getResources().getColor(R.color.calendar_background));
        
        Display screenSize = getWindowManager().getDefaultDisplay();
        if (TimeFormatter.getSdkVersion() > 15) {
            int cellWidth = screenSize.getWidth() / 7 + 3;
            int padding = (screenSize.getWidth() - cellWidth * 7) / 2;
            gridView.setPadding(padding + 3, 0, padding - 3, padding);
		} else {
	        int cellWidth = screenSize.getWidth() / 7;
	        int padding = (screenSize.getWidth() - cellWidth * 7) / 2;
	        gridView.setPadding(padding, 0, 0, padding);
		}

        return gridView;
	}
	
	/**
	 * Decrements the month.
	 */
	private void decrementMonth() {
		// Wraps from January to December of the year before: month 0 drops to −1, which becomes 11
		// with currentYear reduced by one.
		currentMonth--;
		if (currentMonth == -1) {
			currentMonth = 11;
			currentYear--;
		}
		// displayCalendar ends on the 1st of the new month, not on a week start, because
		// alignToWeekStart is not called here.
		displayCalendar.set(Calendar.DATE, currentDay);
		displayCalendar.set(Calendar.MONTH, currentMonth);
		displayCalendar.set(Calendar.YEAR, currentYear);
		// timeText shows today only when the new month is today's month. Otherwise it is blanked,
		// and openAddRoute then refuses until a day is tapped.
		if (todayCalendar.get(Calendar.MONTH) == currentMonth && todayCalendar.get(Calendar.YEAR) == currentYear) {
			timeText.setText(TimeFormatter.format(todayCalendar.getTime(), 3));
		} else {
			timeText.setText("");
		}
	}
	
	/**
	 * Resets the selected and the displayed date to today.
	 */
	private void resetToToday() {
		// prepareDisplayCalendar last set todayCalendar, so "today" is the moment the views were
		// built.
		selectedDate.setTimeInMillis(todayCalendar.getTimeInMillis());
		selectedDate.setFirstDayOfWeek(firstDayOfWeek);
		displayCalendar.setTimeInMillis(todayCalendar.getTimeInMillis());
		displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
	}
	
	/**
	 * Moves to the next month.
	 */
	private void incrementMonth() {
		// Mirror of decrementMonth: December (11) steps to 12, which wraps to 0 and moves
		// currentYear forward.
		currentMonth++;
		// if overflow next month
		if (currentMonth == 12) {
			currentMonth = 0;
			currentYear++;
		}
		displayCalendar.set(Calendar.DATE, currentDay);
		displayCalendar.set(Calendar.MONTH, currentMonth);
		displayCalendar.set(Calendar.YEAR, currentYear);
		if (todayCalendar.get(Calendar.MONTH) == currentMonth && todayCalendar.get(Calendar.YEAR) == currentYear) {
			timeText.setText(TimeFormatter.format(todayCalendar.getTime(), 3));
		} else {
			timeText.setText("");
		}
	}
	
	
	/**
	 * Animate to the previous month.
	 */
	private void showPrevMonth() {
		
		// The flipper animates first. decrementMonth then changes the month, and setupMonthGrids
		// replaces all three grids for it. reloadRoutes refilters the routes still held for the
		// old month, and loadRoutes then fetches the new month with refreshDate false.
		monthFlipper.setInAnimation(slideRightIn);
		monthFlipper.setOutAnimation(slideRightOut);
		monthFlipper.showPrevious();
		decrementMonth();
		setupMonthGrids();
		routeAdapter.reloadRoutes();
		routeAdapter.notifyDataSetChanged();
		loadRoutes(currentMonthKey(), false);
	}
	/**
	 * True while any of the four slide animations runs; animationListener sets and clears it.
	 */
	boolean loading = false;
	
	boolean visible = true;
	
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			loading = true;
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			loading = false;
		}
	};
	
	/**
	 * Returns false, so key events go on to the dialog's default handling.
	 */
	DialogInterface.OnKeyListener dialogKeyListener = new DialogInterface.OnKeyListener() {
		
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return false;
		}
	};
	
	/**
	 * Animate to the next month.
	 */
	private void showNextMonth() {
		// Same sequence as showPrevMonth, in the forward direction.
		monthFlipper.setInAnimation(slideLeftIn);
		monthFlipper.setOutAnimation(slideLeftOut);
		monthFlipper.showNext();
		incrementMonth();
		setupMonthGrids();
		routeAdapter.reloadRoutes();
		routeAdapter.notifyDataSetChanged();
		loadRoutes(currentMonthKey(), false);
	}
	
	/**
	 * Sets the <code>displayCalendar</code> to the first day of the week of the 1st of the month
	 * and calculates also the index of the current month.
	 */
	private void alignToWeekStart() {
		// Month and year are read after the day is set to 1 and before the shift back. They
		// therefore name the displayed month even when the week start falls in the month before.
		displayCalendar.set(Calendar.DATE, 1);
		currentMonth = displayCalendar.get(Calendar.MONTH);
		currentYear = displayCalendar.get(Calendar.YEAR);
		currentDay = displayCalendar.get(Calendar.DATE);
		String title = NumberUtil.format(displayCalendar.get(Calendar.MONTH) + 1) + "月" + displayCalendar.get(Calendar.YEAR);
	    titleText.setText(title);
		
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, and firstDayOfWeek is Monday 2. A 1st on a
		// Wednesday gives 4 − 2 = 2 days back. A 1st on a Sunday gives −1, which is replaced by 6,
		// so the calendar steps back six days to the Monday before.
		int relativeWeekday = displayCalendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
		if (relativeWeekday < 0) {
			relativeWeekday = 6;
		}
		displayCalendar.add(Calendar.DAY_OF_WEEK, - relativeWeekday);
	}
	
	/**
	 * Prepares a calendar instance so it points to the first day in the week which is displayed when the calendar is first shown.
	 * @return A calendar instance.
	 */
	private Calendar prepareDisplayCalendar() {
		
		// todayCalendar is used for "today".
		todayCalendar.setTimeInMillis(System.currentTimeMillis());
		// todayCalendar is refreshed here. displayCalendar falls back to the current time only
		// when selectedDate holds 0 milliseconds; otherwise it copies selectedDate.
		todayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		
		// use "today", if there is no date set.
		if (selectedDate.getTimeInMillis() == 0) {
			displayCalendar.setTimeInMillis(System.currentTimeMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		} else {
			displayCalendar.setTimeInMillis(selectedDate.getTimeInMillis());
			displayCalendar.setFirstDayOfWeek(firstDayOfWeek);
		}
		return displayCalendar;
	}

	/**
	 * Dates of all loaded routes in TimeFormatter style 4, filled by refreshDayRoutes and handed
	 * to every CalendarAdapter; the set keeps one entry per day however many routes that day has.
	 */
	Set<String> markedDates = new HashSet<String>();

	
	// 获取当前年月
	final String currentMonthKey() {
		// Builds the fetch key for the displayed month with TimeFormatter style 5, the style
		// initViews also applies to routeCalendar. Day 1 is set so that a current date such as the
		// 31st cannot push a 30-day month into the next month.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.YEAR,currentYear);
		cal.set(Calendar.MONTH,currentMonth);
	    return TimeFormatter.format(cal.getTime(), 5);
	}

	/**
	 * Header adapter over seven string resources. Each item is the resource id itself, which
	 * getView both compares and uses as the text.
	 */
	public class WeekdayHeaderAdapter extends BaseAdapter {

		private Activity activity;
		
		int[] weekdayLabels = {
				R.string.Sun, 
				R.string.Mon, 
				R.string.Tue, 
				R.string.Wed, 
				R.string.Thu, 
				R.string.Fri,
				R.string.Sat};
		
		public WeekdayHeaderAdapter(Activity activity) {
			this.activity = activity;
		}
		
		@Override
		public int getCount() {
			return weekdayLabels.length;
		}

		@Override
		public Object getItem(int position) {
			return weekdayLabels[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is built on every call; convertView is not reused.
			LinearLayout linearLayout = new LinearLayout(activity);
			TextView dayTextView = new TextView(activity);
			dayTextView.setFocusable(false);
			dayTextView.setBackgroundColor(Color.TRANSPARENT);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			dayTextView.setGravity(Gravity.CENTER);
			
			LinearLayout.LayoutParams layoutParams =
					new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			
			int weekday = (Integer)getItem(position);
			
			// Set the color for the text in the grid cells.
			dayTextView.setTextColor(Color.BLACK);
			// Set the background color for the weekend cells.
			Resources resources = getResources();
			// Saturday and Sunday labels get their own background colours; the other days stay
			// transparent.
			if (weekday == R.string.Sat) {
				dayTextView.setBackgroundColor(resources.getColor(R.color.title_text_6));
			} else if (weekday == R.string.Sun) {
				dayTextView.setBackgroundColor(resources.getColor(R.color.title_text_7));
			}
			
			dayTextView.setText((Integer)getItem(position));
			linearLayout.addView(dayTextView, layoutParams);
			return linearLayout;
		}
		
	}
	
	/**
	 * Turns grid gestures into month changes and day selection. Its own selectedDate field is a
	 * Date and shadows the activity's Calendar of the same name, so the activity's field is
	 * reached through CalendarActivity.this.
	 */
	class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
		private Date selectedDate;
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean ret = false;
			try {
				// A vertical drift of more than 250 pixels is not a month swipe. Horizontally the
				// finger must travel more than 120 pixels at more than 200 pixels per second: a
				// move from x 400 to x 250 is 150 leftwards and shows the next month, and the
				// reverse move shows the previous month. Any exception leaves the result false.
				if (Math.abs(e1.getY() - e2.getY()) > 250) {
					return ret;
				}
				
				if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 200) {// right to left
					showNextMonth();
					ret = true;
				} else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 200) {// left to right
					showPrevMonth();
					ret = true;
				}
			} catch (Exception e) {
			}
			return ret;
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// pointToPosition gives −1 off the cells, which makes id 4999. A view found by id
			// position + 5000 counts as a cell only if it is a LinearLayout with a Date tag.
			int position = currentMonthGrid.pointToPosition((int) event.getX(), (int) event.getY());
			LinearLayout linearLayout = (LinearLayout) currentMonthGrid.findViewById(position + 5000);
			if (linearLayout != null && linearLayout.getTag() != null) {
				selectedDate = (Date) linearLayout.getTag();
				CalendarActivity.this.selectedDate.setTime(selectedDate);
				timeText.setText(TimeFormatter.format(CalendarActivity.this.selectedDate.getTime(), 3));
				selectedDay = CalendarActivity.this.selectedDate.get(Calendar.DAY_OF_MONTH);
				selectedMonth = CalendarActivity.this.selectedDate.get(Calendar.MONTH) + 1;
				selectedYear = CalendarActivity.this.selectedDate.get(Calendar.YEAR);
				
				routeAdapter.reloadRoutes();
				routeAdapter.notifyDataSetChanged();
				
				// With a passed routeCalendar, the first tap fetches the displayed month once more
				// when that calendar's month differs from nowCalendar's. pendingMonthLoad is
				// cleared on both branches, so this runs at most once per activity.
				if (null != routeCalendar) {
					int month_temp = nowCalendar.get(Calendar.MONTH);
					int month_temp2 = routeCalendar.get(Calendar.MONTH);
					if (pendingMonthLoad && month_temp != month_temp2) {
						// 补加载数据
						String month = "";
						int month_temp3 = currentMonth;
						if (month_temp3 + 1 < 10) {
							month = currentYear + "0" + (month_temp3 + 1);
						} else {
							month = currentYear + "" + (month_temp3 + 1);
						}
						
						pendingMonthLoad = false;
						loadRoutes(month, false);
					} else {
						pendingMonthLoad = false;
					}
				}
				
				// All three adapters get the new selection and the current markedDates, so the
				// highlight follows the selected day on every grid.
				currentMonthAdapter.update(CalendarActivity.this.selectedDate, markedDates);
				currentMonthAdapter.notifyDataSetChanged();
				
				prevMonthAdapter.update(CalendarActivity.this.selectedDate, markedDates);
				prevMonthAdapter.notifyDataSetChanged();
				
				nextMonthAdapter.update(CalendarActivity.this.selectedDate, markedDates);
				nextMonthAdapter.notifyDataSetChanged();
			}
			// Returns false, so the tap is not reported as consumed.
			return false;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Passes every grid touch to the detector and returns its verdict; gestureDetector exists
		// only after bindListeners has run.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// Calls BaseActivity's onClick first, then handles the ids registered in bindListeners.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_back:
			// Leaves through ActivityStack with the backward transition, the same way as the back
			// key in onKeyDown.
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
			
		case R.id.Top_Date:
			// Resets selectedDate and displayCalendar to today, then rebuilds the grids and
			// reloads the routes for today's month.
			resetToToday();
			selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
			selectedMonth = selectedDate.get(Calendar.MONTH) + 1;
			selectedYear = selectedDate.get(Calendar.YEAR);
			timeText.setText(TimeFormatter.format(selectedDate.getTime(), 3));
			// setupMonthGrids runs while displayCalendar still holds today. alignToWeekStart then
			// takes currentMonth and currentYear from it and moves it to the week start, so
			// currentMonthKey fetches today's month.
			setupMonthGrids();
			alignToWeekStart();
			routeAdapter.reloadRoutes();
			routeAdapter.notifyDataSetChanged();
			loadRoutes(currentMonthKey(), false);
			break;
			
		case R.id.rl_pre_month:
			showPrevMonth();
			break;
			
		case R.id.rl_next_month:
			showNextMonth();
			break;
			
		case R.id.lay_route_addPlan:
			openAddRoute();
			break;
		}
	}

	// 删除行程确认框
	// 当点击确认时，就调用deleteRoute(item)和 animateRemove(ll, position)
	void showDeleteDialog(final View ll, final int position) {
		// position is captured when the dialog opens. On OK, the server delete starts for the
		// dayRoutes entry at that position and the row is animated out; Cancel only closes the
		// dialog.
		new AlertDialog.Builder(this).setTitle(R.string.hint)
				.setMessage(R.string.dialog_message)
				.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 删除该行程
						deleteRoute(dayRoutes.get(position));// item为选取的那一天行程
						
						animateRemove(ll, position);
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
   
	  /**
     * Animates removal of the list item at the given position.
     * @param position - index of the route to remove
     */
	// 显示动画的删除 的方法 和上面那个方法是一起使用的
    void animateRemove(View v, final int position) {
        // Plays remove_unlock on the row. After 300 ms, through a Handler on the calling thread,
        // it removes the route at position from dayRoutes and refreshes the list. The local list
        // changes whatever the server answers.
        Animation animation = 
                AnimationUtils.loadAnimation(getApplicationContext(),
                                             R.anim.remove_unlock);
        v.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				RouteBean item = dayRoutes.get(position);
				dayRoutes.remove(item);
				routeAdapter.notifyDataSetChanged();
			}
		}, 300L);
    }
    
	/**
	 * Deletes the given route.
	 * 
	 * @param item the selected route.
	 */
    //请求删除某一行程
	void deleteRoute(final RouteBean item) {
		// Runs dataProvider.deleteRoute with userId and the route's xid off the main thread; a
		// non-null returned message is shown as a toast, and a null one shows nothing.
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				return dataProvider.deleteRoute(params[0], item.getXid());
			}

			@Override
			protected void onPostExecute(String message) {
				if (message != null) {
					ToastUtil.show(CalendarActivity.this, message);
				}
			}
		}.execute(userId);
	}

	/**
	 * Loads the routes of the user for the given month.
	 */
	// 获取用户某一空间段的行程安排
	void loadRoutes(String month, final boolean refreshDate) {
		// Fetches routes for userId and the month key in the background, and a null result keeps
		// the old routes. Otherwise routes is replaced. With refreshDate true, reloadRoutes clears
		// and rebuilds dayRoutes and markedDates; with false, refreshDayRoutes adds to the lists
		// as they stand and the visible grid gets the marks.
		new AsyncTask<String, Void, List<RouteBean>>() {

			@Override
			protected List<RouteBean> doInBackground(String... params) {
				return dataProvider.getRoutes(params[0],params[1]);
			}

			// 会把请求到的数据取出来重新添加到全局变量列表里面
			@Override
			protected void onPostExecute(List<RouteBean> result) {
				if (result != null) {
					routes.clear();
					routes.addAll(result);
					if (refreshDate) {
						routeAdapter.reloadRoutes();
						routeAdapter.notifyDataSetChanged();
					} else {
						refreshDayRoutes();
						currentMonthAdapter.update(selectedDate, markedDates);
						currentMonthAdapter.notifyDataSetChanged();
					}
				}
			}
		}.execute(userId, month);
	}

	private void openAddRoute() {
		// An empty timeText blocks adding and shows a toast; this happens after moving to a month
		// other than today's without tapping a day. Otherwise this activity is finished and
		// AddRouteActivity starts. It receives flag 0, the selectedDate Calendar as addTime and
		// the user id, all in a Bundle under "bundle".
		String timeValue = timeText.getText().toString();
		if (!"".equals(timeValue) && timeValue != null) {
			ActivityStack.getInstance().finishActivity(this);
			Bundle bundle = new Bundle();
			bundle.putInt("flag", 0);
			bundle.putSerializable("addTime", selectedDate);
			bundle.putString("yuid", userId);
			TimeFormatter.startActivity(this, AddRouteActivity.class, bundle, "bundle");
			overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
		} else {
			ToastUtil.show(this, "请选择行程日期");
		}
	}

	/**
	 * Registered only for the owner. A row tap arms that row's delete button to open the
	 * confirmation for the tapped position; getView clears the handler when the row is bound
	 * again.
	 */
	class RouteItemClickListener implements AdapterView.OnItemClickListener {
		final CalendarActivity activity = CalendarActivity.this;

		@Override
		public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {
				TextView deleteButton = (TextView) v.findViewById(R.id.route_delete);
				deleteButton.setOnClickListener(new View.OnClickListener() {
					
                    public void onClick(View button) {
						// 显示删除对话框
						showDeleteDialog(v, position);
                    }
                });
		}
	}

	/**
	 * The route adapter.
	 *
	 */
	
	public class RouteListAdapter extends BaseAdapter {

		private Context context;

		/**
		 * Clears both derived collections before refiltering, because refreshDayRoutes only adds
		 * to them.
		 */
		public void reloadRoutes() {
			dayRoutes.clear();
			markedDates.clear();
			refreshDayRoutes();
		}
		
		public RouteListAdapter(Context context) {
			this.context = context;
			// Fills dayRoutes from whatever routes holds at construction.
			refreshDayRoutes();
		}

		@Override
		public int getCount() {
			return dayRoutes.size() != 0
					? dayRoutes.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return dayRoutes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View rowView, ViewGroup parent) {
				RouteViewHolder holder;
				
				// Rows are reused through a RouteViewHolder stored as the row's tag; a new row is
				// inflated only when none is passed in.
				if (rowView != null) {
					holder = (RouteViewHolder) rowView.getTag();
				} else {
					rowView = View.inflate(context, R.layout.route_list_item, null);

					holder = new RouteViewHolder();
					holder.addressText = (TextView) rowView.findViewById(R.id.route_address);
					holder.deleteButton = (TextView) rowView.findViewById(R.id.route_delete);
					holder.timeText = (TextView) rowView.findViewById(R.id.route_time);
					holder.venueText = (TextView) rowView.findViewById(R.id.route_venue);
					holder.contentText = (TextView)rowView.findViewById(R.id.route_content);

					rowView.setTag(holder);
				}
				
				LogUtil.d("routeP", position);
				// A reused row drops the delete handler set for the route it showed before, so a
				// stale position is never deleted; the row is tapped again first.
				holder.deleteButton.setOnClickListener(null);
				holder.deleteButton.setClickable(false);
				
				// Only the owner's rows get the delete button made visible.
				if (userId.equals(AppConfig.uid)) {
					holder.deleteButton.setVisibility(View.VISIBLE);
				}
				
				RouteBean bean = dayRoutes.get(position);
				// xtimes, timea and timeb are seconds since the epoch held as strings. Each is
				// multiplied by 1000 to get milliseconds, so "3600" becomes 3,600,000. A
				// non-numeric string makes Long.parseLong throw.
				long xTimes = Long.parseLong((bean.getXtimes())) * 1000;
				Calendar xTimesCalendar = Calendar.getInstance();
				xTimesCalendar.setTimeInMillis(xTimes);
				
				long timea = Long.parseLong(bean.getTimea()) * 1000l;
				Calendar ac = Calendar.getInstance();
				ac.setTimeInMillis(timea);
				
				long timeb = Long.parseLong(bean.getTimeb()) * 1000l;
				Calendar bc = Calendar.getInstance();
				bc.setTimeInMillis(timeb);
				
				holder.addressText.setText("地址：" + bean.getAddr());
				holder.contentText.setText(bean.getTitle());
				// When both are "0", the row shows the date only. When timea is set and timeb is
				// "0", it shows the date and the start time. Any other case, including timea "0"
				// with a nonzero timeb, shows the date, the start and the end joined by "至".
				if ("0".equals(bean.getTimea()) && "0".equals(bean.getTimeb())) {
					holder.timeText.setText("时间：" + TimeFormatter.format(xTimesCalendar.getTime(), 4));
				} else if (!"0".equals(bean.getTimea()) && "0".equals(bean.getTimeb())) {
					holder.timeText.setText("时间：" + TimeFormatter.format(xTimesCalendar.getTime(), 4)
							+ "   " + TimeFormatter.format(ac.getTime(), 6));
				} else {
					holder.timeText.setText("时间：" + TimeFormatter.format(xTimesCalendar.getTime(), 4)
							+ "   " + TimeFormatter.format(ac.getTime(), 6) 
							+ "至" + TimeFormatter.format(bc.getTime(), 6));
				}
				holder.venueText.setText("场地：" + bean.getVenue());
				LogUtil.d("timea", bean.getTimea() + "至" + bean.getTimeb());
			
			return rowView;
		}
	}
	
	/**
	 * Walks routes once. A route whose xtimes falls on selectedYear, selectedMonth and selectedDay
	 * in the device's time zone joins dayRoutes, and every route's date is added to markedDates.
	 * Nothing is cleared here, so callers that want a fresh result clear the lists first, as
	 * reloadRoutes does.
	 */
	private void refreshDayRoutes() {
		if (routes != null) {
			for (RouteBean route : routes) {
				long time = Long.parseLong(route.getXtimes()) * 1000l;
				Calendar xc = Calendar.getInstance();
				xc.setTimeInMillis(time);
				Date date = xc.getTime();
				LogUtil.d("ww", xc.get(Calendar.YEAR) + ":" + xc.get(Calendar.MONTH) + ":" + xc.get(Calendar.DAY_OF_MONTH));
				if (selectedYear == xc.get(Calendar.YEAR) && selectedMonth == xc.get(Calendar.MONTH)+1 && selectedDay == xc.get(Calendar.DAY_OF_MONTH)) {
					dayRoutes.add(route);
				}
				markedDates.add(TimeFormatter.format(date, 4));// 添加标记
			}
		}
		LogUtil.d("datas", markedDates.size() + ":" + dayRoutes.size());
	}
	
	// View holder, see performance in getView().
	static class RouteViewHolder {

		/**
		 * Cached views of one route row; getView stores them in the row's tag so reused rows skip
		 * findViewById.
		 */
		TextView addressText;
		TextView deleteButton;
		TextView timeText;
		TextView venueText;
		TextView contentText;
	}
	
	
	/**
	 * Set to the current time in initViews; onSingleTapUp compares its month with routeCalendar's
	 * month.
	 */
	Calendar nowCalendar = Calendar.getInstance();
	/**
	 * Allows one extra month load on the first tap in onSingleTapUp; that tap clears it when
	 * routeCalendar is set.
	 */
	private boolean pendingMonthLoad = true;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity through ActivityStack with the backward transition, and the
		// key still goes on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}

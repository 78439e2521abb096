/*
 * Renders one month as a table: a title with year and month, a header row from the layout, then
 * rows of seven cells holding SignInCalendarDayView instances. Either setCurrTime stores currTime
 * and rebuilds the whole table in initCalendar, which gets the day count and the weekday of the
 * 1st from TimeUtil.
 */
package com.melratix.shopping.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.util.DensityUtil;
import com.melratix.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarPageView extends LinearLayout {
    private static final String TAG = "CalendarPageView";
    private Context mContext;
    private TextView mTvTitle;
    private TableLayout mTlContent;
    private TableRow mTrTitle;
    private long currTime;
    private String TITLE_PETTERN = "yyyy年MM月";
    private SimpleDateFormat dateFormat;


    public CalendarPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public CalendarPageView(Context context) {
        this(context, null);
    }

    public CalendarPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("SimpleDateFormat")
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        setBackgroundResource(R.drawable.shape_roun_border_graw);
        setPadding(0, 0, 0, DensityUtil.px2dip(context, 50));
        // Created without a pattern; initCalendar applies TITLE_PETTERN before every use.
        dateFormat = new SimpleDateFormat();
        LayoutInflater.from(context).inflate(R.layout.view_calendar, this);
        mTlContent = (TableLayout) findViewById(R.id.tl_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTrTitle = (TableRow) findViewById(R.id.tr_title);
        // Until setCurrTime is called, the view shows the current month.
        currTime = System.currentTimeMillis();
        initCalendar();
    }

    public void setCurrTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // month is 1-based while Calendar.MONTH is 0-based, so month 3 becomes MONTH 2, which is
        // March; the time of day stays the current one.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        currTime = calendar.getTimeInMillis();
        initCalendar();
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
        initCalendar();
    }


    private void initCalendar() {
        dateFormat.applyPattern(TITLE_PETTERN);
        mTvTitle.setText(dateFormat.format(new Date(currTime)));
        int year = TimeUtil.getYear(currTime);
        int month = TimeUtil.getMonth(currTime);
        int dayCount = TimeUtil.getMonthDayCount(year, month);
        int weekDay = TimeUtil.getWeekWithFirstDayOfMonth(year, month);
        int packing = DensityUtil.dip2px(mContext, 10);

        TableRow tr = null;
        // The header row survives the clear by being added back first, and a fresh first-week row
        // follows.
        mTlContent.removeAllViews();
        mTlContent.addView(mTrTitle);
        tr = new TableRow(mContext);
        tr.setPadding(packing, packing, packing, packing);
        mTlContent.addView(tr);
        // skip counts the blank cells before the 1st, which is weekDay - 1 for weekDay 1 to 7;
        // weekDay 3 gives 2 blanks.
        int skip = 0;
        for (int i = 1; i <= 7; i++) {
            if (i < weekDay) {
                skip++;
            }
        }

        int day = 1;
        int i = 1;
        // Fills cells 1 to 6 of the first row; cell 7 comes from the next loop, which still adds
        // to this row when i is 7. With skip 2, cells 3 to 6 hold days 1 to 4 and cell 7 holds day
        // 5.
        while (i < 7) {  //第一行
            if (i <= skip) {
                TextView tv = new TextView(mContext);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                lp.leftMargin = 3;
                tr.addView(tv, lp);
            } else {
                ICalendarDayView dayView = getDayView();
                View view = (View) dayView;
                dayView.onAttatch(year, month, day++);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                lp.leftMargin = 3;
                tr.addView(view, lp);
            }
            i++;
        }

        while (day <= dayCount) {
            // A new row starts at i = 8, 15, 22 and so on, each time the previous row has seven
            // cells.
            if ((i - 1) % 7 == 0) { //7天换行
                tr = new TableRow(mContext);
                tr.setPadding(packing, packing, packing, packing);
                mTlContent.addView(tr);
            }
            ICalendarDayView dayView = getDayView();
            dayView.onAttatch(year, month, day++);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            lp.leftMargin = 3;
            tr.addView((View) dayView, lp);
            i++;
        }

    }


    /**
     * A fresh day view for each cell; the returned object must also be a View, since callers cast
     * it.
     */
    private ICalendarDayView getDayView() {
        return new SignInCalendarDayView(mContext);
    }
}

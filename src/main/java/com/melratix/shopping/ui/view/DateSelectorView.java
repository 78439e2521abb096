/*
 * Offers a three-wheel year, month and day picker with OK and Cancel buttons that report to an
 * OnSelectedListener. init inflates the layout and fills the wheels with the years from 1970
 * through the current year, the months up to the current month and every day of that month, then
 * selects today. Scrolling the year wheel rebuilds the month and day lists, and scrolling the
 * month wheel rebuilds the day list; each rebuilt wheel resets to its first item. getYear,
 * getMonth and getDay read whichever adapter is current at the wheel's index.
 */
package com.melratix.shopping.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melratix.shopping.R;
import com.melratix.ui.kankan.wheel.widget.OnWheelScrollListener;
import com.melratix.ui.kankan.wheel.widget.WheelView;
import com.melratix.ui.kankan.wheel.widget.adapters.WheelViewAdapter;
import com.melratix.util.DensityUtil;
import com.melratix.util.LogUtil;
import com.melratix.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class DateSelectorView extends FrameLayout {
    private static final String TAG = "DialogDateSelector";
    private WheelView wheelView1;//年
    private WheelView wheelView2;//月
    private WheelView wheelView3;//天

    private WheelAdapter adapter1,adapter2,adapter3;
    private int visibleItem;//可见选项

    private Context mContext;

    /**
     * Static and reassigned by every init, so all instances share the latest 1–12 list.
     */
    private static List<Integer>MONTH_LIST;
    private List<Integer> data1,data2,data3;


    public DateSelectorView(Context context) {
        super(context);
        // Set before init(), which passes it to all three wheels.
        visibleItem = 7;
        mContext = context;
        init();
    }

    public void init(){
        inflate(mContext,R.layout.dialog_date_selector,this);
        wheelView1 = (WheelView) findViewById(R.id.wv_1);
        wheelView2 = (WheelView) findViewById(R.id.wv_2);
        wheelView3 = (WheelView) findViewById(R.id.wv_3);

        findViewById(R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener!=null)
                    onSelectedListener.onSelected(getYear(),getMonth(),getDay());
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener!=null)
                    onSelectedListener.onCancel();
            }
        });

        //默认
        final int currYear = TimeUtil.getYear(System.currentTimeMillis());
        final int currMonth = TimeUtil.getMonth(System.currentTimeMillis());
        final int currDay = TimeUtil.getDay(System.currentTimeMillis());
        // The year range ends at the current year and the month range at the current month, so the
        // indexOf calls below find today's year and month.
        data1 = getListInteger(1970,TimeUtil.getYear(System.currentTimeMillis()));
        MONTH_LIST = getListInteger(1,12);
        data2 = getListInteger(1,currMonth);
        int dayCount = TimeUtil.getMonthDayCount(currYear,currMonth);
        // The day list covers the whole current month, including days after today.
        data3 = getListInteger(1,dayCount);

        wheelView1.setVisibleItems(visibleItem);
        wheelView2.setVisibleItems(visibleItem);
        wheelView3.setVisibleItems(visibleItem);

        adapter1 = new WheelAdapter(data1);
        adapter2 = new WheelAdapter(data2);
        adapter3 = new WheelAdapter(data3);

        wheelView1.setViewAdapter(adapter1);
        wheelView2.setViewAdapter(adapter2);
        wheelView3.setViewAdapter(adapter3);

        //设置默认
        wheelView1.setCurrentItem(data1.indexOf(currYear));
        wheelView2.setCurrentItem(data2.indexOf(currMonth));
        wheelView3.setCurrentItem(data3.indexOf(currDay));


        wheelView2.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                LogUtil.d(TAG,"onScrollingFinished=");
                // Year and month are read on the UI thread before the task starts, so
                // doInBackground touches no views; onPostExecute runs back on the UI thread and
                // swaps in the new day adapter.
                final int year = adapter1.getValue(wheelView1.getCurrentItem());
                final int month = adapter2.getValue(wheelView2.getCurrentItem());

                new AsyncTask<Void,Void,List<Integer>>(){

                    @Override
                    protected List<Integer> doInBackground(Void... params) {
                        int dayCount = TimeUtil.getMonthDayCount(year,month);
                        return getListInteger(1,dayCount);
                    }

                    @Override
                    protected void onPostExecute(List<Integer> integers) {
                        adapter3 = new WheelAdapter(integers);
                        wheelView3.setViewAdapter(adapter3);
                        // The day always resets to 1, even when the old day also exists in the new
                        // month.
                        wheelView3.setCurrentItem(0);
                        super.onPostExecute(integers);
                    }
                }.execute();
            }
        });

        wheelView1.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int year = adapter1.getValue(wheel.getCurrentItem());
                // currYear was captured in init, so the current-year month limit uses the year in
                // which the view was built.
                if (year == currYear){
                    adapter2 = new WheelAdapter(getListInteger(1,currMonth));
                }else {
                    // MONTH_LIST is passed by reference, so every adapter built here shares that
                    // one list.
                    adapter2 = new WheelAdapter(MONTH_LIST);
                }
                wheelView2.setViewAdapter(adapter2);
                wheelView2.setCurrentItem(0);
                // adapter2.getValue(0) is month 1, which matches the month wheel that was just
                // reset to its first item.
                adapter3 = new WheelAdapter(getListInteger(1,TimeUtil.getMonthDayCount(year,adapter2.getValue(0))));
                wheelView3.setViewAdapter(adapter3);
                wheelView3.setCurrentItem(0);
            }
        });
    }

    public int getYear(){
        return  adapter1.getValue(wheelView1.getCurrentItem());
    }

    public int getMonth(){
        return  adapter2.getValue(wheelView2.getCurrentItem());
    }

    public int getDay(){
        return  adapter3.getValue(wheelView3.getCurrentItem());
    }


    /**
     * Builds an inclusive range: (1, 3) gives [1, 2, 3], and a start above end gives an empty
     * list.
     */
    private static List<Integer> getListInteger(int start, int end){
        List<Integer> data = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            data.add(i);
        }
        return data;
    }

    /**
     * Adapter over an Integer list that ignores observers, so a wheel sees new data only through a
     * new setViewAdapter call, which is what both scroll listeners do.
     */
    class WheelAdapter implements WheelViewAdapter{

        private List<Integer> datas;
        public WheelAdapter(List<Integer> datas) {
            this.datas = datas;
        }

        /**
         * A null list is replaced; otherwise the held list is cleared and refilled in place, so
         * calling this on an adapter built over MONTH_LIST would change the shared list for every
         * instance.
         */
        public void setData(List<Integer> data){
            if (datas == null)
            {
                datas = data;
            }else {
                datas.clear();
                datas.addAll(data);
            }
        }
        @Override
        public int getItemsCount() {
            return datas==null?0:datas.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Each call builds a new TextView; convertView is not reused.
            return getItemView(""+String.valueOf(datas.get(index)));
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return null;
        }

        private int getValue(int position){
            return datas.get(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }
    }

    /**
     * The padding is 10dp converted to pixels for the device density.
     */
    private View getItemView(String text){
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int p = DensityUtil.dip2px(mContext,10);
        textView.setPadding(p,p,p,p);
        return textView;
    }

    /**
     * Public, so it can also be assigned directly; both button handlers check it for null before
     * calling it.
     */
    public OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public static interface OnSelectedListener{
        public void onSelected(int year, int month, int day);
        public void onCancel();
    }

}

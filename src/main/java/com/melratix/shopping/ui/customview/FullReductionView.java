/*
 * Renders a limited-time full-reduction block: a header with fixed label text and colour, a banner
 * image and a grid of goods. Every constructor funnels into init, which inflates the layout and
 * finds the child views. onAttachToWindown then receives a FullReductionViewAttr, sizes and loads
 * the banner, and hands the attribute's bean list to FullReductionAdapter. The adapter uses the
 * outer mContext, set in init, to inflate each grid cell and to fill it through ViewHolder.
 */
package com.melratix.shopping.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratix.customview.view.ICustomView;
import com.melratix.shopping.R;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.LogUtil;

import java.util.List;

public class FullReductionView extends LinearLayout implements ICustomView<FullReductionViewAttr> {

	private TextView tv_slave_type;
	private TextView tv_slave_end_distance;
	private TextView tv_slave_more;
	private ImageView iv_item_slave_shop;
	private GridView  mGridView;
	private Context   mContext;
	private static final String TAG="FullReductionView";

	public FullReductionView(Context context) {
		super(context);
		init(context);
	}

	public FullReductionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public FullReductionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Runs from each constructor, so the child views are found before onAttachToWindown is called.
	 * The header texts are fixed here rather than taken from the attribute bean.
	 */
	private void init(final Context context) {
		mContext = context;
		inflate(context, R.layout.cus_item_fullreduction, this);
		tv_slave_type = (TextView) findViewById(R.id.tv_slave_type);
		tv_slave_end_distance = (TextView) findViewById(R.id.tv_slave_end_distance);
		tv_slave_more = (TextView) findViewById(R.id.tv_slave_more);
		iv_item_slave_shop = (ImageView) findViewById(R.id.iv_image);
		tv_slave_type.setText("限时满减");
		tv_slave_type.setTextColor(0xffE455EA);//#E455EA
		tv_slave_end_distance.setText("满200减10");
		tv_slave_more.setTextColor(0xffE455EA);//#E455EA
		tv_slave_end_distance.setTextColor(0xffE455EA);//#E455EA
		mGridView = (GridView) findViewById(R.id.rec_four);

	}

	@Override
	public void onAttachToWindown(final FullReductionViewAttr viewBean) {
		// The new height is written into the image's existing layout params and only takes effect
		// on the next layout pass, which requestLayout below schedules.
		ViewGroup.LayoutParams params = iv_item_slave_shop.getLayoutParams();
		params.height = viewBean.getHeight();
		// The image is loaded once layout has run with the new height. The listener then removes
		// itself so that later layout passes do not reload it.
		iv_item_slave_shop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
				.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ImageLoaderHepler.displayImage(viewBean.getUrl(), iv_item_slave_shop);
				iv_item_slave_shop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
		iv_item_slave_shop.requestLayout();
		// A new adapter is built on every call, replacing any earlier grid contents with
		// viewBean's current bean list.
		mGridView.setAdapter(new FullReductionAdapter(viewBean.getBeans()));
	}

	/**
	 * An inner, non-static class so that getView can reach mContext. Count and items come straight
	 * from the list it was built with, and item ids are the positions.
	 */
	class FullReductionAdapter extends BaseAdapter {
		private List<FullReductionViewAttr.BeansBean> beans;

		public FullReductionAdapter(List<FullReductionViewAttr.BeansBean> beans) {
			this.beans = beans;
		}

		@Override public int getCount() {
			return beans.size();
		}

		@Override public Object getItem(int position) {
			return beans.get(position);
		}

		@Override public long getItemId(int position) {
			return position;
		}

		@Override public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled: a row is inflated and its holder stored as the tag only when no
			// convertView is given. Otherwise the holder stored on the reused row is taken back.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.cus_item_recommend_child, null);
				viewHolder = ViewHolder.createViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.initData(mContext,beans.get(position));
			return convertView;
		}
	}

	private void bindItemView(View convertView) {
		ImageView tv_recommend_goshopcar = (ImageView) convertView.findViewById(R.id.tv_recommend_goshopcar);
		tv_recommend_goshopcar.setVisibility(View.GONE);
	}

	static class ViewHolder {
		TextView  tv_price;
		TextView  tv_old_price;
		ImageView iv_img;
		TextView tv_title;

		public static ViewHolder createViewHolder(View itemView) {
			ViewHolder holder = new ViewHolder();
			holder.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			holder.tv_old_price = (TextView) itemView.findViewById(R.id.tv_old_price);
			holder.iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			// The cart button is hidden once when the row is created. Recycled rows keep this
			// holder and this state, so the step is not repeated.
			View tv_recommend_goshopcar = itemView.findViewById(R.id.tv_recommend_goshopcar);
			tv_recommend_goshopcar.setVisibility(View.GONE);
			return holder;
		}

		/**
		 * Logs the bean and loads its image URL into the cell's image view.
		 */
		public void initData(final Context context, FullReductionViewAttr.BeansBean bean) {
			LogUtil.d(TAG,"initData ="+bean.toString());
			ImageLoaderHepler.displayImage(bean.getUrl(), iv_img);

		}
	}

}

/*
 * Builds a goods-details screen by adding one screen-wide ImageView per image URL to the
 * fragment's root view, then loading each image once that view has been laid out. onCreateView
 * inflates the layout, and onViewCreated stores the activity as the context before calling init,
 * so init can rely on both the context and getView() being set. init also needs the layout's root
 * to be a ViewGroup, since it adds the image views to it directly. initRecyclerView sets up a
 * RecyclerView from the same layout with a GoodsDetailsAdapter.
 */
package com.melratix.shopping.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melratix.shopping.R;
import com.melratix.shopping.ui.adapter.GoodsDetailsAdapter;
import com.melratix.shopping.utils.ImageLoaderHepler;
import com.melratix.util.LogUtil;
import com.melratix.util.WindownUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>商品详情</p>
 */
public class GoodsDetailsFragment extends Fragment {

    /**
     * Log tag for the per-image size messages written when each image view is laid out.
     */
    private static final String TAG = "GoodsDetailsFragment";

    /**
     * Activity taken in onViewCreated; init uses it to build each ImageView and read the screen
     * width, so it must be set before init runs.
     */
    private Context mContext;



    /**
     * Found in the inflated layout by the id rcl_recycler, and given its layout manager and
     * adapter in initRecyclerView.
     */
    private RecyclerView mRecyclerView;
    /**
     * Built with mContext in initRecyclerView and then set on mRecyclerView.
     */
    private GoodsDetailsAdapter mDetailsAdapter;


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * constructor has to stay.
     */
    public GoodsDetailsFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view becomes getView() and is attached by the
        // fragment manager.
        return inflater.inflate(R.layout.fragment_goods_details_details,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here rather than earlier because init, called next, needs both this context and a
        // non-null getView().
        mContext = getActivity();

        init();

    }

    private void init(){
        // Holds twenty-four URLs that repeat in a cycle of six, so each image appears four times
        // in list order. It is final so the anonymous listeners below can read it.
        final List<String> imagesUrl = new ArrayList<>();
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633546&di=47ef9bc3d4d2c94a8ca759da1faf786d&imgtype=0&src=http%3A%2F%2Fi.k1982.com%2Fdesign_img%2Fid17%2F200982521183050177807.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=b2157677036c73c54600acfd709d49ee&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201210%2F21%2F20121021202014_kAAr3.thumb.600_0.jpeg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=c3bee6340be94c4c97c0a5298e348fd9&imgtype=0&src=http%3A%2F%2Fpic7.nipic.com%2F20100514%2F2158700_153225558098_2.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633543&di=d2a7fce08da8258ab9ab0394290e3cba&imgtype=0&src=http%3A%2F%2Fimg01.taopic.com%2F141114%2F318762-1411140J63541.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633541&di=54bfc48cea260c42f757c8786f73fc5c&imgtype=0&src=http%3A%2F%2Fi1.article.fd.zol-img.com.cn%2Ft_s640x2000%2Fg5%2FM00%2F00%2F03%2FChMkJlYp1UeIPe78AAIw4QEANI0AAEAWgMob7oAAjD5701.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852766075&di=b10427927145b0c0747782f60e9d806f&imgtype=0&src=http%3A%2F%2Fs15.sinaimg.cn%2Fmw690%2F4a30d769tx6BaPSqPfMce%26690");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633546&di=47ef9bc3d4d2c94a8ca759da1faf786d&imgtype=0&src=http%3A%2F%2Fi.k1982.com%2Fdesign_img%2Fid17%2F200982521183050177807.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=b2157677036c73c54600acfd709d49ee&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201210%2F21%2F20121021202014_kAAr3.thumb.600_0.jpeg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=c3bee6340be94c4c97c0a5298e348fd9&imgtype=0&src=http%3A%2F%2Fpic7.nipic.com%2F20100514%2F2158700_153225558098_2.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633543&di=d2a7fce08da8258ab9ab0394290e3cba&imgtype=0&src=http%3A%2F%2Fimg01.taopic.com%2F141114%2F318762-1411140J63541.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633541&di=54bfc48cea260c42f757c8786f73fc5c&imgtype=0&src=http%3A%2F%2Fi1.article.fd.zol-img.com.cn%2Ft_s640x2000%2Fg5%2FM00%2F00%2F03%2FChMkJlYp1UeIPe78AAIw4QEANI0AAEAWgMob7oAAjD5701.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852766075&di=b10427927145b0c0747782f60e9d806f&imgtype=0&src=http%3A%2F%2Fs15.sinaimg.cn%2Fmw690%2F4a30d769tx6BaPSqPfMce%26690");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633546&di=47ef9bc3d4d2c94a8ca759da1faf786d&imgtype=0&src=http%3A%2F%2Fi.k1982.com%2Fdesign_img%2Fid17%2F200982521183050177807.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=b2157677036c73c54600acfd709d49ee&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201210%2F21%2F20121021202014_kAAr3.thumb.600_0.jpeg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=c3bee6340be94c4c97c0a5298e348fd9&imgtype=0&src=http%3A%2F%2Fpic7.nipic.com%2F20100514%2F2158700_153225558098_2.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633543&di=d2a7fce08da8258ab9ab0394290e3cba&imgtype=0&src=http%3A%2F%2Fimg01.taopic.com%2F141114%2F318762-1411140J63541.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633541&di=54bfc48cea260c42f757c8786f73fc5c&imgtype=0&src=http%3A%2F%2Fi1.article.fd.zol-img.com.cn%2Ft_s640x2000%2Fg5%2FM00%2F00%2F03%2FChMkJlYp1UeIPe78AAIw4QEANI0AAEAWgMob7oAAjD5701.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852766075&di=b10427927145b0c0747782f60e9d806f&imgtype=0&src=http%3A%2F%2Fs15.sinaimg.cn%2Fmw690%2F4a30d769tx6BaPSqPfMce%26690");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633546&di=47ef9bc3d4d2c94a8ca759da1faf786d&imgtype=0&src=http%3A%2F%2Fi.k1982.com%2Fdesign_img%2Fid17%2F200982521183050177807.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=b2157677036c73c54600acfd709d49ee&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201210%2F21%2F20121021202014_kAAr3.thumb.600_0.jpeg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=c3bee6340be94c4c97c0a5298e348fd9&imgtype=0&src=http%3A%2F%2Fpic7.nipic.com%2F20100514%2F2158700_153225558098_2.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633543&di=d2a7fce08da8258ab9ab0394290e3cba&imgtype=0&src=http%3A%2F%2Fimg01.taopic.com%2F141114%2F318762-1411140J63541.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633541&di=54bfc48cea260c42f757c8786f73fc5c&imgtype=0&src=http%3A%2F%2Fi1.article.fd.zol-img.com.cn%2Ft_s640x2000%2Fg5%2FM00%2F00%2F03%2FChMkJlYp1UeIPe78AAIw4QEANI0AAEAWgMob7oAAjD5701.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852766075&di=b10427927145b0c0747782f60e9d806f&imgtype=0&src=http%3A%2F%2Fs15.sinaimg.cn%2Fmw690%2F4a30d769tx6BaPSqPfMce%26690");


        // Each pass appends one ImageView to the end of the root view, so the pictures stack in
        // list order; with the 24 URLs the root gains 24 children.
        for (int i=0; i<imagesUrl.size(); i++) {
            // A final copy of i that the anonymous listener can capture. It ties each view to its
            // own URL: for example, the view built when i is 6 loads the seventh entry.
            final int index = i;
            final ImageView imageView = new ImageView(mContext);
            // Width is the full screen width and height wraps the content, so each picture spans
            // the screen and keeps its own height.
            int width = WindownUtils.getScreenWidth(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((ViewGroup) getView()).addView(imageView, params);

            // The load waits for a global layout pass, so the view is attached and has a measured
            // size by the time displayImage receives it.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // These are the measured values after layout; because the height wraps
                    // content, it can read 0 until an image has been set.
                    int width = imageView.getWidth();
                    int height = imageView.getHeight();
                    LogUtil.d(TAG, "width=" + width + ",height=" + height);
                    // index selects this view's own URL from the shared list.
                    ImageLoaderHepler.displayImage(imagesUrl.get(index), imageView);
                }
            });
        }

    }

    /**
     * Needs getView() to be non-null and the inflated layout to contain rcl_recycler; otherwise
     * the lookup returns null and the setters fail.
     */
    private void initRecyclerView() {

        mDetailsAdapter = new GoodsDetailsAdapter(mContext);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rcl_recycler);
        // A LinearLayoutManager built from a context alone lays items out in a vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mDetailsAdapter);

    }
}

/*
 * Fills a RecyclerView with one image per row, taken from a fixed list of remote image URLs built
 * in the constructor, so the row count and content never change after creation. onCreateViewHolder
 * inflates a row holding a single ImageView. onBindViewHolder hands that holder the URL at its
 * position, and the holder loads it through the shared Universal Image Loader instance. All rows
 * use one view type, and the only thing taken from the caller is the Context used for inflating.
 */
package com.melratix.shopping.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melratix.shopping.R;
import com.melratix.util.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter with no holder type, so the framework methods use the base
 * ViewHolder type and onBindViewHolder has to cast to the inner ViewHolder.
 */
public class GoodsDetailsAdapter extends RecyclerView.Adapter {
    private final static String TAG = "GoodsDetailsAdapter";
    private Context mContext;
    /**
     * Created once from the constructor's context and reused for every row, instead of calling
     * LayoutInflater.from for each view.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Twenty-four entries, fixed at construction; positions 0 to 23 index straight into it.
     */
    private List<String> imagesUrl;
    /**
     * Only the context is stored, and no method replaces or adds images, so getItemCount stays at
     * the size filled in below.
     */
    public GoodsDetailsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        // Fixed sample image list
        imagesUrl = new ArrayList<>();
        // The first six URLs are each added again three more times in the same order. Row 6
        // therefore shows the same image as row 0, row 7 the same as row 1, and so on up to row
        // 23.
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633546&di=47ef9bc3d4d2c94a8ca759da1faf786d&imgtype=0&src=http%3A%2F%2Fi.k1982.com%2Fdesign_img%2Fid17%2F200982521183050177807.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=b2157677036c73c54600acfd709d49ee&imgtype=0&src=http%3A%2F%2Fcdn.duitang.com%2Fuploads%2Fitem%2F201210%2F21%2F20121021202014_kAAr3.thumb.600_0.jpeg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633545&di=c3bee6340be94c4c97c0a5298e348fd9&imgtype=0&src=http%3A%2F%2Fpic7.nipic.com%2F20100514%2F2158700_153225558098_2.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633543&di=d2a7fce08da8258ab9ab0394290e3cba&imgtype=0&src=http%3A%2F%2Fimg01.taopic.com%2F141114%2F318762-1411140J63541.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852633541&di=54bfc48cea260c42f757c8786f73fc5c&imgtype=0&src=http%3A%2F%2Fi1.article.fd.zol-img.com.cn%2Ft_s640x2000%2Fg5%2FM00%2F00%2F03%2FChMkJlYp1UeIPe78AAIw4QEANI0AAEAWgMob7oAAjD5701.jpg");
        imagesUrl.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1492852766075&di=b10427927145b0c0747782f60e9d806f&imgtype=0&src=http%3A%2F%2Fs15.sinaimg.cn%2Fmw690%2F4a30d769tx6BaPSqPfMce%26690");
        // Start of the first repeat of the six-image block.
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
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same single-image layout. Passing false
        // keeps the inflated view detached so RecyclerView can attach it itself, while the
        // parent's layout params still apply.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.rcl_item_goods_detals, parent, false));
    }

    /**
     * The cast holds as long as onCreateViewHolder returns only the inner ViewHolder; adding a
     * second holder type would need a getItemViewType check before this cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).initData(imagesUrl.get(position));
        // Logs every bind, which happens again each time a recycled row scrolls back into view.
        LogUtil.d(TAG, "onBindViewHolder=" + position);
    }

    @Override
    public int getItemCount() {
        // Matches the list filled in the constructor, so 24 rows.
        return imagesUrl.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder and reused for each URL bound to it.
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }

        public void initData(String imageUrl){
            // Uses the ImageLoader singleton, which must already have been initialised with a
            // configuration or this call throws IllegalStateException.
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
        }
    }
}

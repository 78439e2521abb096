/*
 * Loads images into ImageViews through two libraries, Universal Image Loader for the methods
 * without an Activity and Glide for those that take one. The Universal Image Loader methods change
 * the view while loading, either its visibility or its scale type, through ImageLoadingListener
 * callbacks. The Glide methods show a default goods placeholder and, in one variant, switch the
 * scale type once the image is ready. displayHead uses fixed options for avatars and falls back to
 * the default head image.
 */
package com.melratix.shopping.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.melratix.shopping.R;
import com.melratix.util.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderHepler {
    private static final String TAG = "ImageLoaderHepler";

    /**
     * Uses FIT_XY once loading completes.
     */
    public static void displayImage(final String imagUrl, final ImageView imageView) {
        displayImage(imagUrl, imageView, true);
    }

    public static void displayImageOnFailGone(final String imagUrl, final ImageView imageView) {
        // Posting to the view runs the load on the main thread after any pending view work.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().displayImage(imagUrl, imageView, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        // The view stays hidden while loading and after a failure, and only a
                        // completed load with a non-empty URI shows it.
                        imageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        imageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        if (TextUtils.isEmpty(s)) {
                            imageView.setVisibility(View.GONE);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
        });
    }

    /**
     * Waits for the first layout pass so the view has been measured before loading, which the
     * completion log relies on for measured width and height.
     */
    public static void displayImage(final String imagUrl, final ImageView imageView, final boolean fitXy) {
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the load happen once, not on every later
                // layout.
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "imagUrl = " + imagUrl + ",fitXy = " + fitXy);
                        ImageLoadingListener listener = new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                // CENTER_INSIDE keeps the stub or failure image unstretched;
                                // FIT_XY is applied only after a real image arrives.
                                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                if (bitmap != null) {
                                    LogUtil.d(TAG, (bitmap.getByteCount()) + ",imageView = " + view.getMeasuredWidth() + "," + view.getMeasuredHeight() + ",width =" + bitmap.getWidth() + ",height =" + bitmap.getHeight() + "imagUrl = " + s);
                                }
                                if (TextUtils.isEmpty(s)) {
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                } else {
                                    // Setting the scale type only when it differs avoids needless
                                    // view updates on repeat loads.
                                    if (fitXy && imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                        LogUtil.d(TAG, "fitXy = " + fitXy);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                }
                                imageView.invalidate();
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        };
                        ImageLoader.getInstance().displayImage(imagUrl, imageView, listener);
                    }
                });
            }
        });
    }

    public static void displayHead(String uri, ImageView imageView) {
        // Caches in memory and on disk, stretches the image to the view's size, and shows the
        // default head while loading, for an empty URI and on failure.
        DisplayImageOptions build = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .showStubImage(R.mipmap.default_head)
                .showImageForEmptyUri(R.mipmap.default_head)
                .showImageOnFail(R.mipmap.default_head).build();
        ImageLoader.getInstance().displayImage(uri, imageView, build);
    }

    /**
     * Passing FIT_CENTER picks the simple Glide branch with no listener.
     */
    public static void displayImage(Activity act, String imagUrl, ImageView imageView) {
        displayImage(act, imagUrl, imageView, ImageView.ScaleType.FIT_CENTER);
    }

    public static void displayImage(Activity act, String imagUrl, ImageView imageView,int width,int height) {
        // override makes Glide decode to the given width and height instead of the view's size.
        Glide.with(act).load(imagUrl)
                .placeholder(R.mipmap.default_goods).override(width,height).into(imageView);
    }

    public static void displayImage(Activity act, String imagUrl, final ImageView imageView, final ImageView.ScaleType afterScaleType) {
        // FIT_CENTER leaves the scale type alone; any other value is applied only when the image
        // is ready, so the placeholder keeps the view's current scale type.
        if (afterScaleType == ImageView.ScaleType.FIT_CENTER) {
            Glide.with(act).load(imagUrl)
                    .placeholder(R.mipmap.default_goods).into(imageView);
        } else {
            Glide.with(act).load(imagUrl)
                    .placeholder(R.mipmap.default_goods)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false here and in onException lets Glide still put the
                            // drawable or error image into the view itself.
                            imageView.setScaleType(afterScaleType);
                            return false;
                        }
                    })
                    .error(R.mipmap.default_goods)
                    .into(imageView);
        }

    }
}

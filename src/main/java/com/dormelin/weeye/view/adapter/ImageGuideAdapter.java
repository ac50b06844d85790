/*
 * A ViewPager adapter with one Fresco view per image URI string. instantiateItem builds the page,
 * fills the container, returns the view itself as the page's key object, and destroyItem removes
 * that same view. The view is scaled to fit, and animated images start playing on their own.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Pages of guide pictures (image URIs, animated ones play by themselves).
 */
public class ImageGuideAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> images;

    public ImageGuideAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object returned by instantiateItem is the page view itself, so matching is a
        // plain identity check.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is built every time a page is needed; nothing is recycled.
        SimpleDraweeView page = new SimpleDraweeView(context);
        page.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        page.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(images.get(position)))
                .setAutoPlayAnimations(true)
                .build());
        // Each page fills the whole pager.
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

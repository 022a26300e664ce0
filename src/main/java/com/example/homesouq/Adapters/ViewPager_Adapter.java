/*
 * Supplies the slider's pages, one NetworkImageView per URL, scaled with CENTER_CROP. Pages are
 * built fresh in instantiateItem and removed in destroyItem. Because the returned key is the view
 * itself, isViewFromObject is a plain identity check.
 */
package com.example.homesouq.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.example.homesouq.Web.VolleySingleton;

import java.util.List;

public class ViewPager_Adapter extends PagerAdapter {
    Activity activity;
    List<String> images;

    public ViewPager_Adapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the same view it added to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView image = new NetworkImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image loads asynchronously through the shared ImageLoader, and the page is blank
        // until it arrives.
        image.setImageUrl(images.get(position), VolleySingleton.getmInstance(activity).getImageLoader());
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it undoes that page's
        // addView.
        container.removeView((View) object);
    }
}

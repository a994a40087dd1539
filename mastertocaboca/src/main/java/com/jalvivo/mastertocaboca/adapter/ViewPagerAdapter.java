/*
 * Pages through a list of image references in a ViewPager, inflating one slider page per position
 * and loading its image through FirebaseStorageManager. Each page's root view is also its key
 * object. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager
 * rebuild every page. The orientation given to setOrientation decides how images are scaled on
 * pages built after it is set.
 */
package com.jalvivo.mastertocaboca.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private static final String TAG = ViewPagerAdapter.class.getSimpleName();

    private List<String> list;
    /**
     * These fields hold only the most recently instantiated page; earlier pages can't be reached
     * through them.
     */
    private View mRootView;
    private ShapeableImageView mImageView;
    /**
     * -1 means unset; any value other than landscape scales with FIT_XY.
     */
    private int orientation = -1;


    public ViewPagerAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which is what instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.image_view_slider_layout, container, false);

        mImageView = mRootView.findViewById(R.id.ivPreview);

        if (mImageView != null) {
            // Landscape keeps the aspect ratio with FIT_CENTER; every other orientation stretches
            // the image to fill with FIT_XY.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            else
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

            mImageView.setOnClickListener(view -> {

            });
            // The list entry at this position is passed as the reference of the image to load into
            // the view.
            FirebaseStorageManager.getImage(mImageView.getContext(), list.get(position), mImageView, false, false, false);
        }

        container.addView(mRootView);

        return mRootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root of the slider layout to be a ConstraintLayout.
        container.removeView((ConstraintLayout) object);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        viewPager.setAdapter(this);
    }


    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes the pager recreate all pages on notifyDataSetChanged,
        // so a new orientation or new list contents show up.
        return POSITION_NONE;
    }
}

/*
 * Shows a black full-screen image pager with a "n/total" label near the bottom. setImages copies
 * the caller's list into images, refreshes the adapter, then moves to the clamped start page. The
 * adapter builds one ImageView per page and loads it with Picasso, either from a URL or from a
 * file. The label is updated both by the page-change listener and directly in setImages.
 */
package com.zaltevel.ybye.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer: swipe through the images (network URLs or local file paths), "n/total"
 * shows where you are, a tap closes it.
 */
public class ImageDetailDialog extends Dialog {

    private final ViewPager viewPager;
    private final TextView indexTv;
    /**
     * Owned by the dialog. setImages copies the elements in, so later changes to the caller's list
     * do not reach the pager.
     */
    private final List<String> images = new ArrayList<>();
    private final ImagePagerAdapter adapter = new ImagePagerAdapter();

    public ImageDetailDialog(Context context) {
        // The framework's fullscreen, no-title theme lets the pager cover the whole screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indexTv = new TextView(context);
        indexTv.setTextColor(Color.WHITE);
        indexTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indexLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexLp.bottomMargin = (int) (30 * context.getResources().getDisplayMetrics().density);
        root.addView(indexTv, indexLp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        setContentView(root);
    }

    /**
     * The images to show and the index to open at (clamped to the list).
     */
    public void setImages(List<String> urls, int index) {
        // A null list leaves the pager empty with a blank label.
        images.clear();
        if (urls != null) {
            images.addAll(urls);
        }
        // The adapter is refreshed before setCurrentItem, so the pager already knows the new page
        // count when it moves.
        adapter.notifyDataSetChanged();
        // Clamps into range: with 3 images, index 5 becomes 2 and index -1 becomes 0. An empty
        // list uses 0.
        int current = images.isEmpty() ? 0 : Math.max(0, Math.min(index, images.size() - 1));
        viewPager.setCurrentItem(current, false);
        // Called directly so the label is set even when the current page does not change and no
        // selection event is sent.
        updateIndex(current);
    }

    private void updateIndex(int position) {
        // Shows one-based positions: page 0 of 3 reads "1/3".
        indexTv.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a plain identity
            // check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is created for every page the pager asks for, and tapping any page
            // closes the dialog.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String path = images.get(position);
            // A null or empty entry leaves its page blank instead of being handed to Picasso.
            if (path != null && !path.isEmpty()) {
                Picasso picasso = Picasso.with(container.getContext());
                if (path.contains("://")) {
                    picasso.load(path).into(imageView);
                } else {
                    picasso.load(new File(path)).into(imageView);
                }
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it is the whole
            // cleanup.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild the pages when the list is replaced.
            return POSITION_NONE;
        }
    }
}

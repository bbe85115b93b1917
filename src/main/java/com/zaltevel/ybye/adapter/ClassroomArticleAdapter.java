/*
 * Shows classroom articles in one list, where the first item uses a large headline layout and
 * every other item uses a compact layout with a read count. Both layouts live in the same row
 * view, and each bind makes only one of them visible. Covers load through Picasso, with a default
 * image when the url is empty.
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description：大家课堂文章adapter
 */

public class ClassroomArticleAdapter extends CommonAdapter<ArticleBean> {

    public ClassroomArticleAdapter(Context context, List<ArticleBean> datas) {
        super(context, R.layout.item_classroom_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ArticleBean articleBean, int position) {
        RelativeLayout firstLl = (RelativeLayout) holder.getView(R.id.first_rl);
        LinearLayout otherLl = (LinearLayout) holder.getView(R.id.other_ll);
        String firstImg = articleBean.getFirstImg();
        // Both layouts are hidden first, so a recycled row that once held position 0 never shows
        // both.
        firstLl.setVisibility(View.GONE);
        otherLl.setVisibility(View.GONE);
        // Only position 0 gets the headline layout, and the read count appears only in the compact
        // layout.
        if (position == 0) {
            firstLl.setVisibility(View.VISIBLE);
            holder.setText(R.id.first_title_tv, articleBean.getTitle());
            ImageView imageView = (ImageView) holder.getView(R.id.first_cover_iv);
            if (!TextUtils.isEmpty(firstImg)) {
                Picasso.with(mContext).load(firstImg).into(imageView);
            } else {
                // Cancels a load left from the row's previous item so it cannot replace the
                // default image.
                Picasso.with(mContext).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.img_default);
            }
        } else {
            otherLl.setVisibility(View.VISIBLE);
            holder.setText(R.id.title_tv, articleBean.getTitle());
            ImageView imageView = (ImageView) holder.getView(R.id.cover_iv);
            if (!TextUtils.isEmpty(firstImg)) {
                Picasso.with(mContext).load(firstImg).into(imageView);
            } else {
                Picasso.with(mContext).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.img_default);
            }
            // The read number is passed as the format argument of the person_read_count string.
            holder.setText(R.id.read_count_tv, mContext.getString(R.string.person_read_count, articleBean.getReadNumber()));
        }
    }
}

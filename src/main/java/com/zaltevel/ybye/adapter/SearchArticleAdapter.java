/*
 * Binds article search results: the title, a read count formatted through the read_count string
 * resource, and a cover image loaded with Picasso.
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.ArticleBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 搜索文章
 */
public class SearchArticleAdapter extends CommonAdapter<ArticleBean> {

    /**
     * Set once at construction; the two-argument constructor passes true.
     */
    private boolean isNeedMore;

    public SearchArticleAdapter(Context context, List<ArticleBean> datas) {
        this(context, datas, true);
    }

    public SearchArticleAdapter(Context context, List<ArticleBean> datas, boolean isNeedMore) {
        super(context, R.layout.item_search_article, datas);
        this.isNeedMore = isNeedMore;
    }

    @Override
    protected void convert(final ViewHolder holder, final ArticleBean item, int position) {
        holder.setText(R.id.title_tv, item.getTitle());
        // getString puts the item's read number into the read_count resource's format placeholder.
        holder.setText(R.id.read_count_tv, mContext.getString(R.string.read_count, item.getReadNumber()));

        ImageView coverImageView = holder.getView(R.id.cover_iv);
        // An empty cover URL skips the Picasso load and shows the default cover.
        if (!TextUtils.isEmpty(item.getFirstImg())) {
            Picasso.with(mContext).load(item.getFirstImg()).into(coverImageView);
        } else {
            Picasso.with(mContext).cancelRequest(coverImageView);
            coverImageView.setImageResource(R.drawable.img_default);
        }
    }
}

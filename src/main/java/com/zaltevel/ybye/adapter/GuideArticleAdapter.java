/*
 * Binds parenting encyclopedia articles into simple rows showing a title, a formatted read count
 * and a cover image loaded with Picasso, falling back to a default image.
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
 * Description： 育儿百科文章adapter
 */

public class GuideArticleAdapter extends CommonAdapter<ArticleBean> {
    /**
     * Set to true by the two-argument constructor.
     */
    private boolean isNeedMore;

    public GuideArticleAdapter(Context context, List<ArticleBean> datas) {
        this(context, datas, true);
    }

    public GuideArticleAdapter(Context context, List<ArticleBean> datas, boolean isNeedMore) {
        super(context, R.layout.item_guide_article, datas);
        this.isNeedMore = isNeedMore;
    }

    @Override
    protected void convert(ViewHolder holder, ArticleBean articleBean, int position) {
        holder.setText(R.id.title_tv, articleBean.getTitle());
        // The read number fills the read_count format string, so the wording and placement of the
        // number come from that resource.
        holder.setText(R.id.read_count_tv, mContext.getString(R.string.read_count, articleBean.getReadNumber()));
        ImageView imageView = (ImageView) holder.getView(R.id.cover_iv);
        // An empty image url starts no load and shows the default cover.
        if (!TextUtils.isEmpty(articleBean.getFirstImg())) {
            Picasso.with(mContext).load(articleBean.getFirstImg()).into(imageView);
        } else {
            // Cancelling first stops a pending load from the recycled row's previous article from
            // replacing the default cover.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.img_default);
        }
    }
}

/*
 * Binds article comments into the rows of a RecyclerView built on the CommonAdapter base. Each row
 * shows the commenter's avatar, name, baby age, praise icon, count and text. A praise tap is only
 * reported, by row position, to the listener set through setOnPraiseClickListener, so the screen
 * owns the like logic and any refresh. The "more comments" link appears only on the last row of a
 * list longer than one while isNeedMore is true, and it opens the full comment screen for that
 * comment's article.
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.ArticleCommentBean;
import com.zaltevel.ybye.views.article.ArticleCommentActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description：攻略文章评论adapter
 */

public class ArticleCommentAdapter extends CommonAdapter<ArticleCommentBean> {
    /**
     * When false, the "more comments" link stays hidden on every row; the two-argument constructor
     * passes true.
     */
    private boolean isNeedMore;

    public ArticleCommentAdapter(Context context, List<ArticleCommentBean> datas) {
        this(context, datas, true);
    }

    public ArticleCommentAdapter(Context context, List<ArticleCommentBean> datas, boolean isNeedMore) {
        super(context, R.layout.item_guide_comment, datas);
        this.isNeedMore = isNeedMore;
    }

    @Override
    protected void convert(ViewHolder holder, final ArticleCommentBean commentBean, final int position) {
        TextView moreCommentTv = holder.getView(R.id.more_comment_tv);
        LinearLayout praiseLl = (LinearLayout) holder.getView(R.id.praise_ll);
        ImageView praiseIv = (ImageView) holder.getView(R.id.praise_iv);
        RoundedImageView avatarIv = holder.getView(R.id.user_avatar_iv);
        String headUrl = commentBean.getHeadUrl();
        // A recycled row may still hold another commenter's pending Picasso load, so the empty-url
        // branch cancels it before setting the default avatar; otherwise a late image could
        // overwrite the default.
        if (!TextUtils.isEmpty(headUrl)) {
            Picasso.with(mContext).load(headUrl)
                    .placeholder(R.drawable.ic_user_default_avatar)
                    .error(R.drawable.ic_user_default_avatar)
                    .into(avatarIv);
        } else {
            Picasso.with(mContext).cancelRequest(avatarIv);
            avatarIv.setImageResource(R.drawable.ic_user_default_avatar);
        }
        holder.setText(R.id.comment_name_tv, commentBean.getCommentName());
        holder.setText(R.id.baby_age_tv, mContext.getString(R.string.comment_baby_age, commentBean.getBabyAge()));
        // The icon is set in both branches so a recycled row never keeps the previous comment's
        // praise state.
        if (commentBean.isClick()) {
            praiseIv.setImageResource(R.drawable.yuer_ic_dianzhan_selected);
        } else {
            praiseIv.setImageResource(R.drawable.yuer_ic_dianzhan_normal);
        }
        holder.setText(R.id.comment_number_tv, String.valueOf(commentBean.getCommentNumber()));
        holder.setText(R.id.comment_tv, commentBean.getContent());

        praiseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a praise tap does nothing.
                if (praiseClickListener != null) {
                    praiseClickListener.onPraiseClick(position);
                }
            }
        });

        moreCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ArticleCommentActivity.class);
                Bundle bundle = new Bundle();
                // Both ids are passed through String.valueOf, so the comment screen receives them
                // as strings under these keys.
                bundle.putString("bundle_article_id", String.valueOf(commentBean.getArticleId()));
                bundle.putString("bundle_comment_source", String.valueOf(commentBean.getCommentSource()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Example: with 3 comments only position 2 shows the link; with a single comment the link
        // stays hidden even though that row is last. Visibility is set in both branches because
        // rows are recycled across positions.
        if (position == (mDatas.size() - 1) && mDatas.size() > 1 && isNeedMore) {
            moreCommentTv.setVisibility(View.VISIBLE);
        } else {
            moreCommentTv.setVisibility(View.GONE);
        }
    }

    public interface PraiseClickListener {
        void onPraiseClick(int position);
    }

    /**
     * Null until setOnPraiseClickListener is called; clicks are ignored while it is null.
     */
    private PraiseClickListener praiseClickListener;

    public void setOnPraiseClickListener(PraiseClickListener praiseClickListener) {
        this.praiseClickListener = praiseClickListener;
    }
}

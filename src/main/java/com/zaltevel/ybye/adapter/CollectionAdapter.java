package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.CollectionBean;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description：我的收藏adapter
 */

public class CollectionAdapter extends CommonAdapter<CollectionBean> {

    public CollectionAdapter(Context context, List<CollectionBean> datas) {
        super(context, R.layout.item_my_collection, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CollectionBean collectionBean, final int position) {
        View firstBlockV = holder.getView(R.id.first_block_v);
        LinearLayout selectLl = (LinearLayout) holder.getView(R.id.select_ll);
        ImageView selectIv = (ImageView) holder.getView(R.id.select_iv);
        TextView keywordTv = holder.getView(R.id.keyword_tv);
        holder.setText(R.id.title_tv, collectionBean.getTitle());
        // The type tag is hidden when empty so no blank label shows.
        if (!TextUtils.isEmpty(collectionBean.getArticleType())) {
            keywordTv.setVisibility(View.VISIBLE);
            holder.setText(R.id.keyword_tv, collectionBean.getArticleType());
        } else {
            keywordTv.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) holder.getView(R.id.cover_iv);
        if (!TextUtils.isEmpty(collectionBean.getFirstImg())) {
            Picasso.with(mContext).load(collectionBean.getFirstImg()).into(imageView);
        } else {
            // A recycled row drops the previous article's load and picture.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.img_default);
        }
        // Flips the bean's selection in place, tells the listener, then rebinds just this row.
        selectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionBean.setSelected(!collectionBean.isSelected());
                if (collectionSelectListener != null) {
                    collectionSelectListener.collectionSelect();
                }
                // Without this rebind the radio icon set below would keep its old state.
                notifyItemChanged(position);
            }
        });
        selectIv.setImageResource(collectionBean.isSelected() ?
                R.drawable.my_ic_radio_selected :
                R.drawable.my_ic_radio_normal);
        // Select controls appear only in edit mode; setEditMode rebinds all rows so a change shows
        // at once.
        selectLl.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        firstBlockV.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The whole row opens the article, in edit mode as well.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToArticleDetail(collectionBean);
            }
        });
    }

    private void jumpToArticleDetail(CollectionBean collectionBean) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_article_id", String.valueOf(collectionBean.getArticleId()));
        // String.valueOf turns a null article type into the text "null".
        bundle.putString("bundle_article_type", String.valueOf(collectionBean.getArticleType()));
        bundle.putString("bundle_bundle_search_keywordarticle_source", String.valueOf(collectionBean.getArticleSource()));
        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private boolean isEditMode;

    /**
     * Rebinds every row so the select controls appear or hide together.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    public interface CollectionSelectListener {
        void collectionSelect();
    }

    private CollectionSelectListener collectionSelectListener;

    public void setCollectionSelectListener(CollectionSelectListener collectionSelectListener) {
        this.collectionSelectListener = collectionSelectListener;
    }
}

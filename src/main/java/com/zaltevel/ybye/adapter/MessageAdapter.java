/*
 * Binds message rows with a title and creation time, then chooses the body by message type. A
 * "TXT" message shows its text and hides the image. Any other type shows the first image loaded
 * with Picasso and hides the text view.
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.MessageBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 消息
 */
public class MessageAdapter extends CommonAdapter<MessageBean> {

    public MessageAdapter(Context context, List<MessageBean> datas) {
        super(context, R.layout.item_message, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageBean item, int position) {
        ImageView photoIv = (ImageView) holder.getView(R.id.msg_iv);
        TextView contentTv = (TextView) holder.getView(R.id.msg_content_tv);
        holder.setText(R.id.msg_title_tv, item.getMsgTitle());
        // The creation time is shown exactly as the item supplies it, with no formatting.
        holder.setText(R.id.msg_time_tv, item.getCreateTime());

        // Calling equals on the literal means a null message type goes to the image branch without
        // a NullPointerException.
        if ("TXT".equals(item.getMsgType())) {
            photoIv.setVisibility(View.GONE);
            // Both views get their visibility in each branch because a recycled row may hold the
            // other layout.
            contentTv.setVisibility(View.VISIBLE);
            holder.setText(R.id.msg_content_tv, item.getMsgContent());
        } else {
            photoIv.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.GONE);
            // An empty image URL skips the Picasso load; a recycled row drops any pending load and
            // shows the default image instead of the previous message's picture.
            if (!TextUtils.isEmpty(item.getFirstImg())) {
                Picasso.with(mContext).load(item.getFirstImg()).into(photoIv);
            } else {
                Picasso.with(mContext).cancelRequest(photoIv);
                photoIv.setImageResource(R.drawable.img_default);
            }
        }
    }
}

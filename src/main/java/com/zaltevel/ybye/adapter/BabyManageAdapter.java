/*
 * Binds the user's babies into manage rows showing nickname, sex with age, avatar and a default
 * marker, plus a spacer shown only above the first row. Taps on the default area and the delete
 * button are not handled here. They pass the row position to the listeners set through the two
 * setters, and the screen changes the data and refreshes the list. A row counts as the default
 * baby only when its isDefault string equals "DEFAULT_YES".
 */
package com.zaltevel.ybye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.utils.CalendarUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Description： 宝宝管理adapter
 */

public class BabyManageAdapter extends CommonAdapter<BabysBean> {

    public BabyManageAdapter(Context context, List<BabysBean> datas) {
        super(context, R.layout.item_baby_manage, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, BabysBean babysBean, final int position) {
        View firstBlockV = holder.getView(R.id.first_block_v);
        holder.setText(R.id.baby_nick_name_tv, babysBean.getNickName());
        // Any sex value other than SEX_MALE is shown as female.
        String sexStr = mContext.getString(babysBean.getSex() == YBAppConstant.SEX_MALE ? R.string.sex_male : R.string.sex_female);
        CalendarUtil.transformStringToCalendar(babysBean.getBirthday(), "yyyy-MM-dd");
        // Sex and age share one text view, separated by two tab characters.
        holder.setText(R.id.sex_birthday_tv, sexStr+"\t\t"+babysBean.getAge());
        String avatar = babysBean.getHeadurl();
        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.baby_avatar_iv);
        if(!TextUtils.isEmpty(avatar)){
            Picasso.with(mContext).load(avatar)
                    .placeholder(R.drawable.ic_baby_default_avatar)
                    .error(R.drawable.ic_baby_default_avatar)
                    .into(imageView);
        } else {
            // A recycled row drops the previous baby's load and avatar.
            Picasso.with(mContext).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.ic_baby_default_avatar);
        }
        LinearLayout defaultLl = (LinearLayout) holder.getView(R.id.default_baby_ll);
        ImageView defaultIv = (ImageView) holder.getView(R.id.default_baby_iv);
        // The match is exact and case-sensitive, so null or any other value shows the unselected
        // icon. Calling equals on the literal avoids a NullPointerException when isDefault is
        // null.
        defaultIv.setImageResource("DEFAULT_YES".equals(babysBean.getIsDefault()) ? R.drawable.ic_c_selected : R.drawable.ic_c_normal);
        defaultLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is sent; the listener decides which baby becomes default and
                // refreshes the rows.
                if (onDefaultBabyClickListener != null) {
                    onDefaultBabyClickListener.setDefaultBaby(position);
                }
            }
        });
        holder.getView(R.id.delete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteBabyClickListener != null) {
                    onDeleteBabyClickListener.deleteBaby(position);
                }
            }
        });
        // The spacer is set both ways because a recycled row can move away from position 0.
        firstBlockV.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    public interface OnDeleteBabyClickListener {
        void deleteBaby(int position);
    }

    /**
     * Null until setOnDeleteBabyClickListener is called; delete taps are ignored while it is null.
     */
    private OnDeleteBabyClickListener onDeleteBabyClickListener;

    public void setOnDeleteBabyClickListener(OnDeleteBabyClickListener onDeleteBabyClickListener) {
        this.onDeleteBabyClickListener = onDeleteBabyClickListener;
    }

    public interface OnDefaultBabyClickListener {
        void setDefaultBaby(int position);
    }

    /**
     * Null until setOnDefaultBabyClickListener is called; taps on the default area do nothing
     * until then.
     */
    private OnDefaultBabyClickListener onDefaultBabyClickListener;

    public void setOnDefaultBabyClickListener(OnDefaultBabyClickListener onDefaultBabyClickListener) {
        this.onDefaultBabyClickListener = onDefaultBabyClickListener;
    }
}

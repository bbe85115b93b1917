/*
 * Holds the ButterKnife binding for HomeFragmentV2. The constructor looks up each of the
 * fragment's 26 bound views by id in the inflated view and writes it into the matching field.
 * unbind sets those same fields back to null. The fields are package-private, so this class in the
 * same package can assign them directly.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragmentV2_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null marks the binding as already cleared.
   */
  private HomeFragmentV2 target;

  public HomeFragmentV2_ViewBinding(HomeFragmentV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type. The
    // quoted field description is used in that error message.
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.chineseTimeTv = Utils.findRequiredViewAsType(source, R.id.chinese_time_tv, "field 'chineseTimeTv'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.llBabyInfo = Utils.findRequiredViewAsType(source, R.id.ll_baby_info, "field 'llBabyInfo'", LinearLayout.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", CircleImageView.class);
    target.ivGrowRecord = Utils.findRequiredViewAsType(source, R.id.iv_grow_record, "field 'ivGrowRecord'", CircleImageView.class);
    target.ivVaccine = Utils.findRequiredViewAsType(source, R.id.iv_vaccine, "field 'ivVaccine'", CircleImageView.class);
    target.ivHealthRecord = Utils.findRequiredViewAsType(source, R.id.iv_health_record, "field 'ivHealthRecord'", CircleImageView.class);
    target.tvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tvNameTop'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.monthSummaryTv = Utils.findRequiredViewAsType(source, R.id.month_summary_tv, "field 'monthSummaryTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
    target.realHeightTv = Utils.findRequiredViewAsType(source, R.id.real_height_tv, "field 'realHeightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
    target.realWeightTv = Utils.findRequiredViewAsType(source, R.id.real_weight_tv, "field 'realWeightTv'", TextView.class);
    target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
    target.vaccineTv = Utils.findRequiredViewAsType(source, R.id.vaccine_tv, "field 'vaccineTv'", TextView.class);
    target.vipLl = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vipLl'", LinearLayout.class);
    target.tvTitleRemind = Utils.findRequiredViewAsType(source, R.id.tv_title_remind, "field 'tvTitleRemind'", TextView.class);
    target.ivImageRemind = Utils.findRequiredViewAsType(source, R.id.iv_image_remind, "field 'ivImageRemind'", ImageView.class);
    target.tvSummaryRemind = Utils.findRequiredViewAsType(source, R.id.tv_summary_remind, "field 'tvSummaryRemind'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'homeVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragmentV2 target = this.target;
    // A second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call sees the binding
    // as cleared.
    this.target = null;

    // Clearing every field stops the fragment from holding views of a destroyed hierarchy while
    // the fragment instance itself lives on.
    target.timeTv = null;
    target.chineseTimeTv = null;
    target.ivBanner = null;
    target.llBabyInfo = null;
    target.ivPhoto = null;
    target.ivHead = null;
    target.ivNote = null;
    target.ivGrowRecord = null;
    target.ivVaccine = null;
    target.ivHealthRecord = null;
    target.tvNameTop = null;
    target.tvName = null;
    target.tvAge = null;
    target.monthSummaryTv = null;
    target.heightTv = null;
    target.realHeightTv = null;
    target.weightTv = null;
    target.realWeightTv = null;
    target.headTv = null;
    target.vaccineTv = null;
    target.vipLl = null;
    target.tvTitleRemind = null;
    target.ivImageRemind = null;
    target.tvSummaryRemind = null;
    target.magicIndicator = null;
    target.homeVp = null;
  }
}

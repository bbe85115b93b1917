/*
 * Connects a HomeFragment to its layout: twenty-six views found by id under the source root fill
 * the fragment's fields, and seven tappable rows and links send taps to its onClick(View). A
 * missing id or a view of another type throws, and the quoted text names the field or method in
 * that error. unbind may run only once; it nulls all twenty-six fields and strips the seven
 * listeners.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.flyco.tablayout.CommonTabLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    /**
     * These references exist only so unbind can remove listeners. None of the seven ids is also
     * bound to a fragment field.
     */
    private View viewLlGrowRecord;
    private View viewLlHealthRecord;
    private View viewLlNotes;
    private View viewLlPhotos;
    private View viewLlRemind;
    private View viewLlVaccine;
    private View viewTvTipMore;

    /**
     * source must contain every id below, because unlike the activity bindings there is no
     * overload that takes the root from a window.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // The record, note and photo icons must be CircleImageView or a subclass at these ids, or
        // the cast throws.
        target.ivHealthRecord = Utils.findRequiredViewAsType(source, R.id.iv_health_record, "field 'ivHealthRecord'", CircleImageView.class);
        target.ivGrowRecord = Utils.findRequiredViewAsType(source, R.id.iv_grow_record, "field 'ivGrowRecord'", CircleImageView.class);
        target.ivVaccine = Utils.findRequiredViewAsType(source, R.id.iv_vaccine, "field 'ivVaccine'", CircleImageView.class);
        target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", CircleImageView.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
        target.ivImageRemind = Utils.findRequiredViewAsType(source, R.id.iv_image_remind, "field 'ivImageRemind'", ImageView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.tvTitleRemind = Utils.findRequiredViewAsType(source, R.id.tv_title_remind, "field 'tvTitleRemind'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.tvSummaryRemind = Utils.findRequiredViewAsType(source, R.id.tv_summary_remind, "field 'tvSummaryRemind'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tvNameTop'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        // Here monthSummaryTv only has to be a TextView, so any TextView subclass in the layout
        // passes the cast.
        target.monthSummaryTv = Utils.findRequiredViewAsType(source, R.id.month_summary_tv, "field 'monthSummaryTv'", TextView.class);
        target.chineseTimeTv = Utils.findRequiredViewAsType(source, R.id.chinese_time_tv, "field 'chineseTimeTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        // These six text views are required like every other field. If the layout drops one,
        // binding throws instead of leaving the field null.
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
        target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
        target.realHeightTv = Utils.findRequiredViewAsType(source, R.id.real_height_tv, "field 'realHeightTv'", TextView.class);
        target.realWeightTv = Utils.findRequiredViewAsType(source, R.id.real_weight_tv, "field 'realWeightTv'", TextView.class);
        target.headTv = Utils.findRequiredViewAsType(source, R.id.head_tv, "field 'headTv'", TextView.class);
        target.vaccineTv = Utils.findRequiredViewAsType(source, R.id.vaccine_tv, "field 'vaccineTv'", TextView.class);
        target.vipLl = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vipLl'", LinearLayout.class);
        target.llBabyInfo = Utils.findRequiredViewAsType(source, R.id.ll_baby_info, "field 'llBabyInfo'", LinearLayout.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        // Each tappable view gets its own listener instance, but all of them pass the view to the
        // same onClick, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.ll_grow_record, "method 'onClick'");
        viewLlGrowRecord = view;
        // Debouncing is shared: once any of these listeners fires, further taps on any debounced
        // view are ignored until a task posted to the main thread re-enables them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_health_record, "method 'onClick'");
        viewLlHealthRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notes, "method 'onClick'");
        viewLlNotes = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_photos, "method 'onClick'");
        viewLlPhotos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_remind is click-only. The remind views the fragment does hold come from the separate
        // ids iv_image_remind, tv_title_remind and tv_summary_remind.
        view = Utils.findRequiredView(source, R.id.ll_remind, "method 'onClick'");
        viewLlRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vaccine, "method 'onClick'");
        viewLlVaccine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tip_more, "method 'onClick'");
        viewTvTipMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Fails on a second call. Otherwise it clears the fields first and then the listeners, and
     * removing the listeners also releases the fragment that each anonymous listener captures.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets each of the twenty-six fields set in the constructor, so the fragment holds no
        // views once it is unbound.
        target.ivHealthRecord = null;
        target.ivGrowRecord = null;
        target.ivVaccine = null;
        target.ivNote = null;
        target.ivPhoto = null;
        target.ivImageRemind = null;
        target.ivBanner = null;
        target.tvTitleRemind = null;
        target.tabLayout = null;
        target.tvSummaryRemind = null;
        target.tvName = null;
        target.tvNameTop = null;
        target.tvAge = null;
        target.ivHead = null;
        target.monthSummaryTv = null;
        target.chineseTimeTv = null;
        target.timeTv = null;
        target.heightTv = null;
        target.weightTv = null;
        target.realHeightTv = null;
        target.realWeightTv = null;
        target.headTv = null;
        target.vaccineTv = null;
        target.vipLl = null;
        target.llBabyInfo = null;
        target.flContent = null;

        // The listeners capture target, so leaving them on the views would keep the fragment
        // reachable from the old view tree.
        viewLlGrowRecord.setOnClickListener(null);
        viewLlGrowRecord = null;
        viewLlHealthRecord.setOnClickListener(null);
        viewLlHealthRecord = null;
        viewLlNotes.setOnClickListener(null);
        viewLlNotes = null;
        viewLlPhotos.setOnClickListener(null);
        viewLlPhotos = null;
        viewLlRemind.setOnClickListener(null);
        viewLlRemind = null;
        viewLlVaccine.setOnClickListener(null);
        viewLlVaccine = null;
        viewTvTipMore.setOnClickListener(null);
        viewTvTipMore = null;
    }
}

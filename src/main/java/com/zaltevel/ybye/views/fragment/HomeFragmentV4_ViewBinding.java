/*
 * Connects a HomeFragmentV4 to its layout: eighteen views found by id under the source root fill
 * the fragment's fields, and ten tappable views are wired to the fragment's single onClick(View).
 * Each lookup throws if the id is absent or the view has another type, and the quoted text names
 * the field or method in that error. unbind reverses both halves and may be called only once;
 * afterwards the fragment's view fields are null and none of the ten views holds a listener.
 */
package com.zaltevel.ybye.views.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.carbs.android.expandabletextview.library.ExpandableTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

public class HomeFragmentV4_ViewBinding implements Unbinder {
    private HomeFragmentV4 target;
    /**
     * One reference per tappable view, used only so unbind can remove its listener; nine of these
     * ten views have no field in the fragment at all.
     */
    private View viewTvTipMore;
    private View viewLlPhotos;
    private View viewLlNotes;
    private View viewLlHealthRecord;
    private View viewLlVaccine;
    private View viewLlGrowRecord;
    private View viewLlNotVip;
    private View viewVNotVipNote;
    private View viewVNotVipClock;
    private View viewVNotVipPhoto;

    /**
     * There is no overload that takes the root from a window, so source must be a view that
     * contains every id looked up below.
     */
    public HomeFragmentV4_ViewBinding(final HomeFragmentV4 target, View source) {
        this.target = target;

        View view;
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.chineseTimeTv = Utils.findRequiredViewAsType(source, R.id.chinese_time_tv, "field 'chineseTimeTv'", TextView.class);
        target.llBabyInfo = Utils.findRequiredViewAsType(source, R.id.ll_baby_info, "field 'llBabyInfo'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.rvDayReminds = Utils.findRequiredViewAsType(source, R.id.rv_day_reminds, "field 'rvDayReminds'", RecyclerView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.refreshSrl = Utils.findRequiredViewAsType(source, R.id.refresh_srl, "field 'refreshSrl'", SmartRefreshLayout.class);
        // The layout at month_summary_tv must hold the library's ExpandableTextView or a subclass
        // of it; any other view makes this lookup throw.
        target.monthSummaryTv = Utils.findRequiredViewAsType(source, R.id.month_summary_tv, "field 'monthSummaryTv'", ExpandableTextView.class);
        target.ivGrowRecord = Utils.findRequiredViewAsType(source, R.id.iv_grow_record, "field 'ivGrowRecord'", CircleImageView.class);
        target.ivHealthRecord = Utils.findRequiredViewAsType(source, R.id.iv_health_record, "field 'ivHealthRecord'", CircleImageView.class);
        target.ivVaccine = Utils.findRequiredViewAsType(source, R.id.iv_vaccine, "field 'ivVaccine'", CircleImageView.class);
        target.vipLl = Utils.findRequiredViewAsType(source, R.id.vip_ll, "field 'vipLl'", LinearLayout.class);
        // ll_not_vip is bound here and looked up again below for its click listener. Both lookups
        // return the same view, so llNotVip and viewLlNotVip point at one object.
        target.llNotVip = Utils.findRequiredViewAsType(source, R.id.ll_not_vip, "field 'llNotVip'", LinearLayout.class);
        target.tvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tvNameTop'", TextView.class);
        // Click-only view: the quoted text names just the method, because that is what the error
        // must report when the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_tip_more, "method 'onClick'");
        viewTvTipMore = view;
        // These debouncing listeners share one enable switch. After any tap, further taps on any
        // debounced view are ignored until a task posted to the main thread switches it back on,
        // so two quick taps on different cards act only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners pass the tapped view to the same onClick, so the fragment
                // tells them apart only by the view's id.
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
        view = Utils.findRequiredView(source, R.id.ll_notes, "method 'onClick'");
        viewLlNotes = view;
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
        view = Utils.findRequiredView(source, R.id.ll_vaccine, "method 'onClick'");
        viewLlVaccine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_grow_record, "method 'onClick'");
        viewLlGrowRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_not_vip, "method 'onClick'");
        viewLlNotVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three v_not_vip_* views have no fields and only forward taps; unbind detaches them
        // like the rest.
        view = Utils.findRequiredView(source, R.id.v_not_vip_note, "method 'onClick'");
        viewVNotVipNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_not_vip_clock, "method 'onClick'");
        viewVNotVipClock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_not_vip_photo, "method 'onClick'");
        viewVNotVipPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Can run only once. Removing the listeners also drops each anonymous listener's hold on the
     * fragment, which it captures through the final target parameter.
     */
    @Override
    public void unbind() {
        HomeFragmentV4 target = this.target;
        // A repeated call stops here because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Resets every field the constructor set, so the unbound fragment no longer holds the old
        // view tree.
        target.ivBanner = null;
        target.timeTv = null;
        target.chineseTimeTv = null;
        target.llBabyInfo = null;
        target.tabLayout = null;
        target.rvDayReminds = null;
        target.flContent = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvAge = null;
        target.refreshSrl = null;
        target.monthSummaryTv = null;
        target.ivGrowRecord = null;
        target.ivHealthRecord = null;
        target.ivVaccine = null;
        target.vipLl = null;
        target.llNotVip = null;
        target.tvNameTop = null;

        // viewLlNotVip is the same view as the llNotVip field cleared above, so its listener can
        // only be removed through this separate reference.
        viewTvTipMore.setOnClickListener(null);
        viewTvTipMore = null;
        viewLlPhotos.setOnClickListener(null);
        viewLlPhotos = null;
        viewLlNotes.setOnClickListener(null);
        viewLlNotes = null;
        viewLlHealthRecord.setOnClickListener(null);
        viewLlHealthRecord = null;
        viewLlVaccine.setOnClickListener(null);
        viewLlVaccine = null;
        viewLlGrowRecord.setOnClickListener(null);
        viewLlGrowRecord = null;
        viewLlNotVip.setOnClickListener(null);
        viewLlNotVip = null;
        viewVNotVipNote.setOnClickListener(null);
        viewVNotVipNote = null;
        viewVNotVipClock.setOnClickListener(null);
        viewVNotVipClock = null;
        viewVNotVipPhoto.setOnClickListener(null);
        viewVNotVipPhoto = null;
    }
}

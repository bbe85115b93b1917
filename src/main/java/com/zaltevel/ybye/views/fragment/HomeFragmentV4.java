/*
 * Builds a home screen showing today's solar and lunar date, a top banner, a monthly growth
 * summary, a list of care reminders and the default baby's profile, with three child fragments
 * hosted behind a tab bar. When the view is created and on each pull-to-refresh, loadAllData sets
 * the date directly and starts the banner and home-data requests. A successful home-data response
 * is cached in fields and then triggers selectBabyList. That response picks the default baby and
 * calls initTodayFragments, which rebuilds the child fragments from the cached lists. A posted
 * TodayRemindEvent updates a badge on the second tab, and taps on the entry tiles open activities
 * or a membership dialog.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.CloudNoteBean;
import com.zaltevel.ybye.bean.ConfigImageBean;
import com.zaltevel.ybye.bean.DayLessonBean;
import com.zaltevel.ybye.bean.HomeClassroomBean;
import com.zaltevel.ybye.bean.HomeConfigBean;
import com.zaltevel.ybye.bean.HomeData;
import com.zaltevel.ybye.bean.MonthSummaryBean;
import com.zaltevel.ybye.bean.RemindBean;
import com.zaltevel.ybye.bean.TodayGrowBean;
import com.zaltevel.ybye.bean.TodayRecommendBean;
import com.zaltevel.ybye.core.log.YBLog;
import com.zaltevel.ybye.event.TodayRemindEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.CalendarUtil;
import com.zaltevel.ybye.utils.ImageUtil;
import com.zaltevel.ybye.utils.StatusBarUtil;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.views.BabyInfoActivity;
import com.zaltevel.ybye.views.home.CloudNoteListFragment;
import com.zaltevel.ybye.views.home.CloudPhotoActivity;
import com.zaltevel.ybye.views.home.GrowRecordActivity;
import com.zaltevel.ybye.views.home.HealthRecordActivity;
import com.zaltevel.ybye.views.home.RemindDetailActivity;
import com.zaltevel.ybye.views.home.RemindListFragment;
import com.zaltevel.ybye.views.home.SingleFragmentActivity;
import com.zaltevel.ybye.views.home.VaccineListFragment;
import com.zaltevel.ybye.widget.NotVipDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragmentV4 extends BaseFragment {

    /**
     * Holds the ButterKnife binding made in onCreateView. It is released in onDestroyView so the
     * bound view fields are cleared once the view is gone.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.chinese_time_tv)
    TextView chineseTimeTv;
    @BindView(R.id.ll_baby_info)
    LinearLayout llBabyInfo;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.rv_day_reminds)
    RecyclerView rvDayReminds;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;
    @BindView(R.id.month_summary_tv)
    ExpandableTextView monthSummaryTv;
    @BindView(R.id.iv_grow_record)
    CircleImageView ivGrowRecord;
    @BindView(R.id.iv_health_record)
    CircleImageView ivHealthRecord;
    @BindView(R.id.iv_vaccine)
    CircleImageView ivVaccine;
    @BindView(R.id.vip_ll)
    LinearLayout vipLl;
    @BindView(R.id.ll_not_vip)
    LinearLayout llNotVip;
    @BindView(R.id.tv_name_top)
    TextView tvNameTop;

    /**
     * Holds the reminder list from the latest home-data response. The RecyclerView adapter
     * installed in loadData is built over this list.
     */
    private ArrayList<RemindBean> remindBeans;
    private MonthSummaryBean monthSummaryBean;
    private TodayGrowBean todayGrowBean;

    private String todayKnowledge;
    private ArrayList<HomeClassroomBean> homeClassroomBeans;

    /**
     * The three child fragments currently added to fl_content, assigned together in
     * initTodayFragments. They stay null until the first baby-list response, so a non-null
     * dayLesson means all three exist.
     */
    private Fragment dayLesson, todayRemind, todayNote;

    private ArrayList<TodayRecommendBean> recommendBeans;

    /**
     * Read by initTodayFragments when the baby list arrives. A section is only assigned when the
     * response carries it, so if a later response lacks that section, the previous value stays.
     */
    private ArrayList<CloudNoteBean> noteBeans;
    private ArrayList<DayLessonBean> dayLessonBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v4, container, false);
        // Binding must happen before onViewCreated, which touches the bound views right away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in onViewCreated, so each view lifetime registers once.
        // EventBus throws if an already registered subscriber registers again when the view is
        // recreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBus.getDefault().register(this);
        // Replaces only the top padding with the status bar height, so the baby info row starts
        // below the status bar. The other three paddings are kept.
        llBabyInfo.setPadding(llBabyInfo.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(getActivity()), llBabyInfo.getPaddingRight(), llBabyInfo.getPaddingBottom());

        // Only pull-to-refresh is used. A refresh reruns the whole load, and the spinner is
        // stopped in loadData's onCompleted.
        refreshSrl.setEnableLoadMore(false);
        refreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAllData();
            }
        });
        // Performs the first load without waiting for the user to pull.
        loadAllData();
    }

    /**
     * The date is set synchronously. The banner and home-data calls are independent asynchronous
     * requests, so their results may arrive in either order.
     */
    private void loadAllData() {
        loadCurrentTime();
        loadBanner();
        loadData();
    }

    /**
     * Runs on the main thread because it changes the tab layout. It returns early once the views
     * have been unbound and tabLayout is null. Index 1 is the second tab, which initTodayFragments
     * fills with the reminder fragment: a positive count shows it as a badge, and zero or less
     * hides the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todayRemind(TodayRemindEvent event) {
        if (tabLayout == null) {
            return;
        }

        if (event.num > 0) {
            tabLayout.showMsg(1, event.num);
        } else {
            tabLayout.hideMsg(1);
        }
    }

    /**
     * ButterKnife binds this handler to the listed view ids, and the switch dispatches on R.id
     * constants. A view whose id matches no case does nothing.
     */
    @Override
    @OnClick({2131297240, 2131296730, 2131296729, 2131296721, 2131296736, 2131296720, 2131296728, 2131297272,
            2131297271, 2131297273})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tip_more:
                //一键启用及更多
                SingleFragmentActivity.start(getActivity(), RemindListFragment.class);
                new NotVipDialog(getActivity(), 1).show();
                break;
            case R.id.ll_photos:
                //天天美照
                startActivity(new Intent(getActivity(), CloudPhotoActivity.class));
                break;
            case R.id.ll_notes:
                //云笔记
                SingleFragmentActivity.start(getActivity(), CloudNoteListFragment.class);
                break;
            case R.id.ll_vaccine:
                //疫苗
                SingleFragmentActivity.start(getActivity(), VaccineListFragment.class);
                break;
            case R.id.ll_health_record:
                // 健康档案
                startActivity(new Intent(getActivity(), HealthRecordActivity.class));
                break;
            case R.id.ll_grow_record:
                //生长记录
                startActivity(new Intent(getActivity(), GrowRecordActivity.class));
                break;
            // The not-member tiles each pass their own integer to NotVipDialog. The same value 1
            // is used by ll_not_vip and tv_tip_more.
            case R.id.v_not_vip_note:
                new NotVipDialog(getActivity(), 3).show();
                break;
            case R.id.v_not_vip_clock:
                //闹钟
                new NotVipDialog(getActivity(), 2).show();
                break;
            case R.id.ll_not_vip:
                new NotVipDialog(getActivity(), 1).show();
                break;
        }
    }

    /**
     * Requests the images configured under the INDEX_TOP_BANNER key and shows only the first one.
     * A null or empty list, or a failed request, leaves the current banner in place.
     */
    private void loadBanner() {
        YBApiManager.getInstance(getActivity()).getConfigImage("INDEX_TOP_BANNER", new HttpCallback<List<ConfigImageBean>>() {
            @Override
            protected void onSuccess(List<ConfigImageBean> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }

                ImageUtil.loadImage(data.get(0).getImgUrl(), ivBanner, R.drawable.bg_banner);
            }

            @Override
            protected void onFail(String code, String msg) {

            }
        });
    }

    /**
     * The date string is reformatted from the yyyy-MM-dd pattern to year, month and day followed
     * by Chinese unit characters, and two tab characters separate it from the weekday. The lunar
     * month and day strings are concatenated and prefixed with the word for the lunar calendar.
     */
    private void loadCurrentTime() {
        String date = CalendarUtil.getNowDate();
        String lunarDate = CalendarUtil.getLunarMonth() + CalendarUtil.getLunarDay();
        String week = CalendarUtil.getWeek();

        date = CalendarUtil.formatWithString(date, "yyyy-MM-dd", "yyyy年MM月dd日");
        timeTv.setText(date + "\t\t" + week);
        chineseTimeTv.setText("农历" + lunarDate);
    }

    /**
     * Fetches the aggregated home data. Each section is applied only when present, and the
     * baby-list request is started last.
     */
    private void loadData() {
        YBApiManager.getInstance(getActivity()).getHomeData(new HttpCallback<HomeData>() {
            @Override
            public void onCompleted(Object o) {
                // Ends the pull-to-refresh animation when the request completes. The view may be
                // gone by then.
                if (getView() != null) {
                    refreshSrl.finishRefresh();
                }
            }

            @Override
            public void onSuccess(HomeData data) {
                // The response can arrive after the view is destroyed. At that point the bound
                // views are null, so nothing is applied.
                if (getView() == null) {
                    return;
                }
                // An entry whose URL is non-empty and whose name matches one of three labels
                // replaces that tile's icon. The local drawable shows while loading and if loading
                // fails. Entries with other names or empty URLs leave the tiles unchanged.
                if (data.getINDEX_ICON_TYPE() != null) {
                    List<HomeConfigBean> iconTypes = data.getINDEX_ICON_TYPE();
                    for (HomeConfigBean bean : iconTypes) {
                        if (TextUtils.isEmpty(bean.getIconUrl())) {
                            continue;
                        }

                        switch (bean.getIconName()) {
                            case "生长记录":
                                Picasso.with(getContext()).load(bean.getIconUrl())
                                        .placeholder(R.drawable.home_ic_developmentd)
                                        .error(R.drawable.home_ic_developmentd)
                                        .into(ivGrowRecord);
                                break;
                            case "疫苗接种":
                                Picasso.with(getContext()).load(bean.getIconUrl())
                                        .placeholder(R.drawable.home_ic_medicined)
                                        .error(R.drawable.home_ic_medicined)
                                        .into(ivVaccine);
                                break;
                            case "健康档案":
                                Picasso.with(getContext()).load(bean.getIconUrl())
                                        .placeholder(R.drawable.home_ic_sickd)
                                        .error(R.drawable.home_ic_sickd)
                                        .into(ivHealthRecord);
                                break;
                        }
                    }
                }

                // Composes a multi-line summary. It pads the shorter of the height and weight
                // strings with spaces so the actual-value labels on the two lines start at the
                // same column.
                if (data.getINDEX_LABLE_BYGS() != null && data.getINDEX_LABLE_BYGS().getData() != null) {
                    monthSummaryBean = (MonthSummaryBean) data.getINDEX_LABLE_BYGS().getData();

                    StringBuilder builder = new StringBuilder();
                    // The four leading spaces indent the first line of the summary paragraph.
                    builder.append("    ").append(monthSummaryBean.getSummary());
                    StringBuilder heightSb = new StringBuilder(monthSummaryBean.getHeight());
                    StringBuilder weightSb = new StringBuilder(monthSummaryBean.getWeight());
                    // Example: height "75cm" (length 4) and weight "9.5kg" (length 5) give
                    // maxLength 5. Height is the shorter one, so it gets one space and becomes
                    // "75cm " before appending.
                    if (weightSb.length() != heightSb.length()) {
                        // Each loop appends the gap between maxLength and the shorter string.
                        int maxLength = Math.max(heightSb.length(), weightSb.length());

                        if (maxLength == heightSb.length()) {
                            for (int i = 0; i < maxLength - weightSb.length(); i++) {
                                weightSb.append(" ");
                            }
                        } else {
                            for (int i = 0; i < maxLength - heightSb.length(); i++) {
                                heightSb.append(" ");
                            }
                        }
                    }

                    // An empty actual height or weight is shown as nothing after its label rather
                    // than as a placeholder.
                    builder.append("\n平均身高：").append(heightSb)
                            .append("  实际身高：").append(TextUtils.isEmpty(monthSummaryBean.getActualHeight()) ? "" : monthSummaryBean.getActualHeight())
                            .append("\n平均体重：").append(weightSb)
                            .append("  实际体重：").append(TextUtils.isEmpty(monthSummaryBean.getActualWeight()) ? "" : monthSummaryBean.getActualWeight())
                            .append("\n");
                    monthSummaryTv.setText(builder.toString());
                }

                // Membership comes from the locally stored user bean and is re-checked on every
                // successful refresh. A vip value of 1 hides the not-member overlay, and any other
                // value shows it.
                if (YBSharedPUtil.getUserBean(getActivity()).getVip() == 1) {
                    //是vip
                    llNotVip.setVisibility(View.GONE);
                } else {
                    llNotVip.setVisibility(View.VISIBLE);
                }

                // Each refresh installs a new layout manager and a new adapter over the freshly
                // received list, rather than updating the old adapter.
                if (data.getINDEX_CARE_REMIND_NEW() != null && data.getINDEX_CARE_REMIND_NEW().getData() != null) {
                    remindBeans = (ArrayList<RemindBean>) data.getINDEX_CARE_REMIND_NEW().getData();
                    rvDayReminds.setLayoutManager(new LinearLayoutManager(getContext()));
                    rvDayReminds.setAdapter(new BaseQuickAdapter<RemindBean, BaseViewHolder>(R.layout.item_home_remind, remindBeans) {

                        @Override
                        protected void convert(BaseViewHolder helper, RemindBean item) {
                            ImageView ivImage = helper.getView(R.id.iv_image_remind);
                            TextView tvTitle = helper.getView(R.id.tv_title_remind);
                            TextView tvSummary = helper.getView(R.id.tv_summary_remind);

                            ImageUtil.loadImage(item.getFirstImg(), ivImage);
                            tvTitle.setText(item.getTitle());
                            tvSummary.setText(item.getContent());

                            // Rows are recycled, so the listener is set again on every bind. A tap
                            // then always opens the reminder currently shown in that row.
                            helper.itemView.setOnClickListener(v -> RemindDetailActivity.start(getActivity(), item));
                        }
                    });
                }

                if (data.getINDEX_TODAY_RECOMMEND() != null) {
                    // The cast only checks that the data is an ArrayList. Element types are not
                    // checked until the elements are read.
                    recommendBeans = (ArrayList<TodayRecommendBean>) data.getINDEX_TODAY_RECOMMEND().getData();
                }

                if (data.getINDEX_LABLE_JRSC() != null) {
                    todayGrowBean = (TodayGrowBean) data.getINDEX_LABLE_JRSC().getData();
                }

                if (data.getINDEX_LABLE_JRZS() != null) {
                    todayKnowledge = data.getINDEX_LABLE_JRZS().getIconName();
                    homeClassroomBeans = (ArrayList<HomeClassroomBean>) data.getINDEX_LABLE_JRZS().getData();
                }

                if (data.getINDEX_LABLE_JRBI() != null) {
                    noteBeans = (ArrayList<CloudNoteBean>) data.getINDEX_LABLE_JRBI().getData();
                }

                if (data.getINDEX_LABLE_MRYK() != null) {
                    dayLessonBeans = (ArrayList<DayLessonBean>) data.getINDEX_LABLE_MRYK().getData();
                }

                // Called only after a successful home response, so initTodayFragments sees this
                // response's noteBeans and dayLessonBeans.
                selectBabyList();
            }


            @Override
            protected void onFail(String code, String msg) {
                YBLog.i("onFail", msg);
            }
        });
    }

    /**
     * Sends the request with an empty parameter map and parses the raw JSON itself. Only the code
     * "0000" is handled; any other code leaves the header and child fragments as they were.
     */
    public void selectBabyList() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();

        YBApiManager.getInstance(getView().getContext()).selectBabyList(map, new RxStringCallback() {
            @Override
            public void onNext(Object tag, final String response) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);

                String code = jsonObject.get("code").getAsString();
                if (!"0000".equals(code)) {
                    return;
                }

                Type type = new TypeToken<List<BabysBean>>() {
                }.getType();
                // Picks the first baby whose isDefault is "DEFAULT_YES". The break skips any later
                // defaults, and if none matches, nothing on screen changes.
                List<BabysBean> babysBeans = gson.fromJson(jsonObject.getAsJsonArray("data"), type);
                for (final BabysBean babysBean : babysBeans) {
                    if (babysBean.getIsDefault().equals("DEFAULT_YES")) {
                        tvNameTop.setText(babysBean.getBabyName());
                        // With no nickname, only the baby name is shown and the age is left out.
                        // Otherwise the nickname is followed by the age in full-width parentheses,
                        // e.g. nickname "N" and age "A" give "N（A）".
                        tvName.setText(TextUtils.isEmpty(babysBean.getNickName())
                                ? babysBean.getBabyName()
                                : babysBean.getNickName() + "（" + babysBean.getAge() + "）");
                        // A sex value of 1 maps to the male character and any other value to the
                        // female one. The zodiac is expanded through getZodiac, and the
                        // constellation is appended unchanged.
                        tvAge.setText((babysBean.getSex() == 1 ? "男" : "女") + " " + getZodiac(babysBean.getZodiac()) + " " + babysBean.getConstellation());
                        ImageUtil.loadImage(babysBean.getHeadurl(), ivHead, R.drawable.ic_baby_default_avatar);

                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到该孩的档案信息界面
                                Intent intent = new Intent(getContext(), BabyInfoActivity.class);
                                Bundle bundle = new Bundle();
                                // The selected baby is passed to the profile screen as a
                                // Parcelable under the key "bundle_baby".
                                bundle.putParcelable("bundle_baby", babysBean);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        });

                        //关联初始化3个fragment
                        initTodayFragments(babysBean);
                        break;
                    }
                }
            }

            // Errors and cancellations are ignored, so the header keeps its previous values.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }

        });
    }


    /**
     * Replaces the three child fragments with new instances for the given baby and shows the one
     * for the current tab. Without the removal below, each refresh would stack more fragments into
     * fl_content.
     */
    private void initTodayFragments(BabysBean babysBean) {
        //移除上次刷新添加的fragment
        if (dayLesson != null) {
            // All three fields are assigned together, so checking dayLesson alone is enough to
            // know every previous fragment exists and can be removed in one transaction.
            getChildFragmentManager().beginTransaction()
                    .remove(dayLesson)
                    .remove(todayRemind)
                    .remove(todayNote)
                    .commit();
        }

        //生成fragment
        dayLesson = DayLessonFragment.getFragment(dayLessonBeans);
        todayRemind = TodayRemindFragment.getFragment((babysBean));
        todayNote = TodayNoteFragment.getFragment(noteBeans, babysBean);


        ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>();
        customTabEntities.add(new TabEntity("每日课堂"));
        customTabEntities.add(new TabEntity("育儿闹钟"));
        customTabEntities.add(new TabEntity("育儿日记"));
        // The tab data is set again on every rebuild. Tab order matters: positions 0, 1 and 2 map
        // to the fragments below, and position 1 is the tab badged by todayRemind.
        tabLayout.setTabData(customTabEntities);

        tabLayout.setIndicatorBounceEnable(true);
        //添加fragment
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_content, dayLesson)
                .add(R.id.fl_content, todayRemind)
                .add(R.id.fl_content, todayNote)
                .commit();

        // After all three are added, only the fragment matching the tab layout's current tab is
        // shown, so the selected tab keeps its content across a refresh.
        if (tabLayout.getCurrentTab() == 0) {
            showFragment(dayLesson);
        } else if (tabLayout.getCurrentTab() == 1) {
            showFragment(todayRemind);
        } else if (tabLayout.getCurrentTab() == 2) {
            showFragment(todayNote);
        }

        //设置点击事件
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Reads the fields when the tab is tapped, so it always targets the fragments from the
            // latest rebuild. The listener is replaced on each rebuild.
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    showFragment(dayLesson);
                } else if (position == 1) {
                    showFragment(todayRemind);
                } else if (position == 2) {
                    showFragment(todayNote);
                }
            }

            // Tapping the already selected tab does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Hides all three fragments and then shows the requested one, each in its own transaction.
     * Committed transactions run in order, so the show runs after the hides and the target ends up
     * visible even though it was also hidden. All three fields must already be set by
     * initTodayFragments.
     */
    private void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().hide(dayLesson).commit();
        getChildFragmentManager().beginTransaction().hide(todayRemind).commit();
        getChildFragmentManager().beginTransaction().hide(todayNote).commit();
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }


    /**
     * Tab model for CommonTabLayout. The title-only constructor leaves both icon ids at 0.
     */
    class TabEntity implements CustomTabEntity {
        private String title;
        private int selectedIcon;
        private int unSelectedIcon;

        TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        public TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    /**
     * Returns the first entry of the zodiac_type string array that contains the given text, or the
     * input unchanged if none does. For example, with entries "A-x" and "B-y", the input "B"
     * returns "B-y".
     */
    public String getZodiac(String zodiac) {
        String[] array = getResources().getStringArray(R.array.zodiac_type);
        for (String s : array) {
            if (s.contains(zodiac)) {
                return s;
            }
        }

        return zodiac;
    }
}

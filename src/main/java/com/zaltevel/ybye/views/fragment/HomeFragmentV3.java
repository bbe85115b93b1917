/*
 * Fragment for a home screen: once its view exists it pads the header by the status bar height,
 * writes today's date and lunar date, and starts two network requests, one for a banner image and
 * one for the home data. The home-data callback fills the icon row, the monthly summary, the VIP
 * bar and the remind card, and keeps the recommendation, classroom and diary payloads in fields.
 * It then calls selectBabyList, which finds the default baby, fills the header and calls
 * initTodayFragments. initTodayFragments builds three child fragments from those stored fields and
 * switches between them through a tab bar. Because the child fragments read fields set by the
 * home-data callback, the baby request is only issued at the end of that callback.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.CloudNoteBean;
import com.zaltevel.ybye.bean.ConfigImageBean;
import com.zaltevel.ybye.bean.HomeClassroomBean;
import com.zaltevel.ybye.bean.HomeConfigBean;
import com.zaltevel.ybye.bean.HomeData;
import com.zaltevel.ybye.bean.MonthSummaryBean;
import com.zaltevel.ybye.bean.RemindBean;
import com.zaltevel.ybye.bean.TodayGrowBean;
import com.zaltevel.ybye.bean.TodayRecommendBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.core.log.YBLog;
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
import com.zaltevel.ybye.views.home.MonthBabyActivity;
import com.zaltevel.ybye.views.home.RemindDetailActivity;
import com.zaltevel.ybye.views.home.RemindListFragment;
import com.zaltevel.ybye.views.home.SingleFragmentActivity;
import com.zaltevel.ybye.views.home.VaccineListFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Home screen fragment whose view fields are injected by ButterKnife and whose content comes from
 * two chained asynchronous requests.
 */
public class HomeFragmentV3 extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.ll_baby_info)
    LinearLayout llBabyInfo;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.chinese_time_tv)
    TextView chineseTimeTv;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name_top)
    TextView tvNameTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.vip_ll)
    LinearLayout vipLl;
    @BindView(R.id.vaccine_tv)
    TextView vaccineTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.month_summary_tv)
    TextView monthSummaryTv;
    @BindView(R.id.iv_image_remind)
    ImageView ivImageRemind;
    @BindView(R.id.tv_title_remind)
    TextView tvTitleRemind;
    @BindView(R.id.tv_summary_remind)
    TextView tvSummaryRemind;
    @BindView(R.id.real_height_tv)
    TextView realHeightTv;
    @BindView(R.id.real_weight_tv)
    TextView realWeightTv;
    @BindView(R.id.head_tv)
    TextView headTv;
    @BindView(R.id.iv_health_record)
    CircleImageView ivHealthRecord;
    @BindView(R.id.iv_vaccine)
    CircleImageView ivVaccine;
    @BindView(R.id.iv_grow_record)
    CircleImageView ivGrowRecord;

    // 月成长数据实体
    private MonthSummaryBean monthSummaryBean;
    // 提醒数据实体
    private RemindBean remindBean;
    // 推荐数据
    private ArrayList<TodayRecommendBean> recommendBeans;
    // 今日生长数据实体
    private TodayGrowBean todayGrowBean;
    // 课堂
    private ArrayList<HomeClassroomBean> homeClassroomBeans;
    // 日记数据
    private ArrayList<CloudNoteBean> noteBeans;
    /**
     * Icon name of the classroom section, kept so it can be passed to
     * TodayKnowlegeFragment2.getFragment.
     */
    private String todayKnowledge;
    /**
     * The three tab fragments stay null until initTodayFragments runs, and showFragment hides all
     * three, so tab switching only works after that point.
     */
    private Fragment todayKnowlege;
    private Fragment todayRemind;
    private Fragment todayNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v3, container, false);
        // Binding must follow inflation so every @BindView field points into this freshly inflated
        // view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed stops the bound fields from holding on to the old
        // view hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the top padding changes, to the status bar height, so the header sits below the
        // status bar while the layout's other paddings are kept.
        llBabyInfo.setPadding(llBabyInfo.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(getActivity()),
                llBabyInfo.getPaddingRight(), llBabyInfo.getPaddingBottom());

        // The time is filled synchronously; the banner and the home data arrive later through
        // callbacks, in no fixed order.
        loadCurrentTime();
        loadBanner();
        loadData();
    }


    /**
     * Each clickable id opens one screen; ll_remind passes remindBean, which is still null if the
     * home data has not arrived or had no remind section.
     */
    @Override
    @OnClick({R.id.ll_photos, R.id.ll_grow_record, R.id.ll_health_record, R.id.ll_remind, R.id.ll_notes, R.id.ll_vaccine, R.id.tv_tip_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_photos:
                startActivity(new Intent(getActivity(), CloudPhotoActivity.class));

                break;
            case R.id.ll_grow_record:
                startActivity(new Intent(getActivity(), GrowRecordActivity.class));

                break;
            case R.id.ll_health_record:
                startActivity(new Intent(getActivity(), HealthRecordActivity.class));

                break;
            case R.id.ll_remind:
                RemindDetailActivity.start(getActivity(), remindBean);

                break;
            case R.id.ll_notes:
                SingleFragmentActivity.start(getActivity(), CloudNoteListFragment.class);
                break;

            case R.id.ll_vaccine:
                SingleFragmentActivity.start(getActivity(), VaccineListFragment.class);

                break;

            case R.id.tv_tip_more:
                SingleFragmentActivity.start(getActivity(), RemindListFragment.class);

                break;
        }
    }

    private void loadBanner() {
        // Requests the images configured under the key INDEX_TOP_BANNER and uses only the first
        // one, passing bg_banner as the fallback drawable.
        YBApiManager.getInstance(getActivity()).getConfigImage("INDEX_TOP_BANNER", new HttpCallback<List<ConfigImageBean>>() {
            @Override
            protected void onSuccess(List<ConfigImageBean> data) {
                if (data != null && !data.isEmpty()) {
                    ImageUtil.loadImage(data.get(0).getImgUrl(), ivBanner, R.drawable.bg_banner);
                }
            }

            // Failure is ignored, so the banner keeps whatever image the layout gives it.
            @Override
            protected void onFail(String code, String message) {

            }
        });
    }

    /**
     * 加载当前时间
     */
    private void loadCurrentTime() {
        String date = CalendarUtil.getNowDate();
        String chineseTime = CalendarUtil.getLunarMonth() + CalendarUtil.getLunarDay();
        String week = CalendarUtil.getWeek();

        // The yyyy-MM-dd date is reformatted to the year-month-day pattern with Chinese unit
        // characters, then two tab characters and the weekday are appended.
        timeTv.setText(CalendarUtil.formatWithString(date, "yyyy-MM-dd", "yyyy年MM月dd日") + "\t\t" + week);
        chineseTimeTv.setText("农历" + chineseTime);
    }


    private void loadData() {
        // 首页
        YBApiManager.getInstance(getActivity()).getHomeData(new HttpCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData data) {
                // The view may be gone by the time the answer arrives.
                if (getView() == null) {
                    return;
                }
                // 设置金刚区
                List<HomeConfigBean> iconTypes = data.getINDEX_ICON_TYPE();
                if (iconTypes != null) {  // 如果集合不为空
                    for (HomeConfigBean iconType : data.getINDEX_ICON_TYPE()) {
                        // Entries with no icon URL are skipped, so the matching icon keeps its
                        // layout drawable.
                        if (TextUtils.isEmpty(iconType.getIconUrl())) {

                            continue;
                        }
                        // Only three fixed labels are matched, one per icon view; any other icon
                        // name is ignored.
                        switch (iconType.getIconName()) {
                            case "健康档案":
                                // The same local drawable is shown while the remote icon loads and
                                // if it fails to load.
                                Picasso.with(getContext()).load(iconType.getIconUrl()).placeholder(R.drawable.home_ic_sickd).error(R.drawable.home_ic_sickd).into(ivHealthRecord);

                                break;
                            case "疫苗接种":
                                Picasso.with(getContext()).load(iconType.getIconUrl()).placeholder(R.drawable.home_ic_medicined).error(R.drawable.home_ic_medicined).into(ivVaccine);

                                break;
                            case "生长记录":
                                Picasso.with(getContext()).load(iconType.getIconUrl()).placeholder(R.drawable.home_ic_developmentd).error(R.drawable.home_ic_developmentd).into(ivGrowRecord);

                                break;

                            default:

                                break;
                        }

                    }

                }


                // The section is used only when both the block and its data exist; the data is
                // cast to MonthSummaryBean, so the payload must have that type.
                if (data.getINDEX_LABLE_BYGS() != null && data.getINDEX_LABLE_BYGS().getData() != null) {
                    monthSummaryBean = (MonthSummaryBean) data.getINDEX_LABLE_BYGS().getData();
                    // The leading spaces indent the first line of the summary text.
                    monthSummaryTv.setText("        " + monthSummaryBean.getSummary());
                    heightTv.setText("参考身高：" + monthSummaryBean.getHeight());
                    weightTv.setText("参考体重：" + monthSummaryBean.getWeight());
                    // TextUtils.isEmpty is true for null as well, so a missing actual height shows
                    // the bare label instead of the label followed by "null".
                    realHeightTv.setText("实际身高：" + (TextUtils.isEmpty(monthSummaryBean.getActualHeight()) ? "" : monthSummaryBean.getActualHeight()));
                    realWeightTv.setText("实际体重：" + (TextUtils.isEmpty(monthSummaryBean.getActualWeight()) ? "" : monthSummaryBean.getActualWeight()));
                    headTv.setText("头围：" + monthSummaryBean.getHeadSize());
                    vaccineTv.setText("本月疫苗：" + monthSummaryBean.getVaccine());

                    // The listener reads the field when clicked, so it opens the summary of the
                    // most recent response.
                    monthSummaryTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MonthBabyActivity.start(getActivity(), monthSummaryBean.getSummary());
                        }
                    });
                }
                // 用户VIP状态
                UserBean userBean = YBSharedPUtil.getUserBean(getContext());

                if (userBean.getVip() == 0) {
                    vipLl.setVisibility(View.VISIBLE);
                } else {
                    vipLl.setVisibility(View.GONE);

                }

                // 设置提醒
                if (data.getINDEX_CARE_REMIND() != null && data.getINDEX_CARE_REMIND().getData() != null) {
                    remindBean = (RemindBean) data.getINDEX_CARE_REMIND().getData();
                    ImageUtil.loadImage(remindBean.getFirstImg(), ivImageRemind);
                    tvTitleRemind.setText(remindBean.getTitle());
                    tvSummaryRemind.setText(remindBean.getContent());
                }
                // 设置今日推荐
                if (data.getINDEX_TODAY_RECOMMEND() != null) {
                    recommendBeans = (ArrayList<TodayRecommendBean>) data.getINDEX_TODAY_RECOMMEND().getData();
                }
                // 今日生长
                if (data.getINDEX_LABLE_JRSC() != null) {
                    todayGrowBean = (TodayGrowBean) data.getINDEX_LABLE_JRSC().getData();
                }
                // 课堂
                if (data.getINDEX_LABLE_JRZS() != null) {
                    todayKnowledge = data.getINDEX_LABLE_JRZS().getIconName();
                    homeClassroomBeans = (ArrayList<HomeClassroomBean>) data.getINDEX_LABLE_JRZS().getData();
                }
                // 日记
                if (data.getINDEX_LABLE_JRBI() != null) {
                    noteBeans = (ArrayList<CloudNoteBean>) data.getINDEX_LABLE_JRBI().getData();
                }

                // Called last so every field above is set before initTodayFragments reads them.
                selectBabyList();
            }

            @Override
            protected void onFail(String code, String message) {
                // Failure is only logged; selectBabyList is not called, so the header and the tabs
                // stay empty.
                YBLog.i("onFail", message);

            }
        });
    }


    /**
     * 查询宝宝列表并显示默认宝宝
     */
    public void selectBabyList() {

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // The context is taken from getView(), so this may only be called while the view exists;
        // the parameter map is sent empty.
        YBApiManager.getInstance(getView().getContext()).selectBabyList(params, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                // The response is parsed by hand: a top-level code of "0000" means success, and
                // the babies are in the data array.
                JsonObject json = gson.fromJson(response, JsonObject.class);
                String code = json.get("code").getAsString();

                if ("0000".equals(code)) {

                    Type type = new TypeToken<List<BabysBean>>() {
                    }.getType();
                    List<BabysBean> babysBeans = gson.fromJson(json.getAsJsonArray("data"), type);

                    // The first baby whose isDefault is "DEFAULT_YES" fills the header and builds
                    // the tabs, then the method returns so later babies are ignored; if no baby is
                    // the default, neither is done.
                    for (BabysBean babysBean : babysBeans) {
                        if (babysBean.getIsDefault().equals("DEFAULT_YES")) {
                            tvNameTop.setText(babysBean.getBabyName());
                            // The age appears only with a nickname: nickname N and age A give
                            // "N（A）", while an empty nickname shows the baby name alone.
                            tvName.setText(TextUtils.isEmpty(babysBean.getNickName()) ? babysBean.getBabyName() : babysBean.getNickName() + "（" + babysBean.getAge() + "）");

                            // Sex 1 shows 男 and any other value shows 女; the zodiac goes through
                            // getZodiac and the constellation is shown as received.
                            tvAge.setText((babysBean.getSex() == 1 ? "男" : "女") + " " + getZodiac(babysBean.getZodiac()) + " " + babysBean.getConstellation());
                            ImageUtil.loadImage(babysBean.getHeadurl(), ivHead, R.drawable.ic_baby_default_avatar);
                            // The listener captures this baby and sends it as the parcelable extra
                            // "bundle_baby" to BabyInfoActivity.
                            tvName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), BabyInfoActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("bundle_baby", babysBean);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                            initTodayFragments(babysBean);
                            return;
                        }
                    }
                }
            }

            // Errors and cancellations are ignored, leaving the header and tabs unfilled.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }


    /**
     * The three tab fragments are built from the fields the home-data callback stored, together
     * with the default baby.
     */
    private void initTodayFragments(BabysBean babysBean) {
        todayKnowlege = TodayKnowlegeFragment2.getFragment(todayKnowledge, recommendBeans, homeClassroomBeans, babysBean);
        todayRemind = TodayRemindFragment.getFragment(babysBean);
        todayNote = TodayNoteFragment.getFragment(noteBeans, babysBean);
        // Tab titles use the single-argument constructor, so their icon resources stay 0; their
        // order fixes the positions 0, 1 and 2 used by the listener below.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("育儿课堂"));
        tabEntities.add(new TabEntity("育儿闹钟"));
        tabEntities.add(new TabEntity("育儿日记"));
        tabLayout.setTabData(tabEntities);
        tabLayout.setIndicatorBounceEnable(true);
        // All three fragments are added to the same container in one transaction; showFragment
        // then hides all but the first so only one is visible.
        getChildFragmentManager().beginTransaction().add(R.id.fl_content, todayKnowlege)
                .add(R.id.fl_content, todayRemind)
                .add(R.id.fl_content, todayNote).commit();
        showFragment(todayKnowlege);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions follow the order in which the tab titles were added.
                if (position == 0) {
                    showFragment(todayKnowlege);

                } else if (position == 1) {
                    showFragment(todayRemind);

                } else if (position == 2) {
                    showFragment(todayNote);

                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Hides all three fragments, then shows the chosen one; the commits run in the order they were
     * made, so the show follows the hides.
     */
    private void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().hide(todayKnowlege).commit();
        getChildFragmentManager().beginTransaction().hide(todayRemind).commit();
        getChildFragmentManager().beginTransaction().hide(todayNote).commit();
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * Adapter that gives CommonTabLayout a tab title and the selected and unselected icon
     * resources.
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

        /**
         * Leaves both icon resources at 0, so tabs built this way carry a title only.
         */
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
     * Returns the first entry of the zodiac_type array that contains the given text, so a short
     * value is widened to the full entry; if nothing matches, the input is returned unchanged.
     */
    public String getZodiac(String zodiacString) {
        // getResources needs the fragment to be attached to its activity.
        String[] zodiacArray = getResources().getStringArray(R.array.zodiac_type);
        for (String zodiac : zodiacArray) {
            if (zodiac.contains(zodiacString)) {
                return zodiac;
            }
        }
        return zodiacString;
    }
}

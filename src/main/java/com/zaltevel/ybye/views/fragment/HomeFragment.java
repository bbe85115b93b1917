/*
 * Runs the app's home screen: it shows the current solar and lunar date, a banner,
 * server-configured shortcut icons, a monthly baby summary, a care reminder, a VIP row and a
 * three-tab area for the default baby. onViewCreated starts everything: it fills the date at once
 * and fires the banner and home-data requests. A successful home-data reply fills views, stores
 * several lists and beans in fields, and only then calls selectBabyList. selectBabyList finds the
 * default baby and calls initTodayFragments, which reads those stored fields to build the three
 * child fragments switched by the tab bar. Taps on the shortcut rows are routed by onClick to
 * other screens.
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

public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_health_record) CircleImageView ivHealthRecord;
    @BindView(R.id.iv_grow_record) CircleImageView ivGrowRecord;
    @BindView(R.id.iv_vaccine) CircleImageView ivVaccine;
    @BindView(R.id.iv_note) CircleImageView ivNote;
    @BindView(R.id.iv_photo) CircleImageView ivPhoto;
    @BindView(R.id.iv_image_remind) ImageView ivImageRemind;
    @BindView(R.id.iv_banner) ImageView ivBanner;
    @BindView(R.id.tv_title_remind) TextView tvTitleRemind;
    @BindView(R.id.tab_layout) CommonTabLayout tabLayout;
    @BindView(R.id.tv_summary_remind) TextView tvSummaryRemind;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_name_top) TextView tvNameTop;
    @BindView(R.id.tv_age) TextView tvAge;
    @BindView(R.id.iv_head) CircleImageView ivHead;
    @BindView(R.id.month_summary_tv) TextView monthSummaryTv;
    @BindView(R.id.chinese_time_tv) TextView chineseTimeTv;
    @BindView(R.id.time_tv) TextView timeTv;
    @BindView(R.id.height_tv) TextView heightTv;
    @BindView(R.id.weight_tv) TextView weightTv;
    @BindView(R.id.real_height_tv) TextView realHeightTv;
    @BindView(R.id.real_weight_tv) TextView realWeightTv;
    @BindView(R.id.head_tv) TextView headTv;
    @BindView(R.id.vaccine_tv) TextView vaccineTv;
    @BindView(R.id.vip_ll) LinearLayout vipLl;
    @BindView(R.id.ll_baby_info) LinearLayout llBabyInfo;
    @BindView(R.id.fl_content) FrameLayout flContent;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * are only usable between those two calls.
     */
    Unbinder unbinder;
    /**
     * Stays null until a home-data reply carries a reminder; the reminder row's click passes
     * whatever this holds at that moment.
     */
    private RemindBean remindBean;
    /**
     * These fields are written by the home-data callback and read later by initTodayFragments. A
     * reply that lacks a key leaves the field with its earlier value, or null.
     */
    private ArrayList<HomeClassroomBean> homeClassroomBeans;
    /**
     * Created together in initTodayFragments; showFragment hides all three, so none of them may be
     * null when it runs.
     */
    private Fragment todayKnowlege;
    private Fragment todayRemind;
    private Fragment todayNote;
    private MonthSummaryBean monthSummaryBean;
    private ArrayList<CloudNoteBean> noteBeans;
    private ArrayList<TodayRecommendBean> recommendBeans;
    private TodayGrowBean todayGrowBean;
    private String todayKnowledge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_home_v3, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar height is used as top padding so the header content sits below the status
        // bar. The existing left, right and bottom paddings are kept.
        llBabyInfo.setPadding(llBabyInfo.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(getActivity()), llBabyInfo.getPaddingRight(), llBabyInfo.getPaddingBottom());

        // The date comes from local calendar helpers and is shown at once; the banner and home
        // data load asynchronously and fill their views when replies arrive.
        loadCurrentTime();
        loadBanner();
        loadData();
    }

    /**
     * ButterKnife routes clicks on these seven ids to this method; an id not handled by the switch
     * falls to default and does nothing.
     */
    @OnClick({R.id.ll_grow_record, R.id.ll_health_record, R.id.ll_notes, R.id.ll_photos, R.id.ll_remind, R.id.ll_vaccine, R.id.tv_tip_more})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_grow_record:
                startActivity(new Intent(getActivity(), GrowRecordActivity.class));
                break;
            case R.id.ll_health_record:
                startActivity(new Intent(getActivity(), HealthRecordActivity.class));
                break;
            case R.id.ll_notes:
                SingleFragmentActivity.start(getActivity(), CloudNoteListFragment.class);
                break;
            case R.id.ll_photos:
                startActivity(new Intent(getActivity(), CloudPhotoActivity.class));
                break;
            case R.id.ll_remind:
                RemindDetailActivity.start(getActivity(), remindBean);
                break;
            case R.id.ll_vaccine:
                SingleFragmentActivity.start(getActivity(), VaccineListFragment.class);
                break;
            case R.id.tv_tip_more:
                SingleFragmentActivity.start(getActivity(), RemindListFragment.class);
                break;
            default:
                break;
        }

    }

    private void loadBanner() {
        // Asks for the images configured under the top-banner key.
        YBApiManager.getInstance(getActivity()).getConfigImage("INDEX_TOP_BANNER", new HttpCallback<List<ConfigImageBean>>() {
            @Override protected void onSuccess(List<ConfigImageBean> configImageBeans) {
                if (configImageBeans != null && !configImageBeans.isEmpty()) {
                    // Only the first image is shown; a null or empty list leaves the banner as
                    // laid out.
                    ImageUtil.loadImage(configImageBeans.get(0).getImgUrl(), ivBanner, R.drawable.bg_banner);
                }
            }

            // A failed request is ignored and the banner keeps its layout image.
            @Override protected void onFail(String errorCode, String message) {

            }
        });
    }

    //加载当前时间
    private void loadCurrentTime() {
        String nowDate = CalendarUtil.getNowDate();
        String month = CalendarUtil.getLunarMonth();
        String day = CalendarUtil.getLunarDay();
        String week = CalendarUtil.getWeek();
        // The lunar month and day are joined with no separator and shown after the 农历 prefix.
        String lunarDate = month + day;
        // The date is converted from the yyyy-MM-dd pattern to the 年/月/日 pattern, followed by two
        // tab characters and the weekday.
        timeTv.setText(CalendarUtil.formatWithString(nowDate, "yyyy-MM-dd", "yyyy年MM月dd日") + "\t\t" + week);
        chineseTimeTv.setText("农历" + lunarDate);

    }

    private void loadData() {
        YBApiManager.getInstance(getActivity()).getHomeData(new HttpCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData homeData) {
                // The view may be gone by the time the answer arrives.
                if (getView() == null) {
                    return;
                }
                //首页Icon
                List<HomeConfigBean> iconTypes = homeData.getINDEX_ICON_TYPE();
                if (iconTypes != null) {
                    for (HomeConfigBean configBean : homeData.getINDEX_ICON_TYPE()) {
                        if (!TextUtils.isEmpty(configBean.getIconUrl())) {
                            switch (configBean.getIconName()) {
                                case "育儿日记":
                                    Picasso.with(getContext()).load(configBean.getIconUrl()).placeholder(R.drawable.home_ic_notesd).error(R.drawable.home_ic_notesd).into(ivNote);
                                    break;
                                case "云相册":
                                    Picasso.with(getContext()).load(configBean.getIconUrl()).placeholder(R.drawable.home_ic_photod).error(R.drawable.home_ic_photod).into(ivPhoto);
                                    break;
                                case "生长记录":
                                    Picasso.with(getContext()).load(configBean.getIconUrl()).placeholder(R.drawable.home_ic_developmentd).error(R.drawable.home_ic_developmentd).into(ivGrowRecord);
                                    break;
                                case "疫苗接种":
                                    Picasso.with(getContext()).load(configBean.getIconUrl()).placeholder(R.drawable.home_ic_medicined).error(R.drawable.home_ic_medicined).into(ivVaccine);
                                    break;
                                case "健康档案":
                                    Picasso.with(getContext()).load(configBean.getIconUrl()).placeholder(R.drawable.home_ic_sickd).error(R.drawable.home_ic_sickd).into(ivHealthRecord);
                                    break;

                            }
                        }
                    }
                }
                // 本月宝宝
                if (homeData.getINDEX_LABLE_BYGS() != null && homeData.getINDEX_LABLE_BYGS().getData() != null) {
                    // The label's data is cast to the bean type that matches its key, in this case
                    // the monthly summary.
                    monthSummaryBean = (MonthSummaryBean) homeData.getINDEX_LABLE_BYGS().getData();
                    // The leading spaces indent the summary's first line like a paragraph.
                    monthSummaryTv.setText("        " + monthSummaryBean.getSummary());
                    heightTv.setText("参考身高：" + monthSummaryBean.getHeight());
                    weightTv.setText("参考体重：" + monthSummaryBean.getWeight());
                    // An empty actual height or weight shows only the label, with no value after
                    // it.
                    realHeightTv.setText("实际身高：" + (TextUtils.isEmpty(monthSummaryBean.getActualHeight()) ? "" : monthSummaryBean.getActualHeight()));
                    realWeightTv.setText("实际体重：" + (TextUtils.isEmpty(monthSummaryBean.getActualWeight()) ? "" : monthSummaryBean.getActualWeight()));
                    headTv.setText("头围：" + monthSummaryBean.getHeadSize());
                    vaccineTv.setText("本月疫苗：" + monthSummaryBean.getVaccine());
                    // The listener reads the field when tapped, not when set, so a later reply
                    // that replaces monthSummaryBean changes what gets opened.
                    monthSummaryTv.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            MonthBabyActivity.start(getActivity(), monthSummaryBean.getSummary());
                        }
                    });
                }

                //vip
                UserBean userBean = YBSharedPUtil.getUserBean(getContext());
                vipLl.setVisibility(userBean.getVip() == 1 ? View.VISIBLE : View.GONE);

                //提醒
                if (homeData.getINDEX_CARE_REMIND() != null && homeData.getINDEX_CARE_REMIND().getData() != null) {
                    // This reminder is kept in remindBean so the reminder row's click can open its
                    // details.
                    remindBean = (RemindBean) homeData.getINDEX_CARE_REMIND().getData();
                    ImageUtil.loadImage(remindBean.getFirstImg(), ivImageRemind);
                    tvTitleRemind.setText(remindBean.getTitle());
                    tvSummaryRemind.setText(remindBean.getContent());
                }


                // The next four blocks only store data for the tab fragments. The casts assume
                // each key's data holds the matching list or bean type.
                if (homeData.getINDEX_TODAY_RECOMMEND() != null) {
                    recommendBeans = (ArrayList<TodayRecommendBean>) homeData.getINDEX_TODAY_RECOMMEND().getData();
                }
                if (homeData.getINDEX_LABLE_JRSC() != null) {
                    todayGrowBean = (TodayGrowBean) homeData.getINDEX_LABLE_JRSC().getData();
                }
                if (homeData.getINDEX_LABLE_JRZS() != null) {
                    // The knowledge entry's icon name is kept and later handed to the classroom
                    // tab fragment together with its list.
                    todayKnowledge = homeData.getINDEX_LABLE_JRZS().getIconName();
                    homeClassroomBeans = (ArrayList<HomeClassroomBean>) homeData.getINDEX_LABLE_JRZS().getData();
                }
                if (homeData.getINDEX_LABLE_JRBI() != null) {
                    noteBeans = (ArrayList<CloudNoteBean>) homeData.getINDEX_LABLE_JRBI().getData();
                }
                // The baby list is requested only after the fields above are set, because its
                // success path builds the tab fragments from them.
                selectBabyList();

            }

            @Override
            protected void onFail(String errorCode, String responseMsg) {
                YBLog.i("onFail", responseMsg);
            }
        });
    }

    public void selectBabyList() {
        // The request is sent with no parameters; the map is empty.
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        YBApiManager.getInstance(getView().getContext()).selectBabyList(hashMap, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                // Only the code "0000" counts as success. Any other code leaves every view and the
                // tab area untouched.
                String code = jsonObject.get("code").getAsString();
                if ("0000".equals(code)) {
                    Type type = new TypeToken<List<BabysBean>>() {
                    }.getType();
                    // The TypeToken carries the generic List<BabysBean> type so Gson can build
                    // typed elements from the data array.
                    List<BabysBean> babysBeanList = gson.fromJson(jsonObject.getAsJsonArray("data"), type);
                    // The first baby marked DEFAULT_YES is used and the loop stops there. If none
                    // is marked, no header is filled and no tab fragments are created.
                    for (BabysBean babysBean : babysBeanList) {
                        if (babysBean.getIsDefault().equals("DEFAULT_YES")) {
                            tvNameTop.setText(babysBean.getBabyName());
                            // Because of how the ternary is grouped, a baby without a nickname
                            // shows just the baby name. With a nickname, the age is added in
                            // full-width brackets, e.g. nickname "Bao" and age "1岁" give
                            // "Bao（1岁）".
                            tvName.setText(TextUtils.isEmpty(babysBean.getNickName()) ? babysBean.getBabyName() : babysBean.getNickName() + "（" + babysBean.getAge() + "）");
                            // A sex of 1 shows 男 and any other value shows 女. The zodiac text is
                            // matched against the resource array, then the constellation is
                            // appended, all separated by spaces.
                            tvAge.setText((babysBean.getSex() == 1 ? "男" : "女") + " "
                                    + getZodiac(babysBean.getZodiac()) + " "
                                    + babysBean.getConstellation());
                            ImageUtil.loadHead(babysBean.getHeadurl(), ivHead);
                            tvName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), BabyInfoActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The chosen baby is captured by the listener and sent as a
                                    // Parcelable under the "bundle_baby" key.
                                    bundle.putParcelable("bundle_baby", babysBean);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });
                            initTodayFragments(babysBean);
                            break;
                        }
                    }
                }
            }

            // Network errors and cancellation are ignored, so the header and tab area stay empty.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {
            }
        });
    }

    private void initTodayFragments(BabysBean babysBean) {
        // All three tabs get the default baby. The classroom tab also gets the stored knowledge
        // title, recommendations and lessons, and the diary tab gets the stored notes.
        todayKnowlege = TodayKnowlegeFragment2.getFragment(todayKnowledge, recommendBeans, homeClassroomBeans, babysBean);
        todayRemind = TodayRemindFragment.getFragment(babysBean);
        todayNote = TodayNoteFragment.getFragment(noteBeans, babysBean);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The order of these titles must match the positions 0, 1 and 2 handled in onTabSelect.
        tabEntities.add(new TabEntity("育儿课堂"));
        tabEntities.add(new TabEntity("育儿闹钟"));
        tabEntities.add(new TabEntity("育儿日记"));
        // The title-only constructor leaves both icon ids at 0.
        tabLayout.setTabData(tabEntities);
        tabLayout.setIndicatorBounceEnable(true);

        // All three fragments are added to one container in a single transaction and then toggled
        // with hide and show, so each stays attached instead of being recreated on every tab
        // switch.
        getChildFragmentManager().beginTransaction().add(R.id.fl_content, todayKnowlege).add(R.id.fl_content, todayRemind).add(R.id.fl_content, todayNote).commit();
        // Without this call all three would stay visible and stacked in the container, so the
        // classroom tab is shown first to match the tab bar's initial selection.
        showFragment(todayKnowlege);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions other than 0, 1 and 2 change nothing.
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
     * Each hide and show is a separate commit. The fragment manager runs the commits in the order
     * they were made, so the requested fragment is shown last and ends up the only visible one, as
     * long as it is one of the three.
     */
    private void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().hide(todayKnowlege).commit();
        getChildFragmentManager().beginTransaction().hide(todayRemind).commit();
        getChildFragmentManager().beginTransaction().hide(todayNote).commit();
        getChildFragmentManager().beginTransaction().show(fragment).commit();

    }

    /**
     * 获取生肖
     */
    public String getZodiac(String zodiac) {
        // Returns the first entry of the zodiac_type string array that contains the given text, or
        // the text unchanged if no entry matches. An empty input matches the first entry, because
        // any string contains the empty string.
        String[] zodiacArray = getResources().getStringArray(R.array.zodiac_type);
        for (String z : zodiacArray) {
            if (z.contains(zodiac)) {
                return z;
            }
        }
        return zodiac;
    }

    /**
     * Holds one tab's title and icon ids for CommonTabLayout, which reads them through the
     * CustomTabEntity getters.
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

}

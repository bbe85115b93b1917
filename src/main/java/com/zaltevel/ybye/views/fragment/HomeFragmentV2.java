/*
 * Builds the home screen and fills it from two server calls made one after the other.
 * onViewCreated shifts the header below the status bar, writes the date labels, then starts the
 * banner request and the home-data request. The home-data callback sets the icons, the month
 * summary and the reminder card, and stores four more sections in fields. It then calls
 * selectBabyList, which finds the default baby, fills the header and calls initTodayFragments.
 * That method builds three child pages in a ViewPager tied to a MagicIndicator tab strip from the
 * stored fields and that baby. ButterKnife binds the views in onCreateView, and onDestroyView
 * releases them.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tamic.novate.callback.RxStringCallback;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.MainViewPagerAdapter;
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
import com.zaltevel.ybye.views.home.MonthBabyActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class HomeFragmentV2 extends BaseFragment {

    /**
     * Assigned by the generated binding when onCreateView calls ButterKnife.bind, and set back to
     * null by unbind in onDestroyView, so any of these fields is usable only while the view
     * exists.
     */
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.chinese_time_tv)
    TextView chineseTimeTv;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.ll_baby_info)
    LinearLayout llBabyInfo;
    @BindView(R.id.iv_photo)
    CircleImageView ivPhoto;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_note)
    CircleImageView ivNote;
    @BindView(R.id.iv_grow_record)
    CircleImageView ivGrowRecord;
    @BindView(R.id.iv_vaccine)
    CircleImageView ivVaccine;
    @BindView(R.id.iv_health_record)
    CircleImageView ivHealthRecord;
    @BindView(R.id.tv_name_top)
    TextView tvNameTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.month_summary_tv)
    TextView monthSummaryTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.real_height_tv)
    TextView realHeightTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.real_weight_tv)
    TextView realWeightTv;
    @BindView(R.id.head_tv)
    TextView headTv;
    @BindView(R.id.vaccine_tv)
    TextView vaccineTv;
    @BindView(R.id.vip_ll)
    LinearLayout vipLl;
    @BindView(R.id.tv_title_remind)
    TextView tvTitleRemind;
    @BindView(R.id.iv_image_remind)
    ImageView ivImageRemind;
    @BindView(R.id.tv_summary_remind)
    TextView tvSummaryRemind;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.home_vp)
    ViewPager homeVp;

    /**
     * The binding returned by ButterKnife.bind; onDestroyView calls it to clear the view fields.
     */
    Unbinder unbinder;

    /**
     * Kept as a field because the summary click listener reads it when clicked, not when the
     * listener is set.
     */
    private MonthSummaryBean monthSummaryBean;
    private RemindBean remindBean;
    /**
     * Rebuilt on every initTodayFragments call; they are the three ViewPager pages in tab order.
     */
    private Fragment todayKnowlege;
    private Fragment todayRemind;
    private Fragment todayNote;

    /**
     * Filled from the home-data response and read by initTodayFragments. A section missing from a
     * response leaves the value from any earlier response, or null.
     */
    private ArrayList<TodayRecommendBean> recommendBeans;
    private TodayGrowBean todayGrowBean;
    private String todayKnowledge;
    private ArrayList<HomeClassroomBean> homeClassroomBeans;
    private ArrayList<CloudNoteBean> noteBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home_v2, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the top padding is replaced, with the status bar height, so the header content
        // starts below the status bar and the other three paddings stay as in the layout.
        llBabyInfo.setPadding(llBabyInfo.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(getActivity()), llBabyInfo.getPaddingRight(), llBabyInfo.getPaddingBottom());
        // The time labels use only local calendar values. The banner and home-data requests are
        // asynchronous and do not depend on each other.
        loadCurrentTime();
        loadBanner();
        loadData();
    }


    /**
     * 加载当前时间
     */
    private void loadCurrentTime() {
        String timeStr = CalendarUtil.getNowDate();
        // Lunar month and lunar day text are joined with no separator.
        String lunarTime = CalendarUtil.getLunarMonth() + CalendarUtil.getLunarDay();
        String week = CalendarUtil.getWeek();
        // Reformats timeStr from the yyyy-MM-dd pattern into the yyyy年MM月dd日 pattern.
        String time = CalendarUtil.formatWithString(timeStr, "yyyy-MM-dd", "yyyy年MM月dd日");
        timeTv.setText(time + "\t\t" + week);
        chineseTimeTv.setText("农历" + lunarTime);
    }

    private void loadBanner() {
        // Asks for the images configured under the key INDEX_TOP_BANNER; only the first one is
        // shown.
        YBApiManager.getInstance(getActivity()).getConfigImage("INDEX_TOP_BANNER",
                new HttpCallback<List<ConfigImageBean>>() {
                    @Override
                    protected void onSuccess(List<ConfigImageBean> data) {
                        // A null or empty list leaves the banner as the layout defines it.
                        if (data != null && !data.isEmpty()) {
                            ImageUtil.loadImage(data.get(0).getImgUrl(), ivBanner, R.drawable.bg_banner);
                        }
                    }

                    @Override
                    protected void onFail(String code, String msg) {

                    }
                });
    }

    private void loadData() {
        YBApiManager.getInstance(getActivity()).getHomeData(new HttpCallback<HomeData>() {
            @Override
            public void onSuccess(HomeData data) {
                // The view may be gone by the time the answer arrives.
                if (getView() == null) {
                    return;
                }
                // Each icon entry is matched by its name to one of five image views.
                List<HomeConfigBean> config = data.getINDEX_ICON_TYPE();
                if (config != null) {
                    for (HomeConfigBean bean : data.getINDEX_ICON_TYPE()) {
                        // Entries with no URL are skipped so the layout icon stays. Placeholder
                        // and error use the same drawable, so a failed load also shows it.
                        if (!TextUtils.isEmpty(bean.getIconUrl())) {
                            // Names matching none of the five cases are ignored.
                            switch (bean.getIconName()) {
                                case "云相册":
                                    Picasso.with(getContext()).load(bean.getIconUrl()).placeholder(R.drawable.home_ic_photod)
                                            .error(R.drawable.home_ic_photod).into(ivPhoto);
                                    break;
                                case "育儿日记":
                                    Picasso.with(getContext()).load(bean.getIconUrl()).placeholder(R.drawable.home_ic_notesd)
                                            .error(R.drawable.home_ic_notesd).into(ivNote);
                                    break;
                                case "生长记录":
                                    Picasso.with(getContext()).load(bean.getIconUrl()).placeholder(R.drawable.home_ic_developmentd)
                                            .error(R.drawable.home_ic_developmentd).into(ivGrowRecord);
                                    break;
                                case "疫苗接种":
                                    Picasso.with(getContext()).load(bean.getIconUrl()).placeholder(R.drawable.home_ic_medicined)
                                            .error(R.drawable.home_ic_medicined).into(ivVaccine);
                                    break;
                                case "健康档案":
                                    Picasso.with(getContext()).load(bean.getIconUrl()).placeholder(R.drawable.home_ic_sickd)
                                            .error(R.drawable.home_ic_sickd).into(ivHealthRecord);
                                    break;
                            }
                        }
                    }
                }

                // The summary labels change only when both the section and its data are present.
                if (data.getINDEX_LABLE_BYGS() != null && data.getINDEX_LABLE_BYGS().getData() != null) {
                    // getData returns a general object, so each section is cast to the bean type
                    // it is expected to hold.
                    monthSummaryBean = (MonthSummaryBean) data.getINDEX_LABLE_BYGS().getData();
                    // The eight leading spaces indent the first line of the summary.
                    monthSummaryTv.setText("        " + monthSummaryBean.getSummary());
                    heightTv.setText("参考身高：" + monthSummaryBean.getHeight());
                    weightTv.setText("参考体重：" + monthSummaryBean.getWeight());
                    // An empty actual height leaves the label ending right after its colon; the
                    // actual weight below is handled the same way.
                    realHeightTv.setText("实际身高：" + (TextUtils.isEmpty(monthSummaryBean.getActualHeight()) ?
                            "" : monthSummaryBean.getActualHeight()));
                    realWeightTv.setText("实际体重：" + (TextUtils.isEmpty(monthSummaryBean.getActualWeight()) ?
                            "" : monthSummaryBean.getActualWeight()));
                    headTv.setText("头围：" + monthSummaryBean.getHeadSize());
                    vaccineTv.setText("本月疫苗：" + monthSummaryBean.getVaccine());

                    // Opens MonthBabyActivity with the summary read from the field at click time.
                    monthSummaryTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MonthBabyActivity.start(getActivity(), monthSummaryBean.getSummary());
                        }
                    });
                }

                // A vip value of 0 shows the vip row, and any other value hides it.
                UserBean userBean = YBSharedPUtil.getUserBean(getContext());
                vipLl.setVisibility(userBean.getVip() == 0 ? View.VISIBLE : View.GONE);

                // Filled only when both the reminder section and its data exist.
                if (data.getINDEX_CARE_REMIND() != null && data.getINDEX_CARE_REMIND().getData() != null) {
                    remindBean = (RemindBean) data.getINDEX_CARE_REMIND().getData();
                    ImageUtil.loadImage(remindBean.getFirstImg(), ivImageRemind);
                    tvTitleRemind.setText(remindBean.getTitle());
                    tvSummaryRemind.setText(remindBean.getContent());
                }

                // This section and the three after it are stored without touching any view;
                // initTodayFragments hands them to the child pages.
                if (data.getINDEX_TODAY_RECOMMEND() != null) {
                    recommendBeans = (ArrayList<TodayRecommendBean>) data.getINDEX_TODAY_RECOMMEND().getData();
                }

                if (data.getINDEX_LABLE_JRSC() != null) {
                    todayGrowBean = (TodayGrowBean) data.getINDEX_LABLE_JRSC().getData();
                }

                if (data.getINDEX_LABLE_JRZS() != null) {
                    // The section's icon name is passed to TodayKnowlegeFragment2 with the lists.
                    todayKnowledge = data.getINDEX_LABLE_JRZS().getIconName();
                    homeClassroomBeans = (ArrayList<HomeClassroomBean>) data.getINDEX_LABLE_JRZS().getData();
                }

                if (data.getINDEX_LABLE_JRBI() != null) {
                    noteBeans = (ArrayList<CloudNoteBean>) data.getINDEX_LABLE_JRBI().getData();
                }

                // Called last so every field above is set before initTodayFragments reads it.
                selectBabyList();
            }

            @Override
            protected void onFail(String code, String msg) {
                // A failure is only logged: no view changes and selectBabyList is not called, so
                // the tabs stay unbuilt.
                YBLog.i("onFail", msg);
            }
        });
    }

    /**
     * 宝贝列表-获取
     */
    public void selectBabyList() {
        // The request sends an empty parameter map.
        LinkedHashMap<String, Object> maps = new LinkedHashMap<>();

        YBApiManager.getInstance(getView().getContext()).selectBabyList(maps, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                // The raw string is parsed into a JSON tree first, so the code field can be
                // checked before the typed conversion.
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                String code = jsonObject.get("code").getAsString();
                // Only code "0000" is handled; any other code leaves the header and tabs
                // untouched.
                if ("0000".equals(code)) {
                    // A TypeToken keeps the generic List<BabysBean> type that Gson needs for the
                    // array conversion.
                    Type type = new TypeToken<List<BabysBean>>() {
                    }.getType();
                    List<BabysBean> babysBeans = gson.fromJson(jsonObject.getAsJsonArray("data"), type);

                    // The first baby whose isDefault is "DEFAULT_YES" is used and the loop stops
                    // there. If none matches, nothing is filled and no tabs are built.
                    for (BabysBean babysBean : babysBeans) {
                        if (babysBean.getIsDefault().equals("DEFAULT_YES")) {

                            tvNameTop.setText(babysBean.getBabyName());
                            // An empty nickname shows the baby name alone; otherwise the nickname
                            // is followed by the age in full-width parentheses.
                            tvName.setText(TextUtils.isEmpty(babysBean.getNickName()) ? babysBean.getBabyName() : babysBean.getNickName() + "（" + babysBean.getAge() + "）");
                            // Sex 1 gives 男 and any other value gives 女; the zodiac goes through
                            // getZodiac before being shown.
                            tvAge.setText((babysBean.getSex() == 1 ? "男" : "女") + " " + getZodiac(babysBean.getZodiac()) + " "
                                    + babysBean.getConstellation());

                            ImageUtil.loadHead(babysBean.getHeadurl(), ivHead);

                            // The listener holds this babysBean and passes it to BabyInfoActivity
                            // as a Parcelable under "bundle_baby".
                            tvName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), BabyInfoActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("bundle_baby", babysBean);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                            // The tabs are built only here, so they wait on both requests
                            // succeeding.
                            initTodayFragments(babysBean);

                            break;
                        }
                    }
                }
            }

            // Errors and cancellations are ignored, leaving the header and tabs as they were.
            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {

            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Each call makes new pages and a new adapter. The page order here must match the order of
     * titleDataList.
     */
    private void initTodayFragments(BabysBean babysBean) {
        todayKnowlege = TodayKnowlegeFragment2.getFragment(todayKnowledge, recommendBeans, homeClassroomBeans, babysBean);
        todayRemind = TodayRemindFragment.getFragment(babysBean);
        todayNote = TodayNoteFragment.getFragment(noteBeans, babysBean);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(todayKnowlege);
        fragments.add(todayRemind);
        fragments.add(todayNote);
        // The child fragment manager makes the pages belong to this fragment's lifecycle.
        MainViewPagerAdapter viewPagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), fragments);
        homeVp.setAdapter(viewPagerAdapter);

        // Index 0 names todayKnowlege, index 1 todayRemind and index 2 todayNote, matching the
        // fragments list.
        final List<String> titleDataList = new ArrayList<>();
        titleDataList.add("育儿课堂");
        titleDataList.add("育儿闹钟");
        titleDataList.add("育儿日记");

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the three titles over the full width of the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.common_grey_text_color_333333));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.common_red_color_FE6969));
                colorTransitionPagerTitleView.setTextSize(16f);
                colorTransitionPagerTitleView.setText(titleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ViewPagerHelper.bind reports the page change back to the indicator, so
                        // the selected title color follows.
                        homeVp.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline matches the width of its title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, homeVp);
    }

    /**
     * Returns the first zodiac_type entry that contains the given text, or the given text
     * unchanged when none does; for input "A" and entries {"AB", "CD"} it returns "AB".
     */
    public String getZodiac(String zodiac) {
        String[] zodiacTypes = getResources().getStringArray(R.array.zodiac_type);

        for (String zodiacType : zodiacTypes) {
            if (zodiacType.contains(zodiac)) {
                zodiac = zodiacType;
                break;
            }
        }
        return zodiac;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null. loadData's callback checks getView before using
        // them, so a late answer skips the view updates.
        unbinder.unbind();
    }
}

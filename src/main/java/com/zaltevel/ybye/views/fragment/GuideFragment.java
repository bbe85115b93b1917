/*
 * Shows a guide screen with one tab per age-in-months category and a list of the entries in the
 * selected tab. onViewCreated sets up the title bar, presenter, pull-to-refresh and adapter, then
 * asks the presenter for data. The result arrives in getGuideMonthCallback, which builds the tab
 * strip, picks a default tab from the default baby's age and fills the list. guideMonthBeans holds
 * the categories and encyclopeTypesBeans holds the current tab's entries; both the callback and
 * the tab click handlers refill the second list in place and notify the adapter. The presenter is
 * attached in onViewCreated and detached in onDestroyView.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.GuideMonthAdapter;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.GuideMonthBean;
import com.zaltevel.ybye.presenter.GuidePresenter;
import com.zaltevel.ybye.utils.CalendarUtil;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.view.GuideView;
import com.zaltevel.ybye.views.common.SearchActivity;
import com.zaltevel.ybye.widget.AppTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class GuideFragment extends BaseFragment implements GuideView {

    @BindView(R.id.app_title_bar)
    AppTitleBar appTitleBar;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.guide_class_rv)
    RecyclerView guideClassRv;

    @BindView(R.id.refresh_srl)
    SmartRefreshLayout refreshSrl;

    /**
     * Categories from the last non-empty callback, in tab order, so a tab click can look up its
     * entries by index.
     */
    private List<GuideMonthBean> guideMonthBeans;
    /**
     * The adapter was built with this list instance, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<GuideMonthBean.EncyclopeTypesBean> encyclopeTypesBeans;

    Unbinder unbinder;

    /**
     * Keeps the indicator's selected position in step with tab clicks and with the default tab
     * chosen in the callback.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    private GuidePresenter presenter;

    private GuideMonthAdapter guideMonthAdapter;

    //按月龄分类的指导列表回调
    @Override
    public void getGuideMonthCallback(List<GuideMonthBean> data) {

        // Stops the refresh animation first, so it also ends when the result is empty and the
        // method returns early.
        refreshSrl.finishRefresh();

        // Null or empty data leaves the tabs and the list unchanged.
        if (data == null || data.size() <= 0) {
            return;
        }

        List<String> titleList = new ArrayList<>();
        for (GuideMonthBean guideMonthBean : data) {
            titleList.add(guideMonthBean.getTypeName());
        }

        //获取默认宝宝
        List<BabysBean> babys = YBSharedPUtil.getUserBean(getContext()).getBabys();
        // Stays 0 if no baby is marked DEFAULT_YES; only the first baby with that mark is used.
        int defaultTab = 0;//默认选中tab
        for (BabysBean bean : babys) {
            if (bean.getIsDefault().equals("DEFAULT_YES")) {
                //根据宝宝生日和当前日期计算月龄
                defaultTab = CalendarUtil.differentMonths(CalendarUtil.transformStringDateToCalendar(bean.getBirthday()).getTime(), Calendar.getInstance().getTime());
                break;
            }
        }

        // The month count is used directly as a tab index, so it is clamped into range: with 12
        // categories, 14 becomes 11 and -1 becomes 0.
        if (defaultTab < 0) {
            defaultTab = 0;
        } else if (defaultTab >= data.size()) {
            defaultTab = data.size() - 1;
        }

        // Builds the tab strip if it does not exist yet, then moves its selection to defaultTab.
        initMagicIndicator(titleList, defaultTab);

        // Replaces the stored categories so that later tab clicks index into this result.
        guideMonthBeans.clear();
        guideMonthBeans.addAll(data);

        // Fills the list with the default tab's entries; a category whose entries are null leaves
        // the list empty.
        encyclopeTypesBeans.clear();
        if (data.get(defaultTab).getEncyclopeTypes() != null) {
            encyclopeTypesBeans.addAll(data.get(defaultTab).getEncyclopeTypes());
        }

        guideMonthAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter before unbind clears the bound views.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appTitleBar.setTitleName("同步指导");
        appTitleBar.disableBack();

        // Created and attached here, ahead of the first request below, so the callback has a view
        // to report to.
        presenter = new GuidePresenter();
        presenter.attachView(this);

        // Only pull-down refresh is enabled; each refresh sends the same request again.
        refreshSrl.setEnableLoadMore(false);
        refreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //获取按月龄分类的指导列表
                getGuideMonth();
            }
        });

        // Both lists are created before the adapter that holds encyclopeTypesBeans and before the
        // first request, whose callback writes into them.
        guideMonthBeans = new ArrayList<>();
        encyclopeTypesBeans = new ArrayList<>();

        guideMonthAdapter = new GuideMonthAdapter(getContext(), encyclopeTypesBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        guideClassRv.setLayoutManager(layoutManager);
        guideClassRv.setAdapter(guideMonthAdapter);

        //获取按月龄分类的指导列表
        getGuideMonth();
    }

    @OnClick(R.id.search_ll)
    public void onViewClicked() {
        // Opens SearchActivity with bundle_search_type set to 1 in its extras.
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_search_type", 1);
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取按月龄分类的指导列表
     */
    private void getGuideMonth() {
        // Sends an empty parameter map; the presenter reports back through getGuideMonthCallback.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        presenter.getGuideMonth(params);
    }

    /**
     * Sets up the tab strip with one title per category and selects defaultTab.
     */
    private void initMagicIndicator(List<String> titleDataList, int defaultTab) {
        // The navigator and its adapter are built only once, and later calls skip this block and
        // only move the selection, so the tab titles come from the list passed on the first call.
        if (magicIndicator.getNavigator() == null) {
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // A null list gives no tabs.
                    return titleDataList == null ? 0 : titleDataList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.common_grey_text_color_333333));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.common_red_color_EF4055));
                    colorTransitionPagerTitleView.setText(titleDataList.get(index));
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves the indicator to the clicked tab, then switches the list to
                            // that category's entries, or leaves it empty if they are null.
                            mFragmentContainerHelper.handlePageSelected(index);

                            encyclopeTypesBeans.clear();
                            if (guideMonthBeans != null && guideMonthBeans.get(index).getEncyclopeTypes() != null) {
                                encyclopeTypesBeans.addAll(guideMonthBeans.get(index).getEncyclopeTypes());
                            }

                            guideMonthAdapter.notifyDataSetChanged();
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                    linePagerIndicator.setColors(getResources().getColor(R.color.common_red_color_EF4055));
                    return linePagerIndicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
        }
        // Runs on every call, refreshes included, so the selection returns to the default baby's
        // age.
        mFragmentContainerHelper.handlePageSelected(defaultTab);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}

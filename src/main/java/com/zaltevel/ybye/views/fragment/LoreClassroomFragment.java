/*
 * Hosts two child fragments in a ViewPager under a MagicIndicator title bar whose labels come from
 * mTitleDataList. onCreateView inflates the layout and binds the views, onViewCreated builds the
 * pager adapter and then the indicator, and onDestroyView unbinds. Titles and pages are matched
 * only by position. Title taps move the pager and swipes move the indicator, so the two stay in
 * step in both directions.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.adapter.MainViewPagerAdapter;
import com.zaltevel.ybye.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 知识：百科（LoreFragment）与课堂（ClassroomFragment）两个子页面，顶部标题切换。
 * Each child page keeps its own search bar and type tabs.
 */
public class LoreClassroomFragment extends BaseFragment {

    @BindView(R.id.lore_classroom_indicator)
    MagicIndicator loreClassroomIndicator;
    @BindView(R.id.lore_classroom_vp)
    ViewPager loreClassroomVp;
    /**
     * Returned by bind and used once in onDestroyView; unbinding a second time throws.
     */
    Unbinder unbinder;

    /**
     * Position i labels page i of the adapter, so this order must match the order the fragments
     * are added in onViewCreated. The size of this list also sets how many titles are drawn.
     */
    private final List<String> mTitleDataList = Arrays.asList("百科", "课堂");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lore_classroom, container, false);
        // Fills both @BindView fields from the inflated view. They stay null until this runs,
        // which is before onViewCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the indicator and pager fields are null, so nothing may touch them once the
        // view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Child pages live in the child fragment manager, so they follow this page's lifecycle.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LoreFragment());
        fragments.add(new ClassroomFragment());
        loreClassroomVp.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), fragments));
        // With two pages, a limit of size() keeps every page alive offscreen, so switching between
        // them never destroys either child's view.
        loreClassroomVp.setOffscreenPageLimit(fragments.size());

        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the titles evenly across the bar's width, which suits this small,
        // fixed count.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Blends the text between the normal and selected colors as the pager scrolls,
                // which leaves the active title white.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.common_red_color_FFE4E4));
                titleView.setSelectedColor(getResources().getColor(R.color.white));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleView.setText(mTitleDataList.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loreClassroomVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text rather than the
                // whole slot.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.white));
                return indicator;
            }
        });
        loreClassroomIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator, so swiping moves
        // the highlight just as title taps move the pager.
        ViewPagerHelper.bind(loreClassroomIndicator, loreClassroomVp);
    }
}

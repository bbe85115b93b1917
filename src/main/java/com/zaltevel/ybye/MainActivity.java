/*
 * Hosts the main screen: a pager of four fragments and a bottom bar of four tabs, kept in step
 * whether a tab is tapped or the pager changes page. Tab clicks and onPageSelected both lead into
 * setupTabIconAndColor. That method recolors the labels, marks the chosen tab and calls
 * switchFragment, which moves the pager and styles the status bar. EventBus events close the
 * screen after a password change or logout, or send the user to login when the token is invalid.
 * The screen also starts the reminder service and exits the app on a double back press.
 */
package com.zaltevel.ybye;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hss01248.pagestate.PageManager;
import com.zaltevel.ybye.adapter.MainViewPagerAdapter;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.core.exception.YBAppManager;
import com.zaltevel.ybye.core.widget.ProhibitSlideViewPager;
import com.zaltevel.ybye.event.LogoutSuccessEvent;
import com.zaltevel.ybye.event.ModifyPasswordSuccessEvent;
import com.zaltevel.ybye.event.TokenInvalidEvent;
import com.zaltevel.ybye.service.TodayRemindService;
import com.zaltevel.ybye.utils.StatusBarUtil;
import com.zaltevel.ybye.views.LoginActivity;
import com.zaltevel.ybye.views.fragment.GuideFragment;
import com.zaltevel.ybye.views.fragment.HomeFragmentV4;
import com.zaltevel.ybye.views.fragment.LoreClassroomFragment;
import com.zaltevel.ybye.views.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.main_vp)
    ProhibitSlideViewPager mainVp;
    @BindView(R.id.bottom_nave_line_tv)
    TextView bottomNaveLineTv;
    @BindView(R.id.recommend_iv)
    ImageView recommendIv;
    @BindView(R.id.recommend_tv)
    TextView recommendTv;
    @BindView(R.id.yuer_ll)
    LinearLayout recommendLl;
    @BindView(R.id.member_iv)
    ImageView memberIv;
    @BindView(R.id.member_tv)
    TextView memberTv;
    @BindView(R.id.message_ll)
    LinearLayout memberLl;
    @BindView(R.id.mine_iv)
    ImageView mineIv;
    @BindView(R.id.mine_tv)
    TextView mineTv;
    @BindView(R.id.mine_ll)
    LinearLayout mineLl;
    @BindView(R.id.home_iv)
    ImageView homeIv;
    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.home_ll)
    LinearLayout homeLl;
    @BindView(R.id.tab_item_ll)
    LinearLayout tabItemLl;
    @BindView(R.id.tab_layout_ll)
    LinearLayout tabLayoutLl;
    /**
     * Pages in tab order: HomeFragmentV4, GuideFragment, LoreClassroomFragment, MineFragment. This
     * order must match tabImageViews and tabTextViews, because switchFragment uses a label's list
     * index directly as the pager page.
     */
    private List<Fragment> mMainFragments;
    private MainViewPagerAdapter mMainViewPagerAdapter;
    private List<ImageView> tabImageViews;
    /**
     * Tab labels in page order. Their tags identify the tabs, and each label's index is the page
     * it shows.
     */
    private List<TextView> tabTextViews;
    private MediaPlayer mediaPlayer;
    /**
     * Set by the first TokenInvalidEvent so that later events in this activity do not open the
     * login screen again.
     */
    private boolean isLogout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRemindService();
        mMainFragments = new ArrayList<Fragment>();
        mMainFragments.add(new HomeFragmentV4());
        mMainFragments.add(new GuideFragment());
        mMainFragments.add(new LoreClassroomFragment());
        mMainFragments.add(new MineFragment());
        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), mMainFragments);
        mainVp.setAdapter(mMainViewPagerAdapter);
        homeLl.setSelected(true);
        homeLl.setOnClickListener(this);
        recommendLl.setOnClickListener(this);
        memberLl.setOnClickListener(this);
        mineLl.setOnClickListener(this);
        tabImageViews = new ArrayList<>();
        tabTextViews = new ArrayList<>();
        tabImageViews.add(homeIv);
        tabImageViews.add(recommendIv);
        tabImageViews.add(memberIv);
        tabImageViews.add(mineIv);
        tabTextViews.add(homeTv);
        tabTextViews.add(recommendTv);
        tabTextViews.add(memberTv);
        tabTextViews.add(mineTv);
        // With four pages, a limit of 4 keeps every fragment alive off screen, so switching tabs
        // does not rebuild a page.
        mainVp.setOffscreenPageLimit(4);
        mainVp.addOnPageChangeListener(this);
        // Applies the starting state: home label active, page 0 shown and a translucent status
        // bar.
        setupTabIconAndColor(homeLl);
        // Registers the app-wide empty, loading and error layouts for PageManager.
        PageManager.initInApp(this, R.layout.layout_empty, R.layout.layout_loading, R.layout.layout_error);
    }

    private void initRemindService() {
        Intent service = new Intent(this, TodayRemindService.class);
        startService(service);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyPasswordSuccess(ModifyPasswordSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutSuccess(LogoutSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(TokenInvalidEvent event) {
        if (isLogout) {
            return;
        }
        isLogout = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean(YBAppConstant.BundleParams.BUNDLE_IS_FROM_START, true);
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        if (position == 0) {
            setupTabIconAndColor(homeLl);
        } else if (position == 1) {
            setupTabIconAndColor(recommendLl);
        } else if (position == 2) {
            setupTabIconAndColor(memberLl);
        } else if (position == 3) {
            setupTabIconAndColor(mineLl);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.home_ll:
            case R.id.yuer_ll:
            case R.id.message_ll:
            case R.id.mine_ll:
                setupTabIconAndColor(v);
                break;
            default:
                break;
        }

    }

    /**
     * 切换栏目
     */
    private void setupTabIconAndColor(View v) {
        // Precondition: v must carry a tag, because getTag().equals is called on it. A label turns
        // active when its tag equals v's tag, so each tab container must share its tag with its
        // TextView. With no match, every label becomes inactive and switchFragment moves no page.
        for (int i = 0; i < tabTextViews.size(); i++) {
            TextView tv = tabTextViews.get(i);
            tv.setTextColor(v.getTag().equals(tv.getTag()) ? getResources().getColor(R.color.tab_act_text_color) : getResources().getColor(R.color.tab_nor_text_color));
        }
        // All four containers are cleared first so that only the passed view stays selected.
        homeLl.setSelected(false);
        recommendLl.setSelected(false);
        memberLl.setSelected(false);
        mineLl.setSelected(false);
        v.setSelected(true);
        // The tag must be a String, or this cast throws ClassCastException.
        String fragmentTag = (String) v.getTag();
        switchFragment(fragmentTag);
    }

    /**
     * Finds the label whose tag matches and shows the page at that label's index. It then styles
     * the status bar: page 0 translucent, pages 2 and 3 red, page 1 white. For example, a tag
     * matching tabTextViews index 3 shows page 3 with a red bar.
     */
    private void switchFragment(String fragmentTag) {
        for (int i = 0; i < tabTextViews.size(); i++) {
            TextView tv = tabTextViews.get(i);
            if (fragmentTag.equals(tv.getTag())) {
                mainVp.setCurrentItem(i);
                if (i == 0) {
                    StatusBarUtil.translucentStatusBar(this, true);
                } else if (i == 3 || i == 2) {
                    StatusBarUtil.translucentStatusBar(this, false);
                    setStatusBar(getResources().getColor(R.color.common_red_color_FF7877));
                } else {
                    StatusBarUtil.translucentStatusBar(this, false);
                    setStatusBar(getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Time of the last back press that did not exit. It starts at 0, so the first press never
     * falls inside the window.
     */
    private long mLastKeyBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // A repeat count of 0 ignores auto-repeat events from a held key. Example: a press at
        // 10,000 ms stores the time and shows a toast. A press at 11,500 ms is 1,500 ms later,
        // within 2,000, so the app exits. A press at 12,500 ms would instead restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//返回键
            long now = System.currentTimeMillis();
            if (now - mLastKeyBackTime <= 2000L) {
                exitApp();
            } else {
                mLastKeyBackTime = now;
                Toast.makeText(getContext(), getString(R.string.public_double_exit), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return false;
    }

    private void exitApp() {
        // Finishes every activity tracked by YBAppManager and asks the system to kill background
        // processes for this package. It then kills the current process so the app fully ends.
        YBAppManager.getInstance().clearAllActivity();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
    }


}

/*
 * Shows one child's growth figures: the standard height, weight and head size for the child's age,
 * beside the child's latest recorded values and their record time. getFragment packs the two data
 * objects into the arguments bundle. onCreateView inflates the layout and binds the views, and
 * onViewCreated reads the arguments back and fills the text views. Any of the four look-record
 * links opens GrowRecordActivity.
 */
package com.zaltevel.ybye.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.base.BaseFragment;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.TodayGrowBean;
import com.zaltevel.ybye.views.home.GrowRecordActivity;

public class TodayGrowFragment extends BaseFragment {
  @BindView(R.id.tv_standard)
  TextView tvStandard;
  @BindView(R.id.tv_height_standard)
  TextView tvHeightStandard;
  @BindView(R.id.tv_weight_standard)
  TextView tvWeightStandard;
  @BindView(R.id.tv_head_standard)
  TextView tvHeadStandard;
  @BindView(R.id.tv_baby_grow_record)
  TextView tvBabyGrowRecord;
  @BindView(R.id.tv_record_time)
  TextView tvRecordTime;
  @BindView(R.id.tv_height_record)
  TextView tvHeightRecord;
  @BindView(R.id.tv_weight_record)
  TextView tvWeightRecord;
  @BindView(R.id.tv_head_record)
  TextView tvHeadRecord;
  /**
   * Binding handle created in onCreateView and released in onDestroyView, so the bound TextViews
   * are only usable between those two callbacks.
   */
  Unbinder unbinder;
  private TodayGrowBean todayGrowBean;
  private BabysBean babysBean;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_today_grow, container, false);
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

    // 获取数据
    todayGrowBean = (TodayGrowBean) getArguments().getSerializable("bean");
    // The keys must match those written in getFragment, and the casts rely on exactly these types
    // having been stored.
    babysBean = (BabysBean) getArguments().getSerializable("babysBean");

    // 同龄标准文案
    tvStandard.setText("同龄标准（" + babysBean.getAge() + ")");
    tvBabyGrowRecord.setText(babysBean.getBabyName() + "的生长记录");

    // Either part may be null. The matching text views then keep whatever the layout shows,
    // because no placeholder text is set.
    TodayGrowBean.TodayGrowDataBean healthyStandar = todayGrowBean.getHealthyStandar();
    TodayGrowBean.TodayGrowDataBean neWestHealthy = todayGrowBean.getNeWestHealthy();

    if (healthyStandar != null) {
      tvHeightStandard.setText(healthyStandar.getHeight());
      tvWeightStandard.setText(healthyStandar.getWeight());
      tvHeadStandard.setText(healthyStandar.getHeadSize());
    }

    if (neWestHealthy != null) {
      tvRecordTime.setText(neWestHealthy.getRecordTime());
      tvHeightRecord.setText(neWestHealthy.getHeight());
      tvWeightRecord.setText(neWestHealthy.getWeight());
      tvHeadRecord.setText(neWestHealthy.getHeadSize());
    }
  }

  /**
   * All four links share this handler and start the record screen without any extras.
   */
  @OnClick({R.id.tv_look_record1, R.id.tv_look_record2, R.id.tv_look_record3, R.id.tv_look_record4})
  public void lookRecord() {
    startActivity(new Intent(getActivity(), GrowRecordActivity.class));
  }

  /**
   * Passing the data through arguments, not fields, lets the framework restore it when it
   * recreates the fragment.
   */
  public static TodayGrowFragment getFragment(TodayGrowBean todayGrowBean, BabysBean babysBean) {
    TodayGrowFragment fragment = new TodayGrowFragment();

    Bundle bundle = new Bundle();
    bundle.putSerializable("bean", todayGrowBean);
    bundle.putSerializable("babysBean", babysBean);

    fragment.setArguments(bundle);
    return fragment;
  }
}

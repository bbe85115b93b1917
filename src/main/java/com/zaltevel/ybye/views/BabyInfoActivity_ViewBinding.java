/*
 * Connects a BabyInfoActivity to its layout. The constructor looks up each view by id and stores
 * it in the activity's fields. It also attaches click handlers, and every one of them forwards to
 * the activity's single onViewClicked, which tells the views apart by id. The five clickable views
 * are also held here so that unbind can detach their listeners. Every lookup is required, so
 * binding must run after the activity's content view is set. unbind may run once, and afterwards
 * the activity's view fields are null.
 */
package com.zaltevel.ybye.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltevel.ybye.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind call is detected.
   */
  private BabyInfoActivity target;

  /**
   * Views whose listeners are set in the constructor, kept only so that unbind can remove those
   * listeners.
   */
  private View babyAvatarClick;
  private View dateRlClick;
  private View timeRlClick;
  private View bloodRlClick;
  private View sexRlClick;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * hierarchy can be found.
   */
  public BabyInfoActivity_ViewBinding(BabyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BabyInfoActivity_ViewBinding(final BabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.babyNameEt = Utils.findRequiredViewAsType(source, R.id.baby_name_et, "field 'babyNameEt'", EditText.class);
    target.babyNickNameTv = Utils.findRequiredViewAsType(source, R.id.baby_nick_name_tv, "field 'babyNickNameTv'", TextView.class);
    target.babyNickNameEt = Utils.findRequiredViewAsType(source, R.id.baby_nick_name_et, "field 'babyNickNameEt'", EditText.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.bloodTypeTv = Utils.findRequiredViewAsType(source, R.id.blood_tv, "field 'bloodTypeTv'", TextView.class);
    target.zodiacTv = Utils.findRequiredViewAsType(source, R.id.zodiac_tv, "field 'zodiacTv'", TextView.class);
    target.constellationTv = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'constellationTv'", TextView.class);
    // The avatar is both a field and clickable. It is found once as a plain View, then cast for
    // the field and reused as the click target.
    view = Utils.findRequiredView(source, R.id.baby_avatar_iv, "field 'babyAvatarIv' and method 'onViewClicked'");
    target.babyAvatarIv = Utils.castView(view, R.id.baby_avatar_iv, "field 'babyAvatarIv'", CircleImageView.class);
    babyAvatarClick = view;
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.caregiverEt = Utils.findRequiredViewAsType(source, R.id.caregiver_et, "field 'caregiverEt'", EditText.class);
    target.weightEt = Utils.findRequiredViewAsType(source, R.id.weight_et, "field 'weightEt'", EditText.class);
    target.heightEt = Utils.findRequiredViewAsType(source, R.id.height_et, "field 'heightEt'", EditText.class);
    target.headEt = Utils.findRequiredViewAsType(source, R.id.head_et, "field 'headEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.zodiacConstellationRl = Utils.findRequiredViewAsType(source, R.id.zodiac_constellation_rl, "field 'zodiacConstellationRl'", RelativeLayout.class);
    target.birthdayHowLongTv = Utils.findRequiredViewAsType(source, R.id.birthday_how_long_tv, "field 'birthdayHowLongTv'", TextView.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    // The date, time, blood and sex rows are not stored on the activity. Only their clicks are
    // bound, all to the same handler.
    view = Utils.findRequiredView(source, R.id.date_rl, "method 'onViewClicked'");
    dateRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_rl, "method 'onViewClicked'");
    timeRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_rl, "method 'onViewClicked'");
    bloodRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_rl, "method 'onViewClicked'");
    sexRlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BabyInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind reaches this check and throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyNameEt = null;
    target.babyNickNameTv = null;
    target.babyNickNameEt = null;
    target.dateTv = null;
    target.timeTv = null;
    target.bloodTypeTv = null;
    target.zodiacTv = null;
    target.constellationTv = null;
    target.babyAvatarIv = null;
    target.caregiverEt = null;
    target.weightEt = null;
    target.heightEt = null;
    target.headEt = null;
    target.sexTv = null;
    target.zodiacConstellationRl = null;
    target.birthdayHowLongTv = null;
    target.bgIv = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so these
    // views no longer keep it reachable.
    babyAvatarClick.setOnClickListener(null);
    babyAvatarClick = null;
    dateRlClick.setOnClickListener(null);
    dateRlClick = null;
    timeRlClick.setOnClickListener(null);
    timeRlClick = null;
    bloodRlClick.setOnClickListener(null);
    bloodRlClick = null;
    sexRlClick.setOnClickListener(null);
    sexRlClick = null;
  }
}

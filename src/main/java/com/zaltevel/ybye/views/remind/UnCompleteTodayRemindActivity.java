/*
 * Shows a list of today's reminders passed in through the launching intent, and lets the user open
 * one for editing or mark an unfinished one as done. When exactly one reminder arrives, it also
 * plays its ringtone or vibrates and shows a confirmation dialog that cannot be dismissed.
 * Confirming sets state 1, saves it in the local DaoSession and sends it to the server through
 * YBApiManager. The MediaPlayer field is shared by the setup code, the dialog callbacks and
 * onDestroy; each of them stops and releases it and then sets it to null. The EventBus
 * registration in onCreate is matched by unregister in onDestroy, and refresh events replace the
 * list contents.
 */
package com.zaltevel.ybye.views.remind;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.TodayRemind;
import com.zaltevel.ybye.event.RefreshUnCompleteTodayRemindEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.views.home.CreateTodayRemindActivity;
import com.zaltevel.ybye.widget.AppTitleBar;
import com.zaltevel.ybye.widget.RemindDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnCompleteTodayRemindActivity extends BaseActivity {
    @BindView(R.id.app_title_bar)
    AppTitleBar appTitleBar;
    @BindView(R.id.today_remind_rv)
    RecyclerView todayRemindRv;
    /**
     * Built once in onCreate and reused: the refresh event handler and every successful update
     * redraw through this same instance.
     */
    private BaseQuickAdapter<TodayRemind, BaseViewHolder> remindsAdapter;
    /**
     * Holds only the alert for a single-reminder launch; showRemindDialog builds its own local
     * dialog instead.
     */
    private RemindDialog remindDialog;
    /**
     * Non-null only while a ring sound is set up; each path that ends it also nulls the field so
     * the other paths skip it.
     */
    private MediaPlayer mediaPlayer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_complete_today_remind);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so todayRemind receives refresh events
        // only while the activity lives.
        EventBus.getDefault().register(this);
        setTitle("未完成事项");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The list comes from the extras key "bundle_remind"; when the intent has no extras,
            // no list or adapter is set up.
            ArrayList<TodayRemind> todayRemindList = bundle.getParcelableArrayList("bundle_remind");
            todayRemindRv.setNestedScrollingEnabled(false);
            todayRemindRv.setLayoutManager(new LinearLayoutManager(getContext()));
            remindsAdapter = new BaseQuickAdapter<TodayRemind, BaseViewHolder>(R.layout.item_today_remind) {
                @Override
                protected void convert(BaseViewHolder viewHolder, final TodayRemind item) {
                    viewHolder.setText(R.id.tv_status, item.getStateInfo());
                    viewHolder.setText(R.id.tv_title, item.getTypeName());
                    viewHolder.setText(R.id.tv_time, item.getRemindTime());
                    viewHolder.setText(R.id.tv_summary, item.getContent());
                    // Only state 1 marks the status label as selected, which gives finished items
                    // their own look.
                    viewHolder.getView(R.id.tv_status).setSelected(item.getState() == 1);
                    final TextView textView = viewHolder.getView(R.id.tv_status);
                    // Known states replace the getStateInfo text: 2 shows pending, 0 unfinished, 1
                    // finished; any other state keeps the text from getStateInfo.
                    if (item.getState() == 2) {
                        textView.setText("待完成");
                    } else if (item.getState() == 0) {
                        textView.setText("未完成");
                    } else if (item.getState() == 1) {
                        textView.setText("已完成");
                    }
                    // Tapping anywhere on the row opens this reminder for editing.
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CreateTodayRemindActivity.startEdit(UnCompleteTodayRemindActivity.this, item);
                        }
                    });
                    viewHolder.findView(R.id.tv_status)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only unfinished items (state 0) react to a status tap;
                                    // pending and finished ones ignore it.
                                    if (item.getState() == 0) {
                                        showRemindDialog(item);
                                    }
                                }
                            });
                }
            };
            todayRemindRv.setAdapter(remindsAdapter);
            remindsAdapter.replaceData(todayRemindList);

            // A single pending reminder rings (or vibrates) and asks for confirmation right away
            if (todayRemindList.size() == 1) {
                final TodayRemind todayRemind = todayRemindList.get(0);
                // Ringtone types 1 and 2 play a sound; any other value vibrates instead.
                if (todayRemind.getRingToneType() == 1 || todayRemind.getRingToneType() == 2) {
                    try {
                        mediaPlayer = new MediaPlayer();
                        // A custom path wins only when it is non-empty and the file exists. For
                        // example, a custom path whose file was deleted falls back to
                        // getRingToneUrl.
                        if (!TextUtils.isEmpty(todayRemind.getCustomUrl()) && new File(todayRemind.getCustomUrl()).exists()) {
                            mediaPlayer.setDataSource(todayRemind.getCustomUrl());
                        } else {
                            mediaPlayer.setDataSource(todayRemind.getRingToneUrl());
                        }
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // Loading runs in the background; playback starts from the onPrepared
                        // callback, not here.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // If setDataSource fails, the trace is printed and no sound plays, but the
                        // dialog below is still shown and the player is released later.
                        e.printStackTrace();
                    } finally {
                        // Stops and releases only a player that is already playing; one that is
                        // still preparing is left for the dialog callbacks or onDestroy to
                        // release.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }

                } else {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    // A single 3000 ms vibration.
                    vibrator.vibrate(3000);
                }
                // If the alert is already showing, only its name is updated instead of stacking a
                // second dialog.
                if (remindDialog != null && remindDialog.isShowing()) {
                    remindDialog.setRemindName(todayRemind.getTypeName());
                } else {
                    // Unlike showRemindDialog, this path writes state 1 to the local database
                    // before the request and does not undo it if the request fails.
                    remindDialog = new RemindDialog(getContext(), todayRemind.getTypeName(), new RemindDialog.OnSureListener() {
                        @Override
                        public void onSure() {
                            // The sound is stopped and released, also while it is still being
                            // prepared, so it never starts after the alert is answered.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            todayRemind.setState(1);
                            YBApplication.getApplication().getDaoSession().insertOrReplace(todayRemind);

                            ((BaseActivity) getContext()).showLoading();
                            // The loading indicator shown before the request is hidden in both
                            // callbacks.
                            YBApiManager.getInstance(getContext()).updateTodayRemind(todayRemind, new HttpCallback<Object>() {
                                @Override
                                protected void onSuccess(Object data) {
                                    ((BaseActivity) getContext()).hideLoading();
                                    showToast("操作成功");
                                    todayRemind.setState(1);
                                    YBApplication.getApplication().getDaoSession().insertOrReplace(todayRemind);
                                    // Redraws the list so the row shows its finished state.
                                    remindsAdapter.notifyDataSetChanged();
                                }

                                @Override
                                protected void onFail(String errCode, String errMsg) {
                                    ((BaseActivity) getContext()).hideLoading();
                                    showToast(errMsg);
                                }
                            });
                        }
                    }, new RemindDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancelling only silences the sound; the reminder's state is left
                            // unchanged.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }
                    });
                    // Back and outside taps are disabled, so the user must choose confirm or
                    // cancel, and one of them releases the player.
                    remindDialog.setCancelable(false);
                    remindDialog.setCanceledOnTouchOutside(false);
                    remindDialog.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases a player that no dialog callback has released yet.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Handles a status tap on an unfinished row. It creates a new dialog each time with only a
     * confirm listener, and it leaves the player alone. The state changes in memory first, and it
     * reaches the local database only after the server accepts it.
     */
    private void showRemindDialog(final TodayRemind todayRemind) {

        RemindDialog remindDialog = new RemindDialog(getContext(), todayRemind.getTypeName(), new RemindDialog.OnSureListener() {
            @Override
            public void onSure() {
                // Set before the request so the item already counts as finished while the request
                // runs.
                todayRemind.setState(1);

                ((BaseActivity) getContext()).showLoading();
                YBApiManager.getInstance(getContext()).updateTodayRemind(todayRemind, new HttpCallback<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        ((BaseActivity) getContext()).hideLoading();
                        showToast("操作成功");
                        todayRemind.setState(1);
                        YBApplication.getApplication().getDaoSession().insertOrReplace(todayRemind);
                        remindsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String errCode, String errMsg) {
                        // Not saved: back to unfinished, so it can be confirmed again.
                        todayRemind.setState(0);
                        ((BaseActivity) getContext()).hideLoading();
                        showToast(errMsg);
                    }
                });
            }
        });
        // This dialog keeps its default cancelability, unlike the single-reminder alert.
        remindDialog.show();
    }

    /**
     * Runs on the main thread and swaps in the event's list wholesale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todayRemind(RefreshUnCompleteTodayRemindEvent item) {
        remindsAdapter.replaceData(item.todayReminds);
    }
}

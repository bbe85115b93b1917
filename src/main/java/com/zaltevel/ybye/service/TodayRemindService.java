/*
 * Polls the server once a minute for the current day's reminders and upserts them into the local
 * DAO session. It then picks stored reminders whose state is 0 or 2 and whose remind time compares
 * as earlier than now. The list screen is shown or refreshed, a count event goes out on EventBus,
 * and a notification is raised when anything is pending. Polling is (re)started from onBind, the
 * binder's getService and onStart, and stopped in onDestroy. A separate path, entered through
 * mHandler with message what 1, plays a ringtone or vibrates and shows a system-alert dialog for a
 * single reminder. Confirming that dialog marks the reminder done locally and on the server.
 */
package com.zaltevel.ybye.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.bean.TodayRemind;
import com.zaltevel.ybye.core.tools.YBAndroid;
import com.zaltevel.ybye.event.RefreshUnCompleteTodayRemindEvent;
import com.zaltevel.ybye.event.TodayRemindEvent;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.CalendarUtil;
import com.zaltevel.ybye.views.remind.UnCompleteTodayRemindActivity;
import com.zaltevel.ybye.widget.RemindDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用 组件，负责接收定时消息
 */
public class TodayRemindService extends Service {

    public String TAG = "TodayRemindService";

    /**
     * Only one polling timer exists at a time; each restart cancels it and replaces it with a new
     * Timer, because a cancelled Timer cannot schedule again.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Kept so a dialog that is already showing is relabelled instead of a second one being stacked
     * on top.
     */
    private RemindDialog remindDialog;

    /**
     * Assigned only in startTimerAndCancelTimer, so sendNotification needs that method to have run
     * first or this is still null.
     */
    private NotificationManager mNotificationManager;

    /**
     * Calling getService also restarts polling, so every call resets the one-minute schedule to
     * start now.
     */
    public class TodayRemindBinder extends Binder {

        public TodayRemindService getService() {
            Log.i(TAG, "getService");
            // 调用onBind中的后台业务
            TodayRemindService.this.startTimerAndCancelTimer();
            return TodayRemindService.this;
        }
    }

    /**
     * Each bind restarts polling and hands out a fresh binder instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // 定时器处理
        startTimerAndCancelTimer();
        return new TodayRemindBinder();
    }


    /**
     * The default Service implementation forwards to onStart below, so a start command also
     * restarts polling.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // 定时器处理
        startTimerAndCancelTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The polling timer lives only as long as the service.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Safe to call repeatedly: any running timer is cancelled first, so repeated binds or starts
     * never leave two loops polling the server.
     */
    public void startTimerAndCancelTimer() {
        Log.i(TAG, "startTimerAndCancelTimer");
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 轮询服务器接口，获取是否有新的信息
                getTodayRemind();
            }
        };
        Calendar calendar = Calendar.getInstance();
        // The first run is immediate because the start date is now, then Timer repeats with a
        // fixed delay of 60 * 1000 = 60000 ms between runs.
        timer.schedule(timerTask, calendar.getTime(), 60 * 1000);
    }

    /**
     * 获取今日提醒事项
     */
    private void getTodayRemind() {
        String date = CalendarUtil.getNowDate();
        // Runs on the Timer's thread. doRemind is called on both success and failure, so reminders
        // already in the local database still fire when the network request fails.
        YBApiManager.getInstance(getApplicationContext()).getTodayRemindByDate(date, new HttpCallback<List<TodayRemind>>() {
            @Override
            protected void onSuccess(List<TodayRemind> todayRemindList) {
                for (TodayRemind remind : todayRemindList
                ) {
                    // insertOrReplace overwrites a row with the same key, so polling the same
                    // reminders every minute does not duplicate them.
                    YBApplication.getApplication().getDaoSession().insertOrReplace(remind);
                }
                doRemind();
            }

            @Override
            protected void onFail(String errorCode, String errorMessage) {
                doRemind();
            }
        });
    }

    /**
     * 逻辑处理
     */
    private void doRemind() {
        // Reads every stored reminder, not only today's, so older unfinished ones stay in the
        // pending list.
        List<TodayRemind> list = YBApplication.getApplication()
                .getDaoSession()
                .queryBuilder(TodayRemind.class)
                .list();
        ArrayList<TodayRemind> arrayList = new ArrayList<>();
        for (TodayRemind todayRemind : list) {
            // States 0 and 2 count as pending; the confirm button in showRemind sets state 1,
            // which drops a reminder from this list.
            if ((todayRemind.getState() == 0 || todayRemind.getState() == 2)) {
                // Kept only when CalendarUtil.compare of the remind time against the current
                // date-time returns a negative value.
                if (CalendarUtil.compare(todayRemind.getRemindTime(), CalendarUtil.getNowDateTime()) < 0) {
                    arrayList.add(todayRemind);
                }
            }
        }

        if (arrayList.size() > 0) {
            // 跳转到列表展示
            String activityName = YBAndroid.getTopActivityName(this);
            // If the list screen is already on top, it is refreshed through EventBus instead of
            // being launched again.
            if (!TextUtils.isEmpty(activityName) && UnCompleteTodayRemindActivity.class.getName().equals(activityName)) {
                RefreshUnCompleteTodayRemindEvent refreshUnCompleteTodayRemindEvent = new RefreshUnCompleteTodayRemindEvent();
                refreshUnCompleteTodayRemindEvent.todayReminds = arrayList;
                EventBus.getDefault().post(refreshUnCompleteTodayRemindEvent);
            } else {
                Intent intent = new Intent(getApplicationContext(), UnCompleteTodayRemindActivity.class);
                Bundle bundle = new Bundle();
                // The extra key must match the one the list activity reads.
                bundle.putParcelableArrayList("bundle_remind", arrayList);
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        // Posted on every poll, including a count of zero, so subscribers also see the pending
        // count return to nothing.
        TodayRemindEvent todayRemindEvent = new TodayRemindEvent();
        todayRemindEvent.num = arrayList.size();
        EventBus.getDefault().post(todayRemindEvent);

        if (todayRemindEvent.num > 0) {
            // 仅当有新的待处理信息时，进行推送
            {
                // This id must match channelId below; the channel is registered before every
                // notification.
                String channel = "baby_clock";
                String channelName = "育儿闹钟";
                // IMPORTANCE_MAX lets the channel show heads-up alerts on API 26 and later; older
                // versions use the builder priority instead.
                int importance = NotificationManager.IMPORTANCE_MAX;
                createNotificationChannel(channel, channelName, importance);
            }

            String title = "育儿闹钟";
            String msg = "您有新的待办事项，请及时处理！";

            String channelId = "baby_clock";
            sendNotification(title, msg, channelId);
        }
    }

    /**
     * Every notification uses the fixed id 1, so a new one replaces the previous one rather than
     * piling up; tapping it opens MainActivity.
     */
    public void sendNotification(String title, String msg, String channelId) {

        @SuppressWarnings("deprecation") NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.yb_app_logo)
                .setContentTitle(title)
                .setContentText(msg)
                .setTicker(getString(R.string.app_name) + "为您推送了一条新的信息" + "\n" + msg)
                .setAutoCancel(true)
                .setFullScreenIntent(null, false)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX);

        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        //使用PendingIntent将上面的intent包装起来，让上面的intent不不会立即执行
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pi);

        Notification notification = mBuilder.build();

        notification.flags = NotificationCompat.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(1, notification);
    }

    /**
     * Channels exist only from API 26, so earlier versions just log and rely on the builder's
     * priority and defaults.
     */
    public void createNotificationChannel(String channel, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel, channelName, importance);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        } else {
            Log.e(TAG, "Android版本低于26，无需创建通知渠道");
        }
    }

    /**
     * Shared between showRemind and the dialog callbacks; it is set to null after release so the
     * callbacks' null checks skip a second release.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * 展示提醒事项
     *
     * @param arrayList
     */
    private void showRemind(ArrayList<TodayRemind> arrayList) {
        if (arrayList.size() == 1) {
            final TodayRemind todayRemind = arrayList.get(0);
            // Ringtone types 1 and 2 play audio; any other value vibrates for 3000 ms instead.
            if (todayRemind.getRingToneType() == 1 || todayRemind.getRingToneType() == 2) { // 系统提示音
                try {
                    mediaPlayer = new MediaPlayer();
                    // The custom path is used only when it is non-empty and the file exists on
                    // disk; otherwise it falls back to the ringtone URL.
                    if (!TextUtils.isEmpty(todayRemind.getCustomUrl()) && new File(todayRemind.getCustomUrl()).exists()) {
                        mediaPlayer.setDataSource(todayRemind.getCustomUrl());
                    } else {
                        mediaPlayer.setDataSource(todayRemind.getRingToneUrl());
                    }
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    // 异步
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback starts only once asynchronous preparation finishes, so the
                            // calling thread is not blocked while the source loads.
                            mp.start();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // 释放资源
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            } else { // 震动
                Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vibrator.vibrate(3000);
            }
            if (remindDialog != null && remindDialog.isShowing()) {
                remindDialog.setRemindName(todayRemind.getTypeName());
            } else {
                // Built with the application context, since a Service has no activity window to
                // attach the dialog to.
                remindDialog = new RemindDialog(YBApplication.getApplication(), todayRemind.getTypeName(), new RemindDialog.OnSureListener() {
                    @Override
                    public void onSure() {
                        {
                            if (mediaPlayer != null) {
                                // 直接释放资源
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }

                        {
                            // 标记为完成：更新本地数据库中的状态，并告知服务器已处理
                            todayRemind.setState(1);
                            YBApplication.getApplication().getDaoSession().insertOrReplace(todayRemind);
                            YBApiManager.getInstance(TodayRemindService.this).updateTodayRemind(todayRemind, new HttpCallback<Object>() {
                                @Override
                                protected void onSuccess(Object o) {
                                    Toast.makeText(TodayRemindService.this, "操作成功", Toast.LENGTH_SHORT).show();
                                    todayRemind.setState(1);
                                }

                                @Override
                                protected void onFail(String errorCode, String errorMessage) {
                                    Toast.makeText(TodayRemindService.this, errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }, new RemindDialog.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        {
                            if (mediaPlayer != null) {
                                // 直接释放资源
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        }

                    }
                });
                // The dialog cannot be dismissed by back or by an outside tap, so one of its two
                // buttons always runs and releases the player.
                remindDialog.setCancelable(false);
                remindDialog.setCanceledOnTouchOutside(false);
                // TYPE_SYSTEM_ALERT lets the dialog draw over other apps; getWindow is
                // null-checked because a missing window would make the type unsettable.
                Objects.requireNonNull(remindDialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                remindDialog.show();
            }
        } else {
            String activityName = YBAndroid.getTopActivityName(this);
            if (!TextUtils.isEmpty(activityName) && UnCompleteTodayRemindActivity.class.getName().equals(activityName)) {
                RefreshUnCompleteTodayRemindEvent refreshUnCompleteTodayRemindEvent = new RefreshUnCompleteTodayRemindEvent();
                refreshUnCompleteTodayRemindEvent.todayReminds = arrayList;
                EventBus.getDefault().post(refreshUnCompleteTodayRemindEvent);
            } else {
                Intent intent = new Intent(this, UnCompleteTodayRemindActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("bundle_remind", arrayList);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, which is
     * the main thread. A message with what 1 must carry an ArrayList<TodayRemind> in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ArrayList<TodayRemind> arrayList = ((ArrayList<TodayRemind>) msg.obj);
                // 相关的逻辑处理
                showRemind(arrayList);
            }
        }
    };


}

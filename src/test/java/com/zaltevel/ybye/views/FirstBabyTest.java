/*
 * Walks a newly registered user through the first-baby flow from the splash and checks the result
 * on both sides. The sex choice leads to AddFirstBabyActivity, whose save button is tried after
 * each field so its validation toasts appear in order. The avatar is picked through the image
 * selector, its result is fed back by hand, and the file is uploaded. After the final save, the
 * baby record is read from the server's account and from YBSharedPUtil, and the uploaded file is
 * downloaded from its headurl and compared byte for byte.
 */
package com.zaltevel.ybye.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.utils.YBSharedPUtil;

import java.io.File;
import java.nio.file.Files;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A new user's first baby: sex, then nickname, birthday, relation and avatar, saved at the server. */
public class FirstBabyTest extends AppTestBase {

    /** Taps "确定" on the picker dialog showing this title. */
    private static void confirmPicker(String title) {
        // Waits for a showing dialog that carries this title, so an older dialog is never the one
        // confirmed.
        waitUntil(title + " picker", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), title) != null;
        });
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /**
     * The toast is checked right after the click, with no waiting, so the screen must show it
     * before any request is made.
     */
    private static void save(Activity add, String expectedToast) {
        click(add.findViewById(R.id.save_btn));
        assertEquals(expectedToast, lastToast());
    }

    @Test
    public void firstBabyIsSavedWithItsUploadedAvatarAndOpensMain() throws Exception {
        String phone = newPhone();
        agreed();
        // Stores the registerAndLogin response as the user, so the splash starts as a logged-in
        // user without a baby.
        YBSharedPUtil.saveUserBean(app, new Gson().fromJson(registerAndLogin(phone, "abc123"), UserBean.class));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(view(splash, R.id.countdownProgressView));
        SelectSexActivity sex = next(splash, SelectSexActivity.class);
        click(view(sex, R.id.girl_ll));
        AddFirstBabyActivity add = next(sex, AddFirstBabyActivity.class);
        // Choosing the girl passes sex 2 on to the next screen.
        assertEquals(2, add.getIntent().getIntExtra("bundle_baby_sex", 0));
        // "上一步" goes back to the sex choice.
        click((View) withText(view(add, R.id.app_title_bar), "上一步").getParent());
        assertTrue(add.isFinishing());
        assertFalse(sex.isFinishing());
        click(view(sex, R.id.girl_ll));
        add = next(sex, AddFirstBabyActivity.class);

        // The checks run in this order: nickname, then birthday, then relation; each save reports
        // the first field still missing.
        save(add, "请输入宝宝小名");
        ((EditText) view(add, R.id.baby_nick_name_et)).setText("小米");
        save(add, "请选择宝宝生日");
        click(view(add, R.id.date_rl));
        confirmPicker("选择生日");
        String date = ((TextView) view(add, R.id.date_tv)).getText().toString();
        // The birthday field shows a date and a time, for example 2024-05-01 08:30.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        save(add, "请选择您与宝宝的关系");
        click(view(add, R.id.relationship_rl));
        confirmPicker("与宝宝的关系");
        // Confirming the relation picker without moving it selects 妈妈.
        assertEquals("妈妈", ((TextView) view(add, R.id.relationship_tv)).getText().toString());

        // The avatar: a picture in the app's pictures folder, picked and uploaded.
        File picture = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "baby.png");
        picture.getParentFile().mkdirs();
        // The content is never decoded as an image; it only has to come back unchanged from the
        // server.
        byte[] bytes = "not really a png, but bytes to keep".getBytes("UTF-8");
        Files.write(picture.toPath(), bytes);
        // Permissions are granted up front so the avatar tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(view(add, R.id.baby_avatar_iv));
        MultiImageSelectorActivity picker = next(add, MultiImageSelectorActivity.class);
        // Position 0 is the first entry of the selector's list; clicking it finishes the picker
        // with a result.
        findAll(picker.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results between activities, so the picker's result intent
        // is handed to the screen that started it.
        shadowOf(add).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        waitUntil("the upload", () -> "上传成功".equals(lastToast()));

        click(view(add, R.id.save_btn));
        next(add, MainActivity.class);
        assertEquals("添加宝宝信息成功", lastToast());
        JsonObject baby = server.accountsByPhone.get(phone).babys.get(0);
        assertEquals("小米", baby.get("nickName").getAsString());
        assertEquals(2, baby.get("sex").getAsInt());
        assertEquals("妈妈", baby.get("familyRelation").getAsString());
        // The server keeps the date and the time as separate fields; joined with a space they must
        // equal what the screen showed.
        assertEquals(date, baby.get("birthday").getAsString() + " " + baby.get("birthtime").getAsString());
        String headurl = baby.get("headurl").getAsString();
        // Downloads the uploaded file from its url with a plain OkHttp client.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(headurl).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
        BabysBean stored = YBSharedPUtil.getUserBean(app).getBabys().get(0);
        // The stored user holds exactly the one new baby.
        assertEquals(1, YBSharedPUtil.getUserBean(app).getBabys().size());
        assertEquals(headurl, stored.getHeadurl());
        assertEquals("小米", stored.getNickName());
    }
}

/*
 * Drives the app's Mine tab and the screens it opens through Robolectric, checking both what each
 * screen shows and what it leaves on the in-process stub server. Each test calls start() to log in
 * with one baby, may then edit the account record, and only then calls main() so that the splash
 * reads those edits. Small helpers walk the shown view tree, fill picker dialogs, lay out
 * RecyclerView rows and wait for toasts. Assertions on the server read its shared lists and maps
 * directly, and orders() holds the server's monitor while it copies them.
 */
package com.zaltevel.ybye.views.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.event.RefreshUserEvent;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.views.BabyInfoActivity;
import com.zaltevel.ybye.views.LoginActivity;
import com.zaltevel.ybye.views.article.ArticleDetailActivity;
import com.zaltevel.ybye.views.common.UserAgreementActivity;
import com.zaltevel.ybye.views.fragment.MineFragment;
import com.zaltevel.ybye.widget.CancellationDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/** The Mine tab and the screens it opens, each reached from the splash as a logged-in user. */
public class MineTest extends AppTestBase {
    /**
     * The logged-in user from start(); its phone is the key into the server's accounts, and its
     * token authorizes direct API calls.
     */
    private UserBean user;
    /**
     * The server's live record for the user: tests change it before main() to shape what the app
     * loads, and read it after saves to see what the app sent.
     */
    private AppServer.Account account;
    /**
     * Set by main(); open() and settings() need it, so they only work after main() has run.
     */
    private MainActivity main;

    /**
     * Must run before main(): it logs in on the server and on the device, so fields changed on
     * account between the two calls are what the splash and the Mine tab load.
     */
    private void start() throws Exception {
        agreed();
        user = loggedInWithBaby();
        account = server.accountsByPhone.get(user.getPhone());
    }

    /**
     * Tapping the countdown view skips the splash's wait, then next() returns the MainActivity it
     * started.
     */
    private MainActivity main() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(view(splash, R.id.countdownProgressView));
        return main = next(splash, MainActivity.class);
    }

    /**
     * Searches the attached fragments on each call rather than caching, so views read after the
     * tab refreshes are current; it fails if the Mine fragment was never added.
     */
    private View mine() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no MineFragment");
    }

    /**
     * Each call starts a new screen, so a test that opens a row twice gets two instances, as the
     * collection test does to see fresh data.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        tap(mine().findViewById(row));
        return next(main, screen);
    }

    /** Idles first: ButterKnife's click listeners ignore a click until the looper has run after the last one. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) view(a, id)).setText(s);
    }

    /** Clicks the first shown view whose text is s (title bar actions, dialog buttons). */
    private static void click(View root, String s) {
        // Matches exact text on any TextView (buttons included) in the depth-first order of all(),
        // and fails with an AssertionError when nothing shown has that text.
        tap(all(root).stream().filter(v -> v instanceof TextView && s.equals(((TextView) v).getText().toString()))
                .findFirst().orElseThrow(() -> new AssertionError("no view showing " + s)));
    }

    /** The shown views of a tree, in layout order. */
    private static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        // A hidden view prunes its whole subtree, so a VISIBLE child inside a GONE parent is
        // skipped too.
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Sets the first shown wheels of the open picker to the given values and confirms. */
    private static void pick(int... values) {
        // Assumes the latest dialog is the picker the preceding tap opened.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = all(root);
        // Keeps the NumberPickers in layout order, so values[i] goes to the i-th wheel: pick(0, 0,
        // 1) sets the first two wheels to 0 and the third to 1. Wheels past values.length keep
        // their current value; more values than wheels throws IndexOutOfBoundsException.
        wheels.removeIf(v -> !(v instanceof NumberPicker));
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.get(i)).setValue(values[i]);
        // The picker is closed through its confirm text, so a wrong text fails here rather than
        // silently leaving the dialog open.
        click(root, "确定");
    }

    /**
     * A RecyclerView binds no holders until it is measured and laid out; the exact 1080-wide,
     * 20000-tall pass binds rows far down the list, so a position beyond the first screen still
     * has a holder. Layout runs on each call, so rows reflect adapter changes made since the last
     * call.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity a, int rv) {
        // Reads the adapter's item count, which needs no layout, so it suits polling inside
        // waitUntil.
        return ((RecyclerView) view(a, rv)).getAdapter().getItemCount();
    }

    /** Waits for the toast, then forgets it so that a later wait needs a new one. */
    private static void waitToast(String s) {
        // Polls until the latest toast equals s exactly; an earlier toast with other text does not
        // count.
        waitUntil("toast " + s, () -> s.equals(lastToast()));
        // Without this, two waits for the same text would pass on one toast: the two saves in the
        // baby test both wait for the same success text, and the reset makes the second wait need
        // the edit's own toast.
        ShadowToast.reset();
    }

    /** The resource a baby row's rounded avatar was made from (-1 for a loaded picture). */
    private static int avatar(View row) {
        ImageView iv = row.findViewById(R.id.baby_avatar_iv);
        // Casts to RoundedDrawable, so it throws if the row shows a plain drawable; the id comes
        // from the bitmap shadow's record of where the bitmap was decoded.
        return shadowOf(((RoundedDrawable) iv.getDrawable()).getSourceBitmap()).getCreatedFromResId();
    }

    private static int shownRes(View row, int id) {
        // For image views holding an ordinary resource drawable, such as the default-baby check
        // mark.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mineTabShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        start();
        // With no user name, the tab falls back to the phone number, which the first assertion
        // checks.
        account.userName = null;
        account.vip = 1; // set by the test only: shows the VIP mark
        main();
        View mine = mine();
        assertEquals(user.getPhone(), ((TextView) mine.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.vip_ll).getVisibility());
        // The single baby that loggedInWithBaby() created.
        assertEquals("1", ((TextView) mine.findViewById(R.id.baby_count_tv)).getText().toString());
        assertEquals("您暂未填写个性签名~", ((TextView) mine.findViewById(R.id.remark_tv)).getText().toString());

        // The points row only shows a toast; the null check proves no screen started.
        tap(mine.findViewById(R.id.my_point_rl));
        assertEquals("功能研发中，敬请期待", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // rows and screens are parallel: index i pairs a row with the screen its tap must start.
        int[] rows = {R.id.personal_data_rl, R.id.baby_manage_rl, R.id.collection_rl, R.id.member_center_rl,
                R.id.privacy_policy_rl, R.id.user_agreement_rl};
        Class<?>[] screens = {PersonalDataActivity.class, BabyManageActivity.class, CollectionActivity.class,
                MemberCenterActivity.class, UserAgreementActivity.class, UserAgreementActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(mine.findViewById(rows[i]));
            // getNextStartedActivity consumes the intent, so each loop turn sees only the intent
            // its own tap started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Indexes 4 and 5 both start the agreement screen; only the title extra tells the
            // privacy page from the service agreement.
            if (i == 4) assertEquals("隐私政策", started.getStringExtra("title"));
            if (i == 5) assertEquals("用户服务协议", started.getStringExtra("title"));
        }
        // About is opened after settings() to show that next() on main still finds the about
        // screen once settings has been started.
        settings();
        AboutUsActivity about = open(R.id.about_us_rl, AboutUsActivity.class);
        assertEquals("1.0.0", text(about, R.id.version_name_tv));
    }

    @Test
    public void personalDataSavesTheEditedProfileAndAvatar() throws Exception {
        start();
        main();
        PersonalDataActivity personal = open(R.id.personal_data_rl, PersonalDataActivity.class);
        assertEquals(user.getUserName(), text(personal, R.id.user_name_et));
        // Two spaces must be rejected like an empty name, so the check runs on the trimmed or
        // blank-tested text.
        type(personal, R.id.user_name_et, "  ");
        click(root(personal), "保存");
        assertEquals("请输入您的用户名", lastToast());

        type(personal, R.id.user_name_et, "小明妈妈");
        tap(view(personal, R.id.sex_rl));
        // Index 1 on the sex wheel shows the second option and is stored on the server as "2".
        pick(1);
        assertEquals("女", text(personal, R.id.sex_tv));
        tap(view(personal, R.id.birthday_rl));
        // Only the year wheel is set, so month and day keep their current values: the saved
        // birthday is today's date with the year changed to 1990.
        pick(1990);
        tap(view(personal, R.id.area_rl));
        // First province, first city, second district, which gives the area text asserted next.
        pick(0, 0, 1);
        assertEquals("北京市-北京市-西城区", text(personal, R.id.area_tv));
        type(personal, R.id.remark_et, "爱笑的妈妈");

        // Eight bytes with a PNG-style header but no image data: the upload is checked byte for
        // byte, so they need not decode.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        File pictures = personal.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "me.png").toPath(), image);
        // Granting these first lets the avatar tap go straight to the image picker instead of
        // asking for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(view(personal, R.id.user_avatar_rl));
        // peek keeps the request intent, whose request code receiveResult needs, before next()
        // consumes the started intent.
        Intent pickIntent = shadowOf(personal).peekNextStartedActivityForResult().intent;
        MultiImageSelectorActivity picker = next(personal, MultiImageSelectorActivity.class);
        ListView list = (ListView) all(root(picker)).stream().filter(v -> v instanceof ListView).findFirst().get();
        // Selecting the first entry makes the picker set its result.
        list.performItemClick(null, 0, 0);
        // Robolectric does not pass a result between activities by itself, so the picker's result
        // code and intent are delivered to the profile screen by hand.
        shadowOf(personal).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The avatar upload finishes with its own toast before save; saving earlier could send the
        // profile without the new head URL.
        waitToast("上传成功");

        click(root(personal), "保存");
        waitToast("保存成功");
        assertTrue(personal.isFinishing());
        assertEquals("小明妈妈", account.userName);
        assertEquals("2", account.sex);
        assertEquals(LocalDate.now().withYear(1990).toString(), account.birthday);
        assertEquals("北京市-北京市-西城区", account.region);
        assertEquals("爱笑的妈妈", account.remark);
        // The save also updated the locally stored user.
        assertEquals("小明妈妈", YBSharedPUtil.getUserBean(app).getUserName());
        String head = account.headurl;
        assertTrue(head, head.endsWith(".png"));
        // Fetching the stored head URL over HTTP proves the server kept exactly the bytes that
        // were picked.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute()) {
            assertTrue(java.util.Arrays.equals(image, r.body().bytes()));
        }
        // The Mine tab heard UpdateAppUserEvent.
        assertEquals(View.GONE, mine().findViewById(R.id.vip_ll).getVisibility());
        assertEquals("小明妈妈", ((TextView) mine().findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("爱笑的妈妈", ((TextView) mine().findViewById(R.id.remark_tv)).getText().toString());
    }

    @Test
    public void inviteCodeIsShownAndBindsOnlyAKnownCode() throws Exception {
        // A second account supplies a real invitation code that the bind must accept.
        String otherToken = registerAndLogin(newPhone(), "abc123").get("token").getAsString();
        String otherCode = get("invitationCode/getInvitationCode", otherToken).getAsJsonObject("data").get("code").getAsString();
        start();
        main();
        PersonalDataActivity personal = open(R.id.personal_data_rl, PersonalDataActivity.class);
        // The own code comes from the server, so the screen fills it after a request.
        waitUntil("my code", () -> account.myCode.equals(text(personal, R.id.invite_code_content_tv)));
        assertTrue(view(personal, R.id.invite_code_rl).isEnabled());
        tap(view(personal, R.id.invite_code_rl));
        InviteCodeActivity invite = next(personal, InviteCodeActivity.class);

        tap(view(invite, R.id.bind_invite_code_btn));
        assertEquals("请输入需要绑定的邀请码", lastToast());
        type(invite, R.id.invite_code_et, "NOPE00");
        tap(view(invite, R.id.bind_invite_code_btn));
        waitToast("邀请码不存在");
        // A failed bind keeps the screen open and stores nothing on the server.
        assertFalse(invite.isFinishing());
        assertNull(account.invitationCode);

        // Surrounding spaces are added; the stored code must still equal otherCode exactly.
        type(invite, R.id.invite_code_et, " " + otherCode + " ");
        tap(view(invite, R.id.bind_invite_code_btn));
        waitToast("绑定成功");
        assertTrue(invite.isFinishing());
        assertEquals(otherCode, account.invitationCode);
        assertEquals(otherCode, YBSharedPUtil.getUserBean(app).getInvitationCode());
        // After binding, the profile shows the bound code, keeps the own code, and disables the
        // row so a second bind cannot start.
        assertEquals(otherCode, text(personal, R.id.invite_code_tv));
        assertEquals(account.myCode, text(personal, R.id.invite_code_content_tv));
        assertFalse(view(personal, R.id.invite_code_rl).isEnabled());
    }

    @Test
    public void babiesAreAddedCheckedEditedMadeDefaultAndDeleted() throws Exception {
        start();
        // The first baby has an avatar, uploaded elsewhere; the one added below has none.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8x8 PNG, unlike the byte stub above, so the app can decode it into the row's
        // avatar.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Uploads through the server's storage endpoint, using a token from qn/getToken and the
        // key that the headurl below refers to.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()).post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("token", get("qn/getToken", user.getToken()).get("data").getAsString())
                .addFormDataPart("key", "xiaobao.png").addFormDataPart("file", "xiaobao.png",
                        RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build()).build()).execute().close();
        // Pointing the first baby at the stored file before main() makes the list load it as that
        // baby's avatar.
        account.babys.get(0).addProperty("headurl", server.baseUrl() + "qiniu/file/xiaobao.png");
        main();
        BabyManageActivity manage = open(R.id.baby_manage_rl, BabyManageActivity.class);
        RecyclerView rv = view(manage, R.id.baby_rv);
        waitUntil("the baby list", () -> count(manage, R.id.baby_rv) == 1);
        // The original baby is the default one.
        assertEquals(R.drawable.ic_c_selected, shownRes(row(rv, 0), R.id.default_baby_iv));
        // Each poll idles 300 ms so the image load can finish; the loop ends once the avatar is no
        // longer the default resource.
        waitUntil("the first baby's avatar", () -> { idleFor(300); return avatar(row(rv, 0)) != R.drawable.ic_baby_default_avatar; });

        click(root(manage), "添加");
        BabyInfoActivity info = next(manage, BabyInfoActivity.class);
        // toasts[i] names the first empty field, and fills[i] fills exactly that field, so click i
        // shows toast i. For example, the first save with nothing filled shows the name toast, and
        // once the name is set the second save shows the nickname toast.
        String[] toasts = {"请输入宝宝姓名", "请输入宝宝昵称", "请选择宝宝性别", "请选择宝宝生日", "请选择宝宝血型",
                "请输入宝宝出生体重", "请输入宝宝出生身高", "请输入宝宝护理人"};
        Runnable[] fills = {
                () -> type(info, R.id.baby_name_et, "李小花"),
                () -> type(info, R.id.baby_nick_name_et, "花花"),
                () -> { tap(view(info, R.id.sex_rl)); pick(1); },
                () -> { tap(view(info, R.id.date_rl)); pick(LocalDate.now().getYear() - 1); },
                () -> { tap(view(info, R.id.blood_rl)); pick(3); },
                () -> type(info, R.id.weight_et, "3.25"),
                () -> type(info, R.id.height_et, "50"),
                () -> { type(info, R.id.head_et, "34.5"); type(info, R.id.caregiver_et, "奶奶"); }};
        for (int i = 0; i < toasts.length; i++) {
            click(root(info), "保存");
            assertEquals(toasts[i], lastToast());
            fills[i].run();
        }
        assertEquals("花花", text(info, R.id.baby_nick_name_tv));
        // Only the year is set to last year, so the date reads one year before today.
        assertEquals(LocalDate.now().minusYears(1).toString(), text(info, R.id.date_tv));
        click(root(info), "保存");
        waitToast("保存宝宝信息成功");
        assertTrue(info.isFinishing());
        JsonObject added = account.babys.get(1);
        assertEquals("李小花", added.get("babyName").getAsString());
        // Sex index 1 is stored as 2, as on the profile screen.
        assertEquals(2, added.get("sex").getAsInt());
        assertEquals("O型", added.get("bloodType").getAsString());
        // Weight typed in kilograms is sent in grams: 3.25 becomes 3250; height stays 50, and head
        // size is kept as the string "34.5".
        assertEquals(3250, added.get("birthWeight").getAsInt());
        assertEquals(50, added.get("birthHeight").getAsInt());
        assertEquals("34.5", added.get("birthHeadSize").getAsString());
        waitUntil("the list refreshed by UpdateBabyEvent", () -> count(manage, R.id.baby_rv) == 2);
        // A newly added baby is not the default.
        assertEquals(R.drawable.ic_c_normal, shownRes(row(rv, 1), R.id.default_baby_iv));

        // Tapping a row opens the same info screen filled for editing.
        tap(row(rv, 1));
        BabyInfoActivity edit = next(manage, BabyInfoActivity.class);
        assertEquals("李小花", text(edit, R.id.baby_name_et));
        assertEquals("3.25", text(edit, R.id.weight_et));
        type(edit, R.id.baby_nick_name_et, "小花");
        click(root(edit), "保存");
        waitToast("保存宝宝信息成功");
        // The edit changed the same server record: the nickname changed, head size kept, and no
        // third baby was added.
        assertEquals("小花", added.get("nickName").getAsString());
        assertEquals("34.5", added.get("birthHeadSize").getAsString());
        assertEquals(2, account.babys.size());
        waitUntil("the list refreshed by UpdateBabyEvent",
                () -> "小花".equals(((TextView) row(rv, 1).findViewById(R.id.baby_nick_name_tv)).getText().toString()));

        // Changing the default swaps the two check marks and sets the server flag.
        tap(row(rv, 1).findViewById(R.id.default_baby_ll));
        waitToast("默认宝宝已更改");
        assertEquals("DEFAULT_YES", added.get("isDefault").getAsString());
        assertEquals(R.drawable.ic_c_selected, shownRes(row(rv, 1), R.id.default_baby_iv));
        assertEquals(R.drawable.ic_c_normal, shownRes(row(rv, 0), R.id.default_baby_iv));

        // Deleting asks first; the dialog's confirm button comes from the SweetAlert library's
        // ids.
        tap(row(rv, 0).findViewById(R.id.delete_tv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitToast("删除成功");
        assertEquals(1, account.babys.size());
        assertEquals("小花", account.babys.get(0).get("nickName").getAsString());
        assertEquals(1, count(manage, R.id.baby_rv));
        // The remaining baby never had a headurl, so its row shows the default avatar resource.
        assertEquals(R.drawable.ic_baby_default_avatar, avatar(row(rv, 0)));
    }

    @Test
    public void membershipOrdersStayUnpaidAndSubstituteChargeChecksThePhone() throws Exception {
        // Registered only to be a valid target for the substitute charge.
        String otherPhone = newPhone();
        registerAndLogin(otherPhone, "abc123");
        start();
        main();
        MemberCenterActivity center = open(R.id.member_center_rl, MemberCenterActivity.class);
        assertEquals(user.getUserName(), text(center, R.id.user_name_tv));
        // The user is not a VIP, so the validity text is hidden.
        assertEquals("VIP会员未开通", text(center, R.id.member_time_tv));
        assertEquals(View.GONE, view(center, R.id.member_effective_time_tv).getVisibility());

        tap(view(center, R.id.free_member_tv));
        PayMemberActivity pay = next(center, PayMemberActivity.class);
        // Buying for oneself hides the target-phone field.
        assertEquals(View.GONE, view(pay, R.id.substitute_charge_ll).getVisibility());
        waitUntil("the VIP types", () -> count(pay, R.id.member_rv) == 3);
        RecyclerView rv = view(pay, R.id.member_rv);
        assertEquals("￥48", ((TextView) row(rv, 1).findViewById(R.id.money_tv)).getText().toString());
        // Selection is single: tapping the second row deselects the first.
        tap(row(rv, 1));
        assertTrue(row(rv, 1).isSelected());
        assertFalse(row(rv, 0).isSelected());

        // The first payment option returns an unpaid status, shown in an alert whose message
        // carries the status.
        tap(view(pay, R.id.ali_pay_ll));
        tap(view(pay, R.id.go_pay_tv));
        waitUntil("the unpaid answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("resultStatus={6001}"));
        tap(view(pay, R.id.weChat_pay_ll));
        tap(view(pay, R.id.go_pay_tv));
        // The second option only creates its order; polling the server's orders confirms it
        // arrived.
        waitUntil("the WeChat order", () -> orders().size() == 2);
        assertEquals("ALI_PAY", orders().get(0).get("payType").getAsString());
        assertEquals("WX_PAY", orders().get(1).get("payType").getAsString());
        // Both orders belong to the second VIP type and stay unpaid, so account.vip is unchanged.
        for (JsonObject o : orders()) {
            assertEquals(2, o.get("vipId").getAsInt());
            assertEquals("UNPAID", o.get("state").getAsString());
        }
        assertEquals(0, account.vip);

        // The same pay screen opened from this title action shows the target-phone field.
        click(root(center), "会员代充");
        PayMemberActivity other = next(center, PayMemberActivity.class);
        assertEquals(View.VISIBLE, view(other, R.id.substitute_charge_ll).getVisibility());
        waitUntil("the VIP types", () -> count(other, R.id.member_rv) == 3);
        // Each case fails one check in turn: empty, malformed, the user's own phone, and an
        // unregistered phone; each wait resets the toast, so each case needs its own toast.
        String[][] cases = {{"", "请输入需要代充的VIP会员手机号"}, {"1234", "手机号格式不正确"},
                {user.getPhone(), "代充VIP会员手机号不能是自己"}, {"13000000000", "代充手机号未注册"}};
        for (String[] c : cases) {
            type(other, R.id.target_tel_et, c[0]);
            tap(view(other, R.id.go_pay_tv));
            waitToast(c[1]);
        }
        type(other, R.id.target_tel_et, otherPhone);
        tap(view(other, R.id.go_pay_tv));
        // With no row tapped, this order carries vipId 1, the first type, and the target phone.
        waitUntil("the order for the other phone", () -> orders().size() == 3);
        assertEquals(otherPhone, orders().get(2).get("targetTel").getAsString());
        assertEquals(1, orders().get(2).get("vipId").getAsInt());

        // What a paid order would lead to: the server's record, shown after RefreshUserEvent.
        account.vip = 1;
        // These server values stand in for a paid order; the event makes the center screen reload
        // the user and show the validity range.
        account.vipStartTime = "2026-01-01";
        account.vipEndTime = "2027-01-01";
        EventBus.getDefault().post(new RefreshUserEvent());
        waitUntil("the VIP state", () -> "VIP会员已开通".equals(text(center, R.id.member_time_tv)));
        assertEquals("有效期：2026-01-01 至 2027-01-01", text(center, R.id.member_effective_time_tv));
    }

    /**
     * Copies under the server's monitor so the list can be read after release; matching appUserId
     * keeps out orders from other accounts, such as the second user's.
     */
    private List<JsonObject> orders() {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (server) {
            for (JsonObject o : server.orders) if (o.get("appUserId").getAsLong() == account.id) mine.add(o);
        }
        return mine;
    }

    private SettingsActivity settings() {
        // Taps every clickable image in the Mine title bar, expecting that to be the settings
        // icon.
        for (View v : all(mine().findViewById(R.id.app_title_bar))) {
            if (v instanceof ImageView && v.hasOnClickListeners()) tap(v);
        }
        return next(main, SettingsActivity.class);
    }

    @Test
    public void settingsShowVersionClearCacheAndLogOut() throws Exception {
        start();
        main();
        // A 3000-byte file makes the cache size non-zero before clearing.
        Files.write(new File(app.getCacheDir(), "junk.bin").toPath(), new byte[3000]);
        SettingsActivity settings = settings();
        assertEquals("1.0.0", text(settings, R.id.version_name_tv));
        assertFalse(text(settings, R.id.cache_size_tv).equals("0B"));
        // Clearing empties the cache directory and shows zero bytes.
        tap(view(settings, R.id.clear_cache_rl));
        assertEquals("0B", text(settings, R.id.cache_size_tv));
        assertFalse(new File(app.getCacheDir(), "junk.bin").exists());

        tap(view(settings, R.id.logout_rl));
        LoginActivity login = next(settings, LoginActivity.class);
        // Logout opens login marked as coming from the start, closes both settings and main, and
        // clears the stored token.
        assertTrue(login.getIntent().getBooleanExtra("bundle_is_from_start", false));
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(YBSharedPUtil.getUserBean(app).getToken());
    }

    @Test
    public void cancellingTheAccountAsksFirstThenTheServerForgetsTheUser() throws Exception {
        start();
        main();
        SettingsActivity settings = settings();
        tap(view(settings, R.id.cancellation_rl));
        // The first tap shows a confirmation dialog; cancel closes it and starts nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CancellationDialog);
        click(dialog.getWindow().getDecorView(), "取消");
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());

        tap(view(settings, R.id.cancellation_rl));
        // Confirming deletes the account on the server and returns to login.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        next(settings, LoginActivity.class);
        assertFalse(server.accountsByPhone.containsKey(user.getPhone()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void collectionsPageEditDeleteAndOpenTheArticle() throws Exception {
        start();
        main();
        CollectionActivity empty = open(R.id.collection_rl, CollectionActivity.class);
        waitUntil("the no-data view", () -> view(empty, R.id.no_data_ll).getVisibility() == View.VISIBLE);

        // Twelve articles fill one page of 10 and two more on page 2.
        List<JsonObject> articles = server.articles().subList(0, 12);
        collect(articles);
        CollectionActivity coll = open(R.id.collection_rl, CollectionActivity.class);
        // Pages hold 10: the first load shows 10, load-more adds 2 to make 12, and refresh drops
        // back to page 1's 10.
        waitUntil("page 1", () -> count(coll, R.id.collection_rv) == 10);
        assertEquals(View.GONE, view(coll, R.id.no_data_ll).getVisibility());
        SmartRefreshLayout srl = view(coll, R.id.refresh_srl);
        srl.autoLoadMore();
        waitUntil("page 2", () -> count(coll, R.id.collection_rv) == 12);
        srl.autoRefresh();
        waitUntil("the refreshed page 1", () -> count(coll, R.id.collection_rv) == 10);
        RecyclerView rv = view(coll, R.id.collection_rv);
        // The last collected article comes first in the list.
        assertEquals(articles.get(11).get("title").getAsString(), ((TextView) row(rv, 0).findViewById(R.id.title_tv)).getText());

        click(root(coll), "编辑");
        assertEquals(View.VISIBLE, view(coll, R.id.edit_rl).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.select_ll).getVisibility());
        // Deleting with nothing selected only shows a toast.
        tap(view(coll, R.id.delete_collection_btn));
        assertEquals("请选择需要删除的收藏", lastToast());
        tap(row(rv, 0).findViewById(R.id.select_ll));
        tap(view(coll, R.id.delete_collection_btn));
        // One selected row is removed: 9 remain shown, the server's total drops to 11, and edit
        // mode ends.
        waitUntil("one removed", () -> count(coll, R.id.collection_rv) == 9);
        assertEquals(11, post("collection/selectByPage", "{\"page\":1,\"size\":20}", user.getToken())
                .getAsJsonObject("data").get("total").getAsInt());
        assertEquals(View.GONE, view(coll, R.id.edit_rl).getVisibility());

        click(root(coll), "编辑");
        // Select-all covers only the 9 rows shown, so 2 of the 11 stay on the server.
        tap(view(coll, R.id.all_select_ll));
        tap(view(coll, R.id.delete_collection_btn));
        waitUntil("all shown removed", () -> count(coll, R.id.collection_rv) == 0);
        JsonArray left = post("collection/selectByPage", "{\"page\":1,\"size\":20}", user.getToken())
                .getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(2, left.size());

        srl.autoRefresh();
        waitUntil("the rest", () -> count(coll, R.id.collection_rv) == 2);
        tap(row(rv, 0));
        // Opening a collected article passes its id and source as extras.
        Intent open = shadowOf(coll).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(left.get(0).getAsJsonObject().get("articleId").getAsString(), open.getStringExtra("bundle_article_id"));
        assertEquals(left.get(0).getAsJsonObject().get("articleSource").getAsString(),
                open.getStringExtra("bundle_bundle_search_keywordarticle_source"));

        // Collected elsewhere up to one full page: the empty page after it ends loading more.
        collect(server.articles().subList(12, 20));
        srl.autoRefresh();
        waitUntil("one full page", () -> count(coll, R.id.collection_rv) == 10);
        // true means a load started; after the empty second page, false means no more pages
        // remain.
        assertTrue(srl.autoLoadMore());
        waitUntil("the empty page 2", () -> !texts(srl).contains("正在加载..."));
        assertFalse(srl.autoLoadMore());
        // All removed elsewhere: a refresh empties the list and shows the no-data view.
        JsonArray ids = new JsonArray();
        // Deletes every remaining collection through the API, so only the refresh can reveal the
        // empty state.
        for (JsonElement c : post("collection/selectByPage", "{\"page\":1,\"size\":20}", user.getToken())
                .getAsJsonObject("data").getAsJsonArray("list")) ids.add(c.getAsJsonObject().get("id"));
        post("collection/deleteCollectionList", ids.toString(), user.getToken());
        srl.autoRefresh();
        waitUntil("the no-data view", () -> view(coll, R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, count(coll, R.id.collection_rv));
    }

    /** Collects these articles at the back end, as the article screen's heart does. */
    private void collect(List<JsonObject> articles) throws Exception {
        // One request per article, sending its id and source.
        for (JsonObject a : articles) {
            JsonObject c = new JsonObject();
            c.addProperty("articleId", a.get("id").getAsLong());
            c.addProperty("articleSource", a.get("source").getAsString());
            post("collection/collectionArticle", c.toString(), user.getToken());
        }
    }
}

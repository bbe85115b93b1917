/*
 * Robolectric tests that drive the diary and cloud album screens from SplashActivity as a
 * logged-in user. Each test seeds notes over HTTP with the user's token, then checks both the
 * visible views and what the server stores afterwards. The helpers fall into three groups: account
 * setup, navigation, and widget driving (rows, popup menus, dialogs, photo picking, upload tiles).
 * Each test calls user() first, because addNote, serverNotes and refreshStoredUser read the user
 * field. The state the tests share is that field, the server's account records keyed by phone, and
 * the static YBServerConfig.BASE_URL, which one test changes and then sets back.
 */
package com.zaltevel.ybye.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltevel.ybye.AppTestBase;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.SplashActivity;
import com.zaltevel.ybye.bean.UserBean;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.utils.YBSharedPUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The diary (home page tab, list, detail, writing with photo uploads) and the cloud album, reached
 * from SplashActivity as a logged-in user, against the back-end replacement.
 */
public class DiaryTest extends AppTestBase {

    /**
     * Null until user() runs; its phone picks the server account record and its token signs every
     * helper request.
     */
    private UserBean user;

    /** A logged-in user with a baby; VIP in the server's record when asked (only the server grants it). */
    private void user(boolean vip) throws Exception {
        agreed();
        user = loggedInWithBaby();
        // Written straight into the server's record after login, so the flag holds for later
        // requests; a test that changes it afterwards must also call refreshStoredUser before the
        // app's stored copy matches.
        server.accountsByPhone.get(user.getPhone()).vip = vip ? 1 : 0;
        // the zodiac and constellation the app's baby screens send (the home page shows them)
        JsonObject baby = new JsonObject();
        // Takes the first baby, so the login must have produced at least one, or get(0) throws
        // IndexOutOfBoundsException.
        baby.addProperty("id", user.getBabys().get(0).getId());
        baby.addProperty("zodiac", "牛");
        baby.addProperty("constellation", "天秤座");
        // Sent with the token obtained just above, so it cannot move before the login.
        post("baby/updateById", baby.toString(), user.getToken());
    }

    /** SplashActivity → MainActivity, home page loaded. */
    private MainActivity startMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(4000);
        // Idling past the splash delay first lets next() find the activity the splash started.
        MainActivity main = next(splash, MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // Three tab children mean index 2 exists, which openDiaryTab relies on.
        waitUntil("the home page", () -> tabs.getChildCount() == 3);
        return main;
    }

    /** The home page's "育儿日记" tab. */
    private RecyclerView openDiaryTab(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(2)).getChildAt(0).performClick();
        // The add button appearing is the sign the diary content is attached; only then is rv_note
        // looked up, since earlier it could be missing.
        waitUntil("the diary tab", () -> main.findViewById(R.id.tv_add_note) != null);
        return main.findViewById(R.id.rv_note);
    }

    /** A note written at the server (as another device of the user would), photos as the app sends them. */
    private void addNote(String content, String user, String... urls) throws Exception {
        // The parameter named user is the writer's display name; the token comes from the field
        // through this.user.
        JsonObject note = new JsonObject();
        note.addProperty("content", content);
        note.addProperty("createUser", user);
        JsonArray list = new JsonArray();
        // Each url becomes an {url, type IMAGE} entry; with no urls an empty sourceList is still
        // sent.
        for (String url : urls) {
            JsonObject m = new JsonObject();
            m.addProperty("url", url);
            m.addProperty("type", "IMAGE");
            list.add(m);
        }
        note.add("sourceList", list);
        post("cloudNotes/insert", note.toString(), this.user.getToken());
    }

    private List<JsonObject> serverNotes() throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // Reads only page 1 with size 50, so more than 50 notes would be cut; the tests store at
        // most 12. Rows come from data.list.
        JsonObject page = post("cloudNotes/selectByPage", "{\"page\":1,\"size\":50}", user.getToken()).getAsJsonObject("data");
        for (JsonElement e : page.getAsJsonArray("list")) out.add(e.getAsJsonObject());
        return out;
    }

    private void refreshStoredUser() throws Exception {
        // The refreshed account is parsed into a UserBean and saved, so the app reads the new VIP
        // flag without logging in again.
        YBSharedPUtil.saveUserBean(app, new Gson().fromJson(get("appUser/refreshUser", user.getToken()).get("data"), UserBean.class));
    }

    /** The list row (a RecyclerView child) showing this text. */
    private static View row(RecyclerView rv, String text) {
        // Scans only laid-out children and returns the first whose texts include the exact string.
        // A row scrolled off screen is not found, and the null result is what the tests wait for
        // after a delete.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    /**
     * Depth-first search for a visible TextView (buttons included) whose whole text matches. If a
     * match has no click listener, performClick returns false and the search moves on to later
     * views.
     */
    private static boolean clickText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Picks the item of the note's (or row's) popup menu: 0 edit, 1 delete. */
    private static void menu(int item) {
        // The item is looked up by id with findItem, and its listener is called directly rather
        // than through a tap.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx answer yields null; callers pass it straight to new String, so a failed
            // fetch surfaces as a NullPointerException.
            return response.isSuccessful() ? response.body().bytes() : null;
        }
    }

    private File picture(String name, String data) throws Exception {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        // The file holds plain text bytes, so fetching an uploaded copy can be compared with the
        // same string.
        Files.write(f.toPath(), data.getBytes("UTF-8"));
        return f;
    }

    /** Taps the add tile, ticks these files in the picker stand-in and hands its result back. */
    private void pick(CreateNoteActivity create, String... names) {
        // Granted before the add tile is tapped, so the picker opens at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView rv = create.findViewById(R.id.rv_photos);
        // Waits until every adapter item is laid out, because the last child is taken as the add
        // tile.
        waitUntil("the photo grid", () -> rv.getChildCount() == rv.getAdapter().getItemCount());
        rv.getChildAt(rv.getChildCount() - 1).performClick();
        MultiImageSelectorActivity picker = next(create, MultiImageSelectorActivity.class);
        ListView list = findAll(picker.getWindow().getDecorView(), ListView.class).get(0);
        // Adapter items are compared as strings with each name; performItemClick passes the
        // position as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (String name : names) {
                if (name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
            }
        }
        // The window's first Button confirms the selection. The result is then handed back by hand
        // through receiveResult, since the picker finishing does not deliver it to the editor
        // here.
        findAll(picker.getWindow().getDecorView(), Button.class).get(0).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Photo tile i of the editor is shown and its upload has ended (progress bar hidden). */
    private static boolean uploadEnded(CreateNoteActivity create, int i) {
        RecyclerView rv = create.findViewById(R.id.rv_photos);
        View tile = rv.getChildAt(i);
        // The index check runs first, so a missing child is never dereferenced, and the add tile
        // (the last child) never counts. Example: with one photo there are 2 children, so only i =
        // 0 can pass.
        return i < rv.getChildCount() - 1 && tile.findViewById(R.id.cpb_progress).getVisibility() == View.GONE;
    }

    /** Photo tile i of the editor shows that its upload failed. */
    private static boolean uploadFailed(CreateNoteActivity create, int i) {
        View tile = ((RecyclerView) create.findViewById(R.id.rv_photos)).getChildAt(i);
        // Null when the tile is not laid out yet, which reads as "not failed".
        return tile != null && tile.findViewById(R.id.tv_upload_fail).getVisibility() == View.VISIBLE;
    }

    @Test
    public void diaryTabShowsTodaysNotesAndItsActions() throws Exception {
        // VIP, since adding from the diary tab is only offered to members.
        user(true);
        addNote("第一次翻身", "妈妈", "/a1.jpg", "/a2.jpg");
        addNote("会叫爸爸了", "爸爸");
        MainActivity main = startMain();
        RecyclerView rv = openDiaryTab(main);
        waitUntil("the notes", () -> row(rv, "会叫爸爸了") != null && row(rv, "第一次翻身") != null);
        View first = row(rv, "第一次翻身");
        assertTrue(texts(first).containsAll(List.of("今天", "7个月", "妈妈：刚刚")));
        // Two photo cells, one per url given to addNote.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.rv_photos)).getAdapter().getItemCount());

        view(main, R.id.tv_add_note).performClick();
        next(main, CreateNoteActivity.class);
        view(main, R.id.tv_more_note).performClick();
        SingleFragmentActivity more = next(main, SingleFragmentActivity.class);
        assertTrue(more.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof CloudNoteListFragment);

        // iv_msg opens the row's popup; menu(0) then picks edit.
        row(rv, "第一次翻身").findViewById(R.id.iv_msg).performClick();
        menu(0);
        CreateNoteActivity edit = next(main, CreateNoteActivity.class);
        assertEquals("第一次翻身", ((TextView) view(edit, R.id.et_content)).getText().toString());

        row(rv, "会叫爸爸了").findViewById(R.id.iv_msg).performClick();
        menu(1);
        waitUntil("the row removed", () -> row(rv, "会叫爸爸了") == null);
        // The delete shows a toast, and the server keeps one note of the two.
        assertEquals("删除成功", lastToast());
        assertEquals(1, serverNotes().size());

        // VIP lapsed: adding offers membership for the diary instead of the editor
        server.accountsByPhone.get(user.getPhone()).vip = 0;
        // Without this refresh the app would still see the old VIP flag and open the editor.
        refreshStoredUser();
        view(main, R.id.tv_add_note).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("《育儿日记》功能为VIP会员专用，是否充值成为VIP会员？"));
        // A dialog is shown and no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noteListPagesRefreshesOpensDetailEditsAndDeletes() throws Exception {
        user(false);
        // Eleven notes; the last has an empty writer. The page size of 10 leaves it for the second
        // page after it has been the newest.
        for (int i = 1; i <= 11; i++) addNote("日记" + i, i == 11 ? "" : "爸爸");
        MainActivity main = startMain();
        view(main, R.id.ll_notes).performClick();
        SingleFragmentActivity host = next(main, SingleFragmentActivity.class);
        CloudNoteListFragment list = (CloudNoteListFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Waits for both the adapter data and laid-out rows, because row() reads only views.
        waitUntil("page 1", () -> list.mAdapter.getData().size() == 10 && list.recyclerView.getChildCount() > 0);
        // the newest note has no writer given: the server names the user; the next one shows 爸爸
        View newest = row(list.recyclerView, "日记11");
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tv_name).getVisibility());
        assertEquals(user.getUserName(), ((TextView) newest.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(texts(row(list.recyclerView, "日记10")).contains("爸爸"));

        // Points the shared base URL at a local address where the load is expected to fail, and
        // restores it to the server's host and port once the failure toast is seen.
        YBServerConfig.BASE_URL = "http://127.0.0.1:9/"; // offline: loading more fails
        list.refreshLayout.autoLoadMore();
        waitUntil("the failed page", () -> "网络连接失败，请检查网络".equals(lastToast()));
        YBServerConfig.BASE_URL = "http://" + server.hostPort() + "/";
        list.refreshLayout.autoLoadMore();
        // Retrying after the failure brings the 11th note.
        waitUntil("page 2", () -> list.mAdapter.getData().size() == 11);
        addNote("新日记", "妈妈");
        list.refreshLayout.autoRefresh();
        waitUntil("the refresh", () -> "新日记".equals(list.mAdapter.getData().get(0).getContent()));
        // A refresh reloads from the first page, so the list drops back to 10 items with the new
        // note first.
        assertEquals(10, list.mAdapter.getData().size());

        waitUntil("the rows", () -> row(list.recyclerView, "新日记") != null);
        row(list.recyclerView, "新日记").performClick();
        NoteDetailActivity detail = next(host, NoteDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(List.of("新日记", "妈妈", "7个月")));
        view(detail, R.id.tv_delete).performClick();
        confirm();
        waitUntil("the delete", () -> detail.isFinishing());
        waitUntil("the row removed", () -> list.mAdapter.getData().size() == 9 && row(list.recyclerView, "新日记") == null);
        // 12 stored minus the one deleted from the detail screen.
        assertEquals(11, serverNotes().size());

        row(list.recyclerView, "日记9").findViewById(R.id.iv_option).performClick();
        // Deleting from the row's option menu removes it on the server too: 11 becomes 10.
        menu(1);
        waitUntil("the row deleted", () -> row(list.recyclerView, "日记9") == null);
        assertEquals(10, serverNotes().size());
        row(list.recyclerView, "日记8").findViewById(R.id.iv_option).performClick();
        menu(0);
        CreateNoteActivity edit = next(host, CreateNoteActivity.class);
        ((TextView) view(edit, R.id.et_content)).setText("日记8（改）");
        // Saving the edit must refresh the list so the changed text appears.
        clickText(edit.getWindow().getDecorView(), "发布");
        waitUntil("the list refreshed", () -> row(list.recyclerView, "日记8（改）") != null);
    }

    @Test
    public void writeNoteWithPhotos() throws Exception {
        user(true);
        picture("p1.jpg", "photo one");
        picture("p2.jpg", "photo two");
        MainActivity main = startMain();
        RecyclerView rv = openDiaryTab(main);
        view(main, R.id.tv_add_note).performClick();
        CreateNoteActivity create = next(main, CreateNoteActivity.class);
        clickText(create.getWindow().getDecorView(), "发布");
        // Publishing with no text is refused with a toast and no request.
        assertEquals("请先输入内容", lastToast());

        // A blank token in the server's record makes the app's token be refused, so both uploads
        // fail; it is restored right after.
        server.accountsByPhone.get(user.getPhone()).token = ""; // signed in elsewhere: the upload token is refused
        pick(create, "p1.jpg", "p2.jpg");
        waitUntil("the failed photos", () -> uploadFailed(create, 0) && uploadFailed(create, 1));
        server.accountsByPhone.get(user.getPhone()).token = user.getToken();
        RecyclerView tiles = create.findViewById(R.id.rv_photos);
        tiles.getChildAt(0).performClick(); // a failed photo is uploaded again when tapped
        tiles.getChildAt(1).performClick();
        // Both tiles must show the progress ended and no failure mark before the text is entered.
        waitUntil("the uploads", () -> uploadEnded(create, 0) && uploadEnded(create, 1)
                && !uploadFailed(create, 0) && !uploadFailed(create, 1));
        ((TextView) view(create, R.id.et_content)).setText("今天去公园");
        clickText(create.getWindow().getDecorView(), "发布");
        waitUntil("the save", create::isFinishing);
        assertEquals("添加成功", lastToast());
        JsonObject note = serverNotes().get(0);
        assertEquals("今天去公园", note.get("content").getAsString());
        List<String> photos = new ArrayList<>();
        // Stored sourceList entries are url strings. Each one is fetched and decoded back to the
        // picture text.
        for (JsonElement url : note.getAsJsonArray("sourceList")) photos.add(new String(fetch(url.getAsString()), "UTF-8"));
        // Sorted before comparing, so upload order does not matter.
        assertEquals(List.of("photo one", "photo two"), photos.stream().sorted().collect(Collectors.toList()));
        waitUntil("the diary tab refreshed", () -> row(rv, "今天去公园") != null);
        assertEquals(2, ((RecyclerView) row(rv, "今天去公园").findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }

    @Test
    public void editNoteWaitsForAFailedUploadUntilItIsRetried() throws Exception {
        user(true);
        // The existing photo fills tile 0, so the picked one is tile 1.
        addNote("学会坐了", "妈妈", "/old.jpg");
        File p3 = picture("p3.jpg", "photo three");
        MainActivity main = startMain();
        RecyclerView rv = openDiaryTab(main);
        waitUntil("the note", () -> row(rv, "学会坐了") != null);
        row(rv, "学会坐了").findViewById(R.id.iv_msg).performClick();
        menu(0);
        CreateNoteActivity edit = next(main, CreateNoteActivity.class);
        pick(edit, "p3.jpg");
        // Deleted right after picking, so its upload cannot read the file.
        assertTrue(p3.delete()); // gone before its upload starts: the upload fails
        waitUntil("the failed upload", () -> uploadEnded(edit, 1) && uploadFailed(edit, 1));
        ((TextView) view(edit, R.id.et_content)).setText("学会坐了，还会爬");
        clickText(edit.getWindow().getDecorView(), "发布");
        // Publishing is refused while a tile has failed.
        assertEquals("有图片未上传完成", lastToast());

        // The file is recreated with the same name and content, so the retry can read it.
        picture("p3.jpg", "photo three");
        RecyclerView tiles = edit.findViewById(R.id.rv_photos);
        tiles.getChildAt(1).performClick(); // a failed photo is uploaded again when tapped
        waitUntil("the retried upload", () -> uploadEnded(edit, 1) && !uploadFailed(edit, 1));
        clickText(edit.getWindow().getDecorView(), "发布");
        waitUntil("the save", edit::isFinishing);
        assertEquals("修改成功", lastToast());
        JsonObject note = serverNotes().get(0);
        assertEquals("学会坐了，还会爬", note.get("content").getAsString());
        JsonArray urls = note.getAsJsonArray("sourceList");
        assertEquals(2, urls.size());
        // The old url stays first and the new upload is appended after it.
        assertTrue(urls.get(0).getAsString().endsWith("/old.jpg"));
        assertEquals("photo three", new String(fetch(urls.get(1).getAsString()), "UTF-8"));
        waitUntil("the diary tab refreshed", () -> row(rv, "学会坐了，还会爬") != null);
    }

    /** The album's list (CloudPhotoActivity) opened from the home page's 云相册 icon. */
    private CloudPhotoActivity openAlbum(MainActivity main) {
        view(main, R.id.ll_photos).performClick();
        CloudPhotoActivity album = next(main, CloudPhotoActivity.class);
        RecyclerView rv = view(album, R.id.rv_photos);
        // The current year's header shows the album has loaded, since the seeded photos are dated
        // today.
        waitUntil("the album", () -> texts(rv).contains(LocalDate.now().getYear() + "年"));
        return album;
    }

    @Test
    public void cloudAlbumGroupsByYearAndMonth() throws Exception {
        user(false);
        addNote("一", "妈妈", "/c1.jpg", "/c2.jpg");
        addNote("二", "妈妈", "/c3.jpg");
        CloudPhotoActivity album = openAlbum(startMain());
        RecyclerView rv = view(album, R.id.rv_photos);
        LocalDate today = LocalDate.now();
        // Three photos from two notes fall in the current month, shown with the baby's age and the
        // total.
        assertTrue(texts(rv).containsAll(List.of(today.getYear() + "年", today.getMonthValue() + "月", "7个月", "共 3 张照片")));
        row(rv, "共 3 张照片").performClick();
        AllPhotoActivity month = next(album, AllPhotoActivity.class);
        RecyclerView days = view(month, R.id.rv_photos);
        waitUntil("the month's photos", () -> texts(days).contains(today.toString()));
        // All three photos land in the grid of the first day row, today's.
        assertEquals(3, ((RecyclerView) days.getChildAt(0).findViewById(R.id.rv_photos)).getAdapter().getItemCount());
    }

    @Test
    public void allPhotosDeletesTheSelected() throws Exception {
        user(false);
        addNote("一", "妈妈", "/d1.jpg", "/d2.jpg", "/d3.jpg");
        CloudPhotoActivity album = openAlbum(startMain());
        album.findViewById(R.id.ll_content).performClick();
        AllPhotoActivity all = next(album, AllPhotoActivity.class);
        RecyclerView days = view(all, R.id.rv_photos);
        waitUntil("the photos", () -> days.getChildCount() == 1);
        RecyclerView grid = days.getChildAt(0).findViewById(R.id.rv_photos);
        waitUntil("the grid", () -> grid.getChildCount() == 3);

        clickText(all.getWindow().getDecorView(), "选择");
        // Select mode is on once the first cell's checkbox is visible.
        waitUntil("select mode", () -> grid.getChildAt(0).findViewById(R.id.cb_checked).getVisibility() == View.VISIBLE);
        view(all, R.id.tv_delete).performClick();
        confirm();
        // Confirming with nothing ticked only shows a toast.
        assertEquals("请至少选择一个照片", lastToast());

        grid.getChildAt(0).findViewById(R.id.cb_checked).performClick();
        view(all, R.id.tv_delete).performClick();
        confirm();
        waitUntil("the delete", () -> "删除成功".equals(lastToast()));
        JsonArray left = get("photo/selectByPhotoList", user.getToken()).getAsJsonArray("data");
        // The first group keeps 2 of its 3 photos.
        assertEquals(2, left.get(0).getAsJsonObject().getAsJsonArray("childs").size());
        waitUntil("the grid", () -> grid.getAdapter().getItemCount() == 2);
        // The album behind the screen must update its count as well.
        waitUntil("the album refreshed", () -> texts(view(album, R.id.rv_photos)).contains("共 2 张照片"));
    }
}

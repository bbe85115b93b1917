/*
 * Exercises the health record hub and its record kinds (illnesses, drugs, medical visits and
 * vaccines) through the UI, and checks the test server's stored data after each step. Records are
 * seeded or read back with post, get and page. Screens are reached with fromHome and next, and
 * each create form is driven with type, pick, choose and the private helpers here. Photo uploads
 * are made to fail once, by a cleared server token or a deleted file, and are then retried. The
 * last test saves every form with fields missing and confirms that the server still counts
 * nothing.
 */
package com.zaltevel.ybye.views.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltevel.ybye.MainActivity;
import com.zaltevel.ybye.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Issue 9: the health record hub, illnesses, drugs, medical visits and vaccines. */
public class HealthRecordsTest extends RecordScreens {

    @Test
    public void hubCountsEachCategoryAndOpensItsPagedList() throws Exception {
        MainActivity main = startMain();
        // One illness carries two drugs inside it, and the hub is expected to count these as two
        // drug records.
        JsonArray drugs = new JsonArray();
        drugs.add(drug("布洛芬"));
        drugs.add(drug("退热贴"));
        JsonObject ill = json("title", "感冒", "diseaseTime", "2024-01-02 08:00:00", "cureTime", "2024-01-05 08:00:00",
                "diseaseDescribe", "流涕");
        ill.add("drugInfos", drugs);
        post("diseaseInfo/insert", ill.toString(), user.getToken());
        // Eleven visits are one more than a list page of ten, so paging can be checked.
        for (int i = 1; i <= 11; i++) {
            JsonObject visit = medical("复查" + i);
            // %02d pads the day to two digits, keeping the server's date-time format.
            visit.addProperty("medicalTime", String.format("2024-04-%02d 10:00:00", i));
            post("medicalRecords/save", visit.toString(), user.getToken());
        }

        HealthRecordActivity hub = fromHome(main, R.id.ll_health_record, HealthRecordActivity.class);
        waitUntil("the counts", () -> screen(hub).contains("共11条记录"));
        // The hub's whole text, in order, fixes both titles and counts; the illness count of 1 and
        // the drug count of 2 both come from the single seeded illness.
        assertEquals("[健康档案, 生病记录, 共1条记录, 用药记录, 共2条记录, 就医记录, 共11条记录]", screen(hub).toString());
        click(hub, R.id.ll_ill_record);
        IllRecordListActivity ills = next(hub, IllRecordListActivity.class);
        waitUntil("the illness", () -> screen(ills).containsAll(Arrays.asList("2024年01月", "感冒")));
        // The hub stays reachable after a list is opened, so each category is opened from it in
        // turn.
        click(hub, R.id.ll_medicine_record);
        DrugListActivity drugList = next(hub, DrugListActivity.class);
        waitUntil("the drugs", () -> screen(drugList).containsAll(Arrays.asList("布洛芬", "退热贴")));
        click(hub, R.id.ll_medical_record);
        MedicalRecordListActivity visits = next(hub, MedicalRecordListActivity.class);
        RecyclerView rv = view(visits, R.id.rv_content);
        // Visit 11 has the latest date and shows on the first page, which must hold exactly 10
        // rows; loading more brings in the one left over.
        waitUntil("the first page", () -> screen(visits).contains("复查11"));
        assertEquals(10, rv.getAdapter().getItemCount());
        ((SmartRefreshLayout) view(visits, R.id.refresh_layout)).autoLoadMore();
        waitUntil("the second page", () -> rv.getAdapter().getItemCount() == 11);
    }

    @Test
    public void illnessWithPhotoAndDrugsIsRecordedEditedAndDeleted() throws Exception {
        HealthRecordActivity hub = fromHome(startMain(), R.id.ll_health_record, HealthRecordActivity.class);
        click(hub, R.id.ll_ill_record);
        IllRecordListActivity ills = next(hub, IllRecordListActivity.class);
        click(ills, R.id.iv_add);
        CreateIllRecordActivity create = next(ills, CreateIllRecordActivity.class);
        type(create, R.id.et_title, "发烧");
        click(create, R.id.ll_ill_time);
        pick(2024, 3, 5, 8, 0, 0);
        click(create, R.id.ll_good_time);
        pick(2024, 3, 8, 18, 30, 0);
        type(create, R.id.et_symptom, "38.5度");
        // The photo's first upload is refused through a cleared token before the retry succeeds.
        addPhoto(create, "token");
        addDrug(create, "布洛芬");
        addDrug(create, "退热贴");
        click(create, R.id.btn_save);
        waitUntil("the list refreshed", () -> screen(ills).contains("发烧"));
        assertEquals("保存成功", lastToast());
        // Illnesses come back grouped, with records under childs; with one record it is the first
        // child of the first group.
        JsonObject ill = page("diseaseInfo/selectByPage").get(0).getAsJsonObject().getAsJsonArray("childs").get(0).getAsJsonObject();
        assertEquals("2024-03-08 18:30:00", ill.get("cureTime").getAsString());
        assertEquals("[\"布洛芬\",\"退热贴\"]", names(ill.getAsJsonArray("drugInfos")));
        // The stored photo URL must serve the four bytes that addPhoto wrote, so the retried
        // upload really sent the file.
        try (Response photo = new OkHttpClient().newCall(new Request.Builder()
                .url(ill.getAsJsonArray("sourceList").get(0).getAsString()).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, photo.body().bytes());
        }

        tap(ills, "发烧");
        CreateIllRecordActivity edit = next(ills, CreateIllRecordActivity.class);
        waitUntil("the record loaded", () -> screen(edit).contains("退热贴"));
        addDrug(edit, "维生素");
        // a stored drug is edited in place, then deleted while the unsaved one is listed
        tapInRow(view(edit, R.id.rv_drug), "布洛芬", "详情");
        CreateDrugActivity drug = next(edit, CreateDrugActivity.class);
        waitUntil("the drug loaded", () -> screen(drug).contains("删除"));
        type(drug, R.id.et_name, "美林");
        click(drug, R.id.btn_save);
        // Renaming keeps the drug at its place in the list.
        assertEquals("[美林, 退热贴, 维生素]", drugNames(edit));
        tapInRow(view(edit, R.id.rv_drug), "美林", "详情");
        CreateDrugActivity again = next(edit, CreateDrugActivity.class);
        waitUntil("the drug loaded", () -> screen(again).contains("删除"));
        tap(again, "删除");
        confirm();
        waitUntil("the drug deleted", again::isFinishing);
        assertEquals("[退热贴, 维生素]", drugNames(edit));
        // No EventBus message may be logged at error level during the drug edits above.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) assertFalse(item.msg, item.type == Log.ERROR);
        type(edit, R.id.et_title, "发烧咳嗽");
        click(edit, R.id.btn_save);
        waitUntil("the list refreshed", () -> screen(ills).contains("发烧咳嗽"));
        // Read back by id, the saved illness keeps the untouched drug and the one added during the
        // edit; it holds neither the renamed nor the deleted drug.
        JsonObject stored = get("diseaseInfo/selectById?id=" + ill.get("id").getAsInt(), user.getToken()).getAsJsonObject("data");
        assertEquals("[\"退热贴\",\"维生素\"]", names(stored.getAsJsonArray("drugInfos")));

        tap(ills, "发烧咳嗽");
        CreateIllRecordActivity last = next(ills, CreateIllRecordActivity.class);
        waitUntil("the record loaded", () -> screen(last).contains("删除"));
        tap(last, "删除");
        confirm();
        // Deleting the illness empties both the list and the server page.
        waitUntil("the list emptied", () -> screen(ills).contains("暂无数据"));
        assertEquals(0, page("diseaseInfo/selectByPage").size());
    }

    @Test
    public void drugIsRecordedEditedKeepingItsAdverseReactionAndDeleted() throws Exception {
        HealthRecordActivity hub = fromHome(startMain(), R.id.ll_health_record, HealthRecordActivity.class);
        click(hub, R.id.ll_medicine_record);
        DrugListActivity list = next(hub, DrugListActivity.class);
        click(list, R.id.btn_add);
        CreateDrugActivity create = next(list, CreateDrugActivity.class);
        fillDrug(create, "阿莫西林");
        addPhoto(create, "token");
        click(create, R.id.tv_adverse);
        // The first choice in the adverse-reaction picker is expected to read 不适用.
        choose(1);
        click(create, R.id.btn_save);
        waitUntil("the list refreshed", () -> screen(list).contains("阿莫西林"));

        tap(list, "阿莫西林");
        CreateDrugActivity edit = next(list, CreateDrugActivity.class);
        waitUntil("the drug loaded", () -> screen(edit).contains("删除"));
        // The edit form must restore the stored adverse reaction.
        assertEquals("不适用", text(edit, R.id.tv_adverse));
        type(edit, R.id.et_metering, "每日2次");
        click(edit, R.id.btn_save);
        waitUntil("the list refreshed", () -> screen(list).contains("用量：每日2次"));
        // Changing only the dosage must update the one stored drug in place and keep its adverse
        // reaction.
        JsonArray stored = page("drugInfo/selectByPage");
        assertEquals(1, stored.size());
        assertEquals("不适用", stored.get(0).getAsJsonObject().get("adverseReaction").getAsString());

        tap(list, "阿莫西林");
        CreateDrugActivity last = next(list, CreateDrugActivity.class);
        waitUntil("the drug loaded", () -> screen(last).contains("删除"));
        tap(last, "删除");
        confirm();
        waitUntil("the list emptied", () -> screen(list).contains("暂无数据"));
        assertEquals(0, page("drugInfo/selectByPage").size());
    }

    @Test
    public void medicalVisitIsRecordedEditedAndDeleted() throws Exception {
        HealthRecordActivity hub = fromHome(startMain(), R.id.ll_health_record, HealthRecordActivity.class);
        click(hub, R.id.ll_medical_record);
        MedicalRecordListActivity list = next(hub, MedicalRecordListActivity.class);
        // The empty-list text must show before the first save and be gone after it.
        waitUntil("the empty list", () -> screen(list).contains("暂无就医记录"));
        click(list, R.id.btn_add);
        CreateMedicalRecordActivity create = next(list, CreateMedicalRecordActivity.class);
        type(create, R.id.et_reason, "咳嗽");
        type(create, R.id.et_hospital, "市儿童医院");
        type(create, R.id.et_address, "人民路1号");
        click(create, R.id.ll_medical_time);
        pick(2024, 4, 1, 10, 30, 0);
        type(create, R.id.et_department, "儿科");
        type(create, R.id.et_doctor, "王医生");
        type(create, R.id.et_result, "多喝水");
        click(create, R.id.btn_save);
        // The list shows the picked time with seconds, in the same format the server uses.
        waitUntil("the list refreshed", () -> screen(list).contains("就诊时间：2024-04-01 10:30:00"));
        assertFalse(screen(list).contains("暂无就医记录"));

        tap(list, "咳嗽");
        CreateMedicalRecordActivity edit = next(list, CreateMedicalRecordActivity.class);
        waitUntil("the visit loaded", () -> screen(edit).contains("删除"));
        type(edit, R.id.et_doctor, "李医生");
        click(edit, R.id.btn_save);
        waitUntil("the list refreshed", () -> screen(list).contains("医生：李医生"));
        // Editing the doctor leaves a single stored visit whose result is untouched.
        JsonArray stored = page("medicalRecords/selectByPage");
        assertEquals(1, stored.size());
        assertEquals("多喝水", stored.get(0).getAsJsonObject().get("result").getAsString());

        tap(list, "咳嗽");
        CreateMedicalRecordActivity last = next(list, CreateMedicalRecordActivity.class);
        waitUntil("the visit loaded", () -> screen(last).contains("删除"));
        tap(last, "删除");
        confirm();
        waitUntil("the list emptied", () -> screen(list).contains("暂无就医记录"));
        assertEquals(0, page("medicalRecords/selectByPage").size());
    }

    @Test
    public void vaccineIsAddedAndEditedAndShownInItsStateColour() throws Exception {
        SingleFragmentActivity list = fromHome(startMain(), R.id.ll_vaccine, SingleFragmentActivity.class);
        waitUntil("the plan", () -> screen(list).contains("乙肝疫苗（第1剂）"));
        // A plan entry is listed before anything is added, and its state label is checked by its
        // ARGB text colour.
        assertEquals(0xFF2E8B57, stateColour(list, "乙肝疫苗（第1剂）"));
        tap(list, "添加");
        CreateVaccineActivity create = next(list, CreateVaccineActivity.class);
        type(create, R.id.et_name, "流感疫苗");
        click(create, R.id.tv_date);
        pick(2020, 10, 8);
        click(create, R.id.tv_status);
        // Status choice 1 is stored as INOCULATION_YES, as asserted below.
        choose(1);
        type(create, R.id.et_remark, "左臂");
        // This photo fails first because the file is deleted before its upload.
        addPhoto(create, "file");
        click(create, R.id.btn_save);
        waitUntil("the list refreshed", () -> screen(list).contains("流感疫苗"));
        assertEquals(0xFF999999, stateColour(list, "流感疫苗"));
        JsonObject stored = page("babySeedlings/selectByPage").get(0).getAsJsonObject();
        assertEquals("流感疫苗 2020-10-08 INOCULATION_YES", stored.get("sendlingsName").getAsString() + " "
                + stored.get("inoculationTime").getAsString() + " " + stored.get("state").getAsString());

        tap(list, "流感疫苗");
        CreateVaccineActivity edit = next(list, CreateVaccineActivity.class);
        waitUntil("the vaccine loaded", () -> screen(edit).contains("删除"));
        assertEquals("左臂", text(edit, R.id.et_remark));
        click(edit, R.id.tv_status);
        // Status choice 2 is stored as INOCULATION_DELAY and changes both the label and the colour
        // of that row.
        choose(2);
        click(edit, R.id.btn_save);
        waitUntil("the list refreshed", () -> screen(list).contains("已延期"));
        assertEquals(0xFFD93838, stateColour(list, "流感疫苗"));
        assertEquals("INOCULATION_DELAY", page("babySeedlings/selectByPage").get(0).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void emptyFieldsToastInOrderAndNothingIsSent() throws Exception {
        MainActivity main = startMain();
        HealthRecordActivity hub = fromHome(main, R.id.ll_health_record, HealthRecordActivity.class);
        click(hub, R.id.ll_ill_record);
        IllRecordListActivity ills = next(hub, IllRecordListActivity.class);
        click(ills, R.id.iv_add);
        CreateIllRecordActivity ill = next(ills, CreateIllRecordActivity.class);
        // Each form gets one fewer fill than toasts, so its last save still fails on the last
        // field and nothing reaches the server.
        checks(ill, new String[]{"请输入标题", "请选择生病时间", "请选择病愈时间", "请输入症状描述"},
                () -> type(ill, R.id.et_title, "发烧"),
                () -> { click(ill, R.id.ll_ill_time); pick(); },
                () -> { click(ill, R.id.ll_good_time); pick(); });
        click(hub, R.id.ll_medicine_record);
        DrugListActivity drugList = next(hub, DrugListActivity.class);
        click(drugList, R.id.btn_add);
        CreateDrugActivity drug = next(drugList, CreateDrugActivity.class);
        checks(drug, new String[]{"请输入药名", "请选择开始时间", "请选择停药时间", "请输入期间用量", "请输入症状描述"},
                () -> type(drug, R.id.et_name, "布洛芬"),
                () -> { click(drug, R.id.tv_start_time); pick(); },
                () -> { click(drug, R.id.tv_end_time); pick(); },
                () -> type(drug, R.id.et_metering, "5ml"));
        click(hub, R.id.ll_medical_record);
        MedicalRecordListActivity visits = next(hub, MedicalRecordListActivity.class);
        click(visits, R.id.btn_add);
        CreateMedicalRecordActivity visit = next(visits, CreateMedicalRecordActivity.class);
        checks(visit, new String[]{"请输入就医原因", "请输入就医医院", "请输入医院地址", "请选择就医时间", "请输入就医科室",
                        "请输入主治医生", "请输入诊断结果及医嘱"},
                () -> type(visit, R.id.et_reason, "咳嗽"),
                () -> type(visit, R.id.et_hospital, "市儿童医院"),
                () -> type(visit, R.id.et_address, "人民路1号"),
                () -> { click(visit, R.id.ll_medical_time); pick(); },
                () -> type(visit, R.id.et_department, "儿科"),
                () -> type(visit, R.id.et_doctor, "王医生"));
        // The vaccine list opens from the home screen again, through the same main activity.
        SingleFragmentActivity vaccines = fromHome(main, R.id.ll_vaccine, SingleFragmentActivity.class);
        tap(vaccines, "添加");
        CreateVaccineActivity vaccine = next(vaccines, CreateVaccineActivity.class);
        checks(vaccine, new String[]{"请先输入疫苗名称", "请先选择接种日期", "请先输入备注"},
                () -> type(vaccine, R.id.et_name, "流感疫苗"),
                () -> { click(vaccine, R.id.tv_date); pick(); });
        // All three category counts staying at zero proves that no refused form saved a record.
        assertEquals("[0,0,0]", names(get("healthRecordsType/selectByList", user.getToken()).getAsJsonArray("data"), "count"));
    }

    /** Saves with each field still empty in turn: the toast names it; then the field is filled. */
    private static void checks(Activity form, String[] toasts, Runnable... fills) {
        // Toast i is expected while fields i and later are still empty, and fill i then supplies
        // that field for the next save. With four toasts and three fills, the fourth save expects
        // the fourth toast and no fill follows it.
        for (int i = 0; i < toasts.length; i++) {
            // Clearing the toasts recorded so far keeps an earlier toast from satisfying this
            // check.
            ShadowToast.reset();
            click(form, R.id.btn_save);
            assertEquals(toasts[i], lastToast());
            if (i < fills.length) fills[i].run();
        }
    }

    private JsonArray page(String path) throws Exception {
        // One page of 50 rows covers every test here; the rows are read from data.list.
        return post(path, "{\"page\":1,\"size\":50}", user.getToken()).getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * Picks a photo; when the server refuses the upload token ("token") or the file is gone before
     * its upload ("file"), the tile shows the failure and a tap uploads it again.
     */
    private void addPhoto(Activity form, String failure) throws Exception {
        // Permissions are granted on the shadow application before the picker opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "fever.jpg");
        // These four bytes are what the illness test later reads back from the stored photo URL.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        if ("token".equals(failure)) server.accountsByPhone.get(user.getPhone()).token = ""; // signed in elsewhere
        // A deleted file is written again before the retry below.
        if ("file".equals(failure)) assertTrue(photo.delete());
        RecyclerView photos = view(form, R.id.rv_images);
        // With no photo yet, the first tile opens the picker for a result.
        click(photos.getChildAt(0));
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList(photo.getPath()));
        // The picker result hands back the chosen path under select_result.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        if (failure != null) {
            // Two tiles means the picked photo plus the add tile, with the photo first.
            waitUntil("the failure shown", () -> photos.getChildCount() == 2
                    && photos.getChildAt(0).findViewById(R.id.tv_upload_fail).getVisibility() == View.VISIBLE);
            // Restoring the token and the file undoes both failures, and tapping the failed tile
            // retries its upload.
            server.accountsByPhone.get(user.getPhone()).token = user.getToken();
            Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
            click(photos.getChildAt(0));
        }
        // The upload counts as done once the progress view is gone and the photo tile shows no
        // failure; with failure null the retry branch above is skipped.
        waitUntil("the photo uploaded", () -> photos.getChildCount() == 2
                && photos.getChildAt(0).findViewById(R.id.cpb_progress).getVisibility() == View.GONE
                && photos.getChildAt(0).findViewById(R.id.tv_upload_fail).getVisibility() != View.VISIBLE);
    }

    private static void addDrug(Activity form, String name) {
        // Opens a drug form from the calling form, saves it, and waits until the name is listed
        // back on the calling form.
        tap(form, "添加用药");
        CreateDrugActivity drug = next(form, CreateDrugActivity.class);
        fillDrug(drug, name);
        click(drug, R.id.btn_save);
        waitUntil("the drug listed", () -> screen(form).contains(name));
    }

    private static void fillDrug(Activity form, String name) {
        // Fills every required drug field with fixed times and texts, so only the name differs
        // between calls.
        type(form, R.id.et_name, name);
        click(form, R.id.tv_start_time);
        pick(2024, 3, 5, 9, 0, 0);
        click(form, R.id.tv_end_time);
        pick(2024, 3, 7, 9, 0, 0);
        type(form, R.id.et_metering, "每次5ml");
        type(form, R.id.et_desc, "退烧");
    }

    private static String drugNames(Activity form) {
        // Each row's text is its name followed by its 详情 button, so removing that label leaves the
        // names alone, as in [美林, 退热贴, 维生素].
        return texts(view(form, R.id.rv_drug)).toString().replace(", 详情", "");
    }

    private static void tapInRow(View list, String rowText, String text) {
        // Every row has the same button text, so the search climbs from the matched text to the
        // row that is a direct child of the list and taps only inside that row.
        View row = find(list, rowText);
        while (row.getParent() != list) row = (View) row.getParent();
        tap(row, text);
    }

    private static int stateColour(Activity list, String name) {
        // Climbs from the matched name to its list row, then reads the current text colour of that
        // row's state label.
        View row = find(list.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.tv_state_msg)).getCurrentTextColor();
    }

    private static String names(JsonArray list) {
        // Drug arrays are compared by their drugName values.
        return names(list, "drugName");
    }

    private static String names(JsonArray list, String key) {
        JsonArray out = new JsonArray();
        // Builds a JSON array of one key's value from each element, such as ["退热贴","维生素"], for
        // comparison as a string.
        for (int i = 0; i < list.size(); i++) out.add(list.get(i).getAsJsonObject().get(key));
        return out.toString();
    }

    private static JsonObject json(String... keyValues) {
        JsonObject o = new JsonObject();
        // Takes alternating keys and values as strings; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    private static JsonObject drug(String name) {
        // Fixed drug fields used when seeding an illness through the API.
        return json("drugName", name, "startTime", "2024-01-02 09:00:00", "stopTime", "2024-01-04 09:00:00",
                "metering", "5ml", "drugDescribe", "退烧");
    }

    private static JsonObject medical(String reason) {
        // A fixed visit; the hub test replaces its medicalTime for each record.
        return json("reason", reason, "hospitalName", "市儿童医院", "hospitalAddress", "人民路1号", "medicalTime", "2024-04-01 10:30:00",
                "medicalDepartment", "儿科", "doctorName", "王医生", "result", "注意休息");
    }
}

/*
 * Sends the home-area server requests: cloud notes, growth data, vaccines, illness, medical and
 * drug records, photos, today reminders and config images. All go through one Novate client kept
 * in static fields and shared by every caller. getInstance builds that client once, with the base
 * URL, RxJava adapter, Gson converter and Novate's own logging. addHeaders replaces it with a
 * client whose LogInterceptor carries the given headers. Each method creates a HomeApiService
 * proxy from the current client, builds the request arguments and passes the call to Novate with
 * an RxSubscriber holding the caller's HttpCallback. Paged lists send a page number with
 * YBAppConstant.PAGE_SIZE as the size.
 */
package com.zaltevel.ybye.model.inf.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.tamic.novate.Novate;
import com.tamic.novate.RxSubscriber;
import com.tamic.novate.util.Utils;
import com.zaltevel.ybye.bean.CloudNoteBean;
import com.zaltevel.ybye.bean.CloudNoteFormBean;
import com.zaltevel.ybye.bean.ConfigImageBean;
import com.zaltevel.ybye.bean.DrugInfoBean;
import com.zaltevel.ybye.bean.GrowData;
import com.zaltevel.ybye.bean.GrowDataFormat;
import com.zaltevel.ybye.bean.GrowRecordBean;
import com.zaltevel.ybye.bean.HealthRecordCategoryBean;
import com.zaltevel.ybye.bean.HomeData;
import com.zaltevel.ybye.bean.IllRecordBean;
import com.zaltevel.ybye.bean.IllRecordGroupBean;
import com.zaltevel.ybye.bean.MediaBean;
import com.zaltevel.ybye.bean.MediaGroupBean;
import com.zaltevel.ybye.bean.MedicalRecordBean;
import com.zaltevel.ybye.bean.PageData;
import com.zaltevel.ybye.bean.PhotoListBean;
import com.zaltevel.ybye.bean.RemindBean;
import com.zaltevel.ybye.bean.RemindCalendarBean;
import com.zaltevel.ybye.bean.TodayRemind;
import com.zaltevel.ybye.bean.TodayRemindTypeBean;
import com.zaltevel.ybye.bean.VaccineBean;
import com.zaltevel.ybye.config.YBAppConstant;
import com.zaltevel.ybye.config.YBServerConfig;
import com.zaltevel.ybye.model.inf.HomeModelInf;
import com.zaltevel.ybye.model.interceptor.LogInterceptor;
import com.zaltevel.ybye.model.service.HomeApiService;
import com.zaltevel.ybye.net.callback.HttpCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeModelImpl implements HomeModelInf {
    /**
     * Null until the first getInstance call. addHeaders returns this field, so calling it first
     * yields null.
     */
    private static volatile HomeModelImpl instance = null;
    /**
     * Every request method reads this client. getInstance builds it only when no instance exists
     * yet, and addHeaders replaces it outright.
     */
    private static Novate novate;
    /**
     * Overwritten by each getInstance call and read only when addHeaders rebuilds the client.
     */
    private static Context mContext;

    public static HomeModelImpl getInstance(Context context) {
        // The class lock is taken on every call, not only the first, because the context is stored
        // before the null check.
        synchronized (HomeModelImpl.class) {
            mContext = context;
            if (instance == null) {
                instance = new HomeModelImpl();
                // This first client turns on Novate's addLog(true) and has no LogInterceptor, so
                // no custom headers go out until addHeaders is called.
                novate = new Novate.Builder(context)
                        .baseUrl(YBServerConfig.BASE_URL)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCache(false)
                        .addLog(true)
                        .build();
            }
        }
        return instance;
    }

    /**
     * Builds a new client with a LogInterceptor holding these headers and without addLog(true), so
     * headers from any earlier call are dropped. It needs getInstance to have run for the context
     * and the returned instance.
     */
    public HomeModelImpl addHeaders(Map<String, String> headers) {
        if (novate != null) {
            novate = null;
        }
        novate = new Novate.Builder(mContext)
                .baseUrl(YBServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new LogInterceptor(headers))
                .addCache(false)
                .build();
        // Returns the shared instance for chaining, for example
        // getInstance(ctx).addHeaders(h).getHomeData(cb).
        return instance;
    }

    @Override
    public void getHomeData(HttpCallback<HomeData> callback) {
        // Each method makes a new proxy from the current client, so a client swapped in by
        // addHeaders applies from the next call on.
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.getHomeData(), new RxSubscriber(
                "baby-grow-app-mserver/rest/index/selectData", callback));
    }

    @Override
    public void getCloudNoteDetail(String cloudId, HttpCallback<CloudNoteBean> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The cloud note id string goes to the service method unchanged, and the callback receives
        // a single CloudNoteBean.
        novate.call(service.getCloudNoteDetail(cloudId), new RxSubscriber(
                "baby-grow-app-mserver/rest/cloudNotes/selectById", callback));
    }

    @Override
    public void getBabyCloudNotes(int page, HttpCallback<PageData<CloudNoteBean>> callback) {
        // Paging map: the page comes from the caller and the size is fixed at PAGE_SIZE, so page 3
        // gives {page:3, size:PAGE_SIZE}.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        params.put("size", YBAppConstant.PAGE_SIZE);

        HomeApiService service = novate.create(HomeApiService.class);
        // Among the paged methods only this one serializes the map to JSON text with Gson and
        // wraps it as the body. The others hand their map to the service method directly.
        novate.call(service.getBabyCloudNotes(Utils.createJson(new Gson().toJson(params))), new RxSubscriber(
                "baby-grow-app-mserver/rest/cloudNotes/selectByPage", callback));
    }

    @Override
    public void deleteCloudNote(int cloudId, HttpCallback<Object> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Deleting takes an int id, and the callback is typed Object because no particular result
        // shape is read.
        novate.call(service.deleteCloudNote(cloudId), new RxSubscriber(
                "baby-grow-app-mserver/rest/cloudNotes/delete", callback));
    }

    @Override
    public void updateCloudNote(CloudNoteFormBean cloudNote, HttpCallback<Object> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Update and insert both pass the same CloudNoteFormBean type unchanged. They differ only
        // in the service method and the path string.
        novate.call(service.updateCloudNote(cloudNote), new RxSubscriber(
                "baby-grow-app-mserver/rest/cloudNotes/update", callback));
    }

    @Override
    public void addCloudNote(CloudNoteFormBean cloudNote, HttpCallback<Object> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.addCloudNote(cloudNote), new RxSubscriber(
                "baby-grow-app-mserver/rest/cloudNotes/insert", callback));
    }

    @Override
    public void getGrowRecordByDate(String yearMonth, HttpCallback<List<GrowRecordBean>> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // yearMonth is passed on as given, with no format check here, and the result is a list of
        // GrowRecordBean.
        novate.call(service.getGrowRecordByDate(yearMonth), new RxSubscriber(
                "baby-grow-app-mserver/rest/babyHealthy/selectMonthAndData", callback));
    }

    @Override
    public void getMonthGrowData(HttpCallback<GrowData> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Takes no arguments. The month data comes back as GrowData, while the next method asks a
        // separate path for GrowDataFormat.
        novate.call(service.getMonthGrowData(), new RxSubscriber(
                "baby-grow-app-mserver/rest/babyHealthy/selectMonthData", callback));
    }

    @Override
    public void getMonthGrowDataFormat(HttpCallback<GrowDataFormat> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.getMonthGrowDataFormat(), new RxSubscriber(
                "baby-grow-app-mserver/rest/babyHealthy/selectMonthDataFormat", callback));
    }

    @Override
    public void addGrowData(int height, int weight, int headSize, String recordTime, HttpCallback<Object> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The body map carries four keys: height, weight and headSize as ints, plus recordTime as
        // text. For example 75, 9, 46 and a time string give {height:75, weight:9, headSize:46,
        // recordTime:...}.
        Map<String, Object> growData = new HashMap<>();
        growData.put("height", height);
        growData.put("weight", weight);
        growData.put("headSize", headSize);
        growData.put("recordTime", recordTime);
        novate.call(service.addGrowData(growData), new RxSubscriber(
                "baby-grow-app-mserver/rest/babyHealthy/insert", callback));
    }

    @Override
    public void updateGrowData(int id, int height, int weight, int headSize, HttpCallback<Object> growData) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The update body carries the record id with the three measurements and has no recordTime
        // key.
        Map<String, Object> params = new HashMap<>();
        params.put("height", height);
        params.put("weight", weight);
        params.put("headSize", headSize);
        params.put("id", id);
        novate.call(service.updateGrowData(params), new RxSubscriber(
                "baby-grow-app-mserver/rest/babyHealthy/insert", growData));
    }

    @Override
    public void getVaccineList(int page, HttpCallback<PageData<VaccineBean>> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The paging map is built as in getBabyCloudNotes but passed as a map, not as wrapped JSON
        // text.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", YBAppConstant.PAGE_SIZE);
        novate.call(service.getVaccineList(params), new RxSubscriber(
                "baby-grow-app-mserver/rest/babySeedlings/selectByPage", callback));
    }

    @Override
    public void getHealthRecordCategory(HttpCallback<List<HealthRecordCategoryBean>> callback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Needs no input. It returns the category list that the illness and medical record screens
        // can group by.
        novate.call(service.getHealthRecordCategory(), new RxSubscriber(
                "baby-grow-app-mserver/rest/healthRecordsType/selectByList", callback));
    }

    @Override
    public void addIllRecord(IllRecordBean illRecord, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The record bean is passed to the service method unchanged, like the bean in every other
        // add or update method here.
        novate.call(service.addIllRecord(illRecord), new RxSubscriber(
                "baby-grow-app-mserver/rest/diseaseInfo/insert", httpCallback));
    }

    @Override
    public void addMedicalRecord(MedicalRecordBean medicalRecord, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.addMedicalRecord(medicalRecord), new RxSubscriber(
                "baby-grow-app-mserver/rest/medicalRecords/save", httpCallback));
    }

    @Override
    public void updateMedicalRecord(MedicalRecordBean medicalRecord, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Uses the same bean type as addMedicalRecord, so an update sends the whole record, not
        // only the changed fields.
        novate.call(service.updateMedicalRecord(medicalRecord), new RxSubscriber(
                "baby-grow-app-mserver/rest/medicalRecords/update", httpCallback));
    }

    @Override
    public void deleteIllRecord(int ilRecordId, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Deletes one illness record by its int id. Medical records have their own delete below
        // with a different path.
        novate.call(service.deleteIllRecord(ilRecordId), new RxSubscriber(
                "baby-grow-app-mserver/rest/diseaseInfo/deleteById", httpCallback));
    }

    @Override
    public void deleteMedicalRecord(int medicalRecordId, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.deleteMedicalRecord(medicalRecordId), new RxSubscriber(
                "baby-grow-app-mserver/rest/medicalRecords/deleteById", httpCallback));
    }

    @Override
    public void updateIllRecord(IllRecordBean illRecord, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.updateIllRecord(illRecord), new RxSubscriber(
                "baby-grow-app-mserver/rest/diseaseInfo/update", httpCallback));
    }

    @Override
    public void getIllRecordList(int page, HttpCallback<PageData<IllRecordGroupBean>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Paging map as in getVaccineList. The callback receives pages of IllRecordGroupBean, not
        // single records.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", YBAppConstant.PAGE_SIZE);
        novate.call(service.getIllRecordList(params), new RxSubscriber(
                "baby-grow-app-mserver/rest/diseaseInfo/selectByPage", httpCallback));
    }

    @Override
    public void getMedicalRecordList(int page, HttpCallback<PageData<MedicalRecordBean>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", YBAppConstant.PAGE_SIZE);
        // Same page and size map as the illness list, sent through the medical record service
        // method.
        novate.call(service.getMedicalRecordList(params), new RxSubscriber(
                "baby-grow-app-mserver/rest/medicalRecords/selectByPage", httpCallback));
    }

    @Override
    public void getIllRecordDetail(int diseaseId, HttpCallback<IllRecordBean> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Fetches one illness record by id. The callback's IllRecordBean type matches what
        // addIllRecord and updateIllRecord send.
        novate.call(service.getIllRecordDetail(diseaseId), new RxSubscriber(
                "baby-grow-app-mserver/rest/diseaseInfo/selectById", httpCallback));
    }

    @Override
    public void getMedicalRecordDetail(int medicalId, HttpCallback<MedicalRecordBean> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.getMedicalRecordDetail(medicalId), new RxSubscriber(
                "baby-grow-app-mserver/rest/medicalRecords/selectById/{id}", httpCallback));
    }

    @Override
    public void getVaccineDetail(int vaccineId, HttpCallback<VaccineBean> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Fetches one VaccineBean by id for the vaccine detail. The list call above returns these
        // in pages.
        novate.call(service.getVaccineDetail(vaccineId), new RxSubscriber(
                "baby-grow-app-mserver/rest/babySeedlings/selectById", httpCallback));
    }

    @Override
    public void addVaccine(VaccineBean vaccineBean, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.addIllRecord(vaccineBean), new RxSubscriber(
                "baby-grow-app-mserver/rest/babySeedlings/insert", httpCallback));
    }

    @Override
    public void updateVaccine(VaccineBean vaccineBean, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.updateIllRecord(vaccineBean), new RxSubscriber(
                "baby-grow-app-mserver/rest/babySeedlings/updateById", httpCallback));
    }

    @Override
    public void getPhotoList(HttpCallback<Map<String, List<PhotoListBean>>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // No arguments. The callback expects a map from string keys to lists of PhotoListBean.
        novate.call(service.getPhotoList(), new RxSubscriber(
                "baby-grow-app-mserver/rest/photo/selectList", httpCallback));
    }

    @Override
    public void getPhotoAllList(Integer type, HttpCallback<List<MediaGroupBean>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // type is a boxed Integer passed on unchanged, so a null value reaches the service method
        // as null.
        novate.call(service.getPhotoAllList(type), new RxSubscriber(
                "baby-grow-app-mserver/rest/photo/selectByPhotoList", httpCallback));
    }

    @Override
    public void addDrug(DrugInfoBean drug, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The drug bean is sent whole. The update below uses the same bean type with its own path.
        novate.call(service.addDrug(drug), new RxSubscriber(
                "baby-grow-app-mserver/rest/drugInfo/insert", httpCallback));
    }

    @Override
    public void updateDrug(DrugInfoBean drug, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.updateDrug(drug), new RxSubscriber(
                "baby-grow-app-mserver/rest/drugInfo/updateById", httpCallback));
    }

    @Override
    public void getDrugList(int page, String drugName, HttpCallback<PageData<DrugInfoBean>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The name filter sits in a nested fields map: page 2 with drugName "x" gives {page:2,
        // size:PAGE_SIZE, fields:{drugName:"x"}}. A null drugName is stored as a null value.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("size", YBAppConstant.PAGE_SIZE);
        Map<String, Object> fields = new HashMap<>();
        fields.put("drugName", drugName);
        params.put("fields", fields);
        novate.call(service.getDrugList(params), new RxSubscriber(
                "baby-grow-app-mserver/rest/drugInfo/selectByPage", httpCallback));
    }

    @Override
    public void deleteDrug(int id, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.deleteDrug(id), new RxSubscriber(
                "baby-grow-app-mserver/rest/drugInfo/deleteById", httpCallback));
    }

    @Override
    public void getCareRemindList(Integer period, String mode, HttpCallback<PageData<RemindBean>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // This request has no page key. Period goes in the nested fields map beside size and mode,
        // so period 1 with mode "m" gives {fields:{period:1}, size:PAGE_SIZE, mode:"m"}.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> fields = new HashMap<>();
        fields.put("period", period);
        params.put("fields", fields);
        params.put("size", YBAppConstant.PAGE_SIZE);
        params.put("mode", mode);
        novate.call(service.getCareRemindList(params), new RxSubscriber(null, httpCallback));
    }

    @Override
    public void getCareRemindDetail(int careId, HttpCallback<RemindBean> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Fetches one reminder by its int id, returned as the same RemindBean type the paged list
        // holds.
        novate.call(service.getCareRemindDetail(careId), new RxSubscriber(
                "baby-grow-app-mserver/rest/careRemind/selectById", httpCallback));
    }

    @Override
    public void getDrugDetail(int drugId, HttpCallback<DrugInfoBean> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.getDrugDetail(drugId), new RxSubscriber(
                "baby-grow-app-mserver/rest/drugInfo/selectById", httpCallback));
    }

    @Override
    public void deleteCloudPhoto(List<MediaBean> mediaList, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The whole media list goes to the server in one request, so several photos are removed by
        // a single call.
        novate.call(service.deleteCloudPhoto(mediaList), new RxSubscriber(
                "baby-grow-app-mserver/rest/photo/deleteByList", httpCallback));
    }

    @Override
    public void getTodayRemindTypes(HttpCallback<List<TodayRemindTypeBean>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Needs no input. It returns the reminder types that addTodayRemind and updateTodayRemind
        // can refer to.
        novate.call(service.getTodayRemindTypes(), new RxSubscriber(
                "baby-grow-app-mserver/rest/remindTodayType/selectByList", httpCallback));
    }

    @Override
    public void addTodayRemind(TodayRemind remind, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.addTodayRemind(remind), new RxSubscriber(
                "baby-grow-app-mserver/rest/remindToday/insert", httpCallback));
    }

    @Override
    public void getTodayRemindByDate(String date, HttpCallback<List<TodayRemind>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The date string is passed through as given, and the callback receives the reminders
        // listed for that date.
        novate.call(service.getTodayRemindByDate(date), new RxSubscriber(
                "baby-grow-app-mserver/rest/remindToday/selectByRemindTimeList", httpCallback));
    }

    @Override
    public void deleteTodayRemind(long todayRemindId, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // The reminder id is a long here, while the other delete methods take int ids.
        novate.call(service.deleteTodayRemind(todayRemindId), new RxSubscriber(
                "baby-grow-app-mserver/rest/remindToday/deleteById", httpCallback));
    }

    @Override
    public void updateTodayRemind(TodayRemind remind, HttpCallback<Object> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        novate.call(service.updateTodayRemind(remind), new RxSubscriber(
                "baby-grow-app-mserver/rest/remindToday/updateById", httpCallback));
    }

    @Override
    public void getTodayRemindByMonth(String date, HttpCallback<List<RemindCalendarBean>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // Takes a date string like getTodayRemindByDate but gets RemindCalendarBean entries for a
        // calendar view of the month.
        novate.call(service.getTodayRemindByMonth(date), new RxSubscriber(
                "baby-grow-app-mserver/rest/remindToday/selectByMonthDate", httpCallback));
    }

    @Override
    public void getConfigImage(String imgType, HttpCallback<List<ConfigImageBean>> httpCallback) {
        HomeApiService service = novate.create(HomeApiService.class);
        // imgType is sent unchanged to pick which configured images come back as a list of
        // ConfigImageBean.
        novate.call(service.getConfigImage(imgType), new RxSubscriber(
                "baby-grow-app-mserver/rest/imgConfig/selectByImgType", httpCallback));
    }
}

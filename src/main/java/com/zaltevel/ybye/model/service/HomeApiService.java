/*
 * Declares the Retrofit endpoints behind the home area: home data, daily reminders, growth
 * records, cloud photos, care reminders, visit records, cloud notes, vaccinations, common drugs,
 * medical history and ad images. Every method returns an Observable of the raw ResponseBody, so
 * the caller decodes the JSON, and the Retrofit instance needs an RxJava call adapter for these
 * return types. The paths have no leading slash, so Retrofit appends them to the base URL's path.
 */
package com.zaltevel.ybye.model.service;

import com.zaltevel.ybye.bean.CloudNoteFormBean;
import com.zaltevel.ybye.bean.DrugInfoBean;
import com.zaltevel.ybye.bean.IllRecordBean;
import com.zaltevel.ybye.bean.MediaBean;
import com.zaltevel.ybye.bean.MedicalRecordBean;
import com.zaltevel.ybye.bean.TodayRemind;
import com.zaltevel.ybye.bean.VaccineBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * addIllRecord and updateIllRecord are overloaded: a VaccineBean goes to babySeedlings and an
 * IllRecordBean goes to diseaseInfo, so the argument's static type picks the endpoint. Ids travel
 * in three ways: as a query parameter, as a path segment in getMedicalRecordDetail, and as a list
 * in the POST body for deleteCloudPhoto. deleteTodayRemind takes a long id, getCloudNoteDetail
 * takes a String id, and the others take an int. Deleting cloud notes, drugs and medical history
 * uses GET, while the other deletes use POST, so match the verb when you add a delete.
 */
public interface HomeApiService {

    //首页数据
    @GET("baby-grow-app-mserver/rest/index/selectData")
    Observable<ResponseBody> getHomeData();


    //***************今日提醒*******************//

    //新增今日提醒
    @POST("baby-grow-app-mserver/rest/remindToday/insert")
    Observable<ResponseBody> addTodayRemind(@Body TodayRemind todayRemind);

    //今日提醒信息(根据提醒时间)
    @GET("baby-grow-app-mserver/rest/remindToday/selectByRemindTimeList")
    Observable<ResponseBody> getTodayRemindByDate(@Query("remindTime") String dateString);

    //今日提醒散点
    @GET("baby-grow-app-mserver/rest/remindToday/selectByMonthDate")
    Observable<ResponseBody> getTodayRemindByMonth(@Query("time") String dateString);

    //今日提醒类型列表
    @GET("baby-grow-app-mserver/rest/remindTodayType/selectByList")
    Observable<ResponseBody> getTodayRemindTypes();

    //修改今日提醒
    @POST("baby-grow-app-mserver/rest/remindToday/updateById")
    Observable<ResponseBody> updateTodayRemind(@Body TodayRemind todayRemind);

    //删除今日提醒
    @POST("baby-grow-app-mserver/rest/remindToday/deleteById")
    Observable<ResponseBody> deleteTodayRemind(@Query("id") long id);


    //***************生长发育*******************//

    //获取月度生长发育数据
    @GET("baby-grow-app-mserver/rest/babyHealthy/selectMonthData")
    Observable<ResponseBody> getMonthGrowData();

    //按月份获取生长发育记录
    @GET("baby-grow-app-mserver/rest/babyHealthy/selectMonthAndData")
    Observable<ResponseBody> getGrowRecordByDate(@Query("time") String month);

    //获取格式化的月度生长发育数据
    @GET("baby-grow-app-mserver/rest/babyHealthy/selectMonthDataFormat")
    Observable<ResponseBody> getMonthGrowDataFormat();

    //添加生长发育数据
    @POST("baby-grow-app-mserver/rest/babyHealthy/insert")
    Observable<ResponseBody> addGrowData(@Body Map<String, Object> growData);

    //修改生长发育数据
    @POST("baby-grow-app-mserver/rest/babyHealthy/update")
    Observable<ResponseBody> updateGrowData(@Body Map<String, Object> growData);


    //***************云相册*******************//

    //获取相册封面
    @GET("baby-grow-app-mserver/rest/photo/selectList")
    Observable<ResponseBody> getPhotoList();

    //获取相册列表
    @GET("baby-grow-app-mserver/rest/photo/selectByPhotoList")
    Observable<ResponseBody> getPhotoAllList(@Query("photoTypeId") Integer typeId);

    //删除相册
    @POST("baby-grow-app-mserver/rest/photo/deleteByList")
    Observable<ResponseBody> deleteCloudPhoto(@Body List<MediaBean> list);


    //******************我的关怀**********************//
    //关怀提醒列表
    @POST("baby-grow-app-mserver/rest/careRemind/selectByPage")
    Observable<ResponseBody> getCareRemindList(@Body Map<String, Object> params);

    //关怀提醒详情
    @GET("baby-grow-app-mserver/rest/careRemind/selectById")
    Observable<ResponseBody> getCareRemindDetail(@Query("id") int id);

    //******************我的就诊记录**********************//

    // 就诊记录分类列表
    @GET("baby-grow-app-mserver/rest/healthRecordsType/selectByList")
    Observable<ResponseBody> getHealthRecordCategory();

    //就诊记录列表
    @POST("baby-grow-app-mserver/rest/medicalRecords/selectByPage")
    Observable<ResponseBody> getMedicalRecordList(@Body Map<String, Object> map);


    //就诊记录详情
    @GET("baby-grow-app-mserver/rest/medicalRecords/selectById/{id}")
    Observable<ResponseBody> getMedicalRecordDetail(@Path("id") int id);

    //添加就诊记录
    @POST("baby-grow-app-mserver/rest/medicalRecords/save")
    Observable<ResponseBody> addMedicalRecord(@Body MedicalRecordBean object);

    //编辑就诊记录
    @POST("baby-grow-app-mserver/rest/medicalRecords/update")

    Observable<ResponseBody> updateMedicalRecord(@Body MedicalRecordBean object);

    //删除就诊记录
    @POST("baby-grow-app-mserver/rest/medicalRecords/deleteById")
    Observable<ResponseBody> deleteMedicalRecord(@Query("id") int id);


    //******************医嘱**********************//

    //获取云笔记列表
    @POST("baby-grow-app-mserver/rest/cloudNotes/selectByPage")
    Observable<ResponseBody> getBabyCloudNotes(@Body RequestBody requestBody);

    //查询单条日记信息
    @GET("baby-grow-app-mserver/rest/cloudNotes/selectById")
    Observable<ResponseBody> getCloudNoteDetail(@Query("id") String id);

    //新增云笔记
    @POST("baby-grow-app-mserver/rest/cloudNotes/insert")
    Observable<ResponseBody> addCloudNote(@Body CloudNoteFormBean cloudNoteFormBean);

    //更新云笔记信息
    @POST("baby-grow-app-mserver/rest/cloudNotes/update")
    Observable<ResponseBody> updateCloudNote(@Body CloudNoteFormBean cloudNoteFormBean);

    //删除笔记
    @GET("baby-grow-app-mserver/rest/cloudNotes/delete")
    Observable<ResponseBody> deleteCloudNote(@Query("id") int id);

    //******************接种记录**********************//

    //分页获取列表
    @POST("baby-grow-app-mserver/rest/babySeedlings/selectByPage")
    Observable<ResponseBody> getVaccineList(@Body Map<String, Object> map);

    //添加疫苗接种记录
    @POST("baby-grow-app-mserver/rest/babySeedlings/insert")
    Observable<ResponseBody> addIllRecord(@Body VaccineBean data);

    //编辑疫苗接种记录
    @POST("baby-grow-app-mserver/rest/babySeedlings/updateById")
    Observable<ResponseBody> updateIllRecord(@Body VaccineBean data);

    //根据id查看疫苗详情
    @GET("baby-grow-app-mserver/rest/babySeedlings/selectById")
    Observable<ResponseBody> getVaccineDetail(@Query("id") int id);

    //******************常用药**********************//

    //分页获取列表
    @POST("baby-grow-app-mserver/rest/drugInfo/selectByPage")
    Observable<ResponseBody> getDrugList(@Body Map<String, Object> map);

    //添加常用药
    @POST("baby-grow-app-mserver/rest/drugInfo/insert")
    Observable<ResponseBody> addDrug(@Body DrugInfoBean data);

    //编辑常用药
    @POST("baby-grow-app-mserver/rest/drugInfo/updateById")
    Observable<ResponseBody> updateDrug(@Body DrugInfoBean data);

    //根据id查看常用药详情
    @GET("baby-grow-app-mserver/rest/drugInfo/selectById")
    Observable<ResponseBody> getDrugDetail(@Query("id") int id);

    //删除常用药
    @GET("baby-grow-app-mserver/rest/drugInfo/deleteById")
    Observable<ResponseBody> deleteDrug(@Query("id") int id);


    //******************病史记录**********************//

    //分页获取病史记录列表
    @POST("baby-grow-app-mserver/rest/diseaseInfo/selectByPage")
    Observable<ResponseBody> getIllRecordList(@Body Map<String, Object> map);

    //新增病史记录信息
    @POST("baby-grow-app-mserver/rest/diseaseInfo/insert")
    Observable<ResponseBody> addIllRecord(@Body IllRecordBean data);

    //编辑病史记录
    @POST("baby-grow-app-mserver/rest/diseaseInfo/update")
    Observable<ResponseBody> updateIllRecord(@Body IllRecordBean data);

    //病史记录详情
    @GET("baby-grow-app-mserver/rest/diseaseInfo/selectById")
    Observable<ResponseBody> getIllRecordDetail(@Query("id") int id);

    //删除病史记录
    @GET("baby-grow-app-mserver/rest/diseaseInfo/deleteById")
    Observable<ResponseBody> deleteIllRecord(@Query("id") int id);


    //******************精选广告**********************//
    //精选广告配置
    @GET("baby-grow-app-mserver/rest/imgConfig/selectByImgType")
    Observable<ResponseBody> getConfigImage(@Query("imgType") String imgType);


}

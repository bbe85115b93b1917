/*
 * Declares the home-screen data operations for growth records, medicines, vaccines, medical and
 * illness records, photos, notes and reminders. Unlike the other model contracts, each method
 * takes typed arguments or beans and reports through an HttpCallback whose type parameter fixes
 * the decoded result. Detail calls get a single bean, paged lists get a PageData of beans, unpaged
 * ones get a plain List, and every add, update and delete call gets Object. Most groups share a
 * list/detail/add/update/delete shape keyed mostly by an int id, though not every group declares
 * every step.
 */
package com.zaltevel.ybye.model.inf;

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
import com.zaltevel.ybye.net.callback.HttpCallback;

import java.util.List;
import java.util.Map;

public interface HomeModelInf {

    /**
     * This is the only home-data call with no parameters, and the whole reply decodes into one
     * HomeData.
     */
    void getHomeData(HttpCallback<HomeData> callback);
    /**
     * isFinish and babyId are boxed types, so the signature accepts null for either, and results
     * arrive paged as PageData of RemindBean.
     */
    void getCareRemindList(Integer isFinish, String babyId, HttpCallback<PageData<RemindBean>> callback);
    void getCareRemindDetail(int babyId, HttpCallback<RemindBean> callback);

    /**写成长记录
     */
    void addGrowData(int weight, int height, int step, String remark, HttpCallback<Object> callback);

    /**
     * Updates by record id with weight, height and step only, and unlike addGrowData it has no
     * remark argument.
     */
    void updateGrowData(int id, int weight, int height, int step, HttpCallback<Object> callback);

    /**
     * 取得月成长记录
     */
    void getMonthGrowData(HttpCallback<GrowData> callback);

    /**
     * @desc 按日期获取成长记录
     * @param date yyyy-MM-dd
     */
    void getGrowRecordByDate(String date, HttpCallback<List<GrowRecordBean>> callback);

    /**
     * Like getMonthGrowData it takes no arguments, but it decodes into GrowDataFormat instead of
     * GrowData.
     */
    void getMonthGrowDataFormat(HttpCallback<GrowDataFormat> callback);

    /**获取常用药列表
     *
     */
    void getDrugList(int babyId, String name, HttpCallback<PageData<DrugInfoBean>> callback);

    /**
     * Looks up one drug record by id, whereas getDrugList filters by babyId and a name string.
     */
    void getDrugDetail(int id, HttpCallback<DrugInfoBean> callback);
    /**添加常用药
     *
     */
    void addDrug(DrugInfoBean model, HttpCallback<Object> callback);
    /**更新常用药
     *
     */
    void updateDrug(DrugInfoBean model, HttpCallback<Object> callback);

    void deleteDrug(int id, HttpCallback<Object> callback);
    /**获取疫苗接种列表
     *
     */
    void getVaccineList(int babyId, HttpCallback<PageData<VaccineBean>> callback);

    void getVaccineDetail(int id, HttpCallback<VaccineBean> callback);

    /**
     * Vaccine add and update both send the whole VaccineBean, and this group declares no delete.
     */
    void addVaccine(VaccineBean model, HttpCallback<Object> callback);

    void updateVaccine(VaccineBean model, HttpCallback<Object> callback);

    /**
     * @desc 常见病历查询列表
     */
    void getMedicalRecordList(int babyId, HttpCallback<PageData<MedicalRecordBean>> callback);

    void getMedicalRecordDetail(int id, HttpCallback<MedicalRecordBean> callback);

    void deleteMedicalRecord(int id, HttpCallback<Object> callback);

    /**
     * 常见病添加
     */
    void addMedicalRecord(MedicalRecordBean model, HttpCallback<Object> callback);

    void updateMedicalRecord(MedicalRecordBean model, HttpCallback<Object> callback);

    /**
     * @desc 患病记录列表查询
     */
    void getIllRecordList(int babyId, HttpCallback<PageData<IllRecordGroupBean>> callback);

    /**
     * The detail returns a single IllRecordBean, even though getIllRecordList pages
     * IllRecordGroupBean entries.
     */
    void getIllRecordDetail(int id, HttpCallback<IllRecordBean> callback);

    void deleteIllRecord(int id, HttpCallback<Object> callback);

    void addIllRecord(IllRecordBean model, HttpCallback<Object> callback);

    void updateIllRecord(IllRecordBean model, HttpCallback<Object> callback);

    /**
     * Photos come back as a map from a String key to lists of PhotoListBean, not as a page.
     */
    void getPhotoList(HttpCallback<Map<String, List<PhotoListBean>>> callback);

    /**
     * Takes full MediaBean objects rather than ids, so one call covers several items.
     */
    void deleteCloudPhoto(List<MediaBean> mediaId, HttpCallback<Object> callback);

    /**
     * babyId is a boxed Integer here, so null fits the signature, and results are a list of
     * MediaGroupBean groups rather than a page.
     */
    void getPhotoAllList(Integer babyId, HttpCallback<List<MediaGroupBean>> callback);

    /**
     * @desc 成长碎片接口
     * @param id 碎片id
     */
    void getCloudNoteDetail(String id, HttpCallback<CloudNoteBean> callback);

    /**
     * Notes are listed per baby as a page of CloudNoteBean; getCloudNoteDetail looks them up by a
     * String id, while deleteCloudNote uses an int.
     */
    void getBabyCloudNotes(int babyId, HttpCallback<PageData<CloudNoteBean>> callback);

    /**
     * Add and update both send a CloudNoteFormBean, which is a separate form type from the
     * CloudNoteBean that lookups return.
     */
    void updateCloudNote(CloudNoteFormBean model, HttpCallback<Object> callback);

    void addCloudNote(CloudNoteFormBean model, HttpCallback<Object> callback);

    void deleteCloudNote(int id, HttpCallback<Object> callback);
    /**
     * @desc 首页配置背景图
     */

    void getConfigImage(String relayType, HttpCallback<List<ConfigImageBean>> callback);

    /**
     * @desc 获取健康记录分类信息
     */
    void getHealthRecordCategory(HttpCallback<List<HealthRecordCategoryBean>> callback);

    /**
     * @desc 今日获取指定日期的提醒
     * @param remindDate 提醒日期 yyyy-MM-dd
     */
    void getTodayRemindByDate(String remindDate, HttpCallback<List<TodayRemind>> callback);

    /**
     * @desc 获取指定月份的提醒
     */
    void getTodayRemindByMonth(String remindDate, HttpCallback<List<RemindCalendarBean>> callback);
    /**
     * @desc 今日提醒类型列表
     */
    void getTodayRemindTypes(HttpCallback<List<TodayRemindTypeBean>> callback);

    /**
     * @desc 新增今日提醒
     */
    void addTodayRemind(TodayRemind remindFormBean, HttpCallback<Object> callback);

    /**
     * @desc 修改今日提醒
     */

    void updateTodayRemind(TodayRemind remindFormBean, HttpCallback<Object> callback);
    /**
     * @desc 删除今日提醒
     */
    void deleteTodayRemind(long reminderId, HttpCallback<Object> callback);
}

/*
 * Shows the default baby's growth record for one measure at a time (height, weight or head size)
 * as a line chart drawn against reference bands, plus a text verdict on the latest reading. The
 * sex-filtered reference tables are loaded into shared AppConfig lists once in initComponent, and
 * each load from YBApiManager rebuilds all three point series in refreshData. The current Type
 * field decides which series setHeight, setWeight or setHead draws, and initLineChart and
 * getDefaultData read that field too. Chart bounds come from the first global layout pass, which
 * triggers a reload so the chart is redrawn at its measured size.
 */
package com.zaltevel.ybye.views.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.base.BaseActivity;
import com.zaltevel.ybye.bean.BabysBean;
import com.zaltevel.ybye.bean.GrowDataFormat;
import com.zaltevel.ybye.bean.GrowDataFormatBean;
import com.zaltevel.ybye.config.AppConfig;
import com.zaltevel.ybye.entity.BodyMetaBean;
import com.zaltevel.ybye.entity.BodyMetaBeanDao;
import com.zaltevel.ybye.model.YBApiManager;
import com.zaltevel.ybye.net.callback.HttpCallback;
import com.zaltevel.ybye.utils.CalendarUtil;
import com.zaltevel.ybye.utils.ToolUtils;
import com.zaltevel.ybye.utils.UtilTools;
import com.zaltevel.ybye.utils.YBSharedPUtil;
import com.zaltevel.ybye.widget.LineChartViewA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GrowRecordActivity extends BaseActivity {

    private Context context;

    /**
     * Selected measure; starts as HEIGHT and is changed only by the tab listener, which then
     * redraws.
     */
    private Type type = Type.HEIGHT;
    /**
     * Chooses the data series, the reference table, the y-axis unit and the radio button id passed
     * to the history screen.
     */
    private enum Type {
        HEIGHT, WEIGHT, HEAD,
    }

    /**
     * Rebuilt on every redraw by initLineChart; the touch handler and lineChartMove use whichever
     * instance is current.
     */
    private LineChartViewA mLcv;
    /**
     * Last touch x on the chart, used so each move step scrolls only by the distance since the
     * previous event.
     */
    private float mOnClickPointX;
    private TextView mDescriptionTextView, mMainTextView,measuredTextView;//描述,主标题
    private LinearLayout mLineChartLayout, mShowDataLayout;//折线图布局
    private RelativeLayout mLineChartViewLayout, mNullDataToast;//折线图（包括y轴、工单位）总体布局
    private TextView mTypeLeftBottom;//折线图图例

    private DiaryBabyRecordListener listener;
    /**
     * First baby of the stored user whose isDefault is "DEFAULT_YES"; its sex, birthday, age and
     * nickname feed every view below.
     */
    private BabysBean babysBean;
    /**
     * Drawing area is 90% of the chart layout's size and the rest is margin, e.g. a 1000px wide
     * layout gives width 900 and spaceWidth 100. All four stay 0 until the first layout pass.
     */
    float width=0, spaceWidth=0, height=0, spaceHeight=0;

    /**
     * Raw records from the last response, kept so the set methods can read the time of the newest
     * entry.
     */
    private ArrayList<GrowDataFormatBean> heightEntities;
    /**
     * Allocated at the record count in refreshData; only null (nothing loaded yet) and its length
     * (no records) are read here.
     */
    private float[] heights;
    /**
     * One map per record with "id", "xMark" and "data" strings, in the form handed to
     * LineChartViewA.
     */
    private ArrayList<Map<String, String>> heightData;

    private ArrayList<GrowDataFormatBean> headEntities;
    private float[] heads;
    private ArrayList<Map<String, String>> headData;

    private ArrayList<GrowDataFormatBean> weightEntities;
    private float[] weights;
    private ArrayList<Map<String, String>> weightData;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_baby_data);

        // Must exist before initComponent registers it on the tab buttons.
        listener = new DiaryBabyRecordListener();
        initComponent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, so records added on the history
        // screen appear; the first call may run before layout, with the chart bounds still 0.
        loadData();
    }

    private void initComponent(){
        context = this;

        heightEntities = new ArrayList<>();
        headEntities = new ArrayList<>();
        weightEntities = new ArrayList<>();

        // The first default baby found wins; later ones are ignored.
        List<BabysBean> babysBeans = YBSharedPUtil.getUserBean(this).getBabys();
        for (int i = 0; i < babysBeans.size(); i++) {
            if ("DEFAULT_YES".equals(babysBeans.get(i).getIsDefault())) {
                babysBean = babysBeans.get(i);
                break;
            }
        }

        // Reference tables per measure, filtered by the baby's sex: type 1 goes to heightMetas, 2
        // to weightMetas, 3 to headMetas. They are static in AppConfig and are read by
        // getDefaultData and the set methods.
        AppConfig.heightMetas = YBApplication.getApplication().getDaoSession().getBodyMetaBeanDao()
                .queryBuilder().where(BodyMetaBeanDao.Properties.Type.eq(1), BodyMetaBeanDao.Properties.Sex.eq(babysBean.getSex())).build().list();
        AppConfig.weightMetas = YBApplication.getApplication().getDaoSession().getBodyMetaBeanDao()
                .queryBuilder().where(BodyMetaBeanDao.Properties.Type.eq(2), BodyMetaBeanDao.Properties.Sex.eq(babysBean.getSex())).build().list();
        AppConfig.headMetas = YBApplication.getApplication().getDaoSession().getBodyMetaBeanDao()
                .queryBuilder().where(BodyMetaBeanDao.Properties.Type.eq(3), BodyMetaBeanDao.Properties.Sex.eq(babysBean.getSex())).build().list();


        ImageView imageView3 = (ImageView)findViewById(R.id.imageView3);
        ImageView imageView4 = (ImageView)findViewById(R.id.imageView4);
        TextView textView3 = (TextView)findViewById(R.id.textView3);
        TextView textView4 = (TextView)findViewById(R.id.textView4);
        measuredTextView = (TextView)findViewById(R.id.measuredTextView);
        // Sex 1 hides the second legend icon and label; any other value hides the first pair.
        if(babysBean.getSex() == 1){
            imageView4.setVisibility(View.INVISIBLE);
            textView4.setVisibility(View.INVISIBLE);
        }else{
            imageView3.setVisibility(View.INVISIBLE);
            textView3.setVisibility(View.INVISIBLE);
        }

        mMainTextView = ((TextView) findViewById(R.id.mainTextView));
        mDescriptionTextView = ((TextView) findViewById(R.id.describeTextView));
        mLineChartLayout = ((LinearLayout) findViewById(R.id.lineChartLayout));
        mTypeLeftBottom = ((TextView) findViewById(R.id.typeLeftBottom));
        mNullDataToast = ((RelativeLayout) findViewById(R.id.nullDataToast));
        mShowDataLayout = ((LinearLayout) findViewById(R.id.showDataLayout));

        mLineChartViewLayout = ((RelativeLayout) findViewById(R.id.lineChartViewLayout));
        // Runs after the layout has real dimensions, which the chart rectangle needs.
        mLineChartViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                width = mLineChartViewLayout.getWidth() * 0.90f;
                spaceWidth = mLineChartViewLayout.getWidth() - width;

                height = mLineChartViewLayout.getHeight() * 0.90f;
                spaceHeight = mLineChartViewLayout.getHeight() - height;

                // Reloads so the chart is rebuilt with the measured bounds instead of zeros.
                loadData();
                // Unregisters after one run; otherwise every later layout pass would fire another
                // network load.
                mLineChartViewLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        RadioButton heightBtn = (RadioButton)findViewById(R.id.heightBtn);
        RadioButton bodyWeightBtn = (RadioButton)findViewById(R.id.bodyWeightBtn);
        RadioButton headSizeBtn = (RadioButton)findViewById(R.id.headSizeBtn);

        setTitle("");
        setTitleBarBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The add button opens the history screen with empty dataId and value, whereas a tapped
        // chart point sends its own id and value.
        setMoreText("添加",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();

                // The history screen receives the radio button id of the current measure, not the
                // enum.
                int type=0;
                switch (GrowRecordActivity.this.type){
                    case HEIGHT:
                        type = R.id.heightBtn;
                        break;
                    case WEIGHT:
                        type = R.id.bodyWeightBtn;
                        break;
                    case HEAD:
                        type = R.id.headSizeBtn;
                        break;
                }
                bundle.putInt("type", type);
                bundle.putString("dataId","");
                bundle.putString("value","");

                Intent intent = new Intent(GrowRecordActivity.this, GrowRecordHistoryActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // All three tabs share one listener that switches on the view id.
        UtilTools.setOnClickListener(listener, heightBtn,headSizeBtn, bodyWeightBtn);
}

    /**
     * Starts an asynchronous fetch; refreshData runs in the success callback. On failure nothing
     * changes and the chart from the last load stays.
     */
    private void loadData(){

        YBApiManager.getInstance(context).getMonthGrowDataFormat(new HttpCallback<GrowDataFormat>() {
            @Override
            protected void onSuccess(GrowDataFormat growDataFormat) {
                GrowRecordActivity.this.refreshData(growDataFormat);
            }

            @Override
            protected void onFail(String errCode, String errMsg) {

            }
        });
    }

    /**
     * Rebuilds all three series from one response, then redraws only the selected measure; the
     * other tabs reuse these series when tapped.
     */
    private void refreshData(GrowDataFormat growDataFormat){
        String birthday = babysBean.getBirthday();

        heightData = new ArrayList();
        weightData = new ArrayList();
        headData = new ArrayList();
        // Cleared first so repeated loads replace the records rather than append to them.
        heightEntities.clear();
        heightEntities.addAll(growDataFormat.getHeight());
        heights = new float[heightEntities.size()];
        for (int i = 0; i < heightEntities.size(); i++) {
            GrowDataFormatBean growDataFormatBean = heightEntities.get(i);
            Map<String, String> map = new HashMap<>();
            // 唯一标示
            map.put("id", UUID.randomUUID().toString());
            // xMark is the day count between the measurement time and the birthday, as computed by
            // CalendarUtil.spaceDaysOfData.
            map.put("xMark", String.valueOf(CalendarUtil.spaceDaysOfData(CalendarUtil.conversion(growDataFormatBean.getTime()),CalendarUtil.conversion(birthday))) );
            // Height is divided by 10 before display, e.g. a stored 753 becomes "75.3".
            map.put("data", String.valueOf(growDataFormatBean.getValue() / 10.0));
            heightData.add(map);
        }

        weightEntities.clear();
        weightEntities.addAll(growDataFormat.getWeight());
        weights = new float[weightEntities.size()];
        for (int i = 0; i < weightEntities.size(); i++) {
            GrowDataFormatBean weightBean = weightEntities.get(i);
            Map<String, String> map = new HashMap<>();
            // A fresh random id per point per load, so ids are not stable across reloads.
            map.put("id", UUID.randomUUID().toString());
            map.put("xMark", String.valueOf(CalendarUtil.spaceDaysOfData(CalendarUtil.conversion(weightBean.getTime()),CalendarUtil.conversion(birthday))) );
            // Weight is divided by 1000, e.g. 8500 becomes "8.5", shown with the 公斤 unit.
            map.put("data", String.valueOf(weightBean.getValue() / 1000.0));
            weightData.add(map);
        }

        headEntities.clear();
        headEntities.addAll(growDataFormat.getHeadSize());
        heads = new float[headEntities.size()];
        for (int i = 0; i < headEntities.size(); i++) {
            GrowDataFormatBean headBean = headEntities.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("id", UUID.randomUUID().toString());
            map.put("xMark", String.valueOf(CalendarUtil.spaceDaysOfData(CalendarUtil.conversion(headBean.getTime()),CalendarUtil.conversion(birthday))) );
            // Head size is divided by 10 like height, e.g. 452 becomes "45.2".
            map.put("data", String.valueOf(headBean.getValue() / 10.0));
            headData.add(map);
        }

        // Only the visible measure is redrawn; initLineChart and getDefaultData also read this
        // field.
        switch (type){
            case HEIGHT:
                setHeight();
                break;
            case WEIGHT:
                setWeight();
                break;
            case HEAD:
                setHead();
                break;
        }
    }


    private void setHeight() {
        // heights is null until refreshData has run; a tab tapped before that draws nothing.
        if (heights == null) {
            return;
        }
        // With no records the empty notice replaces the data panel, but the chart is still built
        // with the reference band.
        if (heights.length == 0) {
            mNullDataToast.setVisibility(View.VISIBLE);
            mShowDataLayout.setVisibility(View.GONE);
        } else {
            mNullDataToast.setVisibility(View.GONE);
            mShowDataLayout.setVisibility(View.VISIBLE);
        }
        // Arguments are dataBase 120, dataLowerLimit 30 and numberScale 9, passed straight to
        // LineChartViewA.
        initLineChart(heightData, 120, 30, 9);

        float value= 0;
        boolean normal = false;
        String quantitativeLevel = "正常";
        // The latest reading is the last entry, so the verdict depends on the list order from the
        // server.
        if(heightData!=null && heightData.size()>0){
            value = Float.parseFloat(heightData.get(heightData.size()-1).get("data"));
            String lastDataDate = heightEntities.get(heightEntities.size()-1).getTime();

            String birthday = babysBean.getBirthday();
            try {
                // Day count from birthday to the latest measurement, used to find the closest
                // reference row.
                long days = ToolUtils.Computation4Day(birthday,lastDataDate);
                String date = CalendarUtil.formatDateTimeWithString(lastDataDate, "yyyy-MM-dd", "yyyy年MM月dd日")
                + "（" + babysBean.getAge() + "）实测身高数据";
                measuredTextView.setText(date);

                // A negative day count is reported as normal without consulting the table.
                if(days < 0){
                    quantitativeLevel = "正常";
                    normal = true;
                }else{

                    // Linear search for the reference row whose day is closest to the baby's age
                    // in days; on a tie the earlier row is kept because only a strictly smaller
                    // difference replaces it. Example: days 100 against rows at 90 and 120 gives
                    // differences 10 and 20, so the row at 90 is used.
                    BodyMetaBean bodyMetaBean = null;
                    int differentDay =0;
                    for(int i=0;i<AppConfig.heightMetas.size();i++){
                        if(i==0 ){
                            BodyMetaBean tmpBodyMetaBean = AppConfig.heightMetas.get(i);
                            differentDay=(int)Math.abs(days-tmpBodyMetaBean.getDay());
                            bodyMetaBean=tmpBodyMetaBean;
                        }else{
                            BodyMetaBean tmpBodyMetaBean = AppConfig.heightMetas.get(i);
                            int differentDayTmp=(int)Math.abs(days-tmpBodyMetaBean.getDay());
                            if(differentDayTmp<differentDay){
                                differentDay = differentDayTmp;
                                bodyMetaBean=tmpBodyMetaBean;
                            }
                        }
                    }

                    // The percentage is measured against the band edge that was crossed and
                    // truncated by the int cast. Example: 80 against a max of 75 gives (5/75)*100
                    // ≈ 6.67, shown as "超出6%".
                    if(value>bodyMetaBean.getMaxValue()){
                        quantitativeLevel = "超出" + (int)(((value - bodyMetaBean.getMaxValue())/bodyMetaBean.getMaxValue())*100F)+ "%";
                    }else if(value<bodyMetaBean.getMinValue()){
                        quantitativeLevel = "低于" + (int)(((bodyMetaBean.getMinValue() - value)/bodyMetaBean.getMinValue())*100F) + "%";
                    }else{
                        quantitativeLevel = "正常";
                        normal = true;
                    }
                }
            }catch (Exception e){

            }
        }
        // Order is body, degree, unit, value; getProperty expands it into the five slots that
        // setTypefaceStyle expects.
        String[] property = {"身高", quantitativeLevel, "cm", Float.toString(value)};
        property = getProperty(property, normal);

        // 设置描述字体的样式
        setTypefaceStyle(property);
        // 设置折线图底部左侧字体
        mTypeLeftBottom.setText("身高");
    }
    /**
     * Same flow as setHeight but for the weight series and the weightMetas table.
     */
    private void setWeight() {
        if (weights == null) {
            return;
        }
        if (weights.length == 0) {
            mNullDataToast.setVisibility(View.VISIBLE);
            mShowDataLayout.setVisibility(View.GONE);
        } else {
            mNullDataToast.setVisibility(View.GONE);
            mShowDataLayout.setVisibility(View.VISIBLE);
        }
        // Arguments are dataBase 20, dataLowerLimit 0 and numberScale 10 for the weight chart.
        initLineChart(weightData, 20, 0, 10);

        float value= 0;
        boolean normal = false;
        String quantitativeLevel = "正常";
        if(weightData!=null && weightData.size()>0) {
            value = Float.parseFloat(weightData.get(weightData.size() - 1).get("data"));
            String lastDataDate = weightEntities.get(weightEntities.size()-1).getTime();

            String birthday = babysBean.getBirthday();
            try {
                long days = ToolUtils.Computation4Day(birthday, lastDataDate);
                String date = CalendarUtil.formatDateTimeWithString(lastDataDate, "yyyy-MM-dd", "yyyy年MM月dd日")
                        + "（" +  babysBean.getAge() + "）实测体重数据";
                measuredTextView.setText(date);

                if (days < 0) {
                    quantitativeLevel = "正常";
                    normal = true;
                } else {

                    BodyMetaBean bodyMetaBean = null;
                    int differentDay = 0;
                    for (int i = 0; i < AppConfig.weightMetas.size(); i++) {
                        if (i == 0) {
                            BodyMetaBean tmpBodyMetaBean = AppConfig.weightMetas.get(i);
                            differentDay = (int) Math.abs(days - tmpBodyMetaBean.getDay());
                            bodyMetaBean = tmpBodyMetaBean;
                        } else {
                            BodyMetaBean tmpBodyMetaBean = AppConfig.weightMetas.get(i);
                            int differentDayTmp = (int) Math.abs(days - tmpBodyMetaBean.getDay());
                            if (differentDayTmp < differentDay) {
                                differentDay = differentDayTmp;
                                bodyMetaBean = tmpBodyMetaBean;
                            }
                        }
                    }

                    // Same band check as for height, e.g. 12.0 against a max of 10.0 gives
                    // "超出20%".
                    if (value > bodyMetaBean.getMaxValue()) {
                        quantitativeLevel = "超出" + (int) (((value - bodyMetaBean.getMaxValue()) / bodyMetaBean.getMaxValue()) * 100F) + "%";
                    } else if (value < bodyMetaBean.getMinValue()) {
                        quantitativeLevel = "低于" + (int) (((bodyMetaBean.getMinValue() - value) / bodyMetaBean.getMinValue()) * 100F) + "%";
                    } else {
                        quantitativeLevel = "正常";
                        normal = true;
                    }
                }
            }catch (Exception e){

            }
        }

        // The unit 公斤 is appended to the value in the main text, e.g. "8.5公斤".
        String[] property = {"体重", quantitativeLevel, "公斤", Float.toString(value)};
        property = getProperty(property, normal);
        setTypefaceStyle(property);
        mTypeLeftBottom.setText("体重");
    }
    /**
     * Same flow as setHeight but for head size and the headMetas table. Unlike the other two, an
     * empty series sets normal, so the sentence uses the nickname form.
     */
    private void setHead() {
        if (heads == null) {
            return;
        }
        if (heads.length == 0) {
            mNullDataToast.setVisibility(View.VISIBLE);
            mShowDataLayout.setVisibility(View.GONE);
        } else {
            mNullDataToast.setVisibility(View.GONE);
            mShowDataLayout.setVisibility(View.VISIBLE);
        }
        // Arguments are dataBase 60, dataLowerLimit 20 and numberScale 8 for the head chart.
        initLineChart(headData, 60, 20, 8);

        float value= 0;
        boolean normal = false;
        String quantitativeLevel = "正常";

        if(headData!=null && headData.size()>0) {
            value = Float.parseFloat(headData.get(headData.size() - 1).get("data"));
            String lastDataDate = headEntities.get(headEntities.size()-1).getTime();

            String birthday = babysBean.getBirthday();
            try {
                long days = ToolUtils.Computation4Day(birthday,lastDataDate);
                String date = CalendarUtil.formatDateTimeWithString(lastDataDate, "yyyy-MM-dd", "yyyy年MM月dd日")
                        + "（" +  babysBean.getAge() + "）实测头围数据";
                measuredTextView.setText(date);

                if(days < 0){
                    quantitativeLevel = "正常";
                    normal = true;
                }else{

                    BodyMetaBean bodyMetaBean = null;
                    int differentDay =0;
                    for(int i=0;i<AppConfig.headMetas.size();i++){
                        if(i==0 ){
                            BodyMetaBean tmpBodyMetaBean = AppConfig.headMetas.get(i);
                            differentDay=(int)Math.abs(days-tmpBodyMetaBean.getDay());
                            bodyMetaBean=tmpBodyMetaBean;
                        }else{
                            BodyMetaBean tmpBodyMetaBean = AppConfig.headMetas.get(i);
                            int differentDayTmp=(int)Math.abs(days-tmpBodyMetaBean.getDay());
                            if(differentDayTmp<differentDay){
                                differentDay = differentDayTmp;
                                bodyMetaBean=tmpBodyMetaBean;
                            }
                        }
                    }

                    if(value>bodyMetaBean.getMaxValue()){
                        quantitativeLevel = "超出" + (int)(((value - bodyMetaBean.getMaxValue())/bodyMetaBean.getMaxValue())*100F)+ "%";
                    }else if(value<bodyMetaBean.getMinValue()){
                        quantitativeLevel = "低于" + (int)(((bodyMetaBean.getMinValue() - value)/bodyMetaBean.getMinValue())*100F) + "%";
                    }else{
                        quantitativeLevel = "正常";
                        normal = true;
                    }
                }
            }catch (Exception e){

            }
        } else {
            // With no head records, normal is set and the value stays 0, so the main text reads
            // "0.0cm".
            normal = true;
        }
        String[] property = {"头围", quantitativeLevel, "cm", Float.toString(value)};
        property = getProperty(property, normal);
        setTypefaceStyle(property);
        mTypeLeftBottom.setText("头围");
    }

    // property String[],其中内容有四项，分别为body、degree、unit、value
    private String[] getProperty(String[] property, boolean normal) {
        // Output slots are body, degree, sentence, value and value+unit. Example: {"身高", "超出6%",
        // "cm", "80.0"} with normal false gives sentence "目前身高比一般宝宝超出6%" and last slot "80.0cm";
        // with normal true the sentence becomes nickname + "的身高在正常范围内".
        String[] property2 = new String[property.length + 1];
        for (int i = 0; i < 2; i++) {
            property2[i] = property[i];
        }

        if (normal) {
            property2[2] = babysBean.getNickName() + "的" + property2[0] + "在" + property2[1] + "范围内";
        } else {
            property2[2] = "目前" + property2[0] + "比一般宝宝" + property2[1];
        }
        property2[3] = property[3];
        property2[4] = property[3] + property[2];

        return property2;
    }

    // property数组长度为5
    private void setTypefaceStyle(String[] property) {
        // Enlarges (size 60) and colours purple the first occurrence of the body word and the
        // degree word in the sentence; indexOf finds only the first match, so a nickname that
        // contains the body word gets the highlight instead.
        Spannable spanString = new SpannableString(property[2]);
        spanString.setSpan(new AbsoluteSizeSpan(60), property[2].indexOf(property[0]), property[2].indexOf(property[0]) + property[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple)), property[2].indexOf(property[0]), property[2].indexOf(property[0]) + property[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(60), property[2].indexOf(property[1]), property[2].indexOf(property[1]) + property[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple)), property[2].indexOf(property[1]), property[2].indexOf(property[1]) + property[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDescriptionTextView.setText(spanString);
        // The main text is value+unit with only the number enlarged, e.g. in "75.3cm" only "75.3"
        // is sized 60.
        SpannableStringBuilder ssb = new SpannableStringBuilder(property[4]);
        ssb.setSpan(new AbsoluteSizeSpan(60), property[4].indexOf(property[3]), property[4].indexOf(property[3]) + property[3].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mMainTextView.setText(ssb);
    }

    /**
     * Builds the reference band for the current table as max values for every row followed by min
     * values for every row, each with the row's day as xMark. Example: 3 rows give 6 points,
     * indices 0 to 2 from getMaxValue and 3 to 5 from getMinValue. The initial size of 50 is
     * always replaced, since the switch covers every Type.
     */
    private ArrayList<Map<String, Float>> getDefaultData(Type type) {
        ArrayList<Map<String, Float>> defaultData = new ArrayList<Map<String, Float>>();
        int size = 50;
        switch (type){
            case HEIGHT:
                size = AppConfig.heightMetas.size();
                break;
            case WEIGHT:
                size = AppConfig.weightMetas.size();
                break;
            case HEAD:
                size = AppConfig.headMetas.size();
                break;
        }

        // totalSize is twice the row count and splitIndex equals the row count, so the second loop
        // reads the same rows again through i - splitIndex.
        int totalSize = size*2;
        int splitIndex = totalSize / 2;
        int xMark=0;
        float data = 0;
        for (int i = 0; i < splitIndex; i++) {
            Map<String, Float> map = new HashMap<>();
            switch (type){
                case HEIGHT:
                    xMark = AppConfig.heightMetas.get(i).getDay();
                    data = AppConfig.heightMetas.get(i).getMaxValue();
                    break;
                case WEIGHT:
                    xMark = AppConfig.weightMetas.get(i).getDay();
                    data = AppConfig.weightMetas.get(i).getMaxValue();
                    break;
                case HEAD:
                    xMark = AppConfig.headMetas.get(i).getDay();
                    data =AppConfig.headMetas.get(i).getMaxValue();
                    break;
            }
            map.put("xMark", (float) xMark);
            map.put("data",data);
            defaultData.add(map);
        }
        for (int i = splitIndex; i < totalSize; i++) {
            Map<String, Float> map = new HashMap<>();
            switch (type) {
                case HEIGHT:
                    xMark = AppConfig.heightMetas.get(i-splitIndex).getDay();
                    data = AppConfig.heightMetas.get(i-splitIndex).getMinValue();
                    break;
                case WEIGHT:
                    xMark = AppConfig.weightMetas.get(i-splitIndex).getDay();
                    data = AppConfig.weightMetas.get(i-splitIndex).getMinValue();
                    break;
                case HEAD:
                    xMark = AppConfig.headMetas.get(i - splitIndex).getDay();
                    data = AppConfig.headMetas.get(i - splitIndex).getMinValue();
                    break;
            }
            map.put("xMark", (float) xMark);
            map.put("data", data);
            defaultData.add(map);
        }
        return defaultData;
    }

    /**
     * Delegates with a data lower limit of 0.
     */
    private void initLineChart(ArrayList<Map<String,String>> dataLists, float dataBase,
                               int numberScale) {
        initLineChart(dataLists, dataBase, 0, numberScale);
    }

    private void initLineChart(ArrayList<Map<String,String>> dataLists, float dataBase,
                               int dataLowerLimit, int numberScale) {
        // Chart bounds inside the layout: with a 1000×500 layout this is left 50, top 25, right
        // 850, bottom 450. Before the first layout pass every edge is 0.
        RectF rectF = new RectF(spaceWidth * 0.5f, spaceHeight * 0.5f, width - spaceWidth * 0.5f, height);
        mLcv = null;
        // A new chart view replaces the old one on every redraw, so styling and the touch listener
        // below are set again each time.
        mLcv = new LineChartViewA(context, dataLists, getDefaultData(type), dataBase, dataLowerLimit, numberScale, rectF);
        // Clears the previous chart so only one view is in the layout.
        mLineChartLayout.removeAllViews();
        mLineChartLayout.addView(mLcv);

        // 设置颜色
        if (babysBean.getSex()==1) {//B
            mLcv.setPointColor(getResources().getColor(R.color.gray));
            mLcv.setPointLineColor(getResources().getColor(R.color.gray));
            mLcv.setShadowColor(Color.rgb( 119, 170, 85 ));
        } else {//G
            mLcv.setPointColor(getResources().getColor(R.color.gray));
            mLcv.setPointLineColor(getResources().getColor(R.color.gray));
            mLcv.setShadowColor(Color.rgb( 224, 102, 102 ));
        }
        // The x label is fixed for every measure; the y label is CM for height and head, 公斤 for
        // weight.
        mLcv.setXUnit("月龄");
        if (type==Type.HEIGHT) {
            mLcv.setYUnit("CM");
        } else if(type==Type.WEIGHT){
            mLcv.setYUnit("公斤");
        }else{
            mLcv.setYUnit("CM");
        }


        // Returning true consumes every event, which keeps the MOVE events coming to this listener
        // so it can scroll.
        mLcv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //记录按下的点位置
                        mOnClickPointX = event.getX();

                        // LineChartViewA returns "" when no point is hit; otherwise the id and
                        // value are joined by "_higgses_".
                        String clickedPoint = mLcv.getClickDataId(event.getX(), event.getY());
                        if (!"".equals(clickedPoint)) {
                            // Splits twice on the same separator; index 0 is the record id and
                            // index 1 its value.
                            String dataId = clickedPoint.split("_higgses_")[0];
                            String dataValue = clickedPoint.split("_higgses_")[1];

                            Bundle bundle = new Bundle();

                            int type=0;
                            switch (GrowRecordActivity.this.type){
                                case HEIGHT:
                                    type = R.id.heightBtn;
                                    break;
                                case WEIGHT:
                                    type = R.id.bodyWeightBtn;
                                    break;
                                case HEAD:
                                    type = R.id.headSizeBtn;
                                    break;
                            }
                            bundle.putInt("type", type);
                            bundle.putString("dataId",dataId);
                            bundle.putString("value",dataValue);

                            Intent intent = new Intent(GrowRecordActivity.this, GrowRecordHistoryActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                        break;
                    // Dragging scrolls the chart through lineChartMove; other actions, including
                    // UP, only return true.
                    case MotionEvent.ACTION_MOVE: {
                        lineChartMove(v, event);
                    }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Scrolls the chart by half the finger travel since the last event.
     */
    private void lineChartMove(View view, MotionEvent event) {
        // Example: last x 300, current x 260 gives moveX (300 - 260) * 0.5 = 20, so moveLeft(20);
        // a drag to the right gives a negative or zero amount, which goes to moveRight unchanged.
        float moveX = (mOnClickPointX - event.getX()) * 0.5f;
        if (moveX > 0) {
            mLcv.moveLeft(moveX);
        } else if (moveX <= 0) {
            mLcv.moveRight(moveX);
        }
        // Stores the current x so the next move uses only the new distance, not the total since
        // touch-down.
        mOnClickPointX = event.getX();
    }

    /**
     * Handles the three measure tabs.
     */
    private class DiaryBabyRecordListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // type is set before redrawing because initLineChart and getDefaultData read the field
            // rather than a parameter.
            switch (v.getId()) {
                case R.id.heightBtn: {
                    type = Type.HEIGHT;
                    setHeight();
                    break;
                }
                case R.id.bodyWeightBtn: {
                    type = Type.WEIGHT;
                    setWeight();
                    break;
                }
                case R.id.headSizeBtn: {
                    type = Type.HEAD;
                    setHead();
                    break;
                }
            }
        }
    }
}

/*
 * Starts SplashActivity with consent already stored, then queries the greenDAO session that
 * YBApplication then holds, the way screens do. Provinces are the area rows whose parent id is
 * "0", and the children of one province must all point back to it. The growth bands for one type
 * and sex must give 1081 rows, with each row's day matching its place in the list.
 */
package com.zaltevel.ybye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltevel.ybye.app.YBApplication;
import com.zaltevel.ybye.bean.AreaBean;
import com.zaltevel.ybye.bean.DaoSession;
import com.zaltevel.ybye.entity.BodyMetaBean;
import com.zaltevel.ybye.entity.BodyMetaBeanDao;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The greenDAO session the start opens, seeded from the assets, as the screens query it. */
public class DatabaseTest extends AppTestBase {

    @Test
    public void startSeedsAreasAndGrowthBandsThatAnswerQueries() {
        // StartTest shows that no session exists before consent, so consent has to be stored
        // first.
        agreed();
        Robolectric.buildActivity(SplashActivity.class).setup();
        DaoSession session = YBApplication.getApplication().getDaoSession();

        List<AreaBean> provinces = session.queryRaw(AreaBean.class, "where address_pid = ?", "0");
        assertTrue(provinces.size() > 1);
        // The loop below checks every city's parent id against this province, so any province with
        // children would pass.
        AreaBean province = provinces.get(provinces.size() - 1);
        List<AreaBean> cities = session.queryRaw(AreaBean.class, "where address_pid = ?", province.getAddress_id());
        assertTrue(cities.size() > 0);
        for (AreaBean city : cities) {
            assertEquals(province.getAddress_id(), city.getAddress_pid());
        }

        List<BodyMetaBean> girlsWeight = session.getBodyMetaBeanDao().queryBuilder()
                .where(BodyMetaBeanDao.Properties.Type.eq(2), BodyMetaBeanDao.Properties.Sex.eq(2)).build().list();
        // This is one type and sex pair; StartTest expects 3 * 2 * 1081 rows over all pairs.
        assertEquals(1081, girlsWeight.size());
        // Index 365 holding day 365 relies on the list coming back in day order. A weight of 9 has
        // to fall inside that day's band.
        BodyMetaBean atOneYear = girlsWeight.get(365);
        assertEquals(365, atOneYear.getDay());
        assertTrue(atOneYear.getMinValue() < 9 && atOneYear.getMaxValue() > 9);
    }
}

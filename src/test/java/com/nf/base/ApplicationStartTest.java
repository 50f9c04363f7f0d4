/*
 * Checks the manifest application's start-up under Robolectric: the application is MyApplication,
 * the config holds the Max rewarded unit id, UserMgr has IntShow rules whose first key index is
 * int_show_idx, and a positive first_open_time has been stored.
 */
package com.nf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alranix.crushSaga.MyApplication;
import com.nf.entry.GameEntry;
import com.nf.util.NFSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationLoadsConfigAndStampsFirstOpen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("max_reward_unit", GameEntry.ConfigService().GetConfig().getJSONObject("Max").getString("lib_rv_unit_Id"));
        assertNotNull(GameEntry.UserMgr().GetAnalyticsConfigMapList("IntShow"));
        assertEquals("int_show_idx", GameEntry.UserMgr().GetAnalyticsConfigMapList("IntShow").get(0).EventKeyIdx);
        assertTrue(NFSetting.GetLong("first_open_time") > 0);
    }
}

package com.nf.user;

import static org.junit.Assert.assertEquals;

import com.nf.entry.GameEntry;
import com.nf.model.AnalyticsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserMgrTest {

    @Test
    public void remoteRuleReplacesTheOneWithItsKeyAddsANewOneAndDropsInactive() {
        UserMgr users = GameEntry.UserMgr();
        users.CheckRemoteConfig("{\"EventName\":\"IntShow\",\"EventKey\":\"int_show_\",\"Status\":1,\"TimeType\":100,\"Firebase\":[2]}");
        users.CheckRemoteConfig("{\"EventName\":\"IntShow\",\"EventKey\":\"int_new_\",\"Status\":1,\"TimeType\":100,\"Firebase\":[4]}");
        users.CheckRemoteConfig("{\"EventName\":\"IntShow\",\"EventKey\":\"int_off_\",\"Status\":0,\"Firebase\":[4]}");
        List<AnalyticsConfig> rules = users.GetAnalyticsConfigMapList("IntShow");
        assertEquals(2, rules.size());
        assertEquals(List.of(2), rules.get(0).GetFirebaseList());
        assertEquals("int_new_idx", rules.get(1).EventKeyIdx);
    }
}

/*
 * Tests UserMgr's analytics rules, which are merged from remote JSON under their EventName, and
 * its note counters, which add to values already kept in NFSetting, where the daily reset clears
 * only daily keys.
 */
package com.nf.user;

import static org.junit.Assert.assertEquals;

import com.nf.entry.GameEntry;
import com.nf.model.AnalyticsConfig;
import com.nf.util.NFSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserMgrTest {

    @Test
    public void remoteRuleReplacesTheOneWithItsKeyAddsANewOneAndDropsInactive() {
        UserMgr users = GameEntry.UserMgr();
        // Three IntShow rules: an active one with int_show_, an active one with the new key
        // int_new_, and one with Status 0.
        users.CheckRemoteConfig("{\"EventName\":\"IntShow\",\"EventKey\":\"int_show_\",\"Status\":1,\"TimeType\":100,\"Firebase\":[2]}");
        users.CheckRemoteConfig("{\"EventName\":\"IntShow\",\"EventKey\":\"int_new_\",\"Status\":1,\"TimeType\":100,\"Firebase\":[4]}");
        users.CheckRemoteConfig("{\"EventName\":\"IntShow\",\"EventKey\":\"int_off_\",\"Status\":0,\"Firebase\":[4]}");
        List<AnalyticsConfig> rules = users.GetAnalyticsConfigMapList("IntShow");
        // The inactive rule is dropped, so two remain: the first keeps Firebase [2], and the new
        // one gets EventKeyIdx equal to its key plus "idx".
        assertEquals(2, rules.size());
        assertEquals(List.of(2), rules.get(0).GetFirebaseList());
        assertEquals("int_new_idx", rules.get(1).EventKeyIdx);
    }

    @Test
    public void countsAddToWhatAnEarlierRunStoredAndTheDailyResetClearsTheCache() {
        // Values an earlier run left in NFSetting.
        NFSetting.SetLong("int_show_", 3L);
        NFSetting.SetLong("int_show_idx", 1L);
        NFSetting.SetLong("game_end_daily_", 2L);
        UserMgr users = GameEntry.UserMgr();
        // Counts add to what is stored: 3 + 2 = 5 for int_show_, and 1 + 1 = 2 for the index.
        users.SetNoteCount("int_show_", 2L, true);
        users.SetNoteIdx("int_show_idx", 1L, true);
        assertEquals(5L, NFSetting.GetLong("int_show_"));
        assertEquals(2L, NFSetting.GetLong("int_show_idx"));
        assertEquals(2L, users.GetNoteCount("game_end_daily_").longValue());
        // The daily key drops from 2 to 0, while int_show_ keeps 5.
        users.CleanDayData();
        assertEquals(0L, users.GetNoteCount("game_end_daily_").longValue());
        assertEquals(5L, users.GetNoteCount("int_show_").longValue());
    }
}

/*
 * Before each test, two RecordingAnalytics are registered under the Firebase and Singular adapter
 * keys, and GameEntry.RBI() is then fed show counts, durations, retention days and ecpm values.
 * The recorded "name=value" strings show which configured thresholds fired and on which platform.
 * Counters live in NFSetting, so the numbers assume each test starts from fresh stored values.
 */
package com.nf.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nf.entry.GameEntry;
import com.nf.util.NFSetting;
import com.nf.util.NFTimes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The BI rules of nf_config.json, run through UniversalRBI and UserMgr as the app loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversalRBITest {
    private RecordingAnalytics firebase;
    private RecordingAnalytics singular;
    private UniversalRBI rbi;

    @Before
    public void setUp() {
        firebase = new RecordingAnalytics(true);
        singular = new RecordingAnalytics(true);
        GameEntry.Adapter().putAdapter("nf_firebase_lib", firebase);
        GameEntry.Adapter().putAdapter("nf_singular_lib", singular);
        rbi = GameEntry.RBI();
    }

    @Test
    public void countEventFiresExactlyAtEachTargetOnce() {
        // Five shows fire Firebase events at counts 1, 3 and 5 but Singular only at 5, and the
        // stored counter under "int_show_" ends at 5.
        for (int i = 0; i < 5; i++) rbi.IntShow(0);
        assertEquals(Arrays.asList("int_show_1n=1", "int_show_3n=3", "int_show_5n=5"), firebase.events);
        assertEquals(Collections.singletonList("int_show_5n"), singular.events);
        assertEquals(5L, NFSetting.GetLong("int_show_"));
    }

    @Test
    public void adsTimeInSecondsAndOnlineInMinutesFireAboveTarget() {
        // Reaching a target exactly fires nothing: 30000 ms and 5 minutes stay silent, and one
        // more ms on each fires ads_time_30s and online_5m, each reported with its target value.
        rbi.SetEventName("AdsTime", 30000, 0, 0);
        rbi.SetEventName("Online", 5 * 60000, 0, 0);
        assertTrue(firebase.events.isEmpty());
        rbi.SetEventName("AdsTime", 1, 0, 0);
        rbi.SetEventName("Online", 1, 0, 0);
        assertEquals(Arrays.asList("ads_time_30s=30000", "online_5m=300000"), firebase.events);
    }

    @Test
    public void retentionFiresForListedDayOncePerDayChange() {
        // First open one day and one minute ago gives the day index from DiffDays2; two Init calls
        // still yield one retention event, and a Retention call for day 4 adds none.
        long firstOpen = System.currentTimeMillis() - 24 * 3600 * 1000L - 60000;
        NFSetting.SetLong("first_open_time", firstOpen);
        long day = NFTimes.DiffDays2(firstOpen);
        rbi.Init();
        rbi.Init();
        assertEquals(Collections.singletonList("retention_" + day + "d=" + day), firebase.events);
        rbi.SetEventName("Retention", 4, 0, 0);
        assertEquals(1, firebase.events.size());
    }

    @Test
    public void timeType102CountsOnlyWithinHoursOfFirstOpen() {
        long now = System.currentTimeMillis();
        // First open 25 hours ago is outside the counting window, 23 hours ago is inside, so only
        // the second 10-minutes-plus-1-ms call fires online_day1_10m.
        NFSetting.SetLong("first_open_time", now - 25 * 3600 * 1000L);
        rbi.SetEventName("OnlineOnce", 10 * 60000 + 1, now, 0);
        assertTrue(firebase.events.isEmpty());
        NFSetting.SetLong("first_open_time", now - 23 * 3600 * 1000L);
        rbi.SetEventName("OnlineOnce", 10 * 60000 + 1, now, 0);
        assertEquals(Collections.singletonList("online_day1_10m=600000"), firebase.events);
    }

    @Test
    public void condition50401CountsOnlyWhenEvaluatorAcceptsEcpm() {
        // Of three rewarded shows, the show counter reaches 3 while the ecpm counter reaches only
        // 2; sorting removes any dependence on the order the rules fire in.
        rbi.RvShow(2.0);
        rbi.RvShow(0.5);
        rbi.RvShow(0.5);
        Collections.sort(firebase.events);
        assertEquals(Arrays.asList("rv_ecpm_1n=1", "rv_ecpm_2n=2", "rv_show_1n=1", "rv_show_3n=3"), firebase.events);
    }

    @Test
    public void eventsBeforeAnalyticsIsReadyLeaveTheQueueOnePerTick() throws InterruptedException {
        // The unready adapter replaces Firebase, so the 1n and 3n events wait in a queue; after
        // setReady and Init the timer releases one per tick, the first by 3.5 s and the next 5 s
        // later.
        RecordingAnalytics late = new RecordingAnalytics(false);
        GameEntry.Adapter().putAdapter("nf_firebase_lib", late);
        rbi.IntShow(0);
        rbi.IntShow(0);
        rbi.IntShow(0);
        assertTrue(late.events.isEmpty());
        late.setReady();
        rbi.Init();
        Thread.sleep(3500); // ticks at 1 s, then every 5 s
        assertEquals(Collections.singletonList("int_show_1n=1"), late.events);
        Thread.sleep(5000);
        assertEquals(Arrays.asList("int_show_1n=1", "int_show_3n=3"), late.events);
    }
}

/*
 * Robolectric tests that open VideoAdActivity for placement p1, type 3, and feed it the page's
 * messages through onReceiveMessage. Results are read from DeveloperLog lines: "report ..." lines
 * for events and "<- ..." lines for callbacks to VideoAdImp. The screen must fail with 309 when no
 * answer comes within 5 s, with 306 when the page fails, and with 307 when there is no url. Back
 * only closes once the close button is visible.
 */
package com.dravivan.sdk.core.imp.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dravivan.sdk.utils.log.DeveloperLog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VideoAdActivityTest {
    private static final String URL = "https://ads.example.com/v.html";

    /**
     * The VideoAdImp for p1 is made before the screen, and its callbacks appear as "VideoAdImp(p1)
     * <-" lines. A null url takes the 307 path.
     */
    private static ActivityController<VideoAdActivity> start(String url) {
        new VideoAdImp("p1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAdActivity.class)
                .putExtra("placementId", "p1").putExtra("adType", 3).putExtra("url", url);
        return Robolectric.buildActivity(VideoAdActivity.class, intent).setup();
    }

    private static String log() {
        // Messages are joined with newlines, so one contains check can match a line anywhere in
        // the log.
        return ShadowLog.getLogsForTag(DeveloperLog.TAG).stream().map(i -> i.msg).collect(Collectors.joining("\n"));
    }

    private static void logged(String... lines) {
        // Each expected line doubles as the failure message, naming the line that was missing.
        for (String line : lines) assertTrue(line, log().contains(line));
    }

    @Test
    public void loadSuccessReportsShownAndCancelsTimeout() {
        VideoAdActivity activity = start(URL).get();
        activity.onReceiveMessage("js_load_success", null);
        // 6000 ms passes the 5 s limit, so no failure here means a load success cancels the
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        logged("VideoAdImp(p1) <- onAdShowed");
        assertFalse(log().contains("onAdShowFailed"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failures309AfterNoAnswerIn5s306PageFailed307LoadThrew() {
        VideoAdActivity timedOut = start(URL).get();
        // At 4900 ms the screen is still open; 100 ms more reaches 5000 ms, where 309 is reported
        // and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(timedOut.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        logged("onAdShowFailed Error{code=309");
        assertTrue(timedOut.isFinishing());
        VideoAdActivity failed = start(URL).get();
        failed.onReceiveMessage("js_load_failed", null);
        logged("onAdShowFailed Error{code=306");
        assertTrue(failed.isFinishing());
        start(null);
        logged("onAdShowFailed Error{code=307, message=no ad url}");
    }

    @Test
    public void pageEventsReachReportsAndManagerAndBackWaitsForCloseVisible() throws Exception {
        VideoAdActivity activity = start(URL).get();
        Thread.sleep(1000); // the duration is taken from the wall clock
        // Back pressed before close_visible must be ignored.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onReceiveMessage("video_imp", null);
        activity.onReceiveMessage("video_completed", null);
        activity.onReceiveMessage("ad_rewarded", null);
        activity.onReceiveMessage("trumpet", new JSONObject("{isMute:1}"));
        activity.onReceiveMessage("click", new JSONObject("{position:cta,url:'https://example.com/app'}"));
        // The 1000 ms wall-clock wait shows up as duration=1. The trumpet and click payloads pass
        // isMute and position into their reports.
        logged("report video_imp placement=p1 type=3 duration=1", "<- onAdVideoStarted",
                "report video_completed placement=p1 type=3", "<- onAdVideoEnded",
                "<- onAdRewarded", "report ad_trumpet placement=p1 type=3 isMute=1",
                "report ad_click placement=p1 type=3 position=cta", "<- onAdClicked");
        // The click's url must open in a new screen.
        assertEquals("https://example.com/app", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onReceiveMessage("close_visible", new JSONObject("{visible:1}"));
        // After close_visible with visible 1, back finishes the screen and reports back_btn as the
        // position.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        logged("report ad_close placement=p1 type=3 position=back_btn");
    }

    @Test
    public void closeAndDestroyReportClose() throws Exception {
        ActivityController<VideoAdActivity> controller = start(URL);
        controller.get().onReceiveMessage("close", new JSONObject("{position:top}"));
        logged("report ad_close placement=p1 type=3 position=top");
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Across the close message and the later destroy, onAdClosed must appear exactly twice in
        // the log.
        assertEquals(2, log().split("onAdClosed", -1).length - 1);
    }
}

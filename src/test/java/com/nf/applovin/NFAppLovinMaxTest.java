/*
 * Robolectric tests driving NFAppLovinMax through GameEntry. setUp creates an activity and starts
 * GameEntry's activity service, startAds makes the launcher's calls, and idling the main looper
 * lets the ads load. The listener turns every status and reward callback into a "status|reward
 * type status placeId" string, and registerFirebaseAndSingular adds analytics adapters that answer
 * remote-config reads from a map and record revenue. SDK internals such as listeners and local
 * extras are reached through the reflective get and field helpers.
 */
package com.nf.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alranix.crushSaga.R;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdResponse;
import com.applovin.impl.mediation.FilledAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.nf.ad.AdInfo;
import com.nf.ad.AdListener;
import com.nf.ad.AdManager;
import com.nf.analytics.AnalyticsBase;
import com.nf.analytics.FBBase;
import com.nf.entry.GameEntry;
import com.nf.service.ConfigService;
import com.nf.splash.NFSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

@RunWith(RobolectricTestRunner.class)
public class NFAppLovinMaxTest {
    /**
     * Listener output, remote-config values keyed by name, and revenue lines recorded by the
     * analytics adapters.
     */
    private final List<String> events = new ArrayList<>();
    private final Map<String, Long> remote = new HashMap<>();
    private final List<String> revenue = new ArrayList<>();
    private Activity activity;

    private final AdListener listener = new AdListener() {
        @Override
        public void AdStatusListen(AdInfo info) {
            events.add("status " + info.mType + " " + info.mStatus + " " + info.mPlaceId);
        }

        @Override
        public void OnVideoAdReward(AdInfo info) {
            events.add("reward " + info.mType + " " + info.mStatus + " " + info.mPlaceId);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameEntry.Activity().onCreate(activity, msg -> { }, null);
        GameEntry.Activity().start();
    }

    /** What the launcher activity calls. */
    private void startAds() {
        // The listener is set between the two InitActivity calls, in the launcher's order.
        NFAppLovinMax.InitActivity(activity, false);
        NFAppLovinMax.SetListener(listener);
        NFAppLovinMax.InitActivity(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Firebase adapter answers getLongValue from the remote map, falling back to the caller's
     * default; both adapters append revenue lines.
     */
    private void registerFirebaseAndSingular() {
        GameEntry.Adapter().putAdapter("nf_firebase_lib", new FBBase() {
            @Override
            public long getLongValue(String key, long initValue) {
                return remote.getOrDefault(key, initValue);
            }

            @Override
            public void AnalyticsAdTaiChi(AdInfo info) {
                revenue.add("firebase " + info.mStatus + " " + info.mType + " " + info.mFormat);
            }
        });
        GameEntry.Adapter().putAdapter("nf_singular_lib", new AnalyticsBase() {
            @Override
            public void OnEvent(JSONObject obj) {
                revenue.add("singular " + obj.getString("OnEvent") + " " + obj.getString("adUnitId"));
            }
        });
    }

    @Test
    public void startCreatesEveryConfiguredAdAndStartsSdkAndAmazon() throws Exception {
        startAds();
        idle();
        NFAppLovinMax max = NFAppLovinMax.getInstance();
        assertSame(max, GameEntry.AdManager().GetAdBase());
        // The array index is the ad type: 1 and 2 map to AdBanner, 3 to AdInterstitial, 4 to
        // AdReward, 7 to AdSplash, 8 and 9 to AdNativeBanner; empty slots are types not checked.
        String[] classes = {"", "AdBanner", "AdBanner", "AdInterstitial", "AdReward", "", "", "AdSplash", "AdNativeBanner", "AdNativeBanner"};
        for (int type : new int[]{1, 2, 3, 4, 7, 8, 9}) {
            assertEquals(classes[type], max.GetAdObj(type, 1).getClass().getSimpleName());
            assertTrue("type " + type + " loaded", max.checkAD(type));
        }
        assertTrue(max.GetAdAdapter() instanceof ApplovinAmazon);
        // The key is read from the Amazon registration's static instance, through both reflection
        // helpers.
        assertEquals("amazon_app_key", get(get(AdRegistration.class, "instance"), "appKey"));
    }

    @Test
    public void withoutAConfigTheSdkStillStartsWithNoAds() throws Exception {
        // An empty ConfigService still lets the SDK initialize, but no interstitial object is
        // created.
        field(GameEntry.class, "configService").set(null, new ConfigService());
        startAds();
        idle();
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        assertNull(NFAppLovinMax.getInstance().GetAdObj(3, 1));
    }

    @Test
    public void bannersShowInTheirContainersWithTheAmazonBidAndHideOnClose() throws Exception {
        startAds();
        idle();
        AdManager ads = GameEntry.AdManager();
        // Each pair is an ad type and its container: type 2 uses the bottom container, type 1 the
        // top; the container's first child is the MaxAdView whose local extras hold the Amazon
        // bid.
        for (int[] banner : new int[][]{{2, R.id.banner_ad_container}, {1, R.id.banner_ad_container_top}}) {
            ViewGroup container = activity.findViewById(banner[1]);
            MaxAdView adView = (MaxAdView) container.getChildAt(0);
            assertTrue(((Map<?, ?>) get(adView, "localExtraParameters")).get("amazon_ad_response") instanceof DTBAdResponse);
            ads.showAd(banner[0], "home");
            assertEquals(View.VISIBLE, container.getVisibility());
            assertEquals(View.VISIBLE, adView.getVisibility());
            ads.closeAd(banner[0]);
            assertEquals(View.GONE, container.getVisibility());
        }
        // Showing the bottom banner at "home" produces status 8 for type 2.
        assertTrue(events.contains("status 2 8 home"));
    }

    @Test
    public void interstitialAndRewardedShowOnlyWhenReady() {
        startAds();
        AdManager ads = GameEntry.AdManager();
        // Before idling nothing has loaded, so checkAd is false and both shows produce no events.
        assertFalse(ads.checkAd(3, "lvl"));
        ads.showAd(3, "lvl");
        ads.showAd(4, "rv");
        assertTrue(events.isEmpty());

        idle();
        assertTrue(ads.checkAd(3, "lvl"));
        ads.showAd(3, "lvl");
        ads.showAd(4, "rv");
        idle();
        // containsAll ignores both event order and any extra events.
        assertTrue(events.containsAll(List.of("status 3 18 lvl", "status 3 15 lvl", "status 4 18 rv", "reward 4 1 rv", "status 4 1 rv")));
    }

    @Test
    public void revenueReachesFirebaseAndSingular() {
        registerFirebaseAndSingular();
        startAds();
        idle();
        GameEntry.AdManager().showAd(3, "lvl");
        idle();
        // The list is compared exactly: one interstitial show gives one Firebase and one Singular
        // revenue line.
        assertEquals(List.of("firebase 17 3 INTER", "singular AdRevenue max_interstitial_unit"), revenue);
    }

    @Test
    public void sdkCallbacksForEarlyCloseClickAndLoadFailure() throws Exception {
        startAds();
        idle();
        // The rewarded listener comes from the MaxRewardedAd instance for the unit; a display
        // followed by a hide with no reward yields status 4 for both callbacks, with a null
        // placement because no show went through AdManager.
        MaxAdListener rewarded = (MaxAdListener) get(MaxRewardedAd.getInstance("max_reward_unit", activity), "listener");
        FilledAd ad = new FilledAd("max_reward_unit", MaxAdFormat.REWARDED);
        rewarded.onAdDisplayed(ad);
        rewarded.onAdHidden(ad);
        assertTrue(events.containsAll(List.of("reward 4 4 null", "status 4 4 null")));

        ViewGroup bottom = activity.findViewById(R.id.banner_ad_container);
        ((MaxAdListener) get(bottom.getChildAt(0), "listener")).onAdClicked(new FilledAd("max_banner_unit", MaxAdFormat.BANNER));
        assertTrue(events.contains("status 2 9 null"));

        // The interstitial's SDK listener sits two fields deep inside the ad object; a load
        // failure with code 204 must log a line ending "code=204: No fill" under nf_max_lib.
        MaxAdListener inter = (MaxAdListener) get(get(NFAppLovinMax.getInstance().GetAdObj(3, 1), "interstitialAd"), "listener");
        inter.onAdLoadFailed("max_interstitial_unit", new MaxError() {
            public int getCode() {
                return 204;
            }

            public String getMessage() {
                return "no ad";
            }
        });
        assertTrue(ShadowLog.getLogsForTag("nf_max_lib").stream().anyMatch(l -> l.msg.endsWith("code=204: No fill")));
    }

    @Test
    public void splashAskedBeforeTheSdkStartsShowsOnceLoaded() {
        List<Integer> answers = new ArrayList<>();
        // Both splash requests come before the SDK starts, the second after setMode(1); one second
        // of looper time later they answer 0 and then 1, in that order.
        NFSplashAd.show(activity, (code, msg) -> answers.add(code));
        NFSplashAd.getInstance().setMode(1);
        NFSplashAd.show(activity, (code, msg) -> answers.add(code));
        startAds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(0, 1), answers);
        assertTrue(events.contains("status 7 18 null"));
    }

    @Test
    public void configPlacementShowsClosesAndChecksThroughItsPlaceIndex() {
        startAds();
        idle();
        AdManager ads = GameEntry.AdManager();
        // Placements from JSON bind a name to a place index: "Home" on index 1 is checkable and
        // shows, while "Shop" on index 2 is neither and leaves the container hidden.
        ads.AddAdObject("{\"mType\":2,\"mCpPlaceId\":\"Home\",\"mPlaceIdx\":1}");
        ads.AddAdObject("{\"mType\":2,\"mCpPlaceId\":\"Shop\",\"mPlaceIdx\":2}");
        View bottom = activity.findViewById(R.id.banner_ad_container);
        assertTrue(ads.checkAd(2, "Home"));
        assertFalse(ads.checkAd(2, "Shop"));
        ads.showAd(2, "Home");
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertTrue(events.contains("status 2 8 Home"));
        ads.closeAd(2);
        assertEquals(View.GONE, bottom.getVisibility());
        ads.showAd(2, "Shop");
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    @Config(instrumentedPackages = "com.nf.util") // NFTimes then reads Robolectric's clock
    public void gameOverInterstitialFollowsBackToMainAdAndItsCooldown() {
        registerFirebaseAndSingular();
        startAds();
        idle();
        AdManager ads = GameEntry.AdManager();
        // BackToMainAd 0 keeps the game-over interstitial from showing.
        remote.put("BackToMainAd", 0L);
        ads.onGameOverLayerStart();
        idle();
        assertFalse(events.contains("status 3 18 GameOverLayer"));

        // With BackToMainAd 1 and InterstitialCd 30, a second call right after the first is
        // suppressed; after 31 s of looper time a second show is allowed.
        remote.put("BackToMainAd", 1L);
        remote.put("InterstitialCd", 30L);
        ads.onGameOverLayerStart();
        idle();
        ads.onGameOverLayerStart();
        idle();
        assertEquals(1, events.stream().filter("status 3 18 GameOverLayer"::equals).count());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        ads.onGameOverLayerStart();
        idle();
        assertEquals(2, events.stream().filter("status 3 18 GameOverLayer"::equals).count());
    }

    /**
     * Reads the named field from an instance, or the static field when a Class is passed.
     */
    private static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof Class ? null : target);
    }

    /**
     * Searches from the class up through its superclasses and rethrows NoSuchFieldException once
     * the top of the hierarchy has no such field.
     */
    private static Field field(Object target, String name) throws NoSuchFieldException {
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }
}

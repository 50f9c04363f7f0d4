// Stand-in for the native game (libCrushSaga) behind PushJniService's native methods, for the
// Robolectric host: it prints each call it receives as "game <- name(args)", keeps them in
// received, and answers getPropertyByKey from stubs/game.properties.
package game;

import android.content.Context;

import com.alranix.service.PushJniService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

@Implements(PushJniService.class)
public class NativeGame {
    /**
     * Each call is recorded in arrival order as "name(args)", with several args joined by ", " and
     * an empty pair of brackets for none; the list is synchronized, so calls from any thread can
     * be added.
     */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private static Properties properties;

    private static void call(String name, Object args) {
        String line = name + "(" + args + ")";
        received.add(line);
        System.out.println("game <- " + line);
    }

    /**
     * Loads stubs/game.properties from the working directory once; if that fails, the empty set
     * stays cached, so the file is not retried and every key answers an empty string.
     */
    private static synchronized String property(String key) {
        if (properties == null) {
            properties = new Properties();
            try (FileReader reader = new FileReader("stubs/game.properties")) {
                properties.load(reader);
            } catch (IOException e) {
                System.out.println("game: no stubs/game.properties: " + e.getMessage());
            }
        }
        return properties.getProperty(key, "");
    }

    @Implementation
    protected static void sendPushData(String jsonstr) {
        call("sendPushData", jsonstr);
    }

    @Implementation
    protected static void sendFbFriendsData(String friendsData) {
        call("sendFbFriendsData", friendsData);
    }

    @Implementation
    protected static void pushDataByType(int pushType, String jsonstr) {
        call("pushDataByType", pushType + ", " + jsonstr);
    }

    @Implementation
    protected static void sendFacebookUserData(String userInfo) {
        call("sendFacebookUserData", userInfo);
    }

    @Implementation
    protected static void sendFacebookId(String facebookId) {
        call("sendFacebookId", facebookId);
    }

    @Implementation
    protected static void loginSuccess(int loginType) {
        call("loginSuccess", loginType);
    }

    @Implementation
    protected static void loginFail(int loginType) {
        call("loginFail", loginType);
    }

    @Implementation
    protected static void getGoods(String jsonstr) {
        call("getGoods", jsonstr);
    }

    @Implementation
    protected static void paySuccess(String productId) {
        call("paySuccess", productId);
    }

    @Implementation
    protected static void payCancel() {
        call("payCancel", "");
    }

    @Implementation
    protected static void payFail() {
        call("payFail", "");
    }

    @Implementation
    protected static void updateNavicat(String jsonstr, int dataType) {
        call("updateNavicat", jsonstr + ", " + dataType);
    }

    @Implementation
    protected static void pushScoreByGPSocre(int rankId, int score) {
        call("pushScoreByGPSocre", rankId + ", " + score);
    }

    @Implementation
    protected static String getPropertyByKey(String key) {
        call("getPropertyByKey", key);
        return property(key);
    }

    @Implementation
    protected static void pushFirebaseRemoteConfig(String jsonstr) {
        call("pushFirebaseRemoteConfig", jsonstr);
    }

    @Implementation
    protected static void playVideoEnd() {
        call("playVideoEnd", "");
    }

    /**
     * Answers a fixed 0 rather than any version from the native game.
     */
    @Implementation
    protected static int getUMengVersion() {
        call("getUMengVersion", "");
        return 0;
    }

    @Implementation
    protected static void onVideoAdReward(int status, int type, String placeId) {
        call("onVideoAdReward", status + ", " + type + ", " + placeId);
    }

    @Implementation
    protected static void appActivityOnCreate() {
        call("appActivityOnCreate", "");
    }

    /**
     * Records the context and answers an empty string; nothing is signed.
     */
    @Implementation
    protected static String signData(Context context) {
        call("signData", context);
        return "";
    }

    @Implementation
    protected static void playAds(int libId) {
        call("playAds", libId);
    }

    @Implementation
    protected static void onReward(int type) {
        call("onReward", type);
    }

    @Implementation
    protected static void shareSuccess() {
        call("shareSuccess", "");
    }

    @Implementation
    protected static void shareFail() {
        call("shareFail", "");
    }

    @Implementation
    protected static void requestPermissionsResult(int callSource) {
        call("requestPermissionsResult", callSource);
    }

    @Implementation
    protected static void enterForeground() {
        call("enterForeground", "");
    }

    @Implementation
    protected static void resumeSound() {
        call("resumeSound", "");
    }

    @Implementation
    protected static void setSound(boolean bMusic, boolean bEffect) {
        call("setSound", bMusic + ", " + bEffect);
    }

    @Implementation
    protected static void initServiceEnd() {
        call("initServiceEnd", "");
    }

    /**
     * Every switch id answers a fixed 0 here.
     */
    @Implementation
    protected static int getSwitchById(int key) {
        call("getSwitchById", key);
        return 0;
    }

    @Implementation
    protected static void checkOrderDetailStatus(int i, String orderId) {
        call("checkOrderDetailStatus", i + ", " + orderId);
    }

    @Implementation
    protected static void sendSkuDetails(String skuDetails) {
        call("sendSkuDetails", skuDetails);
    }

    @Implementation
    protected static void downloadFinished(int type) {
        call("downloadFinished", type);
    }

    @Implementation
    protected static void onConfigurationChanged() {
        call("onConfigurationChanged", "");
    }

    @Implementation
    protected static void OnAdStatusListen(int status, int type, String placeId) {
        call("OnAdStatusListen", status + ", " + type + ", " + placeId);
    }

    @Implementation
    protected static void httpResponseMsg(String url) {
        call("httpResponseMsg", url);
    }

    @Implementation
    protected static void gameRequestCallback(int requestCode) {
        call("gameRequestCallback", requestCode);
    }

    @Implementation
    protected static void SimulateBackgroundAction(int pause) {
        call("SimulateBackgroundAction", pause);
    }

    @Implementation
    protected static void sendWakeReward() {
        call("sendWakeReward", "");
    }

    @Implementation
    protected static void setTest(int i) {
        call("setTest", i);
    }

}

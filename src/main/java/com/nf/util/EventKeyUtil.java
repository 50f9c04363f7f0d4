/*
 * Tells whether an event or parameter name is reserved by Firebase Analytics. A name is reserved
 * when it exactly matches an entry in a fixed set, with case counting, or when it starts with one
 * of three prefixes.
 */
package com.nf.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Names Firebase Analytics keeps for itself, as event names or parameter names; the game's
 * events must not use them.
 */
public class EventKeyUtil {
    /**
     * Built once, when the class loads.
     */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "ad_activeview", "ad_click", "ad_exposure", "ad_impression", "ad_query", "ad_reward",
            "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove",
            "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "app_update", "app_upgrade", "dynamic_link_app_open",
            "dynamic_link_app_update", "dynamic_link_first_open", "error", "first_open",
            "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground",
            "notification_open", "notification_receive", "os_update", "screen_view",
            "session_start", "session_start_with_rollout", "user_engagement"));
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    public static boolean isReservedKey(String key) {
        // For example, "ad_impression" matches here, while "ad_impressions" and "Screen_View" do
        // not.
        if (RESERVED.contains(key)) return true;
        for (String prefix : RESERVED_PREFIXES) {
            // "firebase_campaign" and "ga_session" are caught here, though neither is in the set.
            if (key.startsWith(prefix)) return true;
        }
        return false;
    }
}

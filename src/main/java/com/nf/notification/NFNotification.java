/*
 * Keeps a list of (type, target, method) subscriptions and calls them by reflection. Subscribe
 * resolves the handler once. PushData copies the matching entries under the list's lock and
 * invokes them outside it, each with a new NFEvent built from the sub type and the arguments.
 * onDestroy drops every subscription.
 */
package com.nf.notification;

import com.nf.event.NFEvent;
import com.nf.util.NFDebug;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's event bus. Subscribe names a method of the target, private ones too, that takes
 * an NFEvent; PushData calls it for every subscriber of the type.
 */
public class NFNotification {
    private static NFNotification instance;
    private final List<Object[]> mSubscribers = new ArrayList<>();

    public static NFNotification getInstance() {
        if (instance == null) {
            instance = new NFNotification();
        }
        return instance;
    }

    public static void Subscribe(String type, Object target, String methodName) {
        // Walks from the target's class up through its superclasses, so a handler declared in a
        // parent class is found; the first, most derived match is used.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, NFEvent.class);
                method.setAccessible(true);
                synchronized (getInstance().mSubscribers) {
                    // Nothing checks for duplicates, so subscribing the same target twice makes
                    // its handler run twice per PushData.
                    getInstance().mSubscribers.add(new Object[]{type, target, method});
                }
                return;
            } catch (NoSuchMethodException ignored) {
            }
        }
        NFDebug.LogE("nf_common_lib", "Subscribe " + type + ": no method " + methodName);
    }

    /**
     * Drops every subscription of the target to the type.
     */
    public static void Unsubscribe(String type, Object target) {
        synchronized (getInstance().mSubscribers) {
            getInstance().mSubscribers.removeIf(s -> s[0].equals(type) && s[1] == target);
        }
    }

    public static void PushData(String type, String subType, Object... args) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (getInstance().mSubscribers) {
            for (Object[] s : getInstance().mSubscribers) {
                if (s[0].equals(type)) targets.add(s);
            }
        }
        // Calling outside the lock lets a handler subscribe or unsubscribe without disturbing this
        // loop; a failing handler is logged and the rest still run.
        for (Object[] s : targets) {
            try {
                ((Method) s[2]).invoke(s[1], new NFEvent(subType, args));
            } catch (Exception e) {
                // invoke wraps the handler's own exception, so getCause names the real error.
                NFDebug.LogE("nf_common_lib", "PushData " + type + "/" + subType + " " + e.getCause());
            }
        }
    }

    public void onDestroy() {
        synchronized (mSubscribers) {
            mSubscribers.clear();
        }
    }
}

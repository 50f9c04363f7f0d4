/*
 * Stand-in for Firebase Remote Config (its server can't be had here). Defaults come from the
 * app's XML resource (<defaultsMap><entry><key/><value/></entry>...). A fetch reads this
 * machine's copy of the server's values, the JSON object files/firebase_remote_config.json in the
 * app's data ({"key": "value", ...}); without a readable copy the fetch fails. A change to that
 * copy is the real-time update sent to the ConfigUpdateListeners.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.os.FileObserver;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig instance;
    private final FirebaseApp app;
    private final File copy;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private final List<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private FileObserver observer;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
        copy = new File(app.getApplicationContext().getFilesDir(), "firebase_remote_config.json");
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /** Accepted; reading the local copy needs neither a fetch interval nor a timeout. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(int resId) {
        try (XmlResourceParser parser = app.getApplicationContext().getResources().getXml(resId)) {
            String key = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if ("value".equals(parser.getName()) && key != null) {
                    // Keys pile up across calls here, whereas Firebase replaces all defaults with
                    // those of the new file.
                    defaults.put(key, parser.nextText());
                }
            }
            return Tasks.forResult(null);
        } catch (XmlPullParserException | IOException e) {
            // Firebase logs a parse error and keeps the entries read so far instead of failing the
            // task.
            return Tasks.forException(e);
        }
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        try {
            fetched = readCopy();
        } catch (IOException | JSONException e) {
            return Tasks.forException(new FirebaseRemoteConfigException("Fetch failed: " + e));
        }
        return activate();
    }

    /** True when fetched values were made active, false when there were none or no new ones. */
    public synchronized Task<Boolean> activate() {
        // Fetched values are compared with the active ones by content; Firebase compares fetch
        // times, so a new fetch with the same values would still activate and give true there.
        if (fetched == null || fetched.equals(active)) {
            return Tasks.forResult(false);
        }
        active = fetched;
        return Tasks.forResult(true);
    }

    public synchronized void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        if (observer == null) {
            observer = new FileObserver(copy.getPath(), FileObserver.CREATE | FileObserver.MODIFY) {
                @Override
                public void onEvent(int event, String path) {
                    onCopyChanged();
                }
            };
            observer.startWatching();
        }
    }

    private void onCopyChanged() {
        Set<String> keys;
        try {
            keys = fetchChangedKeys();
        } catch (IOException | JSONException e) {
            for (ConfigUpdateListener listener : listeners) {
                listener.onError(new FirebaseRemoteConfigException("Real-time fetch failed: " + e));
            }
            return;
        }
        if (keys.isEmpty()) return;
        ConfigUpdate update = new ConfigUpdate(keys);
        for (ConfigUpdateListener listener : listeners) {
            listener.onUpdate(update);
        }
    }

    private synchronized Set<String> fetchChangedKeys() throws IOException, JSONException {
        fetched = readCopy();
        Set<String> keys = new HashSet<>(fetched.keySet());
        keys.addAll(active.keySet());
        for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
            String key = it.next();
            if (Objects.equals(fetched.get(key), active.get(key))) it.remove();
        }
        return keys;
    }

    private Map<String, String> readCopy() throws IOException, JSONException {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            values.put(key, json.getString(key));
        }
        return values;
    }

    /** Every key of the defaults and of the active values. */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Set<String> keys = new HashSet<>(defaults.keySet());
        keys.addAll(active.keySet());
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : keys) {
            all.put(key, getValue(key));
        }
        return all;
    }

    private synchronized Value getValue(String key) {
        if (active.containsKey(key)) return new Value(active.get(key), VALUE_SOURCE_REMOTE);
        if (defaults.containsKey(key)) return new Value(defaults.get(key), VALUE_SOURCE_DEFAULT);
        return new Value("", VALUE_SOURCE_STATIC);
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public long getLong(String key) {
        try {
            // A value that is not a number gives 0 here even when a default exists; Firebase falls
            // back to the default before giving 0.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}

/*
 * Reads text from streams and assets, caches asset properties files by name, and resolves storage
 * directories, creating them if needed. initProperties must load a file before GetProperties
 * returns its values.
 */
package com.nf.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FilesUtil {
    /**
     * Reads 512-char chunks until read returns no more data. The finally block closes the reader,
     * and with it the stream, even when reading fails.
     */
    public static String readStringFromStream(InputStream inputStream, String charset) throws IOException {
        Reader reader = null;
        try {
            reader = new InputStreamReader(inputStream, charset);
            StringBuilder sb = new StringBuilder();
            char ch[] = new char[512];
            int len;
            while ((len = reader.read(ch)) > 0) {
                sb.append(ch, 0, len);
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * An IOException is swallowed and null is returned.
     */
    public static String readStringFromAsset(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        String result = null;
        try {
            InputStream is = assetManager.open(fileName);
            result = readStringFromStream(is, "utf-8");
        } catch (IOException e) {
        }
        return result;
    }

    private static Map<String, Properties> m_PropertiesMap = new HashMap<>();

    public static void initProperties(Context mContext, String fileName) {
        try {
            // Each file is loaded once. A failed load is not cached, so a later call retries it.
            if (!m_PropertiesMap.containsKey(fileName)) {
                Properties properties = new Properties();
                // Reading through a UTF-8 reader lets the file hold non-Latin text; the reader is
                // closed by try-with-resources.
                try (Reader reader = new InputStreamReader(mContext.getAssets().open(fileName), StandardCharsets.UTF_8)) {
                    properties.load(reader);
                }
                m_PropertiesMap.put(fileName, properties);
            }
        } catch (IOException e) {
            e.printStackTrace();
            NFDebug.LogE("intProperties " + e.getMessage());
        }
    }

    /**
     * Returns null until initProperties has loaded the file, and also for a missing key.
     */
    public static String GetProperties(String fileName, String key) {
        if (m_PropertiesMap.containsKey(fileName)) {
            return m_PropertiesMap.get(fileName).getProperty(key);
        }
        return null;
    }

    /**
     * Uses the external files dir only when Cache is true and storage is mounted. Otherwise, for
     * example with sub "logs" and Cache false, the path is filesDir/logs.
     */
    public static String GetFilePath(Context mContext, String sub, boolean Cache) {
        String dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Cache) //能否读取到外部sd卡
        {
            dir = mContext.getExternalFilesDir(sub).getAbsolutePath();
        } else {
            //外置sd卡不存在，使用filesDir目录
            dir = mContext.getFilesDir() + File.separator + sub;
        }
        File file = new File(dir);
        if (!file.exists()) {//判断目录是否存在
            //不存在，创建目录
            file.mkdirs();
        }
        return dir;
    }
}

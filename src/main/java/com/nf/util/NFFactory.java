/*
 * Reflection and parsing helpers for loading optional components by class name. They find a public
 * static method, fetch an adapter from a static no-argument accessor and initialise it with the
 * activity, log a module's version fields, and parse JSON into a model with fastjson. The lookup
 * helpers log failures and return null instead of throwing.
 */
package com.nf.util;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.nf.adapter.BaseAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NFFactory {
    /**
     * getMethod finds only public methods (inherited ones included) whose parameter types match
     * exactly; null is returned when the class or method is missing.
     */
    public static Method GetStaticMethod(String className, String action, Class<?>... parameterTypes) {
        Method method = null;
        try {
            Class<?> clazz  = Class.forName(className);
            method = clazz.getMethod(action, parameterTypes);
        } catch (ClassNotFoundException e) {
            NFDebug.LogD("nf_common_lib", "ClassNotFoundException error", e.getMessage(), " -> ", action);
        } catch (NoSuchMethodException e) {
            NFDebug.LogD("nf_common_lib", "NoSuchMethodException error", e.getMessage(), " -> ", action);
        }
        return method;
    }

    /**
     * action must name a public static method with no parameters, since it is invoked with a null
     * receiver; Init runs only when that method returns a non-null adapter.
     */
    public static BaseAdapter GetInstanceMethod(String className, String action, Activity activity) {
        BaseAdapter retObject = null;
        try {
            Class<?> clazz  = Class.forName(className);
            Method method = clazz.getMethod(action);
            retObject = (BaseAdapter) method.invoke(null);
            if (retObject != null) {
                retObject.Init(activity);
            }
        } catch (ClassNotFoundException e) {
            NFDebug.LogD("nf_common_lib", "GetInstanceMethod ClassNotFoundException error", e.getMessage(), " -> ", action);
        } catch (NoSuchMethodException e) {
            NFDebug.LogD("nf_common_lib", "GetInstanceMethod NoSuchMethodException error", e.getMessage(), " -> ", action);
        } catch (IllegalAccessException e) {
            NFDebug.LogD("nf_common_lib", "GetInstanceMethod IllegalAccessException error", e.getMessage(), " -> ", action);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            NFDebug.LogD("nf_common_lib", "GetInstanceMethod InvocationTargetException error", e.getMessage(), " -> ", action);
            e.printStackTrace();
        }
        return retObject;
    }

    /**
     * path must name a class with static VERSION_NAME and int VERSION_CODE fields, such as a
     * generated BuildConfig; any failure, including a missing class, is logged as an error.
     */
    public static void LogVersionName(String tag, String path) {
        try {
            Class<?> buildConfig = Class.forName(path);
            NFDebug.LogI(tag, tag + " version:" + buildConfig.getField("VERSION_NAME").get(null) + " code:" + buildConfig.getField("VERSION_CODE").getInt(null));
        } catch (Exception e) {
            NFDebug.LogE(tag, "get versionName error " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Parses with fastjson's JSON.parseObject and returns its result directly.
     */
    public static <T> T CreatorModel(String jsonStr, Class<T> tClass) {
        return JSON.parseObject(jsonStr, tClass);
    }
}

/*
 * Pooled wrapper around an Android Bundle with extra sticky, tag and event-type fields. obtain
 * takes an instance from ObjectPool unless a new one is forced, and always leaves it with an empty
 * Bundle. The create helpers build on obtain, and recycle resets sticky and tag before handing the
 * object back to the pool. putTyped stores a string value under a typed key, using
 * NFString.CheckDataType to choose int, long, double or boolean.
 */
package com.nf.util;

import android.os.Bundle;

import java.util.HashMap;

import pool.ObjectPool;
import pool.PoolObject;

public class NFBundle extends PoolObject {

    private Bundle bundle;
    public boolean sticky = false;
    public String tag = "";
    public int mEventType;

    public static NFBundle createTagged(String key,String value,boolean sticky){
        NFBundle b = create();
        b.sticky = sticky;
        b.bundle.putString(key,value);
        return b;
    }

    private StringBuilder builder = null;
    public int index;

    HashMap<String, String> extras = null;
    public static NFBundle obtain(boolean createNew){
        NFBundle bundle = null;
        if (!createNew) {
            bundle = ObjectPool.obtain(NFBundle.class);
        }
        if (bundle == null) {
            bundle = new NFBundle();
        }
        // Clearing happens here, not in recycle, so a recycled object keeps its data until it is
        // obtained again.
        if (bundle.bundle != null) {
            bundle.bundle.clear();
        } else {
            bundle.bundle = new Bundle();
        }
        return bundle;
    }

    public static void putTyped(String key,String value,Bundle bundle){
        if(bundle != null){
            // The type code decides how many trailing characters are cut from the key, so with
            // type 1 a 9-character key is stored under its first 5. A value that does not parse
            // throws from the parse call, and a null bundle stores nothing.
            final int len = key.length();
            int type = NFString.CheckDataType(key);
            if( type == 1){//int
                bundle.putInt(key.substring(0,len - 4),Integer.parseInt(value));
            }else if( type == 2){//long
                bundle.putLong(key.substring(0,len - 5),Long.parseLong(value));
            }else if( type == 3){//Double
                bundle.putDouble(key.substring(0,len - 7),Double.parseDouble(value));
            }else if( type == 4){//Boolean
                bundle.putBoolean(key.substring(0,len - 5),Boolean.parseBoolean(value));
            }else{
                bundle.putString(key,value);
            }
        }
    }
    public void recycle(){
        sticky = false;
        tag = "";
        ObjectPool.recycle(this);
    }

    public NFBundle() {

    }

    public static NFBundle create() {
        return obtain(false);
    }
    public static NFBundle createWithString(String key, String value){
        return createTagged(key,value,false);
    }
    public static NFBundle createSticky(String key, String value){
        return createTagged(key,value,true);
    }
    /**
     * Returns the live Bundle, which is cleared once this object is recycled and obtained again.
     * Use cloneBundle to keep a copy.
     */
    public Bundle getBundle() {
        return this.bundle;
    }

    public Bundle cloneBundle() {
        return (Bundle) bundle.clone();
    }
    public void putDouble(String key,double value){
        this.bundle.putDouble(key,value);
    }
    public void putValue(String key, String data){
        NFBundle.putTyped(key,data,this.bundle);
    }
    @Override
    public String toString() {
        return tag + ";bundle=" + bundle.toString();
    }
}

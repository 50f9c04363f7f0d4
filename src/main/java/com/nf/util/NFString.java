/*
 * String checks for null, empty and placeholder values, plus a suffix rule that maps keys to
 * data-type codes. StringBuilder() hands out one shared static builder whose contents persist
 * between callers.
 */
package com.nf.util;

public class NFString {
    static StringBuilder mStringBuilder = new StringBuilder();
    public static StringBuilder StringBuilder(){
        return mStringBuilder;
    }

    public static boolean IsNullOrEmpty(String str){
        return (str == null) ||  str.isEmpty();
    }

    /**
     * The literal "[]" also counts as empty; "[ ]" with a space does not.
     */
    public static boolean IsNullOrEmptyList(String str){
        return IsNullOrEmpty(str) || str.equals("[]");
    }

    /**
     * Any string containing the marker "NullOrEmpty" anywhere counts as empty, e.g.
     * "xNullOrEmpty".
     */
    public static boolean IsNullOrEmpty2(String str){
       if(IsNullOrEmpty(str)){
           return true;
       }
       return str.contains("NullOrEmpty");
    }
    private static final int DATA_INT = 1;
    private static final int DATA_LONG = 2;
    private static final int DATA_DOUBLE = 3;
    private static final int DATA_BOOL = 4;
    private static final int DATA_JSON = 5;
    private static final int DATA_DEFAULT = 6;
    //根据后缀检测数据类型
    public static int CheckDataType(String str) {
        if (str.endsWith("_int")) {
            return DATA_INT;
        }
        if (str.endsWith("_long")) {
            return DATA_LONG;
        }
        if (str.endsWith("_double")) {
            return DATA_DOUBLE;
        }
        if (str.endsWith("_bool")) {
            return DATA_BOOL;
        }
        if (str.endsWith("_json")) {
            return DATA_JSON;
        }
        return DATA_DEFAULT;
    }
}

/*
 * isNumeric accepts strings made only of ASCII digits, e.g. "007", and rejects "-5" or "1.5".
 */
package com.nf.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {


    private static final Pattern pattern = Pattern.compile("[0-9]*");

    public static boolean isNumeric(String str) {

        Matcher isNum = pattern.matcher(str);

        if (!isNum.matches()) {

            return false;

        }

        return true;

    }
}

package com.nf.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemPropertiesUtil {
    private static String GETPROP_EXECUTABLE_PATH = "/system/bin/getprop";

    /**
     * Gets the SystemProperty by using the command line 'getprop NAME'.
     *
     * @param propName String - Name of the SystemProperty to retrieve
     * @return value of the system property, or a empty string if it has not been defined.
     */
    public static String read(String propName) {
        String result = "";
        Process process = null;
        BufferedReader bufferedReader = null;

        try {
            // stderr is merged into stdout, so getprop's own error text would come back as the
            // value.
            process = new ProcessBuilder().command(GETPROP_EXECUTABLE_PATH, propName).redirectErrorStream(
                    true).start();
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            // Only the first output line is kept; a value spanning several lines is cut to that
            // line.
            String line = bufferedReader.readLine();

            if (line != null) {
                result = line;
            }
        } catch (Exception e) {
            NFDebug.LogE("Failed to read System Property " + propName + "error:" + e.getMessage());
        } finally {
            // Cleanup runs even when starting or reading fails. Close errors are ignored, and the
            // child process is always destroyed if it started.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }
}

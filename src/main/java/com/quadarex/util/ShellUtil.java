/*
 * Runs chmod 777 in a child process and returns true only on exit status 0; any exception gives
 * false.
 */
package com.quadarex.util;

public final class ShellUtil {

	public static boolean chmod(String absPath) {
		boolean ret = false;
		Process process = null;
        // exec splits the command on whitespace, so the path must contain no spaces.
        String cmd = "chmod 777 " + absPath;
        try {
            process = Runtime.getRuntime().exec(cmd);
            int status = process.waitFor();
            if (status == 0) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

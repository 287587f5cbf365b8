/*
 * Stand-in for Vitamio's io.vov.vitamio.LibsChecker (com.charonchui.vitamio:vitamio:4.2.2, which the
 * registry refused). The stand-in player has no native libraries to unpack, so they are always ready.
 */
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {

    public static boolean checkVitamioLibs(Activity context) {
        return true;
    }
}

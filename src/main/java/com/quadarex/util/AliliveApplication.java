/*
 * At start-up, stores the screen size and a width-based scale factor in static fields for other
 * code to read, then applies any locale chosen in the default shared preferences. If a height
 * lookup below fails, the metrics height is kept.
 */
package com.quadarex.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Locale;

public class AliliveApplication extends Application {
	
	public static int screenWidth;
	public static int screenHeight;
	public static float scale;
	
	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = new DisplayMetrics();
		Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		defaultDisplay.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// API 13 uses getRealHeight, 14 to 16 use getRawHeight, and 17 and above use
		// getRealMetrics; lower levels keep the getMetrics height.
		int sdkInt = Build.VERSION.SDK_INT; 
		// The full screen height (including system bars) is read through hidden APIs
		if (sdkInt == 13) {
			try {
				Method realHeightMethod = defaultDisplay.getClass().getMethod("getRealHeight");
				screenHeight = (Integer) realHeightMethod.invoke(defaultDisplay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sdkInt > 13 && sdkInt < 17) {
			try {
				Method rawHeightMethod = defaultDisplay.getClass().getMethod("getRawHeight");
				screenHeight = (Integer) rawHeightMethod.invoke(defaultDisplay);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (sdkInt >= 17) {
			try {
				// getRealMetrics refills dm, so the density used for scale below also comes from
				// the real metrics.
				defaultDisplay.getClass().getMethod("getRealMetrics", DisplayMetrics.class).invoke(defaultDisplay, dm);
				screenHeight = dm.heightPixels;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Width in dp divided by 1280: 1920 px at density 1.5 is 1280 dp, giving scale 1.0; 1280
		// px at density 2 gives 0.5.
		scale = screenWidth / dm.density / 1280;
		String language = PreferenceManager.getDefaultSharedPreferences(this).getString("set_locale", "");
        if (language != null && !language.equals("")) {
			Locale locale;
			// zh-TW maps to traditional Chinese, any other value starting with zh maps to the
			// China locale, and anything else is taken as a language code.
			if (language.equals("zh-TW")) {
				locale = Locale.TRADITIONAL_CHINESE;
			} else if (language.startsWith("zh")) {
				locale = Locale.CHINA;
			} else {
				locale = new Locale(language);
			}
			Locale.setDefault(locale);
			Configuration configuration = new Configuration();
			configuration.locale = locale;
			Resources resources = getBaseContext().getResources();
			DisplayMetrics displayMetrics = getBaseContext().getResources().getDisplayMetrics();
			resources.updateConfiguration(configuration, displayMetrics);
		}
	}
}

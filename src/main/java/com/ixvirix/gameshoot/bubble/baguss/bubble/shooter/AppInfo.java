/*
 * Picks a store rating URL from the constant STORE_VALUE; getAppData fills the static RATE_URL,
 * leaving it untouched for the default case.
 */
package com.ixvirix.gameshoot.bubble.baguss.bubble.shooter;

import android.content.Context;

public class AppInfo
{
	public static final int STORE_VALUE=1;

	public static String RATE_URL;

	public static void getAppData(Context context) {
		// With STORE_VALUE at 1, package "a.b" gives a URL ending "details?id=a.b".
		switch (STORE_VALUE) {
			case 1:
				RATE_URL= "https://play.google.com/store/apps/details?id="
						+ context.getPackageName();
				break;
			case 2:
				RATE_URL="http://www.amazon.com/gp/mas/dl/android?p="
						+ context.getPackageName();
				break;
			case 3:
				RATE_URL="http://apps.samsung.com/";
				break;

			default:
				break;
		}
	}
}

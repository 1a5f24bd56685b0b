package com.pelvivik.official.constant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;

/**
 * Small checks shared by several screens.
 */
public class CommonFunctions {

    public static boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the app with this package name is installed on the phone.
     */
    public static boolean whatsappInstalledOrNot(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

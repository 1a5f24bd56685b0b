/*
 * Holds the app's shared string constants: the rupee symbol, a terms page address, the preferences
 * file name and its keys, and relative folder paths for bills, receipts and signatures.
 */
package com.pelvivik.official.constant;

public class AppConstant {

    public static final String TAG_RUPPES_SYMBOL = "\u20B9";
    public static final String TAG_TERMS_CONDITION_URL = "https://app.example/api_v1/terms-conditions.php";
    /**
     * AddCustomerBilling opens preferences with the literal "MyPref" and reads "userId" the same
     * way, so renaming these values breaks that lookup.
     */
    public static final String TAG_MyPref = "MyPref";

    // language and other data stored using shared preferences

    public static final String TAG_USER_ID ="userId";
    public static final String TAG_MOBILE_NUMBER ="mobileNo";
    public static final String TAG_SUBSCRIPTION_STATUS ="isSubscriptionDone";
    public static final String TAG_DEFAULT_LANGUAGE ="defaultLanguage";
    public static final String TAG_PASSWORD ="password";
    public static final String TAG_EMAIL_ID ="emailId";

    // folder name for get the data

    public static final String TAG_BILL_FOLDER ="/PelviVik/Bill";
    public static final String TAG_RECEIPT_FOLDER ="/PelviVik/Receipt";
    public static final String TAG_SIGNATURE_FOLDER ="/PelviVik/Signature";
}

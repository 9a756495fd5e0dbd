// Stand-in for the Facebook SDK's custom tab host activity (com.facebook.CustomTabMainActivity);
// the SDK is not on the classpath and Facebook login never runs here.
package com.facebook;

import android.app.Activity;

/**
 * Empty, unlike the SDK's activity, which opens and hosts the tab.
 */
public class CustomTabMainActivity extends Activity {
    /** The action that refreshes the tab (R8's name). */
    public static final String c = "CustomTabMainActivity.action_refresh";
}

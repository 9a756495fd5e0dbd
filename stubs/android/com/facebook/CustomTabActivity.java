// Stand-in for the Facebook SDK's custom tab redirect activity (com.facebook.CustomTabActivity);
// the SDK is not on the classpath and Facebook login never runs here.
package com.facebook;

import android.app.Activity;

/**
 * Empty, unlike the SDK's activity, which passes the login redirect on.
 */
public class CustomTabActivity extends Activity {
}

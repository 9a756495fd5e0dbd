/*
 * Request built on BaseRequest that picks its headers from a variant fixed at construction.
 * Variant 0 gets the full SearchUtils headers, and 1 to 4 and 7 to 11 get the basic ones. Variants
 * 5, 6, 12, 13 and every other value, negatives included, get a map of AppSecret and AppId. The
 * first constructor uses method code 0 with a caller-chosen variant. The second uses method code 1
 * with variant 0 and takes a CallbackAdapter and a MultiTaskHandler as its listeners.
 */
package app.velretor.api;

import android.content.Context;

import com.velretor.velretor.R;

import app.velretor.util.SearchUtils;
import app.background.MultiTaskHandler;
import app.ui.callback.CallbackAdapter;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;

import java.util.HashMap;

public final class SecuredRequest extends BaseRequest {
    public final Context context;
    public final int variant;

    public SecuredRequest(String str, ResourceFactory resourceFactory, ErrorListener errorListener, Context context, int i) {
        super(0, str, null, resourceFactory, errorListener, 1);
            this.variant = i;
        this.context = context;
    }

    /**
     * The variant is fixed at 0, so requests made through this constructor always send the full
     * header set.
     */
    public SecuredRequest(String str, CallbackAdapter callbackAdapter, MultiTaskHandler multiTaskHandler, Context context) {
        super(1, str, null, callbackAdapter, multiTaskHandler, 1);
        this.variant = 0;
        this.context = context;
    }

    @Override
    public final HashMap getHeaders() {
        // Worked example: variant 12 passes the basic cases 7 to 11 and lands in a block that
        // builds a new map of only the two resource strings. Variant 14 reaches the default and
        // gets the same kind of map.
        switch (variant) {
            case 0:
                return SearchUtils.buildHeaders(context);
            case 1:
                return SearchUtils.buildBasicHeaders(context);
            case 2:
                return SearchUtils.buildBasicHeaders(context);
            case 3:
                return SearchUtils.buildBasicHeaders(context);
            case 4:
                return SearchUtils.buildBasicHeaders(context);
            case 5:
                {
                    HashMap hashMap = new HashMap();
                    Context context = this.context;
                    hashMap.put("AppSecret", context.getResources().getString(R.string.authSecret));
                    hashMap.put("AppId", context.getResources().getString(R.string.appId));
                    return hashMap;
                }
            case 6:
                {
                    HashMap hashMap2 = new HashMap();
                    Context context2 = this.context;
                    hashMap2.put("AppSecret", context2.getResources().getString(R.string.authSecret));
                    hashMap2.put("AppId", context2.getResources().getString(R.string.appId));
                    return hashMap2;
                }
            case 7:
                return SearchUtils.buildBasicHeaders(context);
            case 8:
                return SearchUtils.buildBasicHeaders(context);
            case 9:
                return SearchUtils.buildBasicHeaders(context);
            case 10:
                return SearchUtils.buildBasicHeaders(context);
            case 11:
                return SearchUtils.buildBasicHeaders(context);
            case 12:
                {
                    HashMap hashMap3 = new HashMap();
                    Context context3 = this.context;
                    hashMap3.put("AppSecret", context3.getResources().getString(R.string.authSecret));
                    hashMap3.put("AppId", context3.getResources().getString(R.string.appId));
                    return hashMap3;
                }
            case 13:
                {
                    HashMap hashMap4 = new HashMap();
                    Context context4 = this.context;
                    hashMap4.put("AppSecret", context4.getResources().getString(R.string.authSecret));
                    hashMap4.put("AppId", context4.getResources().getString(R.string.appId));
                    return hashMap4;
                }
            default:
                {
                    HashMap hashMap5 = new HashMap();
                    Context context5 = this.context;
                    hashMap5.put("AppSecret", context5.getResources().getString(R.string.authSecret));
                    hashMap5.put("AppId", context5.getResources().getString(R.string.appId));
                    return hashMap5;
                }
        }
    }
}

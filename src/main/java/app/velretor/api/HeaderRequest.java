/*
 * Form request built on BaseFormRequest whose getHeaders picks a header set from the variant
 * stored at construction. Variants 0 to 6 get the full SearchUtils headers and 7 and 8 get the
 * basic ones. Variant 9 and every other value, negatives included, get a map of AppSecret and
 * AppId. The three constructors differ only in the method code they pass to the superclass (0, 3
 * or 1), chosen by whether a boolean, a byte or nothing follows the variant argument.
 */
package app.velretor.api;

import android.content.Context;

import com.velretor.velretor.R;

import app.velretor.util.SearchUtils;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseFormRequest;

import java.util.HashMap;

public final class HeaderRequest extends BaseFormRequest {
    public final Context context;
    public final int variant;

    public HeaderRequest(String str, ResourceFactory resourceFactory, ErrorListener errorListener, Context context, int i, boolean z) {
        super(0, str, resourceFactory, errorListener);
            this.variant = i;
        this.context = context;
    }

    public HeaderRequest(String str, ResourceFactory resourceFactory, ErrorListener errorListener, Context context, int i, byte b) {
        super(3, str, resourceFactory, errorListener);
            this.variant = i;
        this.context = context;
    }

    public HeaderRequest(String str, ResourceFactory resourceFactory, ErrorListener errorListener, Context context, int i) {
        super(1, str, resourceFactory, errorListener);
            this.variant = i;
        this.context = context;
    }

    @Override
    public final HashMap getHeaders() {
        switch (variant) {
            case 0:
                return SearchUtils.buildHeaders(context);
            case 1:
                return SearchUtils.buildHeaders(context);
            case 2:
                return SearchUtils.buildHeaders(context);
            case 3:
                return SearchUtils.buildHeaders(context);
            case 4:
                return SearchUtils.buildHeaders(context);
            case 5:
                return SearchUtils.buildHeaders(context);
            case 6:
                return SearchUtils.buildHeaders(context);
            case 7:
                return SearchUtils.buildBasicHeaders(context);
            case 8:
                return SearchUtils.buildBasicHeaders(context);
            // Case 9 and the default build identical maps, a new one on each call, reading both
            // values from the stored Context's resources.
            case 9:
                HashMap hashMap = new HashMap();
                // This local shadows the field of the same name. It is assigned from this.context,
                // so both refer to the same object.
                Context context = this.context;
                hashMap.put("AppSecret", context.getResources().getString(R.string.authSecret));
                hashMap.put("AppId", context.getResources().getString(R.string.appId));
                return hashMap;
            default:
                HashMap hashMap2 = new HashMap();
                Context context2 = this.context;
                hashMap2.put("AppSecret", context2.getResources().getString(R.string.authSecret));
                hashMap2.put("AppId", context2.getResources().getString(R.string.appId));
                return hashMap2;
        }
    }
}

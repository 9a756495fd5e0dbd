/*
 * Builds requests on top of BaseRequest whose only added behaviour is choosing request headers
 * from a numeric variant fixed at construction. Each constructor passes a method code, a URL, a
 * null third argument, the two listeners and a trailing 1 to the superclass, then stores the
 * variant and the activity. getHeaders reads both fields whenever the request asks for headers.
 * The activity supplies the Context that SearchUtils and the string resources need, so it must be
 * non-null by the time headers are built.
 */
package app.velretor.api;

import com.velretor.velretor.MainActivity;
import com.velretor.velretor.R;

import app.velretor.util.SearchUtils;
import app.pricefilter.ResponseHandler;
import base.BaseActivity;
import network.ErrorListener;
import network.ResourceFactory;
import requests.BaseRequest;

import java.util.HashMap;

/**
 * Its getHeaders chooses one of three header sets based on the variant: full headers for 0 to 2,
 * basic headers for 3 to 8 and for 15 and above, and the app id and secret for 9 to 14.
 */
public final class FavoritesRequest extends BaseRequest {
    public final MainActivity activity;
    public final int variant;

    /**
     * Fixed-endpoint constructor for the GetFavorites URL with method code 0. Its variant is 2, so
     * getHeaders returns the full SearchUtils.buildHeaders set for it.
     */
    public FavoritesRequest(ResponseHandler responseHandler, MainCallbacks mainCallbacks, MainActivity mainActivity) {
        super(0, "https://api.homeportal.example/api/FavoriteSearch/GetFavorites", null, responseHandler, mainCallbacks, 1);
            this.variant = 2;
        this.activity = mainActivity;
    }

    /**
     * Uses the same method code 0 as the fixed constructor, but with a caller-chosen URL and
     * variant. The trailing boolean only selects this overload over the method-code-1 constructor
     * below.
     */
    public FavoritesRequest(String str, ResourceFactory resourceFactory, ErrorListener errorListener, MainActivity mainActivity, int i, boolean z) {
        super(0, str, null, resourceFactory, errorListener, 1);
            this.variant = i;
        this.activity = mainActivity;
    }

    /**
     * Method-code-1 counterpart of the constructor above. Callers choose between the two by adding
     * or leaving out the trailing boolean.
     */
    public FavoritesRequest(String str, ResourceFactory resourceFactory, ErrorListener errorListener, MainActivity mainActivity, int i) {
        super(1, str, null, resourceFactory, errorListener, 1);
            this.variant = i;
        this.activity = mainActivity;
    }

    @Override
    public final HashMap getHeaders() {
        // Worked example: variant 10 skips the full-header cases 0 to 2 and the basic cases 3 to
        // 8, and lands in a block that builds a map holding only the two resource strings.
        switch (variant) {
            case 0:
                return SearchUtils.buildHeaders(activity);
            case 1:
                return SearchUtils.buildHeaders(activity);
            case 2:
                return SearchUtils.buildHeaders(activity);
            case 3:
                return SearchUtils.buildBasicHeaders(activity);
            case 4:
                return SearchUtils.buildBasicHeaders(activity);
            case 5:
                return SearchUtils.buildBasicHeaders(activity);
            case 6:
                return SearchUtils.buildBasicHeaders(activity);
            case 7:
                return SearchUtils.buildBasicHeaders(activity);
            case 8:
                return SearchUtils.buildBasicHeaders(activity);
            case 9:
                // A new map is built on every call, holding only AppSecret and AppId read from the
                // activity's string resources. None of the SearchUtils headers are added to it.
                HashMap hashMap = new HashMap();
                BaseActivity baseActivity = activity;
                hashMap.put("AppSecret", baseActivity.getResources().getString(R.string.authSecret));
                hashMap.put("AppId", baseActivity.getResources().getString(R.string.appId));
                return hashMap;
            case 10:
                HashMap hashMap2 = new HashMap();
                BaseActivity baseActivity2 = activity;
                hashMap2.put("AppSecret", baseActivity2.getResources().getString(R.string.authSecret));
                hashMap2.put("AppId", baseActivity2.getResources().getString(R.string.appId));
                return hashMap2;
            case 11:
                HashMap hashMap3 = new HashMap();
                BaseActivity baseActivity3 = activity;
                hashMap3.put("AppSecret", baseActivity3.getResources().getString(R.string.authSecret));
                hashMap3.put("AppId", baseActivity3.getResources().getString(R.string.appId));
                return hashMap3;
            case 12:
                HashMap hashMap4 = new HashMap();
                BaseActivity baseActivity4 = activity;
                hashMap4.put("AppSecret", baseActivity4.getResources().getString(R.string.authSecret));
                hashMap4.put("AppId", baseActivity4.getResources().getString(R.string.appId));
                return hashMap4;
            case 13:
                HashMap hashMap5 = new HashMap();
                BaseActivity baseActivity5 = activity;
                hashMap5.put("AppSecret", baseActivity5.getResources().getString(R.string.authSecret));
                hashMap5.put("AppId", baseActivity5.getResources().getString(R.string.appId));
                return hashMap5;
            case 14:
                HashMap hashMap6 = new HashMap();
                BaseActivity baseActivity6 = activity;
                hashMap6.put("AppSecret", baseActivity6.getResources().getString(R.string.authSecret));
                hashMap6.put("AppId", baseActivity6.getResources().getString(R.string.appId));
                return hashMap6;
            case 15:
                return SearchUtils.buildBasicHeaders(activity);
            case 16:
                return SearchUtils.buildBasicHeaders(activity);
            // Reached for 17 and above and also for negative variants, so those get basic headers
            // too.
            default:
                return SearchUtils.buildBasicHeaders(activity);
        }
    }
}

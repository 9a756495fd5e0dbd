// Stand-in for the Google Ad Manager banner (com.google.android.gms:play-services-ads), which
// needs Google Play services and the network. No ad is ever served, so the banner stays an empty
// view of zero height.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * A banner slot that loads nothing: {@link #loadAd} keeps the request and the view stays empty,
 * taking its width but no height.
 */
public class AdManagerAdView extends View {
    private static final String TAG = "AdManagerAdView";

    // The last request handed to loadAd; kept only so the view holds what it was asked for.
    private AdManagerAdRequest lastRequest;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdManagerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the request; with no ad network here nothing is fetched and the slot stays empty.
     */
    public void loadAd(AdManagerAdRequest request) {
        lastRequest = request;
        Log.d(TAG, "No ad network: the banner stays empty");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }
}

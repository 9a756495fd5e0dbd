// Stand-in for the Google Ad Manager banner (com.google.android.gms:play-services-ads), which
// needs Google Play services and the network. No ad is served: once asked for one, the banner
// shows a plain placeholder of a banner's height.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * A banner slot: {@link #loadAd} keeps the request, and the view then shows a placeholder (a grey
 * box with the word "Annonce") 50 dp high, a standard banner's height; before that it takes no
 * height.
 */
public class AdManagerAdView extends View {
    private static final String TAG = "AdManagerAdView";

    // The last request handed to loadAd; the placeholder shows once there is one.
    private AdManagerAdRequest lastRequest;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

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
     * Takes the request; with no ad network here nothing is fetched and the placeholder shows.
     */
    public void loadAd(AdManagerAdRequest request) {
        // No ad size or ad unit id is checked here, unlike the SDK, whose loadAd throws
        // IllegalStateException when either is unset and whose banner takes its height from the
        // set ad size rather than a fixed 50 dp.
        boolean first = lastRequest == null;
        lastRequest = request;
        Log.d(TAG, "No ad network: the banner shows a placeholder");
        if (first) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = lastRequest == null ? 0 : Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (lastRequest == null || getHeight() == 0) {
            return;
        }
        canvas.drawColor(Color.parseColor("#E0E0E0"));
        paint.setColor(Color.parseColor("#424242"));
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Annonce", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

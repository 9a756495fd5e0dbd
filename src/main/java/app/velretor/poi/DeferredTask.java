/*
 * Runs one of three deferred jobs chosen by kind, with the owner and three arguments stored
 * untyped and cast only when run. Kinds 0 and 1 shorten an address text on a PropertyCardHolder or
 * a ListingViewHolder. Any other kind hands an event to a transport DefaultScheduler.
 */
package app.velretor.poi;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DeferredTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.arg1 = obj2;
        this.arg2 = obj3;
        this.arg3 = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PropertyCardHolder propertyCardHolder = (PropertyCardHolder) this.owner;
                // getLineCount is 0 while the TextView has no layout, so this only has an effect
                // once it has been laid out. Past two lines the text becomes arg1, arg2 and arg3
                // joined; for example "A", "B", "C" give "A, B C".
                if (propertyCardHolder.addressView.getLineCount() > 2) {
                    String text = (String) this.arg1 + ", " + (String) this.arg2 + " " + (String) this.arg3;
                    propertyCardHolder.addressView.setText(text);
                    return;
                }
                return;
            case 1:
                ListingViewHolder listingViewHolder = (ListingViewHolder) this.owner;
                if (listingViewHolder.addressText.getLineCount() > 2) {
                    String text2 = (String) this.arg1 + ", " + (String) this.arg2 + " " + (String) this.arg3;
                    listingViewHolder.addressText.setText(text2);
                    return;
                }
                return;
            default:
                DefaultScheduler scheduler = (DefaultScheduler) this.owner;
                // The arguments arrive as context, callback, event, but schedule takes context,
                // event, callback. Passing them in another order or with other types fails with
                // ClassCastException.
                TransportContext transportContext = (TransportContext) this.arg1;
                TransportScheduleCallback callback = (TransportScheduleCallback) this.arg2;
                EventInternal event = (EventInternal) this.arg3;
                // The served transport runtime does this scheduling work itself.
                scheduler.schedule(transportContext, event, callback);
                return;
        }
    }
}

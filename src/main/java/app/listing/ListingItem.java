/*
 * Implementers may finish at once and return the value, or return the marker and report the result
 * later through callback.
 */
package app.listing;

import app.async.ResumeHandle;

/**
 * Work that can be run on a chosen dispatcher, handing its result to a resume handle. The return
 * value is the result when it is ready at once, or a marker that the result will come later.
 */
public interface ListingItem {
    Object runOn(DispatcherType type, ResumeHandle callback);
}

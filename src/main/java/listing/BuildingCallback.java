/*
 * One method that receives the Holder standing for a failed building request's result.
 */
package listing;

import common.Holder;

/** Told that a building request failed, with the empty result it stands for. */
public interface BuildingCallback {
    void onFailed(Holder result);
}

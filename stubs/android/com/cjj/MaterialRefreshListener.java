// Stand-in for an outside library that no registry serves: a pull-to-refresh layout library
// (the listener a refresh layout calls when the user pulls it to refresh).
package com.cjj;

/**
 * Hears a {@link MaterialRefreshLayout} start refreshing. The layout keeps showing its progress
 * until {@link MaterialRefreshLayout#finishRefresh()} is called.
 */
public abstract class MaterialRefreshListener {

    /** Called once each time the user pulls far enough and lets go. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}

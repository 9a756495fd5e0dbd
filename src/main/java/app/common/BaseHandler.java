/*
 * Gives every pull-to-refresh listener one shared onRefresh, so subclasses need not override it.
 */
package app.common;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

/**
 * Base of the pull-to-refresh handlers. The lists they sit on are kept up to date by the screens
 * themselves, so a pull only ends the layout's refresh indicator.
 */
public abstract class BaseHandler extends MaterialRefreshListener {
    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Acts on the layout passed in, so one handler can serve several layouts.
        materialRefreshLayout.finishRefresh();
    }
}

/*
 * A BaseHandler subclass tied to one SearchScreen2 host, kept in a final field.
 */
package favoritesearch;

import app.common.BaseHandler;

import app.pricefilter.SearchScreen2;

public final class ViewBinder extends BaseHandler {

    public final SearchScreen2 host;

    public ViewBinder(SearchScreen2 host) {
        this.host = host;
    }

}

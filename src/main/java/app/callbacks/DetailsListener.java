/*
 * Implementers write only openDetails; the default onResponse passes every response to it
 * unchanged.
 */
package app.callbacks;

import network.ResourceFactory;

/**
 * A request's success listener whose work is openDetails: the parsed response is handed on to it.
 */
public interface DetailsListener extends ResourceFactory {
    void openDetails(Object result);

    @Override
    default void onResponse(Object response) {
        openDetails(response);
    }
}

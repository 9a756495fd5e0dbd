package app.velretor.api;

import network.ResourceFactory;

/**
 * Receives the response of a HeadersRequest sent as a DELETE.
 */
public interface ListingItem extends ResourceFactory {
}

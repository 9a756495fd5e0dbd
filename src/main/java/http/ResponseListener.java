package http;

/**
 * A listener for a request's parsed response; T names the response type its callers expect.
 * Requests take it as their {@link network.ResourceFactory} listener.
 */
public interface ResponseListener<T> extends network.ResourceFactory {
}

/*
 * Subclass of ServerError, so code that catches ServerError also receives client errors.
 */
package net;

/**
 * The server answered with a 4xx status other than 401 and 403; such a request is not retried.
 */
public class ClientError extends ServerError {
    public ClientError(NetworkResponse response) {
        super(response);
    }
}

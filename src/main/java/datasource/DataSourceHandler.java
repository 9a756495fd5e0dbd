package datasource;

/**
 * Receives the data a loader has fetched.
 */
public interface DataSourceHandler {
}

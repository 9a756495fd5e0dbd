/*
 * Read-only access to a timestamp plus alpha and scale values; implementations supply all three.
 */
package app.compose.host;

public interface ScrollMetrics {

    long getTimestamp();

    float getAlpha();

    float getScale();
}

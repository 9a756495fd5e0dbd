/*
 * Empty marker interface that declares no methods.
 */
package app.compose.host;

public interface Marker2 {
}

/*
 * Final class with no members or behaviour of its own.
 */
package app.compose.host;

public final class EmptyHolder {
}

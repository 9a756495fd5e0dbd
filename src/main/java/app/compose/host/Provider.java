package app.compose.host;

/** Holds composition locals of the host view. */
public interface Provider {
}

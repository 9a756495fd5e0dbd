package touch;

/** How a drag started from a view is shown. */
public final class TouchOptions {
}

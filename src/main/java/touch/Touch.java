package touch;

/** The data a drag started from a view carries. */
public final class Touch {
}

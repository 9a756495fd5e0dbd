package androidx.fragment.app;

/**
 * A fragment entry handed to a PagerTransformerC, which does not read it.
 */
public interface FragmentEntry {
}

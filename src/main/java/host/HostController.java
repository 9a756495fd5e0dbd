package host;

/**
 * A host controller handed to a PagerTransformerC, which does not read it.
 */
public interface HostController {
}

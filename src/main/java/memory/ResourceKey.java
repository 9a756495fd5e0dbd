package memory;

/**
 * Identifies a loaded resource in the active-resource cache; implementations define equals and
 * hashCode.
 */
public interface ResourceKey {
}

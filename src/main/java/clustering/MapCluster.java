/*
 * Implementers supply only size(); the default getSize hands that same count to renderers.
 */
package clustering;

/**
 * A cluster that tells its item count as size() (app.clusters.StaticCluster); the renderers read
 * it as getSize().
 */
public interface MapCluster extends ClusterAlgorithm {
    int size();

    @Override
    default int getSize() {
        return size();
    }
}

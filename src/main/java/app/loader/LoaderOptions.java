/*
 * Holds the kind number a data-URL loader is built with, fixed at construction.
 */
package app.loader;

/**
 * Which data a data-URL model loader decodes to (kind 7: an input stream of the decoded bytes).
 */
public final class LoaderOptions {
    public final int kind;

    public LoaderOptions(int kind) {
        this.kind = kind;
    }
}

/*
 * Mutable holder of a spec, a file and a callback; it invokes nothing itself.
 */
package files;

import java.io.File;

/**
 * Waits for a file: once it is ready, its spec and the file are set and onReady runs.
 */
public class FileTarget {
    public FileSpec spec;
    public File file;
    public Runnable onReady;
}

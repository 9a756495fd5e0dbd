/*
 * One callback, onFileReady, given the File once it can be used.
 */
package listeners;

import java.io.File;

/**
 * Hears when a file is ready.
 */
public interface Listener {
    void onFileReady(File file);
}

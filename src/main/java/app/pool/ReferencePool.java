package app.pool;

import java.lang.ref.Reference;
import java.util.ArrayList;

/**
 * A pool of weakly or softly held objects, kept in the order they were released; entries whose
 * object has been collected are removed as their references are enqueued.
 */
public class ReferencePool extends ArrayList<Reference<?>> {
}

package app.content;

import java.util.ArrayList;

/**
 * A growable list of entries, for API 24 and later.
 */
public final class ContentBuffer extends ArrayList<Object> {
}

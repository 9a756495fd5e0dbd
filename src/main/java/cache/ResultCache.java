package cache;

/**
 * The result cache of the old search screen (app.mapui.SearchMapController.resultCache). The first
 * commit declares the field but never sets or reads it, so the class has no members.
 */
public final class ResultCache {
}

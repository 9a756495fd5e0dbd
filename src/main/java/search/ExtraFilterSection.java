package search;

/**
 * The extra-filter section of the old search screen (app.mapui.SearchMapController.extraSection). The
 * first commit declares the field but never sets or reads it, so the class has no members.
 */
public final class ExtraFilterSection {
}

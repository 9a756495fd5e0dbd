package area;

/**
 * The area controller of the old search screen (app.mapui.SearchMapController.areaController). The
 * first commit declares the field but never sets or reads it, so the class has no members.
 */
public final class AreaController {
}

package model;

/**
 * The search model of the old search screen (app.mapui.SearchMapController.searchModel). The first
 * commit declares the field but never sets or reads it, so the class has no members.
 */
public final class SearchModel {
}

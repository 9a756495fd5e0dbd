/*
 * Holds the single field the name-lookup parser fills; name is null until set.
 */
package app.cards;

/**
 * One name suggestion of a name lookup (kind 18 of ResponseHandler): only the name is read from
 * the server's array of objects.
 */
public class NameSuggestion {
    public String name;

    public NameSuggestion() {
    }
}

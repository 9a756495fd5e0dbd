/*
 * Declares a class with no fields and no methods.
 */
package app.handlers;

public final class ReservedHelper {}

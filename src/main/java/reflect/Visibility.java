/*
 * Four visibility levels, declared in order from PUBLIC to PRIVATE.
 */
package reflect;

public enum Visibility { PUBLIC, PROTECTED, INTERNAL, PRIVATE }

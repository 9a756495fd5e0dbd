/*
 * Holds one mutable String, which is null until a task assigns it.
 */
package result;

/**
 * The text a completed task hands back.
 */
public final class TaskResult {
    public String value;
}

/*
 * Gives each submitted task a handle whose ThreadResultFuture is created with it and is never
 * replaced.
 */
package tasks;

import threads.ThreadResultFuture;

/** A submitted task's handle: the future that gets its outcome. */
public class TaskHandle {
    public final ThreadResultFuture future = new ThreadResultFuture();
}

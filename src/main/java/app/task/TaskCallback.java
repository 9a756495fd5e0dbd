package app.task;

/** The callback of a task (a Kotlin lambda in the task's code). */
public interface TaskCallback {
}

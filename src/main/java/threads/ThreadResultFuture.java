package threads;

import app.concurrent.ResultFuture;

/** The future of a task submitted to a thread: completed with the task's result or failed with its exception. */
public class ThreadResultFuture extends ResultFuture {
}

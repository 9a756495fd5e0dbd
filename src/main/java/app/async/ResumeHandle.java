/*
 * Declares a single callback through which a waiting computation receives its value.
 */
package app.async;

/**
 * Resumes a suspended computation with its result.
 */
public interface ResumeHandle {
    void resume(Object value);
}

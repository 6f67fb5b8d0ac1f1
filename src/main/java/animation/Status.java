/*
 * Progress an Action reports for the time it was given: before its window, inside it, or done.
 */
package animation;

public enum Status {
    NotStarted,
    InProgress,
    Complete;
}

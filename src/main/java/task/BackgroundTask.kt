package task

/** A TaskCallback as a class, for tasks that need no onSuccess. */
abstract class BackgroundTask<T> : TaskCallback<T>

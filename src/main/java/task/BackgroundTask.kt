package task

/** A TaskCallback that yields no result. */
abstract class BackgroundTask : TaskCallback<Void?>

package me.vidu.mobile;

/** Starts the stand-in servers of stubs/ on 127.0.0.1 for the launcher and the tests, and points the app's settings at them. */
public final class StandIns {
    private StandIns() {
    }

    public static synchronized void start() {
        // The backend stand-in joins here with the API layer.
    }
}

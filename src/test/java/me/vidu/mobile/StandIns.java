package me.vidu.mobile;

import standin.BackendServer;

/** Starts the stand-in servers of stubs/ on 127.0.0.1 for the launcher and the tests, and points the app's settings at them. */
public final class StandIns {
    private static BackendServer backend;

    private StandIns() {
    }

    /** Also points the settings back at this stand-in: a JVM may hold more than one sandbox (e.g. native graphics), each with its own. */
    public static synchronized void start() {
        String guestToken = System.getProperty("vidu.api.token", "guest-token");
        boolean first = backend == null;
        if (first) backend = new BackendServer(guestToken);
        String url = backend.start();
        // The app's settings (api.ApiEndpoints, api.ApiConfig2): every backend address is the stand-in.
        System.setProperty("vidu.api.urls", url);
        System.setProperty("vidu.api.token", guestToken);
        // The phone's name lookup for the web pages' host (the address strings name pages.vidu.test): the stand-in's pages.
        System.setProperty("vidu.web.hosts", "pages.vidu.test=" + url + "pages/");
        // The push service the phone's messaging takes its messages from (FirebaseMessaging's stand-in): the stand-in's /push.
        System.setProperty("vidu.push.url", url + "push/");
        if (first) System.out.println("[stand-ins] backend at " + url);
    }

    /** The backend stand-in, started on first use. */
    public static synchronized BackendServer backend() {
        start();
        return backend;
    }
}

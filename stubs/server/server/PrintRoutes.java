// Stand-in backend file print services: print orders, quotes, pick-ups, sent files and the S3 bucket settings.
package server;

public final class PrintRoutes {

    private PrintRoutes() {
    }

    static void register() {
    }
}

// Stand-in backend newsletters: list per region and read flags per user.
package server;

public final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register() {
    }
}

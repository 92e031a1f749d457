// Stand-in backend print centers: nearest, recent and favourite locations.
package server;

public final class LocationRoutes {

    private LocationRoutes() {
    }

    static void register() {
    }
}

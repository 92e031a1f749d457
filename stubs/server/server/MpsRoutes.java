// Stand-in backend MPS (nodeapi): machines, list items, service calls, supply orders and their tracking.
package server;

public final class MpsRoutes {

    private MpsRoutes() {
    }

    static void register() {
    }
}

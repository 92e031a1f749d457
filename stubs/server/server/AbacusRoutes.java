// Stand-in backend print retrieval: the print server's e-mail / PIN verification and job store.
package server;

public final class AbacusRoutes {

    private AbacusRoutes() {
    }

    static void register() {
    }
}

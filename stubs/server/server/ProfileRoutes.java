// Stand-in backend profile: personal info, delivery addresses and the country / state lists.
package server;

public final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register() {
    }
}

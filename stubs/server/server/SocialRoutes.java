// Stand-in backend social sign-in (Google): api/auth/social-login links, finds or creates the account of a Google token.
package server;

public final class SocialRoutes {

    private SocialRoutes() {
    }

    static void register() {
    }
}

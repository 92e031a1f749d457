// Stand-in backend cart and checkout: cart list, quantity, promo codes, shipping, tax, checkout and payment status.
package server;

public final class CartRoutes {

    private CartRoutes() {
    }

    static void register() {
    }
}

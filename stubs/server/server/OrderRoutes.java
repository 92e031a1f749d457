// Stand-in backend orders: order history, order details, guest tracking and sent-files mails.
package server;

public final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register() {
    }
}

// Stand-in backend catalogue: categories, templates, search, product specifications and add to cart.
package server;

public final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    static void register() {
    }
}

// Stand-in for Cashfree PG SDK 2.x (not served): session, modes and theme of one drop checkout.
package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;

public class CFDropCheckoutPayment {
    private CFSession session;
    private CFPaymentComponent paymentComponent;
    private CFTheme theme;

    public CFSession getSession() {
        return session;
    }

    public static class CFDropCheckoutPaymentBuilder {
        private final CFDropCheckoutPayment payment = new CFDropCheckoutPayment();

        public CFDropCheckoutPaymentBuilder setSession(CFSession session) {
            payment.session = session;
            return this;
        }

        public CFDropCheckoutPaymentBuilder setCFUIPaymentModes(CFPaymentComponent paymentComponent) {
            payment.paymentComponent = paymentComponent;
            return this;
        }

        public CFDropCheckoutPaymentBuilder setCFNativeCheckoutUITheme(CFTheme theme) {
            payment.theme = theme;
            return this;
        }

        public CFDropCheckoutPayment build() {
            return payment;
        }
    }
}

// Stand-in for com.android.support:support-compat's TextViewCompat (not served; the served tooltip 0.1.9 calls it): hands on to androidx.
package android.support.v4.widget;

import android.widget.TextView;

public final class TextViewCompat {

    private TextViewCompat() {
    }

    public static void setTextAppearance(TextView textView, int resId) {
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, resId);
    }
}

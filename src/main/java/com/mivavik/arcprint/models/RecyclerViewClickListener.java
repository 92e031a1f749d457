/*
 * Callback that reports a clicked View together with an int position.
 */
package com.mivavik.arcprint.models;

import android.view.View;

public interface RecyclerViewClickListener {
    public void onClick(View view, int position);
}

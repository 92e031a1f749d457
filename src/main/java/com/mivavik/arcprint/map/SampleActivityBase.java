package com.mivavik.arcprint.map;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the map screens.
 */
public abstract class SampleActivityBase extends AppCompatActivity {
}

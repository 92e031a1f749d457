package com.mivavik.arcprint.map;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the map/location screens.
 */
public abstract class SampleActivityBase extends AppCompatActivity {
}

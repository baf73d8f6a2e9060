package app.text;

import g6.N_2;

import h6.d_2;

import l6.n_2;

import n6.e_2;

/**
 * Holds the default d_2, which is read once when this class initializes.
 */
public abstract class FontDefaults {
    public static final d_2 defaultTypeface;

    static {
        // Reading this field makes sure its class is initialized first.
        e_2 preloaded = N_2.a;
        defaultTypeface = n_2.a;
    }
}

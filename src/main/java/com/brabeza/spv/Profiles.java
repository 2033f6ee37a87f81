package com.brabeza.spv;

/**
 * The work contours: for each contour type, the factor of each of the ten tiers of a tariff's work.
 * 0 flat, 1 back loaded, 2 front loaded, 3 double peak, 4 early peak, 5 late peak, 6 bell, 7 turtle;
 * other types are flat.
 */
public class Profiles {
    private static final double[][] profiles = {
        {1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
        {0.1, 0.15, 0.25, 0.4, 0.5, 0.6, 0.75, 0.85, 1, 1},
        {1, 1, 0.85, 0.75, 0.6, 0.5, 0.4, 0.25, 0.15, 0.1},
        {0.25, 0.5, 1, 0.5, 0.25, 0.25, 0.5, 1, 0.5, 0.25},
        {0.25, 0.5, 1, 1, 0.75, 0.5, 0.35, 0.25, 0.1, 0.1},
        {0.1, 0.1, 0.25, 0.35, 0.5, 0.75, 1, 1, 0.5, 0.25},
        {0.1, 0.2, 0.4, 0.8, 1, 1, 0.8, 0.4, 0.2, 0.1},
        {0.25, 0.5, 0.75, 1, 1, 1, 1, 0.75, 0.5, 0.25}
    };

    public static double[] profile(int type) {
        return type >= 0 && type < profiles.length ? profiles[type] : profiles[0];
    }
}

// Stand-in for Google Maps' Overlay (no registry serves Google Maps): something a MapView keeps on top of the map.
package com.google.android.maps;

/**
 * This class has none of Google Maps' Overlay methods, such as draw.
 */
public abstract class Overlay {
}

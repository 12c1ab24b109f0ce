/*
 * Stand-in for Maps v1's Projection: between GeoPoints and the map view's pixels.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {

	Point toPixels(GeoPoint in, Point out);

	GeoPoint fromPixels(int x, int y);
}

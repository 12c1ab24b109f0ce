/*
 * A map overlay that converts its fixed GeoPoint to screen pixels on each draw and paints a bitmap
 * pin whose bottom centre sits on that pixel.
 */
package com.selvorix.amritsar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * Draws a pin standing on one point of the map.
 */
public class GMapPinOverlay extends Overlay {

	private final GeoPoint point;
	private final Bitmap pin;

	public GMapPinOverlay(Context context, GeoPoint point) {
		this.point = point;
		this.pin = BitmapFactory.decodeResource(context.getResources(), R.drawable.pushpin);
	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		if (!shadow && pin != null) {
			Point p = mapView.getProjection().toPixels(point, null);
			// Offsetting by half the width and the full height puts the bottom centre on the
			// point: a 20x40 pin at (100,200) is drawn from (90,160).
			canvas.drawBitmap(pin, p.x - pin.getWidth() / 2, p.y - pin.getHeight(), null);
		}
		return super.draw(canvas, mapView, shadow, when);
	}
}

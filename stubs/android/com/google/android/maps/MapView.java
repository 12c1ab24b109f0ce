/*
 * Stand-in for Maps v1's MapView. No map tiles are fetched: it draws a plain background and its
 * overlays, placed by a Web Mercator projection of its centre and zoom level; a tap goes to the
 * overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's MapView, which is a ViewGroup, this stub is a plain View that holds no
 * child views, and it does not read the apiKey attribute that the library requires.
 */
public class MapView extends View {

	static final int MAX_ZOOM = 21;
	private static final double TILE = 256;

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private final GestureDetector gestures;

	private final Projection projection = new Projection() {
		@Override
		public Point toPixels(GeoPoint in, Point out) {
			if (out == null) {
				out = new Point();
			}
			double scale = TILE * Math.pow(2, zoom);
			out.x = (int) Math.round((worldX(in) - worldX(center)) * scale + getWidth() / 2.0);
			out.y = (int) Math.round((worldY(in) - worldY(center)) * scale + getHeight() / 2.0);
			return out;
		}

		@Override
		public GeoPoint fromPixels(int x, int y) {
			double scale = TILE * Math.pow(2, zoom);
			double wx = worldX(center) + (x - getWidth() / 2.0) / scale;
			double wy = worldY(center) + (y - getHeight() / 2.0) / scale;
			double lng = wx * 360 - 180;
			double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
			return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
		}
	};

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				GeoPoint point = projection.fromPixels((int) e.getX(), (int) e.getY());
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap(point, MapView.this)) {
						return true;
					}
				}
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				controller.scrollBy((int) dx, (int) dy);
				return true;
			}
		});
	}

	private static double worldX(GeoPoint p) {
		return (p.getLongitudeE6() / 1e6 + 180) / 360;
	}

	private static double worldY(GeoPoint p) {
		double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1e6));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = System.currentTimeMillis();
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, true, now);
			overlay.draw(canvas, this, false, now);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}
}

/*
 * Stand-in for Maps v1's ItemizedOverlay: draws a marker at each item and finds the tapped one.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int position) {
		return items.get(position);
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	private Rect markerBounds() {
		Rect bounds = defaultMarker.getBounds();
		if (bounds.isEmpty()) {
			boundCenterBottom(defaultMarker);
			bounds = defaultMarker.getBounds();
		}
		return bounds;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// The library draws a skewed, darkened copy of each marker in the shadow pass; this stub
		// draws nothing.
		if (shadow) {
			return;
		}
		Rect bounds = markerBounds();
		Point p = new Point();
		for (Item item : items) {
			mapView.getProjection().toPixels(item.getPoint(), p);
			canvas.save();
			canvas.translate(p.x, p.y);
			defaultMarker.setBounds(bounds);
			// Every item gets the default marker here; the library uses an item's own marker when
			// it has one.
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint tapped, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(tapped, null);
		Rect bounds = markerBounds();
		Point p = new Point();
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(items.get(i).getPoint(), p);
			if (bounds.contains(tap.x - p.x, tap.y - p.y) && onTap(i)) {
				return true;
			}
		}
		return false;
	}

	protected boolean onTap(int index) {
		return false;
	}
}

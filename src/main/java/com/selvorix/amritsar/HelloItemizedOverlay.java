/*
 * Holds a growing list of OverlayItems that ItemizedOverlay reads through size and createItem.
 * Each add calls populate so the base class rebuilds its items. A tap opens a dialog built from
 * that item's title and snippet.
 */
package com.selvorix.amritsar;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Map markers drawn with one icon; tapping a marker shows its title and snippet.
 */
public class HelloItemizedOverlay extends ItemizedOverlay<OverlayItem> {

	private final ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	private final Context mContext;

	public HelloItemizedOverlay(Drawable defaultMarker, Context context) {
		// boundCenterBottom sets the marker's bounds so that its bottom centre lies on each item's
		// point.
		super(boundCenterBottom(defaultMarker));
		mContext = context;
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}

	@Override
	protected boolean onTap(int index) {
		OverlayItem item = mOverlays.get(index);
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setTitle(item.getTitle());
		dialog.setMessage(item.getSnippet());
		dialog.setPositiveButton("OK", null);
		dialog.show();
		return true;
	}
}

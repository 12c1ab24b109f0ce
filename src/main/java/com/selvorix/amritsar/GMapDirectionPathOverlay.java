/*
 * A map overlay that draws a blue two-pixel line between two geographic points and, if drawPin is
 * set, a pushpin bitmap at the first point. The pin's vertical offset is chosen once, from
 * Constants.DeviceVersion, in the constructor. The points are projected again on every draw, so
 * the line follows panning and zooming.
 */
package com.selvorix.amritsar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

import constantcodes.Constants;

public class GMapDirectionPathOverlay extends Overlay {
	private GeoPoint gp1;
	private GeoPoint gp2;
	private Context context;
	private boolean drawPin;
	private int xValue=0,yValue=0;
	public GMapDirectionPathOverlay(GeoPoint gp1, GeoPoint gp2, Context context,boolean drawPin) {
		this.gp1 = gp1;
		this.gp2 = gp2;
		this.context = context;
		this.drawPin = drawPin;
		// pin offset depends on the device screen class
		if(Constants.DeviceVersion==0){
			xValue=5;
			yValue = 35;
		} else if(Constants.DeviceVersion==1){
			xValue = 5;
			yValue = 35;
		} else if(Constants.DeviceVersion==2){
			xValue = 5;
			yValue = 65;
		} else if(Constants.DeviceVersion==3){
			xValue = 5;
			yValue = 65;
		} else{
			xValue = 5;
			yValue = 100;
		}
	}
	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		Projection projection = mapView.getProjection();
		// Drawing happens only in the non-shadow pass, so each frame draws the line once.
		if (!shadow) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			Point point = new Point();
			projection.toPixels(gp1, point);
			paint.setColor(Color.BLUE);
			Point point2 = new Point();
			projection.toPixels(gp2, point2);
			paint.setStrokeWidth(2);
			canvas.drawLine(point.x, point.y, point2.x, point2.y, paint);
			if (drawPin) {
				// The bitmap's top-left corner is placed above and left of the point. For version
				// 2 and a point at (100,200), it lands at (95,135). The pushpin image is decoded
				// on every draw.
				Bitmap bmpStart = BitmapFactory.decodeResource(context.getResources(), R.drawable.pushpin);
				canvas.drawBitmap(bmpStart, point.x - xValue, point.y - yValue, null);
			}
		}
		return super.draw(canvas, mapView, shadow, when);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}
}

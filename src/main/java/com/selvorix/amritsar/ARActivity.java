/*
 * Keeps the latest accelerometer and magnetometer readings, turns them into a compass heading, and
 * redraws a full-screen custom view on each new heading. The place list and the device fix come
 * from the launching intent and are read again on a new intent. The view places each place
 * horizontally with screenX and spreads names over several rows so they overlap less. Sensor
 * listening runs only between onResume and onPause.
 */
package com.selvorix.amritsar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import customactivity.GPSTracker;

import java.util.ArrayList;
import java.util.Locale;

import pojo.POJO_MustVisitInfoData;

/**
 * Augmented-reality view of the must-visit places (extra "List"): each place within the field of
 * view is drawn with its distance, at the screen position of its bearing from the device relative
 * to the compass heading.
 */
public class ARActivity extends Activity implements SensorEventListener {

	// Horizontal field of view, in degrees
	static final float FIELD_OF_VIEW = 60f;

	private ArrayList<POJO_MustVisitInfoData> places;
	private SensorManager sensorManager;
	/**
	 * The last raw reading of each sensor; both must be non-null before a rotation matrix can be
	 * built.
	 */
	private float[] gravity, geomagnetic;
	/**
	 * Azimuth in degrees from getOrientation, in -180..180, updated by onSensorChanged.
	 */
	private float heading;
	private Location here;
	private ARView arView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		arView = new ARView(this);
		setContentView(arView);
		readIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readIntent(intent);
	}

	@SuppressWarnings("unchecked")
	private void readIntent(Intent intent) {
		places = (ArrayList<POJO_MustVisitInfoData>) intent.getSerializableExtra("List");
		// The fix is read once per intent, so moving does not change distances or bearings until a
		// new intent arrives.
		GPSTracker gps = new GPSTracker(this, true);
		here = new Location("device");
		here.setLatitude(gps.getLatitude());
		here.setLongitude(gps.getLongitude());
		arView.invalidate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Cloned because the framework may reuse the event's values array for later events.
			gravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			geomagnetic = event.values.clone();
		}
		float[] rotation = new float[9];
		if (gravity != null && geomagnetic != null
				&& SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
			float[] orientation = new float[3];
			SensorManager.getOrientation(rotation, orientation);
			heading = (float) Math.toDegrees(orientation[0]);
			arView.invalidate();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Where a bearing lands across the screen for the heading, or -1 outside the field of view.
	 */
	static float screenX(float bearing, float heading, int width) {
		// Folds the difference into -180..180. For bearing 10 and heading 350: -340 % 360 = -340,
		// plus 540 gives 200, % 360 gives 200, minus 180 gives 20.
		float relative = ((bearing - heading) % 360 + 540) % 360 - 180;
		if (Math.abs(relative) > FIELD_OF_VIEW / 2) {
			return -1;
		}
		// Maps -30..30 degrees linearly across the width. On a 1080-pixel view, relative 15 gives
		// 540 + 15 / 30 * 540 = 810.
		return width / 2f + relative / (FIELD_OF_VIEW / 2) * width / 2f;
	}

	class ARView extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ARView(Context context) {
			super(context);
			setBackgroundColor(Color.BLACK);
			paint.setColor(Color.WHITE);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(16 * getResources().getDisplayMetrics().density);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (places == null) {
				return;
			}
			float line = paint.getTextSize() * 2.5f;
			for (int i = 0; i < places.size(); i++) {
				POJO_MustVisitInfoData place = places.get(i);
				Location there = new Location("place");
				there.setLatitude(Double.parseDouble(place.getLatitude()));
				there.setLongitude(Double.parseDouble(place.getLongitude()));
				float x = screenX(here.bearingTo(there), heading, getWidth());
				if (x < 0) {
					continue;
				}
				// Place i goes on row 1 + i mod (rows that fit - 1), with at least 1 as the
				// divisor. With a line height of 100 on a 1000-pixel view, 10 rows fit, so indexes
				// cycle through rows 1..9.
				float y = line * (1 + i % Math.max(1, (int) (getHeight() / line) - 1));
				canvas.drawText(place.getPlace_name(), x, y, paint);
				// distanceTo returns metres; dividing by 1000 gives km with two decimals, and
				// Locale.US keeps the decimal mark a dot.
				canvas.drawText(String.format(Locale.US, "%.2f km", here.distanceTo(there) / 1000),
						x, y + paint.getTextSize(), paint);
			}
		}
	}
}

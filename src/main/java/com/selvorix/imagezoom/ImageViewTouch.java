/*
 * The display matrix is the product of two matrices. baseMatrix, rebuilt by fitBase on every
 * layout or new bitmap, fits the rotated bitmap inside the view, and suppMatrix holds the user's
 * zoom and pan on top of it. Every gesture edits suppMatrix, calls center to pull the image back
 * over the view, then sets the combined matrix. Touch goes to the scale detector first; taps and
 * drags reach the gesture detector only while no pinch is in progress.
 */
package com.selvorix.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose bitmap is fitted to the view and can be zoomed by pinch or double tap and
 * dragged while zoomed. The double-tap zoom is eased with Cubic.easeOut.
 */
public class ImageViewTouch extends ImageView {

	/**
	 * Zoom limits are relative to the fitted size: 1 is fitted and 4 is four times that.
	 */
	private static final float MAX_ZOOM = 4f;
	private static final float DOUBLE_TAP_ZOOM = 3f;
	private static final float ZOOM_DURATION = 300f;
	/**
	 * Delay between animation steps in milliseconds, about one frame at 60 Hz.
	 */
	private static final long FRAME = 16;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private Bitmap bitmap;
	private int rotation;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(),
								detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double tap toggles: any zoom above 1 goes back to fitted, otherwise it zooms to
				// 3x around the tap point.
				float target = getScale() > 1f ? 1f : DOUBLE_TAP_ZOOM;
				zoomTo(target, e.getX(), e.getY(), ZOOM_DURATION);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > 1f) {
					// Scroll distances are the finger's movement reversed, so they are negated to
					// make the image follow the finger.
					suppMatrix.postTranslate(-dx, -dy);
					center();
					setImageMatrix(getImageViewMatrix());
				}
				return true;
			}
		});
	}

	public void setImageBitmapReset(Bitmap bitmap, int rotation, boolean reset) {
		this.bitmap = bitmap;
		this.rotation = rotation;
		super.setImageBitmap(bitmap);
		// Without a reset, the user's zoom and pan carry over to the new bitmap.
		if (reset) {
			suppMatrix.reset();
		}
		fitBase();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageBitmapReset(bitmap, 0, true);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fitBase();
	}

	private void fitBase() {
		baseMatrix.reset();
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			float w = bitmap.getWidth(), h = bitmap.getHeight();
			// Rotates around the bitmap centre, then measures the rotated bounds; a 90-degree turn
			// of a 400x200 bitmap gives a 200x400 box.
			baseMatrix.postRotate(rotation, w / 2, h / 2);
			RectF rect = new RectF(0, 0, w, h);
			baseMatrix.mapRect(rect);
			// The smaller ratio fits the whole bitmap. A 200x400 box in a 1000x1000 view scales by
			// min(5, 2.5) = 2.5 and is then offset by (1000 - 500) / 2 = 250 horizontally and 0
			// vertically.
			float scale = Math.min(getWidth() / rect.width(), getHeight() / rect.height());
			baseMatrix.postTranslate(-rect.left, -rect.top);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - rect.width() * scale) / 2,
					(getHeight() - rect.height() * scale) / 2);
		}
		setImageMatrix(getImageViewMatrix());
	}

	private Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	public float getScale() {
		float[] values = new float[9];
		suppMatrix.getValues(values);
		// Reads only the x scale of suppMatrix, which equals the zoom as long as that matrix holds
		// only uniform scales and translations.
		return values[Matrix.MSCALE_X];
	}

	private void zoomTo(float scale, float x, float y) {
		// Clamped to 1..4, then applied as a ratio of the current zoom: going from 2 to a target
		// of 3 posts a scale of 1.5 around the focus point.
		scale = Math.max(1f, Math.min(MAX_ZOOM, scale));
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, x, y);
		center();
		setImageMatrix(getImageViewMatrix());
	}

	private void zoomTo(final float target, final float x, final float y, final float duration) {
		final float start = getScale();
		final long startTime = SystemClock.uptimeMillis();
		post(new Runnable() {
			@Override
			public void run() {
				// Elapsed time is capped at the duration, so the last step passes the full
				// duration; steps repost every FRAME ms until then.
				float time = Math.min(duration, SystemClock.uptimeMillis() - startTime);
				zoomTo(Cubic.easeOut(time, start, target - start, duration), x, y);
				if (time < duration) {
					postDelayed(this, FRAME);
				}
			}
		});
	}

	/**
	 * Keeps the zoomed bitmap over the view: centred where it is smaller, edge to edge where it
	 * is larger.
	 */
	private void center() {
		if (bitmap == null) {
			return;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float dx = shift(rect.left, rect.right, getWidth());
		float dy = shift(rect.top, rect.bottom, getHeight());
		suppMatrix.postTranslate(dx, dy);
	}

	private static float shift(float start, float end, int size) {
		if (end - start < size) {
			// If the image is smaller than the view, it is centred. A 500-wide image starting at
			// 100 in a 1000-wide view moves by (1000 - 500) / 2 - 100 = 150.
			return (size - (end - start)) / 2 - start;
		} else if (start > 0) {
			// If the image is larger than the view and leaves a gap at the start edge, it shifts
			// back to 0; the next branch closes a gap at the end edge.
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// While a pinch is in progress, taps and scrolls are withheld so the pinch does not also
		// pan or count as a double tap.
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always consumes the event, so the detectors receive every event of the gesture.
		return true;
	}
}

package com.selvorix.ranger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvorix.amritsar.MyApplication;
import com.selvorix.amritsar.R;

import constantcodes.Constants;

/**
 * A circular price ring. The arc sweeps clockwise from the top (startAngle 270) by angle. A fixed
 * start marker and a draggable marker are drawn on the ring.
 */
public class CircularSeekBar1 extends View {

	/**
	 * Interface for callbacks invoked when the progress of the
	 * CircularSeekBar1 changes.
	 * 
	 */
	public interface OnSeekChangeListener {
		/**
		 * Notification that the progress level has changed.
		 * 
		 * @param circularSeekBar
		 *            The CircularSeekBar1 whose progress has changed
		 * @param progress
		 *            The current progress level.
		 */
		public void onProgressChange(CircularSeekBar1 circularSeekBar,
				int progress);
	}

	/**
	 * No-op default so setProgress can notify before any listener is set, without a null check.
	 */
	private OnSeekChangeListener mListener = new OnSeekChangeListener() {

		@Override
		public void onProgressChange(CircularSeekBar1 seedSeekBar, int newProgress) {

		}
	};
	// Private variables
	private int startAngle = 270; // Arc starting angle
	private int barWidth = 10; // progress bar width
	private int width;
	private int height;// height

	private Context mContext;

	private RectF rect = new RectF();
	private float left;// to make a circular ring
	private float right;// to make a circular ring
	private float top;// to make a circular ring
	private float bottom;// to make a circular ring
	private float innerRadius;// inner radius of the circle
	private int maxProgress = 100; // to set max progress
	private int progress; // to get current progress
	private float startPointX;// the point from where the indicator is to be
								// started
	private float startPointY;
	private float markPointX;// the indicator x
	private float markPointY; // the indicator y
	private int strtdx = 0;// position of progess bar image
	private int strtdy = 0;
	private float dx = 0;// position of progess bar image
	private float dy = 0;
	/**
	 * adjustmentFactor widens the accepted touch band by this many pixels both inside and outside
	 * the ring.
	 */
	private float cx, cy, outerRadius, adjustmentFactor = 100;
	private float angle = 0.0f;
	private boolean IS_PRESSED = false;
	boolean showsStoredMaximum = false;
	/**
	 * Stays true until the first draw captures the start marker position.
	 */
	boolean firstDraw = true;
	/**
	 * Set by setAngle so the nested setProgress call does not convert progress back into an angle.
	 */
	boolean CALLED_FROM_ANGLE = false;

	private Paint circleColor = new Paint();
	private Paint innerColor = new Paint();
	private Paint circleRing = new Paint();
	private Paint textColor = new Paint();// it is used to draw initial hotel
											// rate which is minimum rate
	private int progressPercent;
	private Bitmap progressMark_Max;
	private Bitmap progressMark_Min;

	public CircularSeekBar1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textColor = new Paint();
		// Any DeviceVersion other than 1 to 4 keeps the Paint's default text size.
		if (Constants.DeviceVersion == 4) {
			textColor.setTextSize(30.0f);
		} else if (Constants.DeviceVersion == 3) {
			textColor.setTextSize(20.0f);
		} else if (Constants.DeviceVersion == 2) {
			textColor.setTextSize(18.0f);
		} else if (Constants.DeviceVersion == 1) {
			textColor.setTextSize(15.0f);
		}
		textColor.setColor(getResources().getColor(R.color.ring1));
		textColor.setFakeBoldText(true);
		circleColor.setColor(getResources().getColor(R.color.ring1));
		innerColor.setColor(Color.parseColor("#dadcde"));
		circleRing.setColor(Color.parseColor("#bababa"));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);
		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5);
		circleColor.setStyle(Paint.Style.FILL);
		mContext = context; // get context

		initDrawable();
	}

	public CircularSeekBar1(Context context, AttributeSet attrs) {
		super(context, attrs);
		textColor = new Paint();
		if (Constants.DeviceVersion == 4) {
			textColor.setTextSize(30.0f);
		} else if (Constants.DeviceVersion == 3) {
			textColor.setTextSize(20.0f);
		} else if (Constants.DeviceVersion == 2) {
			textColor.setTextSize(18.0f);
		} else if (Constants.DeviceVersion == 1) {
			textColor.setTextSize(15.0f);
		}
		textColor.setColor(getResources().getColor(R.color.ring1));
		textColor.setFakeBoldText(true);
		circleColor.setColor(getResources().getColor(R.color.ring1));
		innerColor.setColor(Color.parseColor("#dadcde"));
		circleRing.setColor(Color.parseColor("#bababa"));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);
		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5);
		circleColor.setStyle(Paint.Style.FILL);
		mContext = context; // get context
		initDrawable();
	}

	public CircularSeekBar1(Context context) {
		super(context);
		textColor = new Paint();
		if (Constants.DeviceVersion == 4) {
			textColor.setTextSize(30.0f);
		} else if (Constants.DeviceVersion == 3) {
			textColor.setTextSize(20.0f);
		} else if (Constants.DeviceVersion == 2) {
			textColor.setTextSize(18.0f);
		} else if (Constants.DeviceVersion == 1) {
			textColor.setTextSize(15.0f);
		}
		textColor.setColor(getResources().getColor(R.color.ring1));
		textColor.setFakeBoldText(true);
		circleColor.setColor(getResources().getColor(R.color.ring1));
		innerColor.setColor(Color.parseColor("#dadcde"));
		circleRing.setColor(Color.parseColor("#bababa"));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);
		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5);
		circleColor.setStyle(Paint.Style.FILL);
		mContext = context; // get context
		circleColor.setColor(getResources().getColor(R.color.ring1));
		initDrawable();
	}

	/*
	 * Initiates a drawable.
	 */
	public void initDrawable() {
		progressMark_Max = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.price_min);
		progressMark_Min = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.price_min);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = this.getMeasuredWidth(); // Get View Width
		height = this.getMeasuredHeight(); // Get View Height

		// Example: a 480x800 view gives size 480, cx 240, cy 400. With DeviceVersion 3,
		// outerRadius is 190 and innerRadius is 180.
		int size = (width > height) ? height : width; // Choose the smaller
														// between width and
														// height

		cx = width / 2; // Center X for circle
		cy = height / 2; // Center Y for circle
		if (Constants.DeviceVersion == 4) {
			outerRadius = size / 2 - 65; // Radius of the outer circle
		} else if (Constants.DeviceVersion == 3) {
			outerRadius = size / 2 - 50; // Radius of the outer circle
		} else if (Constants.DeviceVersion == 2) {
			outerRadius = size / 2 - 35; // Radius of the outer circle
		} else if (Constants.DeviceVersion == 1) {
			outerRadius = size / 2 - 35; // Radius of the outer circle
		}
		innerRadius = outerRadius - barWidth; // Radius of the inner circle

		left = cx - outerRadius; // Calculate left bound of our rect
		right = cx + outerRadius; // Calculate right bound of our rect
		top = cy - outerRadius; // Calculate top bound of our rect
		bottom = cy + outerRadius; // Calculate bottom bound of our rect

		startPointX = cx; // Set our starting point X
		// Top of the ring. Angle 0 maps here, matching startAngle 270 in drawArc.
		startPointY = cy - outerRadius; // and Y

		markPointX = startPointX; // Starting point of the mark
		markPointY = startPointY;// starting position of marker y

		rect.set(left, top, right, bottom); // assign size to rect
	}

	// Override onDraw, to draw the outer ring
	@Override
	protected void onDraw(Canvas canvas) {
		// In rate mode (showsStoredMaximum is set when MyApplication.flag is 1), the marker is placed
		// from angle instead of the last touch.
		if (showsStoredMaximum) {
			float newAngle = 0;
			// Converts clockwise-from-top to canvas degrees, which is angle minus 90 wrapped.
			// Angle 0 gives 270 (top), and angle 180 gives 90 (bottom).
			if (angle > 90) {
				newAngle = 360 - angle;
				newAngle = 360 - (90 + newAngle);
			} else {
				newAngle = 270 + angle;
			}
			if (newAngle > 90) {
				float x = (float) (cx + innerRadius
						* Math.cos(newAngle * Math.PI / 180F));
				float y = (float) (cy + innerRadius
						* Math.sin(newAngle * Math.PI / 180F));
				snapMarkTo(x, y);
			} else {
				float x = (float) (cx + innerRadius
						* Math.cos(newAngle * Math.PI / 180F));
				float y = (float) (cy + innerRadius
						* Math.sin(newAngle * Math.PI / 180F));
				snapMarkTo(x, y);
			}
			dx = getXFromAngle();
			dy = getYFromAngle();
		} else {
			dx = getXFromAngle1();
			dy = getYFromAngle1();
		}
		// remember the first marker position as the start (minimum rate) marker
		if (firstDraw) {
			strtdx = (int) dx;
			strtdy = (int) dy;
			firstDraw = false;
		}
		// Order matters. The inner circle covers the centre of the filled wedge, leaving only a
		// band barWidth wide visible.
		canvas.drawCircle(cx, cy, outerRadius, circleRing); // Draw the outer
															// ring
		canvas.drawArc(rect, startAngle, angle, true, circleColor); // Draw the
																	// progress
																	// arc
		canvas.drawCircle(cx, cy, innerRadius, innerColor); // Draw the inner
															// circle
		drawMarkerAtProgress(canvas);
		super.onDraw(canvas);
	}

	// Draw the indicator
	public void drawMarkerAtProgress(Canvas canvas) {
		// Text offsets from each marker bitmap's top-left corner, per device size class.
		int minLabelX, minLabelY, maxLabelX, maxLabelY;

		if (Constants.DeviceVersion == 4) {
			minLabelX = 33;
			minLabelY = 70;
			maxLabelX = 22;
			maxLabelY = 60;
		} else if (Constants.DeviceVersion == 3) {
			minLabelX = 25;
			minLabelY = 47;
			maxLabelX = 17;
			maxLabelY = 47;
		} else if (Constants.DeviceVersion == 2) {
			minLabelX = 21;
			minLabelY = 43;
			maxLabelX = 12;
			maxLabelY = 38;
		} else if (Constants.DeviceVersion == 1) {
			minLabelX = 15;
			minLabelY = 34;
			maxLabelX = 3;
			maxLabelY = 30;
		} else {
			minLabelX = 10;
			minLabelY = 30;
			maxLabelX = 10;
			maxLabelY = 30;
		}
		// The start marker uses the position captured on first draw, shifted 5 px, and is labelled
		// with the minimum rate.
		canvas.drawBitmap(progressMark_Min, strtdx + 5, strtdy + 5, null);
		canvas.drawText("" + MyApplication.hotellistdetail.getMinRate(), strtdx
				+ minLabelX, strtdy + minLabelY, textColor);
		// The moving marker appears only when progress is non-zero. It shows the maximum rate in
		// rate mode, otherwise the progress value.
		if (getProgress() != 0) {
			if (showsStoredMaximum) {
				canvas.drawBitmap(progressMark_Max, dx, dy, null); // to draw
																	// the
																	// indicator
				canvas.drawText("" + MyApplication.hotellistdetail.getMaxRate(),
						dx + maxLabelX, dy + maxLabelY, textColor);
			} else {
				canvas.drawBitmap(progressMark_Max, dx, dy, null); // to draw
																	// the
																	// indicator
				canvas.drawText("" + getProgress(), dx + maxLabelX, dy + maxLabelY, textColor);
			}
		}
	}

	/*
	 * Gives X position of Progress marker
	 */
	public float getXFromAngle1() {
		// Shifts the mark point by half the bitmap width so the bitmap is centred on it. For
		// example, width 40 with the mark at x 240 gives 220.
		int dax = progressMark_Min.getWidth();
		int day = progressMark_Min.getWidth();
		if (dax > day)
			dax = day;
		float dx = markPointX - dax / 2;
		return dx;
	}

	/*
	 * Gives Y position of Progress marker
	 */
	public float getYFromAngle1() {
		int dax = progressMark_Min.getHeight();
		int day = progressMark_Min.getHeight();
		if (dax > day)
			dax = day;
		float dy = markPointY - dax / 2;
		return dy;
	}

	/**
	 * Same centring as getXFromAngle1, using progressMark_Max.
	 */
	public float getXFromAngle() {
		int dax = progressMark_Max.getWidth();
		int day = progressMark_Max.getWidth();
		if (dax > day)
			dax = day;
		float dx = markPointX - dax / 2;
		return dx;
	}

	/*
	 * Gives Y position of Progress marker
	 */
	public float getYFromAngle() {
		int dax = progressMark_Max.getHeight();
		int day = progressMark_Max.getHeight();
		if (dax > day)
			dax = day;
		float dy = markPointY - dax / 2;
		return dy;
	}

	/*
	 * Returns the angle
	 */
	public float getAngle() {

		return angle;
	}

	/*
	 * Sets the angle
	 */
	public void setAngle(float angle) {
		this.angle = angle;// angle in front of seek bar

		// we calculate the progress corresponding to the angle selected
		float donePercent = (this.angle / 360) * 100;
		// The span is maximumRate plus 2000 minus the minimum rate. With maximumRate 8000 and
		// minimum 1000, the span is 9000, and angle 90 (25%) gives y 2250.
		float rateSpan = MyApplication.maximumRate + 2000.0f
				- MyApplication.hotellistdetail.getMinRate();

		float y = donePercent / 100 * rateSpan;

		setProgressPercent(Math.round(donePercent));

		// Must be set before setProgress so it skips recomputing the angle, and is cleared at the
		// end even if progress does not change.
		CALLED_FROM_ANGLE = true;

		// Finally we set progress
		if (MyApplication.flag == 1) {
			// Flag 1 stores the offset within the span, and the next draw places the marker from
			// angle.
			setProgress(Math.round(y));

			showsStoredMaximum = true;
		} else {

			// Otherwise progress is the absolute rate, which is the minimum rate plus the offset.
			setProgress(Math.round(y) + MyApplication.hotellistdetail.getMinRate());
			showsStoredMaximum = false;
		}
		CALLED_FROM_ANGLE = false;

	}

	/*
	 * Sets a listener to receive updates on change event
	 */
	public void setSeekBarChangeListener(OnSeekChangeListener l) {
		mListener = l;
	}

	public OnSeekChangeListener getSeekBarChangeListener() {
		return mListener;
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/*
	 * Returns the current progress
	 */
	public int getProgress() {
		return progress;
	}

	/*
	 * Set the progress and notify the listener when it changes
	 */
	public void setProgress(int progress) {
		// Setting the same value does nothing, and the listener is not called.
		if (this.progress != progress) {
			this.progress = progress;
			// A direct call forces flag 0 and converts progress into an angle, keeping the
			// progress given.
			if (!CALLED_FROM_ANGLE) {
				int donePercent = this.progress * 100 / maxProgress;
				int angle = donePercent * 360 / 100;
				MyApplication.flag = 0;
				this.angle = angle;
				showsStoredMaximum = false;
				setProgressPercent(donePercent);
			}
			mListener.onProgressChange(this, getProgress());
			CALLED_FROM_ANGLE = false;
		}
	}

	/*
	 * Returns the current completion percentage
	 */
	public int getProgressPercent() {
		return progressPercent;
	}

	/*
	 * Set the current completion percentage
	 */
	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;
	}

	/*
	 * To set the ring color
	 */
	public void setRingBackgroundColor(int color) {
		circleRing.setColor(color);
	}

	/*
	 * To set Background color of the inner circle
	 */
	public void setBackGroundColor(int color) {
		innerColor.setColor(color);
	}

	/*
	 * To set the color of progress
	 */
	public void setProgressColor(int color) {
		circleColor.setColor(color);
	}

	// Override the touch listener to check for inner circle inside between
	// inner radius and outer radius.

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(); // We don't use z axis
		float y = event.getY(); // We don't use z axis
		boolean up = false;

		// UP passes up=true, so moved releases the press without moving the marker. CANCEL is
		// ignored.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			up = false;
			moved(x, y, up, 0); // Call our moved method, to move the dot, and
								// progress
			break;
		case MotionEvent.ACTION_MOVE:
			up = false;
			moved(x, y, up, 0); // Call our moved method, to move the dot, and
								// progress
			break;
		case MotionEvent.ACTION_UP:
			up = true;
			moved(x, y, up, 0); // Call our moved method, to move the dot, and
								// progress
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}

		// Consuming DOWN is what keeps MOVE and UP events arriving for this gesture.
		return true;
	}

	/*
	 * Invoke listener, move the mark indicator, and call invalidate.
	 */
	private void moved(float x, float y, boolean up, int x1) {
		// Check if we are within the ring area

		float distance = (float) Math.sqrt(Math.pow((x - cx), 2)
				+ Math.pow((y - cy), 2));
		// By default touches within 100 px of either edge count. With outer 190 and inner 180,
		// distances 81 to 289 are accepted.
		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor && !up) {
			IS_PRESSED = true;

			// atan2(x-cx, cy-y) is clockwise from the top, and subtracting pi/2 gives the canvas
			// angle. A touch straight right of the centre puts the mark at (cx+outerRadius, cy).
			this.markPointX = (float) (cx + (outerRadius) * Math.cos(Math.atan2(
					x - cx, cy - y) - (Math.PI / 2)));
			this.markPointY = (float) (cy + (outerRadius) * Math.sin(Math.atan2(
					x - cx, cy - y) - (Math.PI / 2)));

			// Adding 360 before the modulo maps negative atan2 results into 0..360. A touch left
			// of the centre gives -90, which becomes 270.
			float degrees = (float) ((float) (Math.toDegrees(Math.atan2(x - cx,
					cy - y)) + 360.0) % 360.0);
			if (degrees < 0) {
				degrees += 2 * Math.PI;
			}
			// Flag 0 keeps setAngle in absolute-rate mode, so the touch point places the marker.
			MyApplication.flag = 0;
			// Should call after our computation
			setAngle(Math.round(degrees));
			invalidate();

		} else {
			IS_PRESSED = false;
			invalidate();
		}

	}

	/**
	 * Snaps the mark point onto the outer circle for a canvas point. Unlike moved, it changes
	 * neither angle nor progress and does not redraw.
	 */
	private void snapMarkTo(float x, float y) {
		// Check if we are within the ring area

		float distance = (float) Math.sqrt(Math.pow((x - cx), 2)
				+ Math.pow((y - cy), 2));
		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor) {
			IS_PRESSED = true;

			this.markPointX = (float) (cx + (outerRadius) * Math.cos(Math.atan2(
					x - cx, cy - y) - (Math.PI / 2)));
			this.markPointY = (float) (cy + (outerRadius) * Math.sin(Math.atan2(
					x - cx, cy - y) - (Math.PI / 2)));

		}
	}

	public float getAdjustmentFactor() {
		return adjustmentFactor;
	}

	public void setAdjustmentFactor(float adjustmentFactor) {
		this.adjustmentFactor = adjustmentFactor;
	}

}

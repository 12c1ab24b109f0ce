/*
 * Draws a circular ring whose colored wedge grows clockwise from the top as the user drags around
 * it, and turns the swept angle into a star-rating value. onMeasure fixes the center, the radii
 * and the start point at the top of the ring. onTouchEvent sends each down or move point through
 * moved, which places the marker on the outer radius and hands the angle to setAngle; setAngle
 * scales it into progress and calls setProgress, which notifies the listener. onDraw then paints
 * the ring, the wedge and the inner disc, with a minimum marker at the first drawn position and a
 * maximum marker at the current one. Ranges and labels come from the shared MyApplication state,
 * and MyApplication.flag chooses how progress is offset.
 */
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

public class CircularSeekBar3 extends View {
	/**
	 * Sweep in degrees, measured clockwise from the top of the ring; it drives the wedge in onDraw
	 * and is 0 to 360 when set by touch.
	 */
	private float angle = 0;
	private int height;
	private int width;
	private Paint circleColor, innerColor, circleRing, textColor;
	private float cx;
	private float cy;
	private float outerRadius;
	private float innerRadius;
	private int barWidth = 10;// bar width around the circle
	private float adjustmentFactor = 100;// the area outside and inside circle to
											// touch
	private int maxProgress = 100;
	/**
	 * Top-left of the minimum marker, captured once on the first draw and reused on every later
	 * draw.
	 */
	private int strtdx, strtdy;
	/**
	 * When true, onDraw recomputes the marker from angle and the label shows the stored maximum
	 * star rating; setAngle sets it when MyApplication.flag is 1, and setAngle otherwise,
	 * setProgress and touch clear it.
	 */
	boolean showsStoredMaximum = false;
	boolean firstDraw = true;
	/**
	 * Raised by setAngle around its setProgress call so setProgress stores the value without
	 * rebuilding angle from it.
	 */
	boolean CALLED_FROM_ANGLE = false;
	private int progress;
	private int progressPercent;
	private float left, top, right, bottom;
	/**
	 * Marker center on the outer radius, in view coordinates; it starts at the top of the ring and
	 * is moved by moved and snapMarkTo.
	 */
	private float markPointX, markPointY;
	/**
	 * Top-left where the maximum marker bitmap is drawn, recomputed on each draw.
	 */
	private float dx, dy;
	private float startPointX, startPointY;
	/**
	 * Canvas angles run clockwise from the positive x axis, so 270 starts the wedge straight up.
	 */
	private int startAngle = 270;
	private RectF rect = new RectF();
	private Bitmap progressMark_Max,progressMark_Min;
	/**
	 * No-op default so setProgress can notify without a null check; setting null instead makes the
	 * next progress change throw NullPointerException.
	 */
	private OnSeekChangeListener mListener = new OnSeekChangeListener() {
		public void onProgressChange(CircularSeekBar3 view, int newProgress) {
		}
	};
	private Context mContext;

	private boolean IS_PRESSED = false;

	public CircularSeekBar3(Context context) {
		super(context);

		// Text size is 30 for DeviceVersion 4, 20 for 1 to 3, and the Paint default for any other
		// value.
		textColor = new Paint();
		if (Constants.DeviceVersion == 4)
			textColor.setTextSize(30);

		else if (Constants.DeviceVersion == 3)
			textColor.setTextSize(20);
		else if (Constants.DeviceVersion == 2)
			textColor.setTextSize(20);

		else if (Constants.DeviceVersion == 1)
			textColor.setTextSize(20);

		textColor.setColor(getResources().getColor(R.color.ring3));
		textColor.setFakeBoldText(true);

		circleColor = new Paint();
		circleColor.setColor(getResources().getColor(R.color.ring3));
		innerColor = new Paint();
		innerColor.setColor(Color.parseColor("#dadcde"));

		circleRing = new Paint();
		circleRing.setColor(Color.parseColor("#bababa"));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);
		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);

		circleRing.setStrokeWidth(5);
		circleColor.setStyle(Paint.Style.FILL);
		// mContext must be set before initDrawable, which decodes the bitmaps through it.
		mContext = context;
		circleColor.setColor(getResources().getColor(
				R.color.ring3));
		initDrawable();
	}

	/**
	 * Same setup as the one-argument constructor, with the XML attributes passed to View.
	 */
	public CircularSeekBar3(Context context, AttributeSet attrs) {
		super(context, attrs);

		textColor = new Paint();
		if (Constants.DeviceVersion == 4)
			textColor.setTextSize(30);

		else if (Constants.DeviceVersion == 3)
			textColor.setTextSize(20);
		else if (Constants.DeviceVersion == 2)
			textColor.setTextSize(20);

		else if (Constants.DeviceVersion == 1)
			textColor.setTextSize(20);

		textColor.setColor(getResources().getColor(R.color.ring3));
		textColor.setFakeBoldText(true);

		circleColor = new Paint();
		circleColor.setColor(getResources().getColor(R.color.ring3));
		innerColor = new Paint();
		innerColor.setColor(Color.parseColor("#dadcde"));

		circleRing = new Paint();
		circleRing.setColor(Color.parseColor("#bababa"));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);
		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);

		circleRing.setStrokeWidth(5);
		circleColor.setStyle(Paint.Style.FILL);
		mContext = context;

		initDrawable();

	}

	/**
	 * Same setup as the one-argument constructor, with attributes and style passed to View.
	 */
	public CircularSeekBar3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textColor = new Paint();
		if (Constants.DeviceVersion == 4)
			textColor.setTextSize(30);

		else if (Constants.DeviceVersion == 3)
			textColor.setTextSize(20);
		else if (Constants.DeviceVersion == 2)
			textColor.setTextSize(20);

		else if (Constants.DeviceVersion == 1)
			textColor.setTextSize(20);

		textColor.setColor(getResources().getColor(R.color.ring3));
		textColor.setFakeBoldText(true);

		circleColor = new Paint();
		circleColor.setColor(getResources().getColor(R.color.ring3));
		innerColor = new Paint();
		innerColor.setColor(Color.parseColor("#dadcde"));

		circleRing = new Paint();
		circleRing.setColor(Color.parseColor("#bababa"));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);
		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);

		circleRing.setStrokeWidth(5);
		circleColor.setStyle(Paint.Style.FILL);
		mContext = context;
		initDrawable();
	}

	/**
	 * Both markers decode the same drawable; they must exist before the first draw, since the
	 * position helpers read their sizes.
	 */
	public void initDrawable() {
		progressMark_Max = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.rating_min);
		progressMark_Min= BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.rating_min);
	}

	

	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		// The ring fits the smaller side; size / 2 is integer division, so a 301 by 500 view gives
		// size 301 and a half of 150.
		int size;
		if (width > height) {
			size = height;
		} else {
			size = width;
		}
		cx = width / 2;
		cy = height / 2;
		// With size 300 and DeviceVersion 4, outerRadius is 110 and innerRadius 100 at the default
		// barWidth; for a version outside 1 to 4 outerRadius keeps its previous value, 0 before
		// the first measure.
		if (Constants.DeviceVersion == 4)
			outerRadius = size / 2 - 40;
		else if (Constants.DeviceVersion == 3)
			outerRadius = size / 2 - 35;
		else if (Constants.DeviceVersion == 2)
			outerRadius = size / 2 - 35;
		else if (Constants.DeviceVersion == 1)
			outerRadius = size / 2 - 35;
		innerRadius = outerRadius - barWidth;

		left = cx - outerRadius;
		right = cx + outerRadius;
		top = cy - outerRadius;
		bottom = cy + outerRadius;
		// The top of the ring is the zero point; the marker stays there until a touch or
		// snapMarkTo moves it.
		startPointX = cx;
		startPointY = cy - outerRadius;
		markPointX = startPointX;
		markPointY = startPointY;
		// rect bounds the wedge drawn by drawArc and matches the outer circle.
		rect.set(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (showsStoredMaximum) {
			
			float newangle=angle;
			
			// Turns angle, clockwise from the top, into a canvas angle: both branches give angle
			// minus 90 modulo 360, so 180 becomes 90 (straight down) and 45 becomes 315.
			if(newangle>90)
			{
				newangle=360-newangle;
				newangle =360-(90+newangle);
			}
			else
			{
				newangle=270+newangle;
				
			}
			// Both branches take the same point on the inner radius in that direction.
			if (newangle > 90) {
				dx = (float) (cx + innerRadius
						* Math.cos(newangle * Math.PI / 180));
				dy = (float) (cy + innerRadius
						* Math.sin(newangle * Math.PI / 180));
				// snapMarkTo projects this inner-circle point onto the outer radius, moving the marker
				// without changing angle or progress.
				snapMarkTo(dx, dy);
			}

			else {
				dx = (float) (cx + innerRadius
						* Math.cos(newangle * Math.PI / 180));
				dy = (float) (cy + innerRadius
						* Math.sin(newangle * Math.PI / 180));
				snapMarkTo(dx, dy);
			}
			// Centers the maximum bitmap on the snapped marker.
			dx = getXFromAngle();
			dy = getYFromAngle();
		}

		else {
			// Otherwise the marker stays where the last touch put it, sized by the minimum bitmap
			// with an extra 5 px left shift.
			dx = getXFromAngle1();
			dy = getYFromAngle1();
		}

		// Only the first frame's marker position is kept, normally the top of the ring, as the
		// fixed spot for the minimum marker.
		if (firstDraw) {
			strtdx = (int) dx;
			strtdy = (int) dy;
			firstDraw = false;
		}
		// Order matters: the full grey ring, then the wedge drawn from the center, then the inner
		// disc painted over the center so only a band barWidth wide stays visible.
		canvas.drawCircle(cx, cy, outerRadius, circleRing);

		canvas.drawArc(rect, startAngle, angle, true, circleColor);
		canvas.drawCircle(cx, cy, innerRadius, innerColor);

		drawMarkerAtProgress(canvas);

		super.onDraw(canvas);
	}

	public void drawMarkerAtProgress(Canvas canvas) {
		// Label offsets from each bitmap's top-left, chosen per Constants.DeviceVersion; any other
		// value keeps these defaults.
		int minLabelX = 10;
		int minLabelY = 22;
		int maxLabelX = 10;
		int maxLabelY = 22;
	
		if (Constants.DeviceVersion == 4) {
			minLabelX = 30;
			minLabelY = 47;
			maxLabelX = 25;
			maxLabelY = 50;
		}

		else if (Constants.DeviceVersion == 3) {
			minLabelX = 21;
			minLabelY = 33;
			maxLabelX = 18;
			maxLabelY = 32;
		}

		else if (Constants.DeviceVersion == 2) {
			minLabelX = 17;
			minLabelY = 30;
			maxLabelX = 14;
			maxLabelY = 28;
		}

		else if (Constants.DeviceVersion == 1) {

			minLabelX = 15;
			minLabelY = 25;
			maxLabelX = 10;
			maxLabelY = 25;
		}

		// The +5 cancels the -5 in getXFromAngle1, so the minimum bitmap centers on its marker
		// point.
		canvas.drawBitmap(progressMark_Min, strtdx+5,
				strtdy, null);
		canvas.drawText(""+ MyApplication.hotellistdetail.getMinStarRating(),strtdx+minLabelX,
				strtdy+minLabelY, textColor);
		// At zero progress only the minimum marker and its label are drawn.
		if(getProgress()!=0)
		{
		// With showsStoredMaximum set, the label shows the maximum star rating instead of the progress
		// number.
		if (showsStoredMaximum) {

			canvas.drawBitmap(progressMark_Max, dx,
					dy, null);
			canvas.drawText(""+ MyApplication.hotellistdetail.getMaxStarRating(),dx+maxLabelX,
					dy+maxLabelY, textColor);
		}

		else {
			canvas.drawBitmap(progressMark_Max, dx,
					dy, null);
			canvas.drawText("" + getProgress(), dx+maxLabelX,
					dy+maxLabelY, textColor);

		}
		}

	}

	/**
	 * Both width reads are the same, so the maximum is that width, halved with integer division: a
	 * 25 px bitmap at x 200 gives 200 - 12 - 5 = 183.
	 */
	public float getXFromAngle1() {

		int markHeight1 = progressMark_Min.getWidth();
		int markHeight2 = progressMark_Min.getWidth();
		int markHeight = (markHeight1 > markHeight2 ? markHeight1 : markHeight2);
		float markX1 = (markPointX - (markHeight / 2))-5;
		return markX1;
	}

	/**
	 * Top edge that centers the minimum bitmap vertically on markPointY.
	 */
	public float getYFromAngle1() {
		int markHeight1 = progressMark_Min.getHeight();
		int markHeight2 = progressMark_Min.getHeight();
		int markHeight = (markHeight1 > markHeight2 ? markHeight1 : markHeight2);
		float markY = markPointY - markHeight / 2;
		return markY;

	}

	/**
	 * Same as getXFromAngle1 for the maximum bitmap, without the 5 px shift.
	 */
	public float getXFromAngle() {

		int markHeight1 = progressMark_Max.getWidth();
		int markHeight2 = progressMark_Max.getWidth();
		int markHeight = (markHeight1 > markHeight2 ? markHeight1 : markHeight2);
		float markX = (markPointX - markHeight / 2);
		return markX;
	}

	public float getYFromAngle() {
		int markHeight1 = progressMark_Max.getHeight();
		int markHeight2 = progressMark_Max.getHeight();
		int markHeight = (markHeight1 > markHeight2 ? markHeight1 : markHeight2);
		float markY = markPointY - markHeight / 2;
		return markY;

	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;

		// Scales the angle over the range from MyApplication.minimumStarrating up to 5: at 180
		// degrees with a minimum of 1, donePercent is 50 and progress is 2.0.
		float donePercent = (this.angle / 360) * 100;
		float progress = (donePercent / 100) * (5 - MyApplication.minimumStarrating);
		setProgressPercent(Math.round(donePercent));
		CALLED_FROM_ANGLE = true;

		// With flag 1 the progress stays 2; otherwise the list's minimum star rating is added, so
		// a minimum of 1 gives 3.
		if(MyApplication.flag==1)
		{
			
			
			setProgress(Math.round(progress));
			showsStoredMaximum=true;
		}
			
		else
		{
			setProgress(Math.round(progress) + MyApplication.hotellistdetail.getMinStarRating());
			showsStoredMaximum=false;
		}
		CALLED_FROM_ANGLE = false;
	}

	public void setSeekBarChangeListener(OnSeekChangeListener listener) {
		mListener = listener;
	}

	public OnSeekChangeListener getSeekBarChangeListener() {
		return mListener;
	}

	public int getBarWidth() {
		return barWidth;
	}

	/**
	 * innerRadius is derived from barWidth only in onMeasure, so a new width shows after the next
	 * measure.
	 */
	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	/**
	 * Read only when setProgress is called directly; zero there would throw on the integer
	 * division.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// An unchanged value does nothing, so the listener hears only real changes.
		if (this.progress != progress) {
			this.progress = progress;
			if (!CALLED_FROM_ANGLE) {
				// A direct call rebuilds angle with integer math: progress 3 of 100 gives 3
				// percent and 3 * 360 / 100 = 10 degrees.
				int newPercent = (this.progress * 100) / maxProgress;
				int newAngle = (newPercent * 360) / 100;
				// The branch that adds the minimum star rating; the progress given is kept.
				MyApplication.flag = 0;
				this.angle = newAngle;
				showsStoredMaximum = false;
				setProgressPercent(newPercent);
			}
			mListener.onProgressChange(this, getProgress());
			// Cleared only when the value changed; setAngle clears it again afterward.
			CALLED_FROM_ANGLE = false;
		}
	}

	public int getProgressPercent() {
		return progressPercent;
	}

	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;
	}

	/**
	 * These paint setters take effect on the next draw; none calls invalidate.
	 */
	public void setRingBackgroundColor(int color) {
		circleRing.setColor(color);
	}

	public void setBackGroundColor(int color) {
		innerColor.setColor(color);
	}

	public void setProgressColor(int color) {
		circleColor.setColor(color);

	}

	public interface OnSeekChangeListener {
		public void onProgressChange(CircularSeekBar3 view, int newProgress);
	}

	// Respond to the user touch

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		boolean up = false;
		float currentScreenTouchPointX = x;
		float currentScreenTouchPointY = y;
		// Down and move update the marker; up passes up as true so moved only redraws. Returning
		// true for every event keeps the rest of the gesture coming to this view.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moved(currentScreenTouchPointX, currentScreenTouchPointY, up,0);
			break;
		case MotionEvent.ACTION_UP:
			up = true;
			moved(currentScreenTouchPointX, currentScreenTouchPointY, up,0);
			break;
		case MotionEvent.ACTION_MOVE:
			moved(currentScreenTouchPointX, currentScreenTouchPointY, up,0);
			break;
		}
		return true;
	}

	private void moved(float x, float y, boolean up, int no) {
		// Calculate the distance from the center
		float distance = (float) Math.sqrt(Math.pow(x - cx, 2)
				+ Math.pow(y - cy, 2));
		// Touches count only in a band around the ring: with radii 110 and 100 and the default
		// adjustmentFactor of 100, any point between 0 and 210 px from the center.
		if ((distance < (outerRadius + adjustmentFactor))
				&& (distance > innerRadius - adjustmentFactor) && !up) {

			IS_PRESSED = true;
			// atan2 of (x - cx, cy - y) is the touch angle clockwise from the top; subtracting 90
			// degrees makes it a canvas angle, so a touch straight right of center puts the marker
			// at (cx + outerRadius, cy).
			markPointX = (float) (cx + outerRadius
					* Math.cos(Math.atan2(x - cx, cy - y) - (Math.PI / 2)));
			markPointY = (float) (cy + outerRadius
					* Math.sin(Math.atan2(x - cx, cy - y) - (Math.PI / 2)));
			// Adding 360 then taking the remainder maps atan2's -180 to 180 onto 0 to 360: a touch
			// straight left gives -90, then 270.
			float degrees = (float) ((float) (Math.toDegrees(Math.atan2(x - cx,
					cy - y)) + 360.0) % 360.0);
			if (degrees < 0) {
				degrees = (float) (degrees + 2 * Math.PI);
			}

			// Touch always takes the branch of setAngle that adds the minimum star rating and
			// clears showsStoredMaximum.
			MyApplication.flag = 0;

			setAngle(Math.round(degrees));
			invalidate();
		} else {
			IS_PRESSED = false;
			invalidate();
		}
	}

	/**
	 * Points on the inner radius from onDraw always pass this band test while adjustmentFactor is
	 * positive, since their distance is exactly innerRadius.
	 */
	private void snapMarkTo(float x, float y) {
		// Calculate the distance from the center
		float distance = (float) Math.sqrt(Math.pow(x - cx, 2)
				+ Math.pow(y - cy, 2));
		if ((distance < (outerRadius + adjustmentFactor))
				&& (distance > innerRadius - adjustmentFactor)) {

			IS_PRESSED = true;

			markPointX = (float) (cx + outerRadius
					* Math.cos(Math.atan2(x - cx, cy - y) - (Math.PI / 2)));
			markPointY = (float) (cy + outerRadius
					* Math.sin(Math.atan2(x - cx, cy - y) - (Math.PI / 2)));

		}
	}

	public float getAdjustmentFactor() {
		return adjustmentFactor;
	}

	/**
	 * Widens or narrows the touch band on both sides of the ring; moved reads it on each event.
	 */
	public void setAdjustmentFactor(float adjustmentFactor) {
		this.adjustmentFactor = adjustmentFactor;
	}
}

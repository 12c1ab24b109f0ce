/*
 * Draws a ring-shaped seek bar whose filled wedge starts at 12 o'clock and sweeps clockwise by the
 * current angle, with a fixed start marker and a movable end marker, both labelled with distances.
 * onMeasure fixes the center, radii and arc bounds. Touches near the ring go through moved, which
 * projects the finger onto the outer circle and calls setAngle; setAngle turns the angle into a
 * progress value, and setProgress stores it and notifies the listener. setProgress can also be
 * called directly, and then it derives the angle from progress and maxProgress. State is shared
 * with MyApplication: flag chooses how setAngle builds progress, and hotellistdetail supplies the
 * labels, so it must be non-null whenever the view draws.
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

public class CircularSeekBar2 extends View {
	private int width;
	private int height;
	private int progress;
	private int progressPercent;
	private float cx;
	private float cy;
	private float outerRadius;
	private float innerRadius;

	/**
	 * Sweep of the filled wedge in degrees, measured clockwise from 12 o'clock; touch input sets
	 * it from 0 to 360.
	 */
	private float angle = 0;

	/**
	 * Canvas angles run clockwise from 3 o'clock, so 270 starts the wedge at 12 o'clock.
	 */
	private int startAngle = 270;

	private float left;
	private float right;
	private float top;
	private float bottom;

	/**
	 * Thickness of the visible ring. Only onMeasure reads it to derive innerRadius, so a change
	 * takes effect after the next measure.
	 */
	private int barWidth = 10;

	private int maxProgress = 100;

	/**
	 * Tolerance in pixels around the ring: touches farther than this outside the outer circle or
	 * inside the inner circle are ignored.
	 */
	private float adjustmentFactor = 100;
	private Bitmap progressMark_Max;
	private Bitmap progressMark_Min;
	private float dx;
	private float dy;
	private float startPointY;
	private float markPointY;
	private float markPointX;
	private float startPointX;
	private boolean IS_PRESSED = false;
	// true when the marker is placed from the stored maximum distance
	boolean showsStoredMaximum = false;
	/**
	 * Cleared by the first onDraw once it has recorded the start-marker position in strtdx and
	 * strtdy.
	 */
	boolean firstDraw = true;
	/**
	 * Set by setAngle while it calls setProgress, so that the angle just set is not recomputed
	 * from the progress.
	 */
	boolean CALLED_FROM_ANGLE=false;
	/**
	 * No-op default, so setProgress can notify before any listener has been set.
	 */
	private OnSeekChangeListener mListener = new OnSeekChangeListener() {
		@Override
		public void onProgressChange(CircularSeekBar2 view, int newProgress) {
		}
	};

	private RectF rect = new RectF();

	private Paint circleColor = new Paint();
	private Paint innerColor = new Paint();
	private Paint circleRing = new Paint();
	private Paint textColor = new Paint();

	public CircularSeekBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		 
		textColor = new Paint();       
		// All three constructors repeat the same paint setup: text size 30 for DeviceVersion 4 and
		// 20 for 1 to 3; any other value keeps the Paint default size.
		if(Constants.DeviceVersion ==4)
		{
			textColor.setTextSize(30);
		}
		else if(Constants.DeviceVersion ==3)
		{
			textColor.setTextSize(20);
		}
		else if(Constants.DeviceVersion ==2)
		{
			textColor.setTextSize(20);
		}
		else if(Constants.DeviceVersion ==1)
		{
			textColor.setTextSize(20);
		}
		textColor.setColor(getResources().getColor(R.color.ring2));
		textColor.setFakeBoldText(true);
		
		
		
		
		circleColor.setColor(getResources().getColor(R.color.ring2));
		innerColor.setColor(Color.parseColor("#dadcde"));
		circleRing.setColor(Color.parseColor("#bababa"));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);

		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5);

		// FILL combined with drawArc's useCenter draws a pie wedge; the inner circle drawn over it
		// leaves only a band of barWidth visible.
		circleColor.setStyle(Paint.Style.FILL);
		mContext = context;
		initDrawable();

	}

	private Context mContext;

	public CircularSeekBar2(Context context) {
		super(context);

		 
		textColor = new Paint();       
		if(Constants.DeviceVersion ==4)
		{
			textColor.setTextSize(30);
		}
		else if(Constants.DeviceVersion ==3)
		{
			textColor.setTextSize(20);
		}
		else if(Constants.DeviceVersion ==2)
		{
			textColor.setTextSize(20);
		}
		else if(Constants.DeviceVersion ==1)
		{
			textColor.setTextSize(20);
		}
		textColor.setColor(getResources().getColor(R.color.ring2));
		textColor.setFakeBoldText(true);
		
		
		
		
		circleColor.setColor(getResources().getColor(R.color.ring2));
		innerColor.setColor(Color.parseColor("#dadcde"));
		circleRing.setColor(Color.parseColor("#bababa"));
		circleColor.setAntiAlias(true);
		innerColor.setAntiAlias(true);
		circleRing.setAntiAlias(true);

		circleColor.setStrokeWidth(5);
		innerColor.setStrokeWidth(5);
		circleRing.setStrokeWidth(5);

		circleColor.setStyle(Paint.Style.FILL);
		mContext = context;
		circleColor.setColor(getResources().getColor(R.color.ring2));
		initDrawable();

	}

	public CircularSeekBar2(Context context, AttributeSet attrs) {
		super(context, attrs);

		 
		textColor = new Paint();       
		if(Constants.DeviceVersion ==4)
		{
			textColor.setTextSize(30);
		}
		else if(Constants.DeviceVersion ==3)
		{
			textColor.setTextSize(20);
		}
		else if(Constants.DeviceVersion ==2)
		{
			textColor.setTextSize(20);
		}
		else if(Constants.DeviceVersion ==1)
		{
			textColor.setTextSize(20);
		}
		textColor.setColor(getResources().getColor(R.color.ring2));
		textColor.setFakeBoldText(true);
		
		
		
		
		circleColor.setColor(getResources().getColor(R.color.ring2));
		innerColor.setColor(Color.parseColor("#dadcde"));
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
	 * Both markers decode the same drawable, so they share a size and the offset methods for
	 * either marker agree.
	 */
	public void initDrawable() {
		progressMark_Max = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.radius_min);
		progressMark_Min = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.radius_min);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = this.getMeasuredWidth();
		height = this.getMeasuredHeight();

		// The circle is fitted to the smaller side and centered; integer division truncates odd
		// sizes.
		int smallBorder = (width > height) ? height : width;

		cx = width / 2;
		cy = height / 2;
		// Example: a 600 by 800 view with DeviceVersion 4 gives smallBorder 600, outerRadius 250
		// and innerRadius 240. A DeviceVersion outside 1 to 4 leaves outerRadius at its earlier
		// value, which is 0 before the first measure.
		if(Constants.DeviceVersion==4)
		{
			outerRadius = smallBorder / 2 - 50;	
		}
		else if(Constants.DeviceVersion==3)
		{
			outerRadius = smallBorder / 2 - 35;
		}
		else if(Constants.DeviceVersion==2)
		{
			outerRadius = smallBorder / 2 - 35;	
		}
		else if(Constants.DeviceVersion==1)
		{
			outerRadius = smallBorder / 2 - 35;	
		}
		innerRadius = outerRadius - barWidth;
		left = cx - outerRadius;
		right = cx + outerRadius;
		top = cy - outerRadius;
		bottom = cy + outerRadius;
		// Every measure resets the movable marker to the 12 o'clock point on the outer circle.
		startPointX = cx;
		startPointY = cy - outerRadius;
		markPointX = startPointX;
		markPointY = startPointY;

		rect.set(left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Stored-maximum mode rebuilds the mark point from angle instead of from a touch.
		if (showsStoredMaximum == true) {
			float angle2;
			// Turns the clockwise-from-top angle into a canvas angle by subtracting 90 with
			// wraparound: 180 gives 90 and 45 gives 315.
			if (angle > 90) {
				float angle1 = 360 - angle;
				angle2 = 360 - (90 + angle1);
			} else {
				angle2 = angle + 270;
			}

			// Both branches place a point on the inner circle at angle2. snapMarkTo then moves it
			// out to the outer circle, which happens only while adjustmentFactor is positive,
			// because only then does that point lie inside the band.
			if (angle2 > 90) {
				float widthPointX = (float) (cx + innerRadius
						* Math.cos(Math.toRadians(angle2)));
				float heightPointY = (float) (cy + innerRadius
						* Math.sin(Math.toRadians(angle2)));
				snapMarkTo(widthPointX, heightPointY);
			} else {
				float widthPointX = (float) (cx + innerRadius
						* Math.cos(Math.toRadians(angle2)));
				float heightPointY = (float) (cy + innerRadius
						* Math.sin(Math.toRadians(angle2)));
				snapMarkTo(widthPointX, heightPointY);
			}
			// The offsets turn the mark point into a top-left corner, so the bitmap is drawn
			// centered on the mark.
			dx = getXFromAngle();
			dy = getYFromAngle();
		} else {
			dx = getXFromAngle1();
			dy = getYFromAngle1();
		}
		// The start marker stays where the marker was on the first draw, normally the 12 o'clock
		// point set by onMeasure; later touches and measures do not move it.
		if (firstDraw == true) {
			strtdx = (int) dx;
			strtdy = (int) dy;
			firstDraw = false;
		}
		// Order matters: the ring, then the wedge, then the inner disc covering the wedge's
		// center.
		canvas.drawCircle(cx, cy, outerRadius, circleRing);
		canvas.drawArc(rect, startAngle, angle, true, circleColor);
		canvas.drawCircle(cx, cy, innerRadius, innerColor);
		drawMarkerAtProgress(canvas);

		super.onDraw(canvas);
	}

	private int strtdx, strtdy;

	public void drawMarkerAtProgress(Canvas canvas) {
		// Text offsets relative to the markers, per device size
		int minLabelX, minLabelY, maxLabelX, maxLabelY;
		if(Constants.DeviceVersion==4)
		{
			minLabelX = 37;
			minLabelY = 60;
			maxLabelX = 25;
			maxLabelY = 55;
		}else if(Constants.DeviceVersion==3)
		{
			minLabelX = 27;
			minLabelY = 40;
			maxLabelX = 20;
			maxLabelY =38;	
		}
		else if(Constants.DeviceVersion==2)
		{
			minLabelX = 23;
			minLabelY = 37;
			maxLabelX = 14;
			maxLabelY =33;
		}
		else if(Constants.DeviceVersion==1)
		{
			minLabelX = 20;
			minLabelY = 33;
			maxLabelX = 11;
			maxLabelY =27;
		}
		else
		{
			minLabelX = 10;
			minLabelY = 22;
			maxLabelX = 5;
			maxLabelY =22;
		}

		// The start marker and its label, the hotel's minimum distance, are redrawn every frame at
		// the position captured on the first draw.
		canvas.drawBitmap(progressMark_Min, strtdx+5, strtdy+5, null);
		 canvas.drawText("" + MyApplication.hotellistdetail.getMinDistance(), strtdx+minLabelX, strtdy+minLabelY, textColor);
		 // The end marker is hidden while progress is 0. Its label shows the stored maximum
		 // distance in stored-maximum mode and the live progress otherwise.
		 if(getProgress()!=0)
		 {
		if (showsStoredMaximum == true) {
			canvas.drawBitmap(progressMark_Max, dx, dy, null);
			canvas.drawText("" + MyApplication.hotellistdetail.getMaxDistance(),
					dx+maxLabelX, dy+maxLabelY, textColor);
		} else {
			canvas.drawBitmap(progressMark_Max, dx, dy, null);
			canvas.drawText("" + getProgress(), dx+maxLabelX, dy+maxLabelY, textColor);
		}
	   
		 }
	
	}

	/**
	 * Returns the left edge that centers the min marker on markPointX: with a 40 pixel wide bitmap
	 * and markPointX 300 it returns 280.
	 */
	public float getXFromAngle1() {
		int size1 = progressMark_Min.getWidth();
		int size2 = progressMark_Min.getWidth();
		int objectHeight = size1 > size2 ? size1 : size2;

		float dx = markPointX - objectHeight / 2;

		return dx;
	}

	/**
	 * Same centering as getXFromAngle1, applied to y and the bitmap height.
	 */
	public float getYFromAngle1() {
		int size1 = progressMark_Min.getHeight();
		int size2 = progressMark_Min.getHeight();
		int objectHeight = size1 > size2 ? size1 : size2;

		float dy = markPointY - objectHeight / 2;

		return dy;
	}

	/**
	 * Same centering as getXFromAngle1, but using the max marker's width.
	 */
	public float getXFromAngle() {
		int size1 = progressMark_Max.getWidth();
		int size2 = progressMark_Max.getWidth();
		int objectHeight = size1 > size2 ? size1 : size2;

		float dx = markPointX - objectHeight / 2;

		return dx;
	}

	public float getYFromAngle() {
		int size1 = progressMark_Max.getHeight();
		int size2 = progressMark_Max.getHeight();
		int objectHeight = size1 > size2 ? size1 : size2;

		float dy = markPointY - objectHeight / 2;

		return dy;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * Maps the angle linearly onto the range 0 to 30 minus MyApplication.minimumDistance. Example:
	 * angle 180 with minimumDistance 5 gives 50 percent and 12.5, which rounds to 13.
	 */
	public void setAngle(float angle) {
		
		
		
		
		this.angle = angle;
		float KmPercent = (this.angle / 360) * 100;
		float KmMetre = (KmPercent / 100)
				* (30 - MyApplication.minimumDistance);
		setProgressPercent(Math.round(KmPercent));
		// Set before setProgress so that setProgress skips its own angle update, and cleared at
		// the end even if the progress value does not change.
		CALLED_FROM_ANGLE=true;
		// A flag of 1 keeps the raw scaled value and switches onDraw to stored-maximum mode. Any
		// other flag adds the hotel's minimum distance, so with a minimum of 5 the example above
		// becomes 18.
		if (MyApplication.flag == 1) {
			
			setProgress(Math.round(KmMetre));

			showsStoredMaximum = true;
		}
		else{
			
			setProgress(Math.round(KmMetre)
					+ MyApplication.hotellistdetail.getMinDistance());
			showsStoredMaximum = false;

		}
		CALLED_FROM_ANGLE=false;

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

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

	/**
	 * Read by setProgress to turn progress back into an angle, so it must be non-zero whenever
	 * setProgress is called directly.
	 */
	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Does nothing when the value is unchanged, so the listener fires only on real changes.
	 */
	public void setProgress(int progress) {
		
		
		if (this.progress != progress) {

			
			this.progress = progress;
			if(!CALLED_FROM_ANGLE){
				// The integer math truncates: progress 33 of 100 gives 33 percent and angle 118.
				int KmPercent = this.progress * 100 / maxProgress;
				
				int KmAngle = KmPercent * 360 / 100;
				// The branch that adds the hotel's minimum distance; the progress given is kept.
				MyApplication.flag=0;
				
				this.angle = KmAngle;
				showsStoredMaximum = false;
				
				setProgressPercent(KmPercent);

			}
			// Runs for direct calls and for calls from setAngle, after progress and percent have
			// been updated.
			mListener.onProgressChange(this, this.getProgress());
			CALLED_FROM_ANGLE=false; 

		}
	}

	public int getProgressPercent() {
		return progressPercent;
	}

	public void setProgressPercent(int progressPercent) {
		this.progressPercent = progressPercent;

	}

	public void setRingBackgroundColor(int color) {
		circleRing.setColor(color);
	}

	public void setBackGroundColor(int color) {
		innerColor.setColor(color);
	}

	public void setProgressColor(int color) {
		circleColor.setColor(color);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		boolean up = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			moved(x, y, up, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			moved(x, y, up, 0);
			break;
		case MotionEvent.ACTION_UP:
			// On UP, moved takes its else branch, which redraws without changing the angle.
			up = true;
			moved(x, y, up, 0);
			break;
		default:
			break;
		}
		return true;
	}

	private void moved(float x, float y, boolean up, int no) {

		float distance = (float) Math.sqrt(Math.pow((x - cx), 2)
				+ Math.pow((y - cy), 2));

		// Only touches within adjustmentFactor of the ring band move the marker. With outerRadius
		// 250, innerRadius 240 and the default of 100, distances between 140 and 350 count.
		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor && !up)

		{
			IS_PRESSED = true;
			// atan2(x - cx, cy - y) is the clockwise angle from 12 o'clock; subtracting pi/2 turns
			// it into a canvas angle, so the mark lands on the outer circle in the direction of
			// the touch.
			markPointX = (float) (cx + outerRadius
					* Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
			markPointY = (float) (cy + outerRadius
					* Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));

			// Example: a touch straight right of center gives atan2 of pi/2, so 90 degrees; one
			// straight left gives -90, which the +360 and the modulo turn into 270.
			float angle = (float) (Math.toDegrees(Math.atan2(x - cx, cy - y)) + 360) % 360;
			if (angle < 0) {
				angle += 2 * Math.PI;
			}

			// Forcing flag to 0 makes setAngle add the hotel's minimum distance and leave
			// stored-maximum mode.
			MyApplication.flag = 0;
			this.setAngle(Math.round(angle));
			

			invalidate();
		} else {

			IS_PRESSED = false;
			invalidate();
		}
	}

	/**
	 * Uses the same projection as moved but changes neither angle nor progress; a point outside
	 * the band leaves the mark point where it was.
	 */
	private void snapMarkTo(float x, float y) {

		float distance = (float) Math.sqrt(Math.pow((x - cx), 2)
				+ Math.pow((y - cy), 2));

		if (distance < outerRadius + adjustmentFactor
				&& distance > innerRadius - adjustmentFactor)

		{
			IS_PRESSED = true;
			markPointX = (float) (cx + outerRadius
					* Math.cos(Math.atan2(x - cx, cy - y) - Math.PI / 2));
			markPointY = (float) (cy + outerRadius
					* Math.sin(Math.atan2(x - cx, cy - y) - Math.PI / 2));

		}
	}

	public float getAdjustmentFactor() {
		return adjustmentFactor;
	}

	/**
	 * Widens or narrows the band that moved and snapMarkTo test against.
	 */
	public void setAdjustmentFactor(float adjustmentFactor) {
		this.adjustmentFactor = adjustmentFactor;
	}

	/**
	 * Called by setProgress with the new value each time progress changes.
	 */
	public interface OnSeekChangeListener {
		public void onProgressChange(CircularSeekBar2 view, int newProgress);
	}

}

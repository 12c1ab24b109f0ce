/*
 * Stand-in for the ViewFlow library's CircleFlowIndicator: one circle per page of its ViewFlow,
 * the current one filled.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View implements FlowIndicator {

	private static final float RADIUS_DP = 4;

	private final Paint mActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow mViewFlow;
	private int mCurrent;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mActive.setColor(Color.WHITE);
		mActive.setStyle(Paint.Style.FILL);
		mInactive.setColor(Color.GRAY);
		mInactive.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrent = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (radius * 2 + getPaddingTop() + getPaddingBottom()) + 2,
						heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		float step = radius * 3;
		float left = (getWidth() - step * count) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, i == mCurrent ? mActive : mInactive);
		}
	}
}

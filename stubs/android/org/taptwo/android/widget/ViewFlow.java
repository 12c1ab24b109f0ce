/*
 * Stand-in for the ViewFlow library's ViewFlow: a pager that shows one adapter view at a time,
 * switched by a horizontal fling or setSelection(), telling its ViewSwitchListener and its
 * FlowIndicator of each switch.
 */
package org.taptwo.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private int mCurrent;
	private ViewSwitchListener mListener;
	private FlowIndicator mIndicator;
	private final SparseArray<View> mLoaded = new SparseArray<View>();
	private final GestureDetector mGestures;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mLoaded.clear();
			show(Math.min(mCurrent, Math.max(0, getViewsCount() - 1)));
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (Math.abs(vx) <= Math.abs(vy)) {
					return false;
				}
				int next = mCurrent + (vx < 0 ? 1 : -1);
				if (next < 0 || next >= getViewsCount()) {
					return false;
				}
				setSelection(next);
				return true;
			}
		});
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mLoaded.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		show(0);
		if (mIndicator != null) {
			mIndicator.onSwitched(getSelectedView(), mCurrent);
		}
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public int getViewsCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	public int getSelectedItemPosition() {
		return mCurrent;
	}

	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mListener = listener;
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		mIndicator = indicator;
		indicator.setViewFlow(this);
		indicator.onSwitched(getSelectedView(), mCurrent);
	}

	public void setSelection(int position) {
		if (position < 0 || position >= getViewsCount()) {
			return;
		}
		show(position);
		View view = getSelectedView();
		if (mIndicator != null) {
			mIndicator.onSwitched(view, position);
		}
		if (mListener != null) {
			mListener.onSwitched(view, position);
		}
	}

	private void show(int position) {
		removeAllViews();
		mCurrent = position;
		if (position >= getViewsCount()) {
			return;
		}
		View view = mLoaded.get(position);
		if (view == null) {
			view = mAdapter.getView(position, null, this);
			mLoaded.put(position, view);
		}
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return mGestures.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
	}
}

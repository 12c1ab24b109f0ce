/*
 * Stand-in for the ViewFlow library's FlowIndicator: told of each page switch.
 */
package org.taptwo.android.widget;


public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	void setViewFlow(ViewFlow view);
}

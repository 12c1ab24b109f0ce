package com.selvorix.amritsar;

import android.widget.Filter;

import org.robolectric.annotation.Implements;

/**
 * The device's list filter: filtering runs on its own thread and the results come back later on
 * the main thread, as on a phone (Robolectric's own filter shadow runs both at once).
 */
@Implements(Filter.class)
public class DeviceFilter {
}

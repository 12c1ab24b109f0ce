package com.selvorix.amritsar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import constantcodes.Constants;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric the way a phone does: it sets the device's side (network, fix,
 * locality), starts the activities and services that the app asks for, in turn, and runs the
 * main looper and the background work until the app rests. The stand-in server runs in the same
 * JVM, and the app's server settings point at it.
 */
public class AppDriver {

	/**
	 * Started once per JVM when the class loads, and shared by every driver.
	 */
	public static final StubServer server = startServer();

	/**
	 * settle returns after 200 ms with nothing happening, or after 30 s at most even if the app is
	 * still busy.
	 */
	private static final long QUIET_MILLIS = 200;
	private static final long MAX_MILLIS = 30000;
	/**
	 * About one frame at 60 frames a second.
	 */
	private static final long FRAME_MILLIS = 16;
	/** Delayed work on the main looper that is run at once by moving the clock on. */
	private static final long MAX_DELAY_MILLIS = 15000;
	/**
	 * These class-name prefixes count as app code when threads are checked. A package left out
	 * lets settle return while its thread still works.
	 */
	private static final String[] APP_CODE = { "com.selvorix.", "adapters.", "parsers.", "pojo.", "constantcodes.",
			"customactivity.", "database.", "lazyloading.", "com.google.android.gcm.", "com.facebook.android.",
			"twitter4j.", "stubserver." };

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Activities already paused and stopped, so none is stopped twice and only these are
	 * restarted.
	 */
	private final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
	/** Told of each screen just before another covers it or it closes. */
	public interface Screen {
		void shown(Activity activity);
	}

	public Screen onLeave;

	/** Intents for other apps (browser, mail, dialer, settings, store), in the order sent. */
	public final List<Intent> external = new ArrayList<Intent>();

	/** What escaped a thread of the app; on a phone each would end the app. */
	private static final List<Throwable> crashes = java.util.Collections.synchronizedList(new ArrayList<Throwable>());

	private static StubServer startServer() {
		// This must be set before any SAX parser is made; JAXP reads the property whenever
		// SAXParserFactory.newInstance runs.
		System.setProperty("javax.xml.parsers.SAXParserFactory", DeviceSaxParserFactory.class.getName());
		try {
			StubServer server = new StubServer(0, new File("stubs/data"));
			server.setProperties();
			return server;
		} catch (Exception e) {
			// A failure here fails class loading, so every use of AppDriver in this JVM fails with
			// it.
			throw new IllegalStateException(e);
		}
	}

	public AppDriver() {
		// Static state is reset first because an earlier test in the same JVM leaves it behind.
		newProcess();
		// crashes is static, so an earlier driver's crashes are cleared. The handler gets
		// exceptions from any thread that has no handler of its own.
		crashes.clear();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable throwable) {
				crashes.add(throwable);
			}
		});
		// These are granted up front, so the app never meets a permission refusal.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The default device is online with a fix in Amritsar; online, at and noLocation change
		// it.
		online(true);
		at(31.6340, 74.8723, "Amritsar");
	}

	/** The app's static state as a new process has it: each test is a fresh start of the app. */
	private static void newProcess() {
		// Some lists are cleared in place and others replaced with new objects.
		MyApplication.activityList.clear();
		MyApplication.TYPE = "";
		MyApplication.DetailList_CNG = null;
		MyApplication.DetailList_LPG = null;
		MyApplication.AG_Search_Query_CNG = "";
		MyApplication.AG_Search_Query_LPG = "";
		MyApplication.CurrentLocation = false;
		MyApplication.CurrentLocationbtn_pressed = false;
		MyApplication.rangerClass = "";
		MyApplication.hotellistfilter = new java.util.ArrayList<com.selvorix.ranger.HotelListFilter>();
		MyApplication.hotellistfilter_main.clear();
		MyApplication.sorted_List = new java.util.ArrayList<pojo.POJO_HotelList>();
		MyApplication.hotellistinfo.clear();
		MyApplication.hotelAmenities.clear();
		MyApplication.hotellistdetail = new com.selvorix.ranger.HotelListDetail();
		MyApplication.CheckinDate = "";
		MyApplication.CheckoutDate = "";
		MyApplication.flag = 0;
		Constants.CurrentClass = "";
		Constants.CurrentLocality = "";
		Constants.CurrentLocation = false;
		Constants.isCNG = false;
		Constants.isLPG = false;
	}

	public AppDriver online(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Earlier networks are removed, so only the Wi-Fi set here remains.
		shadowOf(cm).clearAllNetworks();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// Offline means no active network at all, not a disconnected active one.
		shadowOf(cm).setActiveNetworkInfo(online ? wifi : null);
		return this;
	}

	/** A fix at the point, whose locality the geocoder names (none when null). */
	public AppDriver at(double latitude, double longitude, String locality) {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Both providers get the same fix, so the app finds it whichever provider it asks.
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			shadowOf(lm).setProviderEnabled(provider, true);
			Location location = new Location(provider);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			location.setTime(System.currentTimeMillis());
			shadowOf(lm).setLastKnownLocation(provider, location);
		}
		// This is static, so it holds for every geocoder until the next call to at.
		DeviceGeocoder.locality = locality;
		return this;
	}

	/** No location provider is on. */
	public AppDriver noLocation() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		return this;
	}

	/** Starts the launcher activity, as the phone's launcher does, and waits for the app to rest. */
	public Activity launch() {
		// This is null if the package has no launcher activity, and start then throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	public Activity start(Intent intent) {
		// Starting only queues the intent; settle then builds the activity.
		app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return settle();
	}

	/** The screen on top. */
	public Activity top() {
		// Null when no activity is open.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T top(Class<T> type) {
		Activity top = top();
		if (!type.isInstance(top)) {
			throw new AssertionError("On top: " + top + ", not a " + type.getSimpleName());
		}
		return (T) top;
	}

	public Activity click(int id) {
		// Only the top screen is searched, so views inside dialogs are not found.
		View view = top().findViewById(id);
		if (view == null) {
			throw new AssertionError("No view " + id + " on " + top());
		}
		view.performClick();
		return settle();
	}

	/** Taps a row of a list (or grid) on the screen. */
	public Activity clickRow(int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) top().findViewById(listId);
		// The row view is made fresh from the adapter, so rows off screen work too. The position
		// is also passed as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return settle();
	}

	/** The Back key, pressed and released. */
	public Activity back() {
		Activity top = top();
		// Both events are needed because the Back action runs on ACTION_UP after a tracked
		// ACTION_DOWN.
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	public AlertDialog dialog() {
		// This is the latest dialog shown, even if it was already dismissed or came from an
		// earlier screen.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a button of the latest alert. */
	public Activity answer(int whichButton) {
		dialog().getButton(whichButton).performClick();
		return settle();
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public String text(int id) {
		return ((TextView) top().findViewById(id)).getText().toString();
	}

	/**
	 * Runs the main looper, the background work, and each activity and service that the app
	 * starts, until nothing has happened for a while and no thread is running the app's code.
	 */
	public Activity settle() {
		ShadowApplication shadowApp = shadowOf(app);
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long start = System.currentTimeMillis(), lastBusy = start;
		// Runs until QUIET_MILLIS of real time pass with nothing happening, or MAX_MILLIS in all.
		// A timeout returns without error.
		while (System.currentTimeMillis() - lastBusy < QUIET_MILLIS && System.currentTimeMillis() - start < MAX_MILLIS) {
			boolean busy = false;
			// The clock moves on a frame at a time, so that animations end
			main.idleFor(Duration.ofMillis(FRAME_MILLIS));
			// Tasks due within 15 s run at once by moving the clock on. Later ones are left in the
			// queue so the loop can end.
			long wait = nextTaskWait();
			if (wait > 0 && wait <= MAX_DELAY_MILLIS) {
				main.idleFor(Duration.ofMillis(wait));
				busy = true;
			}
			Intent next;
			// Each queue is drained to empty because starting one may queue the next.
			while ((next = shadowApp.getNextStartedActivity()) != null) {
				launchActivity(next);
				busy = true;
			}
			while ((next = shadowApp.getNextStartedService()) != null) {
				runService(next);
				busy = true;
			}
			busy |= dropFinished();
			// A background thread still in app code keeps the loop going even while the looper is
			// idle.
			if (busy || appThreadRunning()) {
				lastBusy = System.currentTimeMillis();
			}
			// Real time passes here so background threads can make progress.
			sleep(10);
		}
		// Only the first crash is reported. A crash on any thread during settle fails this call.
		if (!crashes.isEmpty()) {
			throw new AssertionError("the app crashed", crashes.get(0));
		}
		return top();
	}

	/**
	 * Milliseconds to the main looper's next task, leaving out the text cursor's blink, which
	 * repeats for as long as a field has focus; -1 if there is none.
	 */
	private static long nextTaskWait() {
		MessageQueue queue = Looper.getMainLooper().getQueue();
		// The queue is locked while walked because other threads post to it.
		synchronized (queue) {
			Message message = ReflectionHelpers.getField(queue, "mMessages");
			for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
				Runnable callback = message.getCallback();
				// Messages are sorted by due time, so the first one that is not a blink is the
				// soonest. Without the skip, the loop never ends while a field has focus.
				if (callback == null || !callback.getClass().getName().equals("android.widget.Editor$Blink")) {
					// The wait is zero or negative for a task already due; the frame step above
					// runs it.
					return message.getWhen() - SystemClock.uptimeMillis();
				}
			}
		}
		return -1;
	}

	/** Whether a thread other than this one is in the app's code or its stand-ins'. */
	private static boolean appThreadRunning() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() == Thread.currentThread() || thread.getKey().getName().equals("stub-server")) {
				// this one, and the stand-in server waiting for connections
				continue;
			}
			// Any frame counts, not just the top one, so app code blocked inside a library call
			// still counts as running.
			for (StackTraceElement frame : thread.getValue()) {
				for (String prefix : APP_CODE) {
					if (frame.getClassName().startsWith(prefix)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void launchActivity(Intent intent) {
		ComponentName component = intent.getComponent();
		// Implicit intents run here only if they resolve to this package.
		if (component == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info != null && info.activityInfo.packageName.equals(app.getPackageName())) {
				component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
			}
		}
		if (component == null || !component.getPackageName().equals(app.getPackageName())) {
			// Intents for other apps are recorded, not run.
			external.add(intent);
			return;
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(component.getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		// The covered activity is reported, paused and stopped once before the new one is built.
		if (previous != null && !stopped.contains(previous)) {
			leave(previous.get());
			previous.pause().stop();
			stopped.add(previous);
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		stack.add(controller);
		// setup runs create, start, postCreate, resume and visible, so the new activity ends up on
		// top and drawn.
		controller.setup();
	}

	@SuppressWarnings("unchecked")
	private void runService(Intent intent) {
		try {
			// Only explicit intents work here; an intent with no component throws a
			// NullPointerException.
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			// Each start builds a new service instance, always with flags 0 and start id 1.
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Destroys the finished activities; the one that comes back on top is resumed. */
	private boolean dropFinished() {
		boolean dropped = false;
		// The stack is walked from the top down, so removing index i leaves the entries still to
		// visit in place.
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				// An activity not yet stopped is reported and stopped before it is destroyed,
				// keeping lifecycle order.
				if (!stopped.remove(controller)) {
					leave(controller.get());
					controller.pause().stop();
				}
				controller.destroy();
				stack.remove(i);
				dropped = true;
				if (wasTop && !stack.isEmpty()) {
					ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
					// Only an activity this driver stopped is restarted. One that is finishing
					// itself is dropped later in this loop.
					if (!back.get().isFinishing() && stopped.remove(back)) {
						back.restart().resume();
					}
				}
			}
		}
		return dropped;
	}

	private void leave(Activity activity) {
		if (onLeave != null) {
			onLeave.shown(activity);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}

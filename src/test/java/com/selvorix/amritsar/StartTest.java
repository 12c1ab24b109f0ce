/*
 * Robolectric tests that drive the app through AppDriver from launch across the menu, the weather
 * screen, More, the rate dialog, the banners and push notifications. driver.click, back and answer
 * hand back the screen then on top, and driver.external collects the intents meant for other apps.
 * The fake server is reached through the static AppDriver.server, so a test measures device counts
 * against its own starting count and empties the weather feed's unavailable set in a finally
 * block.
 */
package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (Splash, Weather, the menu), the weather screen, the menu itself, More and push
 * notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * JUnit makes a new instance for each test method, so each test starts with a fresh driver.
	 */
	private final AppDriver driver = new AppDriver();
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Gives the resource id the view's background was created from, read through its Robolectric
	 * shadow, to tell which image a button or banner shows.
	 */
	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * The app's own preferences file, named by R.string.pref_name; mode 0 is MODE_PRIVATE.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences(app.getString(R.string.pref_name), 0);
	}

	@Test
	public void firstLaunchRegistersTheDeviceThenRestsOnTheMenu() {
		// The server is static, so its list may already hold entries; only the growth by one is
		// checked.
		int before = AppDriver.server.backend.devices.size();
		driver.launch();
		assertTrue(driver.top() instanceof MyFragment);
		String token = GCMRegistrar.getRegistrationId(app);
		assertTrue(AppDriver.server.backend.devices.contains("Amritsar/" + token));
		assertEquals(before + 1, AppDriver.server.backend.devices.size());
		// The app keeps the same id under GCM_REG_ID in its own preferences, which the next test
		// relies on.
		assertEquals(token, prefs().getString("GCM_REG_ID", null));
		// The default screen is 320 pixels wide: the lowest width bucket
		assertEquals(0, app.getSharedPreferences("DeviceDetail", 0).getInt("DeviceVersion", -1));
	}

	@Test
	public void laterLaunchSkipsRegistration() {
		// A stored id marks this as a later launch, so the device count must not grow.
		prefs().edit().putString("GCM_REG_ID", "APA91stored").commit();
		int before = AppDriver.server.backend.devices.size();
		driver.launch();
		assertTrue(driver.top() instanceof MyFragment);
		assertEquals(before, AppDriver.server.backend.devices.size());
	}

	@Test
	public void offlineLaunchReportsNoConnectionAndTheTitleButtonOpensTheMenu() {
		driver.online(false).launch();
		assertTrue(driver.top() instanceof Weather);
		AlertDialog alert = driver.dialog();
		assertEquals(app.getString(R.string.NoInternet), shadowOf(alert).getMessage().toString());
		// The no-connection dialog offers only its positive button; the negative one is hidden.
		assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(driver.click(R.id.sample_button) instanceof MyFragment);
	}

	@Test
	public void weatherFromTheMenuShowsTheFeed() {
		driver.launch();
		Weather weather = (Weather) driver.click(R.id.imgweatherbtn);
		assertEquals("18\u00B0C", driver.text(R.id.txtWeather_Curr_Temp));
		assertEquals("Condition: Partly Cloudy", driver.text(R.id.txtWeather_Curr_Condition));
		assertEquals("Humidity: 62%", driver.text(R.id.txtWeather_Curr_Humidity));
		assertEquals("Wind: W at 8 km/h", driver.text(R.id.txtWeather_Curr_Wind));
		assertEquals("Date: 2026-12-13", driver.text(R.id.txtWeather_Curr_Date));
		assertEquals(R.drawable.partly_cloudy_d, shadowOf(((android.widget.ImageView) weather.findViewById(R.id.imgCurrWeather))
				.getDrawable()).getCreatedFromResId());
		ListView list = (ListView) weather.findViewById(R.id.weather_list);
		// Four forecast rows; the last, at index 3, is built through the adapter the way the list
		// would build it.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("Wed", ((TextView) row.findViewById(R.id.txt_weather_day)).getText().toString());
		assertEquals("Condition: Light Rain", ((TextView) row.findViewById(R.id.txt_weather_day_condition)).getText().toString());
		assertEquals(R.drawable.light_rain, background(row.findViewById(R.id.img_weather_max)));
	}

	@Test
	public void weatherFallsBackToTheSecondFeedAndReportsWhenNeitherAnswers() {
		driver.launch();
		// With the query "Amritsar,Punjab" unavailable the screen falls back to the query
		// "Amritsar", which still gives 18°C.
		AppDriver.server.weather.unavailable.add("Amritsar,Punjab");
		try {
			driver.click(R.id.imgweatherbtn);
			assertEquals("18\u00B0C", driver.text(R.id.txtWeather_Curr_Temp));
			driver.click(R.id.sample_button);
			AppDriver.server.weather.unavailable.add("Amritsar");
			driver.click(R.id.imgweatherbtn);
			assertEquals("Weather service not available", shadowOf(driver.dialog()).getMessage().toString());
			assertTrue(driver.answer(AlertDialog.BUTTON_POSITIVE) instanceof MyFragment);
		} finally {
			// The set lives on the static server, so without this later tests would find the feeds
			// down.
			AppDriver.server.weather.unavailable.clear();
		}
	}

	@Test
	public void weatherOfflineOffersTheSettingsAndCancelOpensTheMenu() {
		driver.launch();
		driver.online(false);
		// Weather is started directly, past the menu's own offline check, so Weather's own alert
		// shows.
		driver.start(new Intent(app, Weather.class));
		assertEquals(app.getString(R.string.weatheralert), shadowOf(driver.dialog()).getMessage().toString());
		assertTrue(driver.answer(AlertDialog.BUTTON_NEGATIVE) instanceof MyFragment);
	}

	@Test
	public void anUnknownConditionGetsTheNotAvailableIcon() {
		MyApplication application = (MyApplication) app;
		// True picks the _d drawable and false the plain one; an unknown condition gets
		// not_available either way.
		assertEquals(R.drawable.not_available_d, application.getWeatherImageResorceID("Volcanic ash", true));
		assertEquals(R.drawable.not_available, application.getWeatherImageResorceID("Volcanic ash", false));
	}

	@Test
	public void eachMenuButtonOpensItsSectionAndMarksIt() {
		// Each pair is a menu button and the drawable it shows once pressed; sections holds, at
		// the same index, the screen it must open.
		int[][] buttons = { { R.id.imgweatherbtn, R.drawable.weather_hover }, { R.id.btnMetro, R.drawable.citymap_hover },
				{ R.id.btnMustVisit, R.drawable.mustvisit_hover }, { R.id.btnHotels, R.drawable.hotels_hover },
				{ R.id.btnEmergency, R.drawable.emergency_hover }, { R.id.btnNightLife, R.drawable.restaurants_hover },
				{ R.id.btnGasStation, R.drawable.gas_stations_hover }, { R.id.btnHelp, R.drawable.help_hover },
				{ R.id.btnShare, R.drawable.share_hover }, { R.id.btnFeedback, R.drawable.more_hover } };
		Class<?>[] sections = { Weather.class, CityInfo.class, MustVisitInfo.class, com.selvorix.hotel.HotelBookingActivity.class,
				EmergencyInfo.class, RestaurantInfo.class, com.selvorix.gasstation.GasStation_MainActivity.class, Help.class,
				Share.class, More.class };
		driver.launch();
		for (int i = 0; i < buttons.length; i++) {
			MyFragment menu = (MyFragment) driver.top();
			driver.click(buttons[i][0]);
			// The pressed button's image is checked on the menu that was clicked.
			assertEquals(buttons[i][1], background(menu.findViewById(buttons[i][0])));
			assertEquals(sections[i], driver.top().getClass());
			// Back to the menu from the section, which marks it again
			MyFragment again = (MyFragment) driver.back();
			assertEquals(buttons[i][1], background(again.findViewById(buttons[i][0])));
		}
	}

	@Test
	public void weatherHotelsAndGasStationsRefuseOffline() {
		driver.launch();
		driver.online(false);
		// Each of these three buttons leaves the menu on top and shows the no-connection dialog
		// instead.
		for (int id : new int[] { R.id.imgweatherbtn, R.id.btnHotels, R.id.btnGasStation }) {
			assertTrue(driver.click(id) instanceof MyFragment);
			assertEquals(app.getString(R.string.NoInternet), shadowOf(driver.dialog()).getMessage().toString());
			driver.answer(AlertDialog.BUTTON_NEGATIVE);
		}
	}

	@Test
	public void backOnTheMenuClosesEveryScreen() {
		driver.launch();
		driver.click(R.id.btnFeedback);
		// The first back leaves More for the menu; the second, on the menu, leaves no screen at
		// all, and isFragment is then true.
		driver.back();
		assertNotNull(driver.top());
		driver.back();
		assertEquals(null, driver.top());
		assertTrue(prefs().getBoolean(app.getString(R.string.isFragment), false));
	}

	@Test
	public void theRateDialogShowsOnceWhenDueAndItsAnswersWork() {
		// A stored launch count of 20 makes the rate dialog due on this launch.
		app.getSharedPreferences("RateThisApp", 0).edit().putInt("rta_launch_times", 20).commit();
		driver.launch();
		AlertDialog rate = driver.dialog();
		assertEquals(app.getString(R.string.rta_dialog_message), shadowOf(rate).getMessage().toString());
		driver.answer(AlertDialog.BUTTON_POSITIVE);
		// The positive answer sends an intent for the store page, recorded in driver.external.
		assertEquals("market://details?id=com.selvorix.amritsar", driver.external.get(0).getDataString());
		// Answered: the menu shown again asks no more
		driver.click(R.id.btnFeedback);
		driver.back();
		// dialog() still gives the same dialog object, so no new rate dialog was shown.
		assertEquals(rate, driver.dialog());
	}

	@Test
	public void moreOpensTheTermsAndTheFeedbackMail() {
		driver.launch();
		driver.click(R.id.btnFeedback);
		assertTrue(driver.click(R.id.txtTerms) instanceof TermsOfUse);
		assertEquals("Terms of Use", driver.text(R.id.txt_title_bar));
		assertTrue(driver.text(R.id.txtTermsOfUse).startsWith("This is a City Guide App for Amritsar."));
		assertTrue(driver.back() instanceof More);
		driver.click(R.id.txtFeedback);
		Intent mail = driver.external.get(driver.external.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getDataString().startsWith("mailto:feedback@appmaker.example?subject=Amritsar feedback from Android"));
		assertTrue(driver.back() instanceof MyFragment);
	}

	@Test
	public void theOwnBannersRotateEveryTenSecondsAndOpenTheirLink() throws InterruptedException {
		driver.launch();
		Weather weather = (Weather) driver.click(R.id.imgweatherbtn);
		View ad = weather.findViewById(R.id.MyAdView);
		assertEquals(R.drawable.admob_1, background(ad));
		// The test waits the full ten seconds of real time; settle() then lets the app act on it.
		Thread.sleep(10000);
		driver.settle();
		assertEquals(R.drawable.admob_2, background(ad));
		ad.performClick();
		driver.settle();
		assertEquals("http://www.appmaker.example/mynino", driver.external.get(driver.external.size() - 1).getDataString());
	}

	@Test
	public void aPushMessageIsNotifiedAndItsActionsWork() throws Exception {
		driver.launch();
		// A message intent as the push service sends it: the RECEIVE action, the app's package and
		// category, and the text in the message extra.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("message", "Heritage walk at 6 pm");
		// GCMBroadcastReceiver forwards such a broadcast to the app's GCMIntentService; settle()
		// lets that finish.
		app.sendBroadcast(push);
		driver.settle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// Opening the notification is done by starting the intent saved in its content
		// PendingIntent.
		driver.start(shadowOf(notification.contentIntent).getSavedIntent());
		assertTrue(driver.top() instanceof CheckNotification);
		assertEquals("Notification", driver.text(R.id.txt_title_bar));
		assertEquals("Heritage walk at 6 pm", driver.text(R.id.txtNotificationMsg));
		// The first action removes the notification and opens the store page, as the next checks
		// show.
		notification.actions[0].actionIntent.send();
		driver.settle();
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
		assertEquals("https://play.google.com/store/apps/details?id=com.selvorix.amritsar",
				driver.external.get(driver.external.size() - 1).getDataString());
	}
}

/*
 * Covers the share screen's Facebook, Twitter and mail buttons and the help screen's translator.
 * Twitter takes the longest path. The first tap opens a login WebView, and authorize reads the
 * authorization page's redirect and passes the callback to the WebView client. The app then stores
 * the credentials in shared preferences, returns to Share and posts. Results are read from toasts,
 * dialogs, the driver's outside intents and the statuses the server keeps per user.
 */
package com.selvorix.amritsar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvorix.twitter.TwitterShareActivity;
import com.selvorix.twitter.TwitterUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Share (Facebook, Twitter, mail) and Help (translation), from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private final AppDriver driver = new AppDriver();
	/**
	 * The application context, used for string resources and for the preferences that the Twitter
	 * login writes.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private void openShare() {
		driver.launch();
		assertTrue(driver.click(R.id.btnShare) instanceof Share);
	}

	@Test
	public void facebookPostsTheShareText() {
		openShare();
		driver.click(R.id.btnFacebook);
		assertEquals("Message Uploaded Successfully", driver.toast());
	}

	@Test
	public void facebookOfflinePostsNothingAndOffersTheSettings() {
		openShare();
		driver.online(false);
		driver.click(R.id.btnFacebook);
		assertEquals(app.getString(R.string.NoInternet), shadowOf(driver.dialog()).getMessage().toString());
		assertEquals("Settings", driver.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// No toast at all shows that nothing was posted.
		assertEquals(null, driver.toast());
	}

	/** Taps "Authorize" on Twitter's page in the login screen's WebView. */
	private void authorize() throws Exception {
		TwitterShareActivity login = driver.top(TwitterShareActivity.class);
		// The login screen's WebView is the first child of its content view, and its last loaded
		// URL is the authorization page.
		WebView web = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		String page = shadowOf(web).getLastLoadedUrl();
		HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
		// Redirects are not followed, so the Location header holding the callback can be read and
		// passed to the client as if the page had navigated there.
		connection.setInstanceFollowRedirects(false);
		String callback = connection.getHeaderField("Location");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback);
		driver.settle();
	}

	@Test
	public void twitterLogsInTheFirstTimeThenTweets() throws Exception {
		openShare();
		driver.click(R.id.btnTwitter);
		authorize();
		assertTrue(driver.top() instanceof Share);
		// isAuthenticated reads the credentials that the login left in the preferences.
		assertTrue(TwitterUtils.isAuthenticated(app.getSharedPreferences(TwitterUtils.PREFERENCE_NAME, 0)));
		assertEquals("Message Successfully Posted", driver.toast());
		List<String> tweets = AppDriver.server.twitter.statuses.get("amritsar_user");
		assertEquals("Try Amritsar on your Android today ! \nhttp://links.example/amritsarcity", tweets.get(tweets.size() - 1));
	}

	@Test
	public void twitterLoggedInTweetsAtOnceAndARepeatIsRefused() throws Exception {
		openShare();
		driver.click(R.id.btnTwitter);
		authorize();
		// Clearing the kept statuses lets the count below show that only the first of the next two
		// taps posted.
		AppDriver.server.twitter.statuses.clear();
		driver.click(R.id.btnTwitter);
		assertTrue(driver.top() instanceof Share);
		assertEquals("Message Successfully Posted", driver.toast());
		driver.click(R.id.btnTwitter);
		// The second tap is refused with a toast, leaving one status.
		assertEquals("You have already posted", driver.toast());
		assertEquals(1, AppDriver.server.twitter.statuses.get("amritsar_user").size());
	}

	@Test
	public void tellAFriendWritesAMail() {
		openShare();
		driver.click(R.id.btnTell_A_Friend);
		Intent mail = driver.external.get(driver.external.size() - 1);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		Uri uri = mail.getData();
		// The mail is a mailto URI with subject and body; the body is checked after decoding.
		assertTrue(uri.toString().startsWith("mailto:?subject=Amritsar&body="));
		assertTrue(Uri.decode(uri.toString()).contains("I am using this great application Amritsar"));
	}

	@Test
	public void helpTranslatesAPhraseAndRefusesAnEmptyOne() {
		driver.launch();
		assertTrue(driver.click(R.id.btnHelp) instanceof Help);
		// An empty phrase gets a dialog, and its positive button dismisses it.
		driver.click(R.id.btn_translate);
		assertEquals("Please enter a phrase to translate", shadowOf(driver.dialog()).getMessage().toString());
		driver.answer(AlertDialog.BUTTON_POSITIVE);

		((EditText) driver.top().findViewById(R.id.edtcomposeMessage)).setText("Where is the Golden Temple?");
		driver.click(R.id.btn_translate);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals("ਹਰਿਮੰਦਰ ਸਾਹਿਬ ਕਿੱਥੇ ਹੈ?", ((TextView) popup.findViewById(R.id.translatedTxt)).getText().toString());
		popup.findViewById(R.id.closePopUpBtn).performClick();
		assertTrue(!popup.isShowing());

		((EditText) driver.top().findViewById(R.id.edtcomposeMessage)).setText("water please Sir");
		driver.click(R.id.btn_translate);
		// Known words are replaced while the rest, here Sir, is kept as typed.
		assertEquals("ਪਾਣੀ ਕਿਰਪਾ ਕਰਕੇ Sir", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.translatedTxt)).getText().toString());

		((EditText) driver.top().findViewById(R.id.edtcomposeMessage)).setText("Quantum chromodynamics tonight");
		driver.click(R.id.btn_translate);
		// A phrase it cannot translate gets a dialog instead of the popup.
		assertEquals("Translation not available", shadowOf(driver.dialog()).getMessage().toString());
	}

	@Test
	public void helpIsMarkedOnTheMenuAndItsTitleButtonAndBackOpenTheMenu() {
		driver.launch();
		driver.click(R.id.btnHelp);
		// The title button opens the menu with help marked; tapping help again and then pressing
		// back also returns to the menu.
		MyFragment menu = (MyFragment) driver.click(R.id.sample_button);
		assertEquals(R.drawable.help_hover, StartTest.background(menu.findViewById(R.id.btnHelp)));
		driver.click(R.id.btnHelp);
		assertTrue(driver.back() instanceof MyFragment);
	}
}

/*
 * Drives the app's screens under Robolectric and checks what a user would observe: launch routing
 * through the privacy policy, splash timing, the rate prompt counter, Home's buttons and dialogs,
 * gender selection, the hold-to-scan flow, result rotation and sharing, and the options menu and
 * banner shared by four screens. Each test builds an activity, acts on its views or lifecycle,
 * then inspects the next started intent, dialogs, toasts or default shared preferences. The
 * private helpers launch screens, read started intents in order, advance the main looper's clock
 * and read which drawable resource an image shows. Tests that depend on stored counters seed them
 * through prefs() before building the screen.
 */
package com.mirarel.wightmechineprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The tests rely on the main looper running posted and delayed work only when idle() advances its
 * clock, which is how timing is checked without real waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** The screens with the options menu and the banner. */
	private static final Class<?>[] MENU_AND_AD_SCREENS = {Home.class, GenAct.class, MainActivity.class, ResultAct.class};

	/**
	 * The screens and the tests share this application, so preferences and permissions read or
	 * granted through it are the same ones the activities see.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the app as Android does: the launch intent that the manifest declares. */
	private Activity launch() throws Exception {
		// Resolves whichever activity the manifest marks as launcher, so a second call in one test
		// starts a fresh instance of it.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(launch);
	}

	/**
	 * The cast is unchecked: T is whatever type the caller expects, and a mismatch with the
	 * intent's class surfaces only where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T open(Intent intent) throws Exception {
		// Needs an explicit component; an intent built only from an action would have no component
		// here and fail with a NullPointerException.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() runs the lifecycle through create, start, resume and making the window visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent next(Activity activity) {
		// Each call consumes one started intent, so repeated calls return clicks' intents in order
		// and null once none remain.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void idle(long millis) {
		// Runs every task due within the window; idle(0) runs only work already due, such as
		// clicks a dialog button posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	private static void assertView(String uri, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	private static int shownResource(ImageView image) {
		// Returns the resource id the drawable was loaded from, so images can be compared against
		// R.drawable constants.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	private void touch(View view, int action) {
		// Arguments are downTime 0, eventTime 0, the action, x 10, y 10 and metaState 0, a point
		// inside the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	@Test
	public void launcherOpensPrivacyPolicy() throws Exception {
		Activity first = launch();

		assertTrue(first instanceof Privacy_Policy);
		TextView link = first.findViewById(R.id.tv2);
		assertEquals("Privacy Policy", link.getText().toString());
		// Characters 0 to 14 cover the whole text "Privacy Policy", and exactly one underline span
		// must lie over it.
		assertEquals(1, ((Spanned) link.getText()).getSpans(0, 14, UnderlineSpan.class).length);
		assertTrue(first.findViewById(R.id.privacybtn).isShown());
	}

	@Test
	public void acceptingThePolicyOpensSplashNowAndOnEveryLaterLaunch() throws Exception {
		Activity first = launch();
		first.findViewById(R.id.privacybtn).performClick();

		assertTrue(first.isFinishing());
		assertEquals(Splash.class.getName(), screen(next(first)));
		// Accepting stores true under "name" in the "my file" preferences; the later launch below
		// then starts Splash straight away.
		assertTrue(app.getSharedPreferences("my file", 0).getBoolean("name", false));

		assertEquals(Splash.class.getName(), screen(next(launch())));
	}

	@Test
	public void policyLinkOpensThePolicyPage() throws Exception {
		Activity first = launch();
		first.findViewById(R.id.tv2).performClick();

		assertView("http://www.appmaker.example/appprivacypolicies.php", next(first));
	}

	@Test
	public void storagePermissionsAreRequestedOnlyWhileNotGranted() throws Exception {
		String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		Activity first = launch();

		// The first launch requests both storage permissions with request code 1.
		assertEquals(1, shadowOf(first).getLastRequestedPermission().requestCode);
		assertEquals(storage.length, shadowOf(first).getLastRequestedPermission().requestedPermissions.length);

		shadowOf(app).grantPermissions(storage);
		// With both granted, a new launch requests nothing, so no last request is recorded.
		assertNull(shadowOf(launch()).getLastRequestedPermission());
	}

	@Test
	public void splashOpensHomeAfterAWhile() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Nothing starts during setup; only the 2000 ms delay posted in onCreate opens Home.
		assertNull(next(splash));

		idle(2000);
		assertEquals(Home.class.getName(), screen(next(splash)));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void ratePromptYesStoresTwentyAndOpensTheMarketPage() throws Exception {
		// Stored 1 becomes 2 on this launch, which falls inside the range that shows the prompt.
		prefs().edit().putInt("pos", 1).commit();
		Home home = Robolectric.buildActivity(Home.class).setup().get();

		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);

		// Yes stores 20, which is past the range, so the prompt does not return on later launches.
		assertEquals(20, prefs().getInt("pos", 0));
		assertView("market://details?id=com.mirarel.wightmechineprank", next(home));
	}

	@Test
	public void ratePromptShowsFromTheSecondToTheSixteenthLaunchAndNoLeavesTheCount() throws Exception {
		// Each launch stores one more than it read: 0 becomes 1 and shows nothing, 15 becomes 16
		// and shows the prompt, while 16 and 20 become 17 and 21 and show nothing.
		int[] stored = {0, 15, 16, 20};
		boolean[] shown = {false, true, false, false};
		for (int i = 0; i < stored.length; i++) {
			prefs().edit().putInt("pos", stored[i]).commit();
			Robolectric.buildActivity(Home.class).setup();
			Dialog latest = ShadowDialog.getLatestDialog();
			assertEquals("stored " + stored[i], shown[i], latest != null && latest.isShowing());
			assertEquals(stored[i] + 1, prefs().getInt("pos", 0));
			if (latest != null) {
				latest.dismiss();
			}
			// Clearing the latest dialog lets the next iteration see null when no prompt is built.
			ShadowDialog.reset();
		}

		prefs().edit().putInt("pos", 5).commit();
		Robolectric.buildActivity(Home.class).setup();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		// No closes the prompt and leaves the already incremented count of 6 in place.
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(rate.isShowing());
		assertEquals(6, prefs().getInt("pos", 0));
	}

	@Test
	public void homeButtonsOpenScanInfoAndPublisherSearch() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Index 2 opens the gender screen, 3 the info screen and 4 the publisher search, so
		// reordering the Home layout's children breaks these clicks.
		ViewGroup layout = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);

		layout.getChildAt(2).performClick();
		assertEquals(GenAct.class.getName(), screen(next(home)));
		layout.getChildAt(3).performClick();
		assertEquals(weightinfo.class.getName(), screen(next(home)));
		layout.getChildAt(4).performClick();
		assertView("market://search?q=pub:MIRAREL", next(home));
	}

	@Test
	public void weightInfoShowsItsText() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// Calls Home's public handler directly with no view; it performs the same navigation as
		// the click on child 3 above.
		home.clickSms(null);
		Activity info = open(next(home));

		TextView text = (TextView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.weightinfo), text.getText().toString());
	}

	@Test
	public void promotedAppsZoomInAndOpenTheirMarketPages() throws Exception {
		// Only onCreate runs, so the scale animations asserted are the ones set during creation.
		Home home = Robolectric.buildActivity(Home.class).create().get();
		int[] ids = {R.id.app1, R.id.app2, R.id.app3};
		String[] apps = {"com.mirarel.flowerphotoframes", "com.mirarel.wifihackerprank", "com.mirarel.woodphotoframes"};
		for (int i = 0; i < ids.length; i++) {
			View promo = home.findViewById(ids[i]);
			assertTrue(promo.getAnimation() instanceof ScaleAnimation);
			promo.performClick();
			assertView("market://details?id=" + apps[i], next(home));
		}
	}

	@Test
	public void backOnHomeOpensTheMoreAppsDialogThatOnlyItsButtonsClose() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		home.onBackPressed();
		Dialog more = ShadowDialog.getLatestDialog();
		// Back on the dialog leaves it open, and touches outside do not cancel it either.
		more.onBackPressed();
		assertTrue(more.isShowing());
		assertFalse(shadowOf(more).isCancelableOnTouchOutside());

		int[] ids = {R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.app5, R.id.app6, R.id.app7, R.id.app8, R.id.app9};
		String[] apps = {"com.mirarel.gpsroutefinder", "com.srcreativeapps.psychicnumbers",
				"com.oneplusaps.fingerbloodpressureprank", "com.mirarel.flashalerts", "com.srcreativeapps.fingerbp.Prank",
				"com.mirarel.locketphotoframes", "com.mirarel.birthdayphotoframes", "mirarel.hordingphotoframes",
				"mirarel.flashexample"};
		for (int i = 0; i < ids.length; i++) {
			// Each icon opens its market page without closing the dialog, so all nine clicks go
			// through the same dialog.
			more.findViewById(ids[i]).performClick();
			assertView("market://details?id=" + apps[i], next(home));
		}

		more.findViewById(R.id.cancel).performClick();
		assertFalse(more.isShowing());

		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
		// Exit sends the user to the home screen and kills the app's own process.
		assertTrue(next(home).hasCategory(Intent.CATEGORY_HOME));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void genderPickIsNeededForEachNext() throws Exception {
		GenAct gender = Robolectric.buildActivity(GenAct.class).setup().get();
		// The screen prompts for a gender as soon as it opens.
		assertEquals("Select Gender.", ShadowToast.getTextOfLatestToast());
		ImageView male = gender.findViewById(R.id.male);
		ImageView female = gender.findViewById(R.id.female);
		View nextButton = gender.findViewById(R.id.next);

		nextButton.performClick();
		assertNull(next(gender));

		male.performClick();
		assertEquals(R.drawable.maleclicked, shownResource(male));
		female.performClick();
		assertEquals(R.drawable.femaleclicked, shownResource(female));
		// Picking female switches the male image back to unselected, so only one pick is marked at
		// a time.
		assertEquals(R.drawable.male, shownResource(male));

		nextButton.performClick();
		assertEquals(MainActivity.class.getName(), screen(next(gender)));
		nextButton.performClick();
		// After a successful Next the pick is cleared, so pressing Next again starts nothing until
		// a new pick.
		assertNull(next(gender));
	}

	@Test
	public void holdingThePadUntilTheLastScanFrameOpensTheResult() throws Exception {
		MainActivity scan = Robolectric.buildActivity(MainActivity.class).setup().get();
		View pad = scan.findViewById(R.id.fingerscan);
		View scanning = scan.findViewById(R.id.fingerscananim);
		// Pressing the pad hides it, starts the scan and meter animations and vibrates for 300 ms.
		touch(pad, MotionEvent.ACTION_DOWN);

		assertEquals(View.GONE, pad.getVisibility());
		assertEquals(View.VISIBLE, scanning.getVisibility());
		assertTrue(((AnimationDrawable) scanning.getBackground()).isRunning());
		assertTrue(((AnimationDrawable) scan.findViewById(R.id.tm2).getBackground()).isRunning());
		assertEquals(300, shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// Keeping the pad held for 4000 ms lets the animation reach its last frame, which finishes
		// this screen and opens the result.
		idle(4000);
		assertTrue(scan.isFinishing());
		assertEquals(ResultAct.class.getName(), screen(next(scan)));
	}

	@Test
	public void releasingBeforeTheLastFrameRestoresThePadAndAsksAgain() throws Exception {
		MainActivity scan = Robolectric.buildActivity(MainActivity.class).setup().get();
		View pad = scan.findViewById(R.id.fingerscan);
		touch(pad, MotionEvent.ACTION_DOWN);
		AnimationDrawable meter = (AnimationDrawable) scan.findViewById(R.id.tm2).getBackground();
		idle(1000);
		// Releasing at 1000 ms, before the last frame, aborts the scan.
		touch(pad, MotionEvent.ACTION_UP);

		assertEquals("Scan Finger Properly", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, pad.getVisibility());
		assertEquals(View.VISIBLE, scan.findViewById(R.id.tm1).getVisibility());
		assertEquals(View.GONE, scan.findViewById(R.id.fingerscananim).getVisibility());
		assertFalse(meter.isRunning());
		idle(4000);
		assertFalse(scan.isFinishing());
		assertNull(next(scan));
		// A zero next-task time shows that no delayed task remains queued, so the aborted scan
		// cannot open the result later.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void resultsFollowTheStoredRotation() throws Exception {
		// Starting from empty preferences, twelve launches show the images in this order while
		// respos counts up from 1 to 12.
		int[] shown = {R.drawable.weight2, R.drawable.weight3, R.drawable.weight6, R.drawable.weight5,
				R.drawable.weight1, R.drawable.weight11, R.drawable.weight8, R.drawable.weight10, R.drawable.weigh13,
				R.drawable.weight7, R.drawable.weight9, R.drawable.weight12};
		for (int i = 0; i < shown.length; i++) {
			ResultAct result = Robolectric.buildActivity(ResultAct.class).setup().get();
			assertEquals(shown[i], shownResource((ImageView) result.findViewById(R.id.imgres)));
			assertEquals(i + 1, prefs().getInt("respos", 0));
		}
	}

	@Test
	public void pastPositionElevenTheRotationStartsAgainAtTheFirstImage() throws Exception {
		// A stored 12 is past the last position, so the launch wraps to the first image and stores
		// 1.
		prefs().edit().putInt("respos", 12).commit();
		ResultAct result = Robolectric.buildActivity(ResultAct.class).setup().get();

		assertEquals(R.drawable.weight2, shownResource((ImageView) result.findViewById(R.id.imgres)));
		assertEquals(1, prefs().getInt("respos", 0));

		result.findViewById(R.id.share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, next(result).getAction());
	}

	@Test
	public void shareWritesTheResultAsJpegAndOpensTheChooser() throws Exception {
		ResultAct result = Robolectric.buildActivity(ResultAct.class).setup().get();
		result.findViewById(R.id.share).performClick();

		File file = new File(Environment.getExternalStorageDirectory(), "weightmachinetemp.jpg");
		byte[] jpeg = Files.readAllBytes(file.toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker, showing the file holds JPEG-encoded data.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);

		Intent chooser = next(result);
		assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		// The shared stream points at the very file written to external storage.
		assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backFromTheResultOpensHome() throws Exception {
		ResultAct result = Robolectric.buildActivity(ResultAct.class).setup().get();
		// Back on the result finishes it and returns to Home.
		result.onBackPressed();

		assertTrue(result.isFinishing());
		assertEquals(Home.class.getName(), screen(next(result)));
	}

	@Test
	public void optionsMenuSharesTheAppRatesItAndSearchesThePublisher() throws Exception {
		// Home and GenAct search for MIRAREL, while MainActivity and ResultAct search for
		// EXAMPLEAPPS, following MENU_AND_AD_SCREENS' order.
		String[] publishers = {"MIRAREL", "MIRAREL", "EXAMPLEAPPS", "EXAMPLEAPPS"};
		// The chooser model class is not public, so it is reached by reflection to read the share
		// intent the menu's provider holds under its default history file name.
		Method model = Class.forName("android.support.v7.widget.ActivityChooserModel")
				.getMethod("get", Context.class, String.class);
		model.setAccessible(true);
		for (int i = 0; i < MENU_AND_AD_SCREENS.length; i++) {
			Activity activity = Robolectric.buildActivity(MENU_AND_AD_SCREENS[i].asSubclass(Activity.class)).setup().get();
			// Runs work posted during setup so the toolbar menu is populated before it is read.
			idle(0);
			Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();

			assertTrue(MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share)) instanceof ShareActionProvider);
			Object chooser = model.invoke(null, activity, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
			Intent share = (Intent) chooser.getClass().getMethod("getIntent").invoke(chooser);
			// The share text must contain the app's own store id.
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mirarel.wightmechineprank"));

			activity.onOptionsItemSelected(menu.findItem(R.id.rate));
			assertView("market://details?id=com.mirarel.wightmechineprank", next(activity));
			activity.onOptionsItemSelected(menu.findItem(R.id.likeus));
			assertView("market://search?q=pub:" + publishers[i], next(activity));
		}
	}

	@Test
	public void adScreensShowTheBannerAndNoInterstitial() throws Exception {
		for (Class<?> screen : MENU_AND_AD_SCREENS) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			// After a second no screen is started and the activity is not finishing, so only the
			// banner appears.
			idle(1000);
			assertTrue(activity.findViewById(R.id.adView_ad) instanceof AdView);
			assertTrue(activity.findViewById(R.id.adView_ad).isShown());
			assertNull(next(activity));
			assertFalse(activity.isFinishing());
		}
	}
}

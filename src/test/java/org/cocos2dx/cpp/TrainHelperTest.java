/*
 * Robolectric tests that call TrainHelper's static train functions and check the activity's
 * fields, the intents it started and its stored preference. A fresh activity is built before each
 * test. idle() runs the tasks queued on the main looper, which the tests need before reading
 * results that arrive later.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.TrainHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import play.Play;

@RunWith(RobolectricTestRunner.class)
public class TrainHelperTest {
    AppActivity a;

    /**
     * setup() runs onCreate, so the price request has been made before each test.
     */
    @Before public void start() { a = Robolectric.buildActivity(AppActivity.class).setup().get(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test public void ads() {
        trainShowBannerAd();
        assertTrue(a.banner.isShown());
        // Showing before loading is ignored, so the state stays 0.
        trainShowFullScreenAd();
        assertEquals(0, trainGetFullScreenAdState());
        trainLoadFullScreenAd();
        trainShowFullScreenAd();
        assertEquals(2, trainGetFullScreenAdState());
        // The dismiss is queued, and the state only becomes 3 after idle() runs the dismiss
        // listener.
        trainHideFullScreenAd();
        idle();
        assertEquals(3, trainGetFullScreenAdState());
    }

    @Test public void store() {
        assertTrue(trainIAPStoreAvailable());
        // Expects the default locale to format the price as $1.99.
        assertEquals("$1.99", trainGetPremiumPriceLabel());
        trainBuyPremium();
        // The purchase answer is still queued until idle().
        assertTrue(trainIsStoreBusy());
        idle();
        assertFalse(trainIsStoreBusy() || trainWasPremiumBought());
        // Play.paid is reset after the restore so that later tests start unpaid.
        Play.paid = true;
        trainRestorePurchases();
        idle();
        Play.paid = false;
        assertTrue(trainWasPremiumBought() && trainPremiumWasRestoredAndNotBought());
    }

    @Test public void links() {
        trainRateApp();
        // getNextStartedActivity returns the started intents one at a time, in order.
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        trainGotoFacebook();
        assertEquals("https://www.facebook.com/", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test public void games() {
        assertFalse(trainGooglePlayIsSignedIn());
        // When signed out, this signs in rather than showing achievements.
        trainLaunchGooglePlayOrLogin();
        assertTrue(trainGooglePlayIsSignedIn());
    }

    @Test public void personalisedAds() {
        boolean was = trainUserHasAllowedPersonalisedAds();
        trainTogglePersonalisedAds();
        // The new activity reads the stored preference, which is kept across the restart.
        start();
        assertNotEquals(was, trainUserHasAllowedPersonalisedAds());
        // Expects the default locale's country to be outside the consent list.
        assertFalse(trainUserHasPersonalisationSwitch());
    }
}

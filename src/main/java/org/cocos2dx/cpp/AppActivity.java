/*
 * Activity that gives the game its ads, premium purchase, store links, sign-in and ad-consent
 * setting through package-private methods. Results arrive through Play callbacks into the fields
 * state, price, bought and restored, which the game polls with the getters. Code that touches
 * views runs through runOnUiThread, so callers need not be on the UI thread. The full-screen ad
 * moves from 1 on load, to 2 when shown, to 3 when dismissed, and stays there until
 * resetFullScreenState sets 0.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import java.util.Locale;
import play.Play;

public class AppActivity extends Activity {
    /**
     * PREMIUM is the product id given to Play; PERSONALISED is the SharedPreferences key.
     */
    static final String PREMIUM = "premium", PERSONALISED = "personalised";
    View banner;
    Dialog ad;
    /** 0 none, 1 loaded, 2 shown, 3 closed */
    int state;
    /**
     * Stays empty until the price callback arrives, which is what isIAPStoreAvailable tests.
     */
    String price = "";
    /**
     * restored is only ever set together with bought, so it means the premium came from a restore.
     */
    boolean bought, restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrainHelper.init(this, this);
        // The banner reads the consent preference only here; a later toggle reaches it only when
        // the activity is created again.
        banner = Play.ad(this, userHasAllowedPersonalisedAds());
        banner.setVisibility(View.GONE);
        // Full width and 150 pixels high, laid over the content at the bottom.
        addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
        tryToGetIAPList();
    }

    void showBannerAd() { runOnUiThread(() -> banner.setVisibility(View.VISIBLE)); }
    void hideBannerAd() { runOnUiThread(() -> banner.setVisibility(View.GONE)); }

    void loadFullScreenAd() {
        runOnUiThread(() -> {
            ad = new Dialog(this);
            ad.setContentView(Play.ad(this, userHasAllowedPersonalisedAds()));
            ad.setOnDismissListener(d -> state = 3);
            state = 1;
        });
    }

    /**
     * Only a loaded ad is shown, so a call before loading, or after showing or closing, changes
     * nothing.
     */
    void showFullScreenAd() { runOnUiThread(() -> { if (state == 1) { ad.show(); state = 2; } }); }
    void hideFullScreenAd() { runOnUiThread(() -> { if (ad != null) ad.dismiss(); }); }
    int getFullScreenState() { return state; }
    void resetFullScreenState() { state = 0; }

    boolean isIAPStoreAvailable() { return !price.isEmpty(); }
    String getPremiumPriceLabel() { return price; }
    boolean isPremiumBought() { return bought; }
    boolean isPremiumWasRestoredAndNotBought() { return restored; }
    void resetPremiumBought() { bought = restored = false; }
    void buyPremium() { Play.buy(PREMIUM, b -> bought = b); }
    /**
     * The check on bought keeps a purchase from this session from being reported as restored.
     */
    void doRestorePurchases() { Play.owned(PREMIUM, owned -> { if (owned && !bought) bought = restored = true; }); }
    void tryToGetIAPList() { Play.price(PREMIUM, p -> price = p); }
    boolean isStoreBusy() { return Play.busy(); }

    void showRateApp() { view("market://details?id=" + getPackageName()); }
    void gotoFacebook() { view("https://www.facebook.com/"); }
    void view(String address) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address))); }

    boolean isSignedIn() { return Play.signedIn; }
    void launchGooglePlayOrLogin() { if (isSignedIn()) Play.showAchievements(this); else Play.signIn(); }
    void reportGooglePlayAchievement(int id) { if (isSignedIn()) Play.unlock(id); }

    SharedPreferences prefs() { return getPreferences(MODE_PRIVATE); }
    /**
     * True until the user first toggles it.
     */
    boolean userHasAllowedPersonalisedAds() { return prefs().getBoolean(PERSONALISED, true); }
    boolean userHasPersonalisationSwitch() { return Play.needsConsent(Locale.getDefault().getCountry()); }
    /**
     * Writes the opposite of the stored value; ads created afterwards use it, while the current
     * banner keeps its old setting.
     */
    void togglePersonalisedAds() { prefs().edit().putBoolean(PERSONALISED, !userHasAllowedPersonalisedAds()).apply(); }
}

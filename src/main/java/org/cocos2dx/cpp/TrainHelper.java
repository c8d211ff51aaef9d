/*
 * Gives static entry points for ads, in-app purchases, rating, social links, consent and Google
 * Play services by forwarding each call to an AppActivity. init stores that activity in one shared
 * weak reference, and every other method reads it with get() and calls the matching activity
 * method, returning any result unchanged. So init must run before the others.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

public class TrainHelper {
    /**
     * Weak, so this holder does not keep the activity alive; get() yields null once the activity
     * is collected, and the methods here do not check for that.
     */
    private static WeakReference<AppActivity> mActivity;

    /**
     * A second call replaces the stored reference, so later calls go to the most recently given
     * activity.
     */
    public static void init(Context pContext, AppActivity activity)
    {
        pContext.getApplicationInfo();

        //Init activity
        mActivity = new WeakReference<AppActivity>(activity);

    }

    /**
     * Only the two banner methods log, under the tag TrainHelper, before forwarding.
     */
    public static void trainShowBannerAd()
    {
        Log.d("TrainHelper", "trainShowBannerAd");
        AppActivity theActivity = mActivity.get();
        theActivity.showBannerAd();
    }

    public static void trainHideBannerAd()
    {
        Log.d("TrainHelper", "trainHideBannerAd");
        AppActivity theActivity = mActivity.get();
        theActivity.hideBannerAd();
    }

    /**
     * Like every method below, it re-reads the reference on each call rather than caching the
     * activity.
     */
    public static void trainLoadFullScreenAd()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.loadFullScreenAd();
    }

    public static void trainShowFullScreenAd()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.showFullScreenAd();
    }

    public static void trainHideFullScreenAd()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.hideFullScreenAd();
    }

    /**
     * The int is passed through as is; its values are whatever getFullScreenState defines.
     */
    public static int trainGetFullScreenAdState()
    {
        AppActivity theActivity = mActivity.get();
        return theActivity.getFullScreenState();
    }

    /**
     * Clears the state read by trainGetFullScreenAdState, on the activity's side.
     */
    public static void trainResetFullScreenAdState()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.resetFullScreenState();
    }

    public static boolean trainIAPStoreAvailable()
    {
        AppActivity theActivity = mActivity.get();
        return theActivity.isIAPStoreAvailable();
    }

    /**
     * Static methods cannot be overridden, so final here only stops a subclass from hiding this
     * one.
     */
    public static final String trainGetPremiumPriceLabel()
    {
        AppActivity theActivity = mActivity.get();
        return theActivity.getPremiumPriceLabel();
    }

    public static boolean trainWasPremiumBought()
    {
        AppActivity theActivity = mActivity.get();
        return theActivity.isPremiumBought();
    }

    public static boolean trainPremiumWasRestoredAndNotBought()
    {
        AppActivity theActivity = mActivity.get();
        return theActivity.isPremiumWasRestoredAndNotBought();
    }

    /**
     * Resets the flag that trainWasPremiumBought reads.
     */
    public static void trainResetWasPremiumBought()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.resetPremiumBought();
    }

    public static void trainBuyPremium()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.buyPremium();
    }

    public static void trainRateApp()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.showRateApp();
    }

    public static void trainGotoFacebook()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.gotoFacebook();
    }

    /**
     * Starts a restore through the activity; the outcome is read back later with the premium query
     * methods.
     */
    public static void trainRestorePurchases()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.doRestorePurchases();
    }

    public static void trainTryToGetIAPList()
    {
        AppActivity theActivity = mActivity.get();
        theActivity.tryToGetIAPList();
    }

    public static boolean trainIsStoreBusy()
    {
        AppActivity theActivity = mActivity.get();
        return theActivity.isStoreBusy();
    }

    public static boolean trainGooglePlayIsSignedIn(){
        AppActivity theActivity = mActivity.get();
        return theActivity.isSignedIn();
    }

    public static boolean trainUserHasAllowedPersonalisedAds(){
        AppActivity theActivity = mActivity.get();
        return theActivity.userHasAllowedPersonalisedAds();
    }

    public static boolean trainUserHasPersonalisationSwitch(){
        AppActivity theActivity = mActivity.get();
        return theActivity.userHasPersonalisationSwitch();
    }

    public static void trainTogglePersonalisedAds(){
        AppActivity theActivity = mActivity.get();
        theActivity.togglePersonalisedAds();
    }

    /**
     * The id is handed over unchanged; its mapping to an achievement lies in the activity.
     */
    public static void trainReportGooglePlayAchievement(int id){
        AppActivity theActivity = mActivity.get();
        theActivity.reportGooglePlayAchievement(id);
    }

    /**
     * Returns nothing, so callers learn the sign-in result only through trainGooglePlayIsSignedIn.
     */
    public static void trainLaunchGooglePlayOrLogin(){
        AppActivity theActivity = mActivity.get();
        theActivity.launchGooglePlayOrLogin();
    }

}

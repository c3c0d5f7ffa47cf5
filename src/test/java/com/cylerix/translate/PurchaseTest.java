/*
 * Checks the remove-ads and billing paths of MainActivity. Each test builds a fresh MainActivity,
 * idles the main looper, and then clicks through the drawer and dialogs or feeds Purchase objects
 * built from JSON straight into billingManager.onPurchasesUpdated or the activity's own
 * onPurchasesUpdated. Outcomes are read through TranslateUtils.isSubscribed and getShowAdsCount,
 * the settingsPref and dataPrefs values, billingManager's fields, and the dialogs and toasts
 * Robolectric records. With no Play Store reachable, the billing client answers
 * BILLING_UNAVAILABLE.
 */
package com.cylerix.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.download.SecurityUtils;
import app.util.TranslateUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.cylerix.translate.ui.MainActivity;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** Remove-ads dialog, price dialog, Play billing answers, purchase handling and the subscription flag. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Runs all posted main-looper work; it is called after actions whose results are posted rather
     * than done inline.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // Idling after setup lets posted startup work finish, so billingManager.lastResult is
        // already set when a test reads it.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /** A purchase as Play hands it on; state 0 is purchased, 4 pending. */
    private static Purchase purchase(String sku, String token, String orderId, int state) throws JSONException {
        // The signature argument is fixed. billingManager.onPurchasesUpdated refuses these
        // purchases (badSignatureGrantsNothing), while MainActivity.onPurchasesUpdated acts on
        // them directly.
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"packageName\":\"com.cylerix.translate\",\"productId\":\""
                + sku + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}", "c2lnbmF0dXJl");
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Before
    public void grantStorage() {
        // Granted to the application before any activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Drawer -> remove-ads dialog (quota) -> price dialog -> a row: Play is missing, so nothing is bought. */
    @Test
    public void removeAdsDialogToUnpaidPurchase() {
        MainActivity a = start();
        // With no Play Store, setup ends with BILLING_UNAVAILABLE.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, a.billingManager.lastResult.getResponseCode());
        a.binding.navRemoveAds.performClick();
        Dialog removeAds = ShadowDialog.getLatestDialog();
        assertTrue(removeAds.isShowing());
        // non_ads_msg formatted with 0 and 0 is the quota text for a user who has bought nothing.
        assertEquals(a.getString(R.string.non_ads_msg, 0, 0), text(removeAds, R.id.countTimeAds));

        removeAds.findViewById(R.id.llRemoveAds).performClick();
        assertFalse(removeAds.isShowing());
        assertTrue(a.billingManager2.isShowing());

        // Cleared so that the check below can only pass if the click produced a new result.
        a.billingManager.lastResult = null;
        a.billingManager2.findViewById(R.id.foreverLayout).performClick();
        idle();
        assertFalse(a.billingManager2.isShowing());
        // The click asked the billing client again; its own answer is that billing is unavailable.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, a.billingManager.lastResult.getResponseCode());
        assertFalse(a.billingManager.connected);
        assertFalse(TranslateUtils.isSubscribed());
        // The failed request added no ad-free uses.
        assertEquals(0, TranslateUtils.getShowAdsCount(a));
    }

    /** Purchases reported by Play must pass the signature check (L4); a bad one grants nothing. */
    @Test
    public void badSignatureGrantsNothing() throws Exception {
        MainActivity a = start();
        // Response code 0 means OK, so only the signature check can refuse these two purchases;
        // pendingPurchases stays empty because neither was queued.
        a.billingManager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
                Arrays.asList(purchase("non_ads_1_year", "t1", "GPA.1", 0), purchase("non_ads_200", "t2", "GPA.2", 0)));
        idle();
        assertTrue(a.billingManager.pendingPurchases.isEmpty());
        assertFalse(TranslateUtils.isSubscribed());
        assertEquals(0, TranslateUtils.getShowAdsCount(a));
        assertNull(a.getSharedPreferences("settingsPref", 0).getString("isSubscription", null));
    }

    /** L2/L6: the flag PurchaseActivity writes for a verified subscription, and what isSubscribed makes of others. */
    @Test
    public void subscriptionFlag() throws Exception {
        MainActivity a = start();
        SharedPreferences prefs = a.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        assertFalse(TranslateUtils.isSubscribed());

        // The activity's onPurchasesUpdated acts on the purchase without a signature check, so a
        // year subscription turns isSubscribed on.
        a.onPurchasesUpdated(Collections.singletonList(purchase("non_ads_1_year", "t1", "GPA.1", 0)));
        assertTrue(TranslateUtils.isSubscribed());
        assertEquals(a.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // onPurchaseSuccess takes the ads away at once.
        assertEquals(0, a.binding.bannerContainer.getChildCount());
        assertEquals(View.GONE, a.binding.adContainer.getVisibility());

        String stored = prefs.getString("isSubscription", null);
        // The stored flag is edited inside ("translate_" becomes "translate_9") and encoded again,
        // so it still decodes but reads as not subscribed; the two writes after it check an
        // undecodable value and a missing one.
        String text = new String(SecurityUtils.decode(stored), StandardCharsets.UTF_8);
        String tampered = SecurityUtils.encode(text.replace("translate_", "translate_9").getBytes(StandardCharsets.UTF_8));
        prefs.edit().putString("isSubscription", tampered).commit();
        assertFalse(TranslateUtils.isSubscribed());
        prefs.edit().putString("isSubscription", "not base64 !").commit();
        assertFalse(TranslateUtils.isSubscribed());
        prefs.edit().remove("isSubscription").commit();
        assertFalse(TranslateUtils.isSubscribed());

        // A query that finds no subscription or lifetime purchase writes the flag false.
        a.onPurchasesUpdated(Collections.singletonList(purchase("ai_translate_forever", "t3", "GPA.3", 0)));
        assertTrue(TranslateUtils.isSubscribed());
        // An empty list stores a false flag rather than removing the key, which is why a non-empty
        // string is still there afterwards.
        a.onPurchasesUpdated(Collections.<Purchase>emptyList());
        assertFalse(TranslateUtils.isSubscribed());
        assertTrue(prefs.getString("isSubscription", "").length() > 0);
    }

    /** L3/L11: a credit pack adds its uses once per token, a pending one none; the dialog shows the quota. */
    @Test
    public void creditPackOncePerToken() throws Exception {
        MainActivity a = start();
        Purchase pack = purchase("non_ads_200", "t200", "GPA.200", 0);
        // The same token is sent twice and its 200 uses are added once; the pending (state 4) 400
        // pack adds nothing, so the total is 200, not 400 or 600.
        a.onPurchasesUpdated(Collections.singletonList(pack));
        a.onPurchasesUpdated(Collections.singletonList(pack));
        a.onPurchasesUpdated(Collections.singletonList(purchase("non_ads_400", "t400", "GPA.400", 4)));
        assertEquals(200, TranslateUtils.getShowAdsCount(a));
        // The once-per-token marker is stored in dataPrefs under the hash of "added_" plus the
        // token.
        assertTrue(a.dataPrefs.getBoolean(SecurityUtils.hash("added_t200"), false));
        assertFalse(TranslateUtils.isSubscribed());
        // The pack is handed on to be consumed, once.
        assertEquals(Collections.singleton("t200"), a.billingManager.purchaseTokens);

        a.binding.navRemoveAds.performClick();
        // The quota dialog now formats non_ads_msg with 200 and 200.
        assertEquals(a.getString(R.string.non_ads_msg, 200, 200), text(ShadowDialog.getLatestDialog(), R.id.countTimeAds));
    }

    /** L5: an order listed in dataPref refundedOrder for this package is consumed; the client's answer is shown. */
    @Test
    public void refundedOrderIsConsumed() throws Exception {
        MainActivity a = start();
        // Only the entry with this app's packageName applies: GPA.2 is listed under other.app and
        // is not consumed, GPA.1 is, so purchaseTokens ends as {t1}.
        a.dataPrefs.edit().putString("refundedOrder", "[{\"packageName\":\"other.app\",\"order\":[{\"orderId\":\"GPA.2\"}]},"
                + "{\"packageName\":\"com.cylerix.translate\",\"order\":[{\"orderId\":\"GPA.0\"},{\"orderId\":\"GPA.1\"}]}]").commit();
        // As after a good setup: consume requests go straight to the client, which has no Play Store to reach.
        a.billingManager.connected = true;
        // Kept so that the check below can show that a new dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        a.onPurchasesUpdated(Arrays.asList(purchase("ai_translate_forever", "t1", "GPA.1", 0),
                purchase("non_ads_3_months", "t2", "GPA.2", 0)));
        idle();
        assertEquals(Collections.singleton("t1"), a.billingManager.purchaseTokens);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertNotSame(before, answer);
        // With connected set, the consume request reaches the client and fails, and that answer is
        // shown as "Can not Consume".
        assertEquals("Can not Consume", text(answer, R.id.dialogMessage));

        // After this dialog is dismissed, sending the same refunded purchase again must not raise
        // a second dialog: the latest dialog is still the same one.
        answer.findViewById(R.id.dialogButton).performClick();
        a.onPurchasesUpdated(Collections.singletonList(purchase("ai_translate_forever", "t1", "GPA.1", 0)));
        idle();
        assertSame(answer, ShadowDialog.getLatestDialog());
    }

    /** J20: "watch video" loads a rewarded ad; the stand-in loads none and the code's own error toast shows. */
    @Test
    public void rewardedVideoFailsWithToast() {
        MainActivity a = start();
        a.binding.navRemoveAds.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llWatchVideo).performClick();
        // The watch-video click puts up the ad progress dialog; idling lets the load fail, which
        // hides it and shows the error toast.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idle();
        assertFalse(progress.isShowing());
        assertEquals(a.getString(R.string.load_rewarded_ad_err), ShadowToast.getTextOfLatestToast());
    }

    /** L1/J23: the main screen loads banner, native, interstitial and rewarded ads only without a subscription. */
    @Test
    public void adsOnlyWithoutSubscription() throws Exception {
        MainActivity free = start();
        // A free user gets one banner view and a visible native ad container.
        assertEquals(1, free.binding.bannerContainer.getChildCount());
        assertEquals(View.VISIBLE, free.binding.adContainer.getVisibility());
        free.onPurchasesUpdated(Collections.singletonList(purchase("non_ads_3_months", "t1", "GPA.1", 0)));
        assertTrue(TranslateUtils.isSubscribed());

        // The showAds extra asks for ads on start; with a subscription stored, none may load.
        Intent showAds = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showAds", true);
        MainActivity paid = Robolectric.buildActivity(MainActivity.class, showAds).setup().get();
        // The count is taken before idling; an unchanged count afterwards shows that no load
        // attempt produced an error toast.
        int toasts = ShadowToast.shownToastCount();
        idle();
        assertEquals(0, paid.binding.bannerContainer.getChildCount());
        assertEquals(View.GONE, paid.binding.adContainer.getVisibility());
        // Called directly to show that the subscription also blocks the rewarded path.
        paid.loadRewardedVideo();
        idle();
        // Neither the showAds extra nor the rewarded video put up the ad progress dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog);
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}

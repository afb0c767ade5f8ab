/*
 * Wraps a caller-supplied BillingClient and the listener that receives its connection callbacks;
 * connect and disconnect act only according to whether the client is ready. Product queries and
 * the purchase flow both need a ready client. startBillingFlow first reads existing purchases for
 * the SKU and launches the flow only when its rules allow it. Subscription period codes become
 * fixed millisecond spans that are compared against a purchase's time.
 */
package com.bralatec.arahkiblat.utils.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bralatec.arahkiblat.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BillingConnection {
    private static final String TAG = "BillingConnection";
    private BillingClient billingClient;
    private final BillingClientStateListener billingClientStateListener;
    public BillingConnection(BillingClient billingClient, BillingClientStateListener billingClientStateListener) {
        this.billingClient = billingClient;
        this.billingClientStateListener = billingClientStateListener;
    }

    /**
     * Each code maps to a fixed number of days, so months and years are approximate: P1M gives 30
     * × 86,400,000 = 2,592,000,000 ms and P1Y gives 364 days. Any other code, including an empty
     * one, yields 0, and a null code throws from the switch.
     */
    private static long getSkuPeriodInMillis(String skuPeriod) {
        long skuPeriodTime;
        switch (skuPeriod) {
            case "P1W": // 1 WEEK
                skuPeriodTime = TimeUnit.DAYS.toMillis(7);
                break;
            case "P4W": // 4 WEEK
                skuPeriodTime = TimeUnit.DAYS.toMillis(28);
                break;
            case "P1M": // 1 MONTH
                skuPeriodTime = TimeUnit.DAYS.toMillis(1) * 30;
                break;
            case "P3M": // 3 MONTH
                skuPeriodTime = TimeUnit.DAYS.toMillis(1) * 91;
                break;
            case "P6M": // 6 MONTH
                skuPeriodTime = TimeUnit.DAYS.toMillis(1) * 182;
                break;
            case "P1Y": // 1 YEAR
                skuPeriodTime = TimeUnit.DAYS.toMillis(1) * 364;
                break;
            default:
                skuPeriodTime = 0;
        }
        return skuPeriodTime;
    }

    /**
     * True when the time since purchase_time is at most the period. For example, a P1W purchase
     * made 10 days ago gives 864,000,000 > 604,800,000, so the result is false. With an unknown
     * period (0 ms) it holds only when purchase_time is not earlier than now.
     */
    private static boolean isExpiredPurchased(long purchase_time, String skuPeriod) {
        long skuPeriodTime = getSkuPeriodInMillis(skuPeriod);
        long currentTimeInMillis = System.currentTimeMillis();
        return currentTimeInMillis - purchase_time <= skuPeriodTime;
    }

    public void disconnect() {
        if (billingClient.isReady())
            billingClient.endConnection();
    }

    public void connect() {
        // Skipping a ready client avoids a second startConnection. Setup results arrive later on
        // the stored listener, not here.
        if (!billingClient.isReady()) {
            Utils.LoggingError(TAG, "startConnection");
            billingClient.startConnection(billingClientStateListener);
        }
    }

    public List<Purchase> checkPurchasesHistory(SkuDetails skuDetails) {
        Purchase.PurchasesResult purchaseResult = billingClient.queryPurchases(skuDetails.getSku());
        Utils.LoggingError(TAG, "makePayment " +
                "\nPurchaseResult : " + purchaseResult.getResponseCode());
        // A non-OK response yields null rather than an empty list, so callers must check for null,
        // as startBillingFlow does.
        if (purchaseResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            return purchaseResult.getPurchasesList();
        }
        return null;
    }

    public void getListProduct(List<String> skuProductList, String type, SkuDetailsResponseListener skuDetailsResponseListener) {
        // When any guard fails, the request is only logged and the listener is never called, so a
        // caller waiting on it gets no answer.
        if (billingClient.isReady()) {
            if (type.equalsIgnoreCase(BillingClient.SkuType.INAPP) ||
                    type.equalsIgnoreCase(BillingClient.SkuType.SUBS)) {
                if (skuProductList.size() > 0) {
                    SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
                    skuDetailsParams.setSkusList(skuProductList).setType(type);
                    billingClient.querySkuDetailsAsync(skuDetailsParams.build(), skuDetailsResponseListener);
                } else {
                    Utils.LoggingError(TAG, "list product size must be > 0");
                }
            } else {
                Utils.LoggingError(TAG, "SkuType must be INAPP or SUBS");
            }
        } else {
            Utils.LoggingError(TAG, "BillingClient is not Ready, check Connection");
        }
    }

    public int startBillingFlow(Activity activity, SkuDetails skuDetails) {
        // Starts as true, so the flow launches when there is no history, the query failed, or no
        // purchase matches the SKU.
        boolean canPresentAds = true;
        List<Purchase> purchases = checkPurchasesHistory(skuDetails);
        if (purchases != null && purchases.size() > 0) {
            // Only the first purchase matching this SKU decides whether the flow is launched
            for (Purchase purchase : purchases) {
                if (skuDetails.getSku().equalsIgnoreCase(purchase.getSku())) {
                    // A matching purchase in any other state, such as pending, leaves the flag
                    // true and still ends the loop. A PURCHASED one allows the flow only for a
                    // SUBS item whose isExpiredPurchased check holds.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                        canPresentAds = skuDetails.getType().equals(BillingClient.SkuType.SUBS) && isExpiredPurchased(purchase.getPurchaseTime(), skuDetails.getSubscriptionPeriod());
                    break;
                }
            }
        }
        if (canPresentAds) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            return billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
        }
        // ERROR here means the flow was never launched, which callers cannot tell apart from a
        // launch that itself returned ERROR.
        return BillingClient.BillingResponseCode.ERROR;
    }

}

/*
 * Drives the in-app purchase path for one Activity. The constructor builds a BillingClient that
 * reports purchases back to this object, and wraps it in a BillingConnection whose listener
 * records each setup result. After callers invoke startConnection and setup returns OK,
 * showProducts queries two subscription SKUs and shows a single-choice dialog, and picking an item
 * starts the billing flow. Purchase updates come back through onPurchasesUpdated, which consumes
 * each purchase, acknowledges it when needed, and broadcasts its token locally. endConnection
 * closes the client.
 */
package com.bralatec.arahkiblat.utils.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bralatec.arahkiblat.R;
import com.bralatec.arahkiblat.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BillingSystem implements PurchasesUpdatedListener {
    private static final String TAG = "BillingSystem";
    private static final String PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    private final BillingClient billingClient;
    private BillingConnection billingConnection;
    /**
     * Holds the last connection response code. It stays SERVICE_UNAVAILABLE until a setup callback
     * arrives and becomes SERVICE_DISCONNECTED if the service drops. It can be read directly or
     * through getBillingStatus.
     */
    public int billingStatus = BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE;

    private Activity activity;

    public BillingSystem(Activity activity) {
        this.activity = activity;

        // Passing this as the listener routes every purchase update to onPurchasesUpdated; pending
        // purchases are enabled before build().
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();

        this.billingConnection = new BillingConnection(billingClient, new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                billingStatus = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
                Utils.LoggingError(TAG, "startConnection " + (BillingClient.BillingResponseCode.SERVICE_DISCONNECTED == billingStatus ? "onBillingServiceDisconnected" : ""));
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // The status is stored before the OK check, so a failed setup still leaves its
                // error code visible to getBillingStatus.
                billingStatus = billingResult.getResponseCode();

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Because products are shown from here, the dialog appears after every
                    // successful setup, including one that follows a reconnect.
                    showProducts();
                }

                String message = "onBillingSetupFinished " + (BillingClient.BillingResponseCode.OK == billingStatus ? "BillingClient.BillingResponseCode.OK)" : "Can't Query Billing)");
                Utils.LoggingError(TAG, message);
            }
        });
    }

    private void showListBilling(List<SkuDetails> skuDetailsList) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity);
        builderSingle.setIcon(R.drawable.ic_qibla);
        builderSingle.setTitle("Select Subscription");

        // Titles are added in the order of skuDetailsList, so the clicked position indexes
        // straight back into that same list.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice);

        for (SkuDetails skuDetails : skuDetailsList) {
            arrayAdapter.add(skuDetails.getTitle());
        }

        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // Results other than ERROR are neither logged nor checked here.
                int flowResult = startBillingFlow(skuDetailsList.get(which));
                if (flowResult == BillingClient.BillingResponseCode.ERROR)
                    Utils.LoggingError(TAG, "BillingFlow getting Error");
            }
        });
        builderSingle.show();
    }


    /**
     * Consumption is started for every purchase, regardless of state. Acknowledgement runs
     * independently of it and only for a PURCHASED purchase that is not yet acknowledged, so a
     * pending purchase is consumed but not acknowledged.
     */
    public void consumeAndAcknowledge(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                // Only a successful consume sends the broadcast; the Intent sets no action and
                // carries only the purchaseToken extra.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("purchaseToken", purchaseToken);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(returnIntent);
                }
            }
        };

        billingClient.consumeAsync(consumeParams, consumeResponseListener);

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }

    /**
     * The acknowledge response is ignored, so a failed acknowledgement is reported nowhere.
     */
    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

        }
    };


    public void endConnection() {
        this.billingConnection.disconnect();
    }

    public int getBillingStatus() {
        return this.billingStatus;
    }

    public void getListProduct(List<String> skuProductList, String type, SkuDetailsResponseListener skuDetailsResponseListener) {
        this.billingConnection.getListProduct(skuProductList, type, skuDetailsResponseListener);

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed update, or a null list, is dropped without any further callback.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                consumeAndAcknowledge(purchase);
            }
        }
    }

    public void showProducts() {
        Utils.LoggingError(TAG, "showProducts");
        List<String> skuList = new ArrayList<>();
        // The SKU ids are fixed here, so only these two subscriptions are queried and offered.
        skuList.add("ak_1_week");
        skuList.add("ak_1_month");
        getListProduct(skuList, BillingClient.SkuType.SUBS, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                // On a non-OK response, no dialog is shown and nothing is logged.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Utils.LoggingError(TAG, "showProducts onSkuDetailsResponse \nskuDetailsList : " + skuDetailsList.toString());
                    showListBilling(skuDetailsList);
                }
            }
        });
    }

    public int startBillingFlow(SkuDetails skuDetails) {
        // BillingConnection may decline to launch and return ERROR, based on the existing
        // purchases for this SKU.
        return this.billingConnection.startBillingFlow(this.activity, skuDetails);
    }

    /**
     * Must be called before any product query. On a successful setup, showProducts then runs from
     * the setup callback without further calls.
     */
    public void startConnection() {
        this.billingConnection.connect();
    }
}

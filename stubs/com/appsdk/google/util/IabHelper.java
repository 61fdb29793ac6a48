/*
 * Stand-in for the Play billing helper (there is no Play store here). Purchases are owned in this
 * process until consumed. It answers unpaid: a purchase flow ends unpaid unless a test's own call
 * to setPaying(true) lets purchases pay.
 */
package com.appsdk.google.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class IabHelper {

    /** Result codes: 0 is success, as callers check. */
    public static final int PAID_OR_DONE = 0;
    public static final int NOT_PAID = 1;
    public static final int REFUSED = 2;

    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean paying;

    private final String publicKey;
    private boolean setupDone;
    private boolean disposed;

    public static class IabAsyncInProgressException extends Exception {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
        publicKey = base64PublicKey;
    }

    /**
     * For tests only: whether the next purchase flows pay.
     */
    public static synchronized void setPaying(boolean pay) {
        paying = pay;
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Setup fails without a public key to check purchases with.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        // Checks only that a key is set; the library instead binds to the Play billing service and
        // reports whether billing is supported.
        setupDone = publicKey != null && publicKey.length() > 0;
        listener.onIabSetupFinished(setupDone
                ? new IabResult(PAID_OR_DONE, "billing ready")
                : new IabResult(REFUSED, "no public key to check purchases with"));
    }

    public Inventory queryInventory() throws IabException {
        if (!setupDone || disposed) {
            throw new IabException("billing is not set up");
        }
        Inventory inventory = new Inventory();
        synchronized (IabHelper.class) {
            inventory.mPurchaseMap.putAll(owned);
        }
        return inventory;
    }

    /**
     * Answers on the calling thread before returning and never throws IabAsyncInProgressException;
     * the library queries on a background thread and posts the result back.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        try {
            listener.onQueryInventoryFinished(new IabResult(PAID_OR_DONE, "owned purchases listed"), queryInventory());
        } catch (IabException e) {
            listener.onQueryInventoryFinished(new IabResult(REFUSED, e.getMessage()), null);
        }
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) throws IabAsyncInProgressException {
        List<IabResult> results = new ArrayList<>();
        for (Purchase purchase : purchases) {
            synchronized (IabHelper.class) {
                boolean consumed = owned.remove(purchase.getSku()) != null;
                results.add(new IabResult(consumed ? PAID_OR_DONE : REFUSED,
                        (consumed ? "Consumed " : "Not owned ") + purchase.getSku()));
            }
            System.out.println("[billing] consume " + purchase.getSku());
        }
        listener.onConsumeMultiFinished(purchases, results);
    }

    /**
     * Unpaid, the flow ends as cancelled. Paying, the SKU becomes owned, with the payload in its
     * signed JSON.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        synchronized (IabHelper.class) {
            if (!paying) {
                System.out.println("[billing] purchase of " + sku + " not paid");
                listener.onIabPurchaseFinished(new IabResult(NOT_PAID, "not paid"), null);
                return;
            }
            String json;
            try {
                json = new JSONObject().put("orderId", "standin-" + UUID.randomUUID())
                        .put("packageName", activity.getPackageName()).put("productId", sku)
                        .put("purchaseTime", System.currentTimeMillis()).put("developerPayload", extraData).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // The signature is a hex hash of key and JSON, not an RSA signature made by Play.
            Purchase purchase = new Purchase(sku, json, Integer.toHexString((publicKey + json).hashCode()));
            owned.put(sku, purchase);
            System.out.println("[billing] paid " + json);
            listener.onIabPurchaseFinished(new IabResult(PAID_OR_DONE, "paid"), purchase);
        }
    }

    /**
     * The stand-in answers each flow at once, so no result is ever pending.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, while the library returns true for the request code of its own pending
        // purchase flow.
        return false;
    }

    public void disposeWhenFinished() {
        disposed = true;
    }
}

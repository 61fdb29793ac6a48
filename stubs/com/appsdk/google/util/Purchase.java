/*
 * Stand-in for the Play billing helper's purchase: its signed JSON and signature.
 */
package com.appsdk.google.util;

public class Purchase {

    private final String sku;
    private final String originalJson;
    private final String signature;

    /**
     * Takes the SKU as given, whereas the library's constructor parses it from the JSON.
     */
    public Purchase(String sku, String originalJson, String signature) {
        this.sku = sku;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase:" + originalJson;
    }
}

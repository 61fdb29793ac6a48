package com.sybevio.app.sdk.framework;

/**
 * The pool server's order: its query id, the amount it bills and its products, a JSON object of
 * SKU -> {"amount","name"}.
 */
public class PoolPayOrderInfo {
    private final String queryId;
    private final String postAmount;
    private final String products;

    PoolPayOrderInfo(String queryId, String postAmount, String products) {
        this.queryId = queryId;
        this.postAmount = postAmount;
        this.products = products;
    }

    public String getQueryId() {
        return queryId;
    }

    public String getPostAmount() {
        return postAmount;
    }

    public String getProducts() {
        return products;
    }
}

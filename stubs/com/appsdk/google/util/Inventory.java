/*
 * Stand-in for the Play billing helper's inventory: the purchases owned, by SKU.
 */
package com.appsdk.google.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    public Map<String, Purchase> mPurchaseMap = new HashMap<>();
}

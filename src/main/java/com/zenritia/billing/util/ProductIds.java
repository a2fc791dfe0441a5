/*
 * Each call builds a new list of the three unlock product ids, so a caller can change it without
 * affecting later calls.
 */
package com.zenritia.billing.util;

import java.util.ArrayList;

/**
 * The in-app products that unlock the app.
 */
public class ProductIds {

    public static ArrayList<String> getSkuList() {
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("trial_unlocker_1");
        skuList.add("trial_unlocker_2");
        skuList.add("trial_unlocker_3");
        return skuList;
    }
}

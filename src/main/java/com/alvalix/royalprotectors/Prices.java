/*
 * Singleton catalogue of the four gem packs: SKU names, gem amounts in the same index order, and
 * store price strings. Each price starts empty and billing sets it.
 */
package com.alvalix.royalprotectors;

import com.badlogic.gdx.utils.ObjectMap;

public class Prices {
    private final ObjectMap<String, String> map;

    private final String SKU1 = "pack_1";
    private final String SKU2 = "pack_2";
    private final String SKU3 = "pack_3";
    private final String SKU4 = "pack_4";
    public final String FREE = "free";
    public final String[] sku = new String[] {SKU1, SKU2, SKU3, SKU4};
    /**
     * Index i holds the gems for sku[i].
     */
    public final int[] gems = new int[] {525, 1100, 2400, 3900};

    private Prices() {
        map = new ObjectMap<String, String>();
        for (String s : sku) map.put(s, "");
    }

    private static final Prices instance = new Prices();
    public static Prices i() {
        return instance;
    }

    /**
     * Synchronized on the instance, so billing callbacks and game reads of the map do not
     * interleave.
     */
    public synchronized void setPrice(String sku, String price) {
        map.put(sku, price);
    }

    public synchronized String getPrice(String sku) {
        return map.get(sku);
    }

    /**
     * "free" gives 50, and any unknown SKU falls through to gems[3], 3900; a null sku throws.
     */
    public synchronized int getGemsBySku(String sku) {
        return sku.equals("pack_1")? gems[0] : sku.equals("pack_2")? gems[1] :
               sku.equals("pack_3")? gems[2] :
               sku.equals("pack_4")? gems[3] :
               sku.equals("free")? 50 : gems[3];
    }
}

/*
 * Enum mapping each product constant to its store SKU string. A static initializer copies every
 * SKU, in declaration order, into one list, then sorts each entry into one of two sets: the four
 * character entries go to the non-consumable set and the other nine to the consumable set. The
 * static methods read that shared state. Callers walk indexes 0 to getSkuSize()-1, fetch each
 * string with getSkuByIndex and test its type with isNonConsumableType.
 */
package com.garnoria.headsoccer.android;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Const values for SKU names.
public enum MySku{
    POINT1("hs.point.1") ,
    POINT2("hs.point.2") ,
    POINT3("hs.point.3"),
    POINT4("hs.point.4"),
    POINT5("hs.point.5"),
    POINT6("hs.point.6"),
    CHAR_DEVIL("hs.devil"), //devil
    CHAR_MONK("hs.monk"), //monk
    PRESENT1("headsoccer.present.1"),
    PRESENT2("headsoccer.present.2"),
    PRESENT3("headsoccer.present.3"),
    CHAR_HENOS("hs.henos"), //henos
    CHAR_NORTHKOREA("hs.northkorea"); //north korea

    static final String TAG = "Headsoccer-Billing4";
    private final String sku;
    MySku(final String sku){
        this.sku=sku;
    }
    public String getSku(){
        return sku;
    }


    /**
     * The index order follows the add calls below: index 0 is "hs.point.1", index 12 is
     * "hs.northkorea".
     */
    private static List<String> SKUs = new ArrayList<String>();
    private static Set<String> NonConsumableSKUs;
    private static Set<String> ConsumableSKUs;

    static {
        SKUs.add(POINT1.getSku());
        SKUs.add(POINT2.getSku());
        SKUs.add(POINT3.getSku());
        SKUs.add(POINT4.getSku());
        SKUs.add(POINT5.getSku());
        SKUs.add(POINT6.getSku());
        SKUs.add(CHAR_DEVIL.getSku());
        SKUs.add(CHAR_MONK.getSku());
        SKUs.add(PRESENT1.getSku());
        SKUs.add(PRESENT2.getSku());
        SKUs.add(PRESENT3.getSku());
        SKUs.add(CHAR_HENOS.getSku());
        SKUs.add(CHAR_NORTHKOREA.getSku());

        //initialize the sets
        NonConsumableSKUs = new HashSet<String>();
        ConsumableSKUs = new HashSet<String>();
        //fill sets with sku numbers; characters are non-consumable, everything else is consumable
        for(int i=0; i< SKUs.size(); i++){
            // For example, index 6 ("hs.devil") matches and joins the non-consumable set, while
            // index 8 ("headsoccer.present.1") falls through to the consumable set.
            if(SKUs.get(i).equals(CHAR_DEVIL.getSku()) ||
                    SKUs.get(i).equals(CHAR_MONK.getSku()) ||
                    SKUs.get(i).equals(CHAR_HENOS.getSku()) ||
                    SKUs.get(i).equals(CHAR_NORTHKOREA.getSku())) {
                NonConsumableSKUs.add(SKUs.get(i));
            }
            else{
                ConsumableSKUs.add(SKUs.get(i));
            }
        }
    }

    public static Set<String> getAllConsumaleSku() {
        // Returns the set object itself, so changes a caller makes to it are seen here.
        return ConsumableSKUs;
    }

    public static String getSkuByIndex(int i) {
        // An index outside 0 to 12 throws IndexOutOfBoundsException from ArrayList.get.
        return SKUs.get(i);
    }

    public static int getSkuSize() {
        return SKUs.size();
    }

    public static boolean isNonConsumableType(int index) {
        // Index 7 gives "hs.monk" and returns true; index 0 gives "hs.point.1" and returns false.
        return NonConsumableSKUs.contains(SKUs.get(index));

    }

}

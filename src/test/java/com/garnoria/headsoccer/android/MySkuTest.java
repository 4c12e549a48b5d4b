/*
 * Checks that MySku's index lookup follows the declaration order of values(), and that the four
 * character skus are exactly the non-consumable ones, with the other nine listed as consumable.
 */
package com.garnoria.headsoccer.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MySkuTest {
    @Test
    public void indicesFollowDeclarationOrderAndTheFourCharactersAreNonConsumable() {
        assertEquals(MySku.values().length, MySku.getSkuSize());
        Set<String> characters = new HashSet<>(Arrays.asList("hs.devil", "hs.monk", "hs.henos", "hs.northkorea"));
        for (int i = 0; i < MySku.getSkuSize(); i++) {
            assertEquals(MySku.values()[i].getSku(), MySku.getSkuByIndex(i));
            // The two views of the split must agree at every index: a sku is non-consumable
            // exactly when it is a character, and it is in getAllConsumaleSku exactly when it is
            // not.
            assertEquals(characters.contains(MySku.getSkuByIndex(i)), MySku.isNonConsumableType(i));
            assertEquals(!characters.contains(MySku.getSkuByIndex(i)), MySku.getAllConsumaleSku().contains(MySku.getSkuByIndex(i)));
        }
        assertEquals(9, MySku.getAllConsumaleSku().size());
    }
}

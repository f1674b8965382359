/*
 * With the qualifier setting the locale to French (France), setting up MainActivity makes
 * getCountryCode return FR.
 */
package com.melriza.game_utils1;

import static org.junit.Assert.assertEquals;

import com.renvilia.deviceuniqueidentifier.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    @Config(qualifiers = "fr-rFR")
    public void countryCodeIsThatOfUnitysActivityLocale() {
        // Must come first, since this activity becomes the one Unity sees.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("FR", new Utils().getCountryCode());
    }
}

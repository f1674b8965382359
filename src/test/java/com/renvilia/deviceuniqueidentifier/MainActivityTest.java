/*
 * Checks that the packaged launcher starts MainActivity and that this activity becomes
 * UnityPlayer.currentActivity. It also checks that DeviceUniqueIdentifier returns 32 uppercase hex
 * digits. That value is stable across calls but changes with the Android ID and the telephony
 * device ID. Both tests use launch, which checks the launcher class before building the activity.
 */
package com.renvilia.deviceuniqueidentifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the packaged manifest's launcher entry names, as the home screen does. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails fast if the manifest names another launcher, so later asserts never run against
        // the wrong activity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void launcherStartsMainActivityAsUnitysCurrentActivity() {
        Activity activity = launch();
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void identifierIsAStableMd5OfTheDevicesParts() {
        Activity activity = launch();
        String first = MainActivity.DeviceUniqueIdentifier();
        assertTrue(first.matches("[0-9A-F]{32}"));
        // With nothing changed, a second call matches the first.
        assertEquals(first, MainActivity.DeviceUniqueIdentifier());

        // Writing the Android ID through the activity's resolver changes the result, so it is one
        // of the inputs.
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "9774d56d682e549c");
        String withAndroidId = MainActivity.DeviceUniqueIdentifier();
        assertNotEquals(first, withAndroidId);

        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        // The empty device id is the baseline for the permission check below.
        telephony.setDeviceId("");
        String withEmptyDeviceId = MainActivity.DeviceUniqueIdentifier();
        telephony.setDeviceId("490154203237518");
        assertNotEquals(withEmptyDeviceId, MainActivity.DeviceUniqueIdentifier());

        // A denied permission leaves the device id out, as if it were empty.
        telephony.setReadPhoneStatePermission(false);
        // Compared with the empty-id value rather than first, because the Android ID set above is
        // still in effect.
        assertEquals(withEmptyDeviceId, MainActivity.DeviceUniqueIdentifier());
    }
}

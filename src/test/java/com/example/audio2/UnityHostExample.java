/*
 * Drives the plug-ins the way the game host would. It starts whatever activity the manifest's
 * launcher entry names and takes UnityPlayer.currentActivity as the context. With that context it
 * creates, loads, plays, unloads and releases a sound pool, then prints the country code and the
 * device identifier. Results are printed, not asserted, so the test fails only when a call throws.
 */
package com.example.audio2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melriza.game_utils1.Utils;
import com.renvilia.deviceuniqueidentifier.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the game's part, as Unity would: run alone with {@code mvn -q test -Dtest=UnityHostExample}.
 * Prints one line for each call with its argument and result.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void runAsTheGameWould() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, not a fixed name; asSubclass throws if it is not
        // an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(main, launch).setup();
        // Relies on setup having made the launched activity Unity's current one, as the game's
        // calls would.
        Context unity = UnityPlayer.currentActivity;
        System.out.println("launcher started " + unity.getClass().getName());

        String pool = "game";
        System.out.println("createSoundPool(" + pool + ") = " + UnityAndroidPlugin.createSoundPool(pool));
        UnityAndroidPlugin.loadSound(unity, pool);
        // Lists the same folder the loader reads, so these keys match the loaded ones.
        String[] files = unity.getAssets().list("mysound");
        System.out.println("loadSound(" + pool + ") started for " + String.join(", ", files));
        long deadline = System.currentTimeMillis() + 10_000;
        for (String file : files) {
            String key = key(file);
            // One deadline covers all files: once it passes, later keys get no wait and simply
            // print -1.
            while (UnityAndroidPlugin.playSound(pool, key) == -1 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
        }
        for (String file : files) {
            String key = key(file);
            System.out.println("playSound(" + pool + ", " + key + ") = " + UnityAndroidPlugin.playSound(pool, key));
        }
        // A key never loaded, so -1 is expected.
        System.out.println("playSound(" + pool + ", unknown) = " + UnityAndroidPlugin.playSound(pool, "unknown"));
        String first = key(files[0]);
        // Unloads through the pool object that the manager holds under the name.
        SoundPoolManager.getInstance().getSoundPoolByName(pool).unload(first);
        System.out.println("unload(" + first + "); playSound(" + pool + ", " + first + ") = "
                + UnityAndroidPlugin.playSound(pool, first));
        UnityAndroidPlugin.releaseSoundPool(pool);
        // The release test asserts -1 here, since the name's new pool starts empty.
        String last = key(files[files.length - 1]);
        System.out.println("releaseSoundPool(" + pool + "); playSound(" + pool + ", " + last + ") = "
                + UnityAndroidPlugin.playSound(pool, last));

        System.out.println("getCountryCode() = " + new Utils().getCountryCode());
        System.out.println("DeviceUniqueIdentifier() = " + MainActivity.DeviceUniqueIdentifier());
    }

    /** The key the plug-in stores a file under: its name up to the first dot, if it has one. */
    private static String key(String file) {
        // For drum.hit.wav the dot is at index 4, giving drum; click has no dot and stays click.
        int dot = file.indexOf('.');
        return dot < 0 ? file : file.substring(0, dot);
    }
}

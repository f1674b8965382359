/*
 * Exercises the audio plug-in's static calls against one named pool. The tests check that each
 * asset file plays under its name up to the first dot, that unload and release silence keys, and
 * that a missing file is not added. The tests that need sounds call loadAndWait first, because
 * playSound returns -1 until a key has loaded. The @After hook releases the pool so the next test
 * gets a fresh one under the same name.
 */
package com.example.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidPluginTest {

    private static final String POOL = "drums";
    /**
     * The Robolectric application, whose assets the loader reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void releasePool() {
        // Runs after failing tests too, so loaded keys never leak into the next test through the
        // shared static pool name.
        UnityAndroidPlugin.releaseSoundPool(POOL);
    }

    /** Loads assets/mysound on the plug-in's own thread and waits, up to a deadline, until both keys play. */
    private void loadAndWait() throws InterruptedException {
        assertTrue(UnityAndroidPlugin.createSoundPool(POOL));
        UnityAndroidPlugin.loadSound(context, POOL);
        long deadline = System.currentTimeMillis() + 10_000;
        // Each pass really plays the sounds, and -1 means not loaded yet; because of the short
        // circuit, drum is only polled once click plays.
        while (UnityAndroidPlugin.playSound(POOL, "click") == -1 || UnityAndroidPlugin.playSound(POOL, "drum") == -1) {
            // Fails after ten seconds instead of hanging the build.
            assertTrue("loader did not finish in time", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    @Test
    public void everyAssetPlaysByItsNameUpToTheFirstDot() throws InterruptedException {
        loadAndWait();
        assertNotEquals(-1, UnityAndroidPlugin.playSound(POOL, "drum"));
        // Only the part before the first dot is a key, so a file named drum.hit.wav would be
        // stored as drum.
        assertEquals(-1, UnityAndroidPlugin.playSound(POOL, "drum.hit.wav"));
        assertEquals(-1, UnityAndroidPlugin.playSound(POOL, "snare"));
    }

    @Test
    public void unloadSilencesOnlyThatKey() throws InterruptedException {
        loadAndWait();
        JavaSoundPool pool = SoundPoolManager.getInstance().getSoundPoolByName(POOL);
        pool.unload("drum");
        // Unloading a key that was never loaded must not disturb the keys that were.
        pool.unload("snare");
        assertEquals(-1, UnityAndroidPlugin.playSound(POOL, "drum"));
        assertNotEquals(-1, UnityAndroidPlugin.playSound(POOL, "click"));
    }

    @Test
    public void releaseSilencesEveryKeyAndTheNameGetsAFreshPool() throws InterruptedException {
        loadAndWait();
        JavaSoundPool released = SoundPoolManager.getInstance().getSoundPoolByName(POOL);
        UnityAndroidPlugin.releaseSoundPool(POOL);
        // The old instance stops playing even a key it had loaded.
        assertEquals(-1, released.play("click", 1f, 1f));
        // Asking by name after release hands out a new pool, which starts empty as the next two
        // asserts show.
        assertNotSame(released, SoundPoolManager.getInstance().getSoundPoolByName(POOL));
        assertEquals(-1, UnityAndroidPlugin.playSound(POOL, "click"));
        assertEquals(-1, UnityAndroidPlugin.playSound(POOL, "drum"));
    }

    @Test
    public void loadOfAFileNotInAssetsLeavesTheMapUnchanged() {
        // No createSoundPool call here: the manager alone supplies the pool this test needs.
        JavaSoundPool pool = SoundPoolManager.getInstance().getSoundPoolByName(POOL);
        // load returns 0 for a file absent from assets, and the key stays unplayable.
        assertEquals(0, pool.load(context, "missing.wav"));
        assertEquals(-1, pool.play("missing", 1f, 1f));
    }
}

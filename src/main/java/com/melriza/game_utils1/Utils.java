/*
 * Returns the country code of the current Unity activity's locale, finding that activity by
 * reflection on UnityPlayer's static currentActivity field and caching it.
 */
package com.melriza.game_utils1;

import android.app.Activity;

import java.lang.reflect.Field;

public class Utils {

    private Activity _unityActivity;


    public String getCountryCode()
    {
        Activity activity = getActivity();
        return activity.getResources().getConfiguration().locale.getCountry();
    }

    private Activity getActivity(){
        // On failure the exceptions are swallowed and the field stays null, so the next call tries
        // the lookup again.
        if(_unityActivity == null){
            try
            {
                Class cls = Class.forName("com.unity3d.player.UnityPlayer");
                Field field = cls.getDeclaredField("currentActivity");
                _unityActivity = (Activity) field.get(cls);
            }
            catch(ClassNotFoundException | IllegalAccessException | NoSuchFieldException e)
            {
            }
        }
        return _unityActivity;
    }
}

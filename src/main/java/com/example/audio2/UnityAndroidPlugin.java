/*
 * Static entry points for Unity that route each call through SoundPoolManager by pool name: create
 * or fetch a pool, fill it from assets/mysound on a background thread, play a loaded sound at full
 * volume and normal rate, and release it. Because loading runs asynchronously, a play issued
 * before its sound is loaded returns -1.
 */
package com.example.audio2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

/**
 * 供Unity端调用的声音播放插件
 */
public class UnityAndroidPlugin {


    /**
     * 创建SoundPool，soundPoolName作为mSoundPoolMap表索引
     * @param soundPoolName
     */
    static boolean  createSoundPool(String soundPoolName) {
        // 通过SoundPoolManager实例类，动态分配SoundPool对象，获取soundPool
       JavaSoundPool soundPool = SoundPoolManager.getInstance().getSoundPoolByName(soundPoolName);


       // The manager creates a pool for any new name, so this is false only when its map is null.
       if (soundPool !=null)
       return  true;
       else
       return false;
    }

    /**
     * 加载音频文件,根据soundPoolName获取有声音池对象，把assets/mysound中的所有音频加载进去
     * @param context
     * @param soundPoolName
     */
    static  void loadSound(final Context context,final String soundPoolName) {

        // 开辟新线程加载所有有声音
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AssetManager assetManager = context.getResources().getAssets();
                    // 获取assets的mysound文件夹中所有音频文件名
                    String[] soundFileName = assetManager.list("mysound");
                    // Each listed name keeps its extension here; load stores it under the part
                    // before the first dot, so playSound must be given that shorter key.
                    for (String item : soundFileName) {
                        //拿到对应乐器的mSoundPool，并把名为item的音频加载进去
                        SoundPoolManager.getInstance().getSoundPoolByName(soundPoolName).load(context,item);

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 通过soundPoolName，soundNameString播放对应音频，返回值是一个StreamID
     * @param soundPoolName
     * @param soundNameString
     * @return
     */
    static  int  playSound(String soundPoolName,String soundNameString) {
          // A name never created gets a new empty pool here, so the call returns -1.
          return SoundPoolManager.getInstance().getSoundPoolByName(soundPoolName).play(soundNameString, 1f, 1f);
    }


    /**
     * 释放指定soundPool的资源，app结束后或者场景切换前调用这个方法
     * @param soundPoolName
     */
    static  void releaseSoundPool( String soundPoolName)
    {
        SoundPoolManager.getInstance().removeSoundPoolByName(soundPoolName);
    }

    }

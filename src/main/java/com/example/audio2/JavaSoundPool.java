package com.example.audio2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/*
 * 此类为java层的SoundPool接口的封装，与UnityAndroidPlugin同为有声音插件
 */
public class JavaSoundPool {

    private SoundPool _pool; // 有声音
    private final static int Max_Stream = 8; // 音频流的最大播放数量
    private Map<String, Integer> mSoundIDMap; // 有声音ID管理

    /**
     * Below API 21 the old constructor is used; from 21 the Builder with game-usage attributes.
     * Both cap simultaneous streams at Max_Stream.
     */
    JavaSoundPool (){
        //新版本创建SoundPool方法,旧版本创建SoundPool方法不同,需作版本判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//版本号={21,5.0}
            _pool = new SoundPool(Max_Stream, AudioManager.STREAM_MUSIC, 0);
        }
        else {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频流的最大数量
            builder.setMaxStreams(Max_Stream);
            //AudioAttributes是一个封装音频各种属性的类
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适属性
            attrBuilder.setUsage(AudioAttributes.USAGE_GAME);
            attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            builder.setAudioAttributes(attrBuilder.build());
            _pool = builder.build();
        }
        mSoundIDMap = Collections.synchronizedMap(new HashMap<String, Integer>());
    }

    /**
     * 载入声音
     * 资源放在assets/mysound下，以去掉扩展名的文件名作为键
     * @param context
     * @param audioAssetName
     */
    public int load(Context context, String audioAssetName) {
        int soundId = 0;

        try (AssetFileDescriptor file = context.getAssets().openFd("mysound/"+audioAssetName)) {
            soundId = _pool.load(file,0);
            // The key is the name up to its first dot, so "a.b.wav" is stored as "a"; a name with
            // no dot is its own key. A second file with the same key replaces the stored ID.
            int dot = audioAssetName.indexOf(".");
            mSoundIDMap.put(dot < 0 ? audioAssetName : audioAssetName.substring(0,dot), soundId);
            Log.e("UnityAndroidPlugin", "soundId= "+soundId);
            return soundId;

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("UnityAndroidPlugin","异常"+audioAssetName);
        }
        // On an I/O failure the map is left unchanged and 0 is returned.
        return  0;
    }

    /**
     * 卸载声音
     * @param audioAssetName
     */
    public void unload(String audioAssetName) {
        // Takes the key without extension, as stored by load; an unknown key does nothing.
        Integer deleteId = mSoundIDMap.get(audioAssetName);
        if (deleteId != null) {
            _pool.unload(deleteId.intValue());
            mSoundIDMap.remove(audioAssetName);
        }
    }

    /**
     *
     * @param audioAssetName
     * @param volume 左右声道音量
     * @param rate 播放速率
     * @return
     */
    public int play(String audioAssetName, float volume, float rate){

        Integer soundID = mSoundIDMap.get(audioAssetName);

        // 音频流ID为-1,表示没有与soundID对应的值
        int streamId = -1;
        if (soundID != null) {
            int loop = 0;       //不循环播放
            // The same volume goes to both channels at priority 0, and loop 0 plays once; the
            // stream ID is returned.
            streamId = _pool.play( soundID.intValue() ,volume, volume, 0, loop, rate);
        }
        else
            Log.e("UnityAndroidPlugin","soundID为空 "+audioAssetName);

        return streamId;
    }

    /**
     * 释放,程序结束后调用
     */
    public void release() {

        _pool.release();
        // Clearing the map makes later play calls return -1 instead of using IDs from the released
        // pool.
        mSoundIDMap.clear();
    }

}

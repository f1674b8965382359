/*
 * Keeps one JavaSoundPool per name in a lazily created process-wide singleton. Callers fetch pools
 * by name, which creates a pool on first request, and remove them by name, which releases the pool
 * before dropping it from the map. getInstance and both map methods are synchronized, so calls
 * from different threads do not interleave.
 */
package com.example.audio2;

import java.util.HashMap;

/*
 * SoundPool管理类，由它管理多个SoundPool,单例模式,根据乐器名设置的不同的SoundPool,在用静态类动态创建时,对象不能多次创建
 */
public class SoundPoolManager {
    private static SoundPoolManager instance;
    private SoundPoolManager(){
        mSoundPoolMap = new HashMap<String, JavaSoundPool>();
    }
    public static synchronized SoundPoolManager getInstance()
    {
        if (instance == null)
        {
            instance = new SoundPoolManager();
        }
        return instance;
    }
    private HashMap<String, JavaSoundPool> mSoundPoolMap;


    // 根据名称获取有声音对象，不存在时创建
    synchronized JavaSoundPool getSoundPoolByName(String instrumentName){
        if(mSoundPoolMap == null){
            return null;
        }
        JavaSoundPool soundPool = mSoundPoolMap.get(instrumentName);
        // A missing name gets a fresh pool, so an unknown name never yields null here, and later
        // requests for that name return this same object.
        if(soundPool == null){
            // 申请插入一个新的有声音池
            soundPool = new JavaSoundPool();
            mSoundPoolMap.put(instrumentName,soundPool);
        }
        return soundPool;
    }

    /**
     * 根据SoundPoolName移除SoundPool
     * @param SoundPoolName
     */
    synchronized void removeSoundPoolByName(String SoundPoolName) {
        if (mSoundPoolMap == null) {
            return;
        }
        JavaSoundPool soundPool = mSoundPoolMap.get(SoundPoolName);
        if (soundPool != null) {
            // 当销毁是，把对象释放，同时在mSoundPoolMap删除示例
            soundPool.release();
            mSoundPoolMap.remove(SoundPoolName);
        }
    }
}

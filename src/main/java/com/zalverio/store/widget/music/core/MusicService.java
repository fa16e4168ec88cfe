/*
 * Bound service that creates and initialises a MusicManager in onCreate and hands it to clients
 * through the MusicBinder returned from onBind. onDestroy destroys the manager and clears the
 * field, so manager() returns null once the service is destroyed.
 */
package com.zalverio.store.widget.music.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MusicService extends Service {
    MusicBinder mMusicBinder;
    MusicManager mMusicManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mMusicBinder = new MusicBinder();
        mMusicManager = new MusicManager(this);
        mMusicManager.init();
    }

    /**
     * Binder
     */
    public class MusicBinder extends Binder {
        public MusicManager manager() {
            return mMusicManager;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMusicManager.destroy();
        mMusicManager = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMusicBinder;
    }

}

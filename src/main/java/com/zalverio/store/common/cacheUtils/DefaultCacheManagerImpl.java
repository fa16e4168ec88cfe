/*
 * Saves and loads whole lists by string key in an ACache opened under Common.CacheFileName, with a
 * blocking read and an RxJava Observable read. The constructor opens the cache and creates the
 * Gson instance, so both exist before any method runs.
 */
package com.zalverio.store.common.cacheUtils;

import static com.zalverio.store.common.constants.Common.CacheFileName;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalverio.store.common.base.CacheManageFactoryPtr;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DefaultCacheManagerImpl<T, E extends List<T>> implements CacheManageFactoryPtr<T, E> {

    private ACache mACache;
    public Gson mGson;
    private Context mContext;

    public DefaultCacheManagerImpl(Context mContext) {
        this.mContext = mContext;
        mACache = ACache.get(mContext, CacheFileName);
        mGson = new Gson();
    }

    /**
     * A null or empty key yields null. Otherwise the stored object is cast unchecked to List<T>,
     * so a wrong element type fails only later, when an element is used.
     */
    @Override
    public List<T> getCacheList(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return (List<T>) mACache.getAsObject(key);
    }

    /**
     * For a null or empty key this returns null rather than an Observable, so callers must check
     * before subscribing.
     */
    @Override
    public Observable<List<T>> getCacheObservableList(final String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                // The read runs on a new thread and is delivered on the main thread. It emits one
                // onNext followed by onCompleted.
                if (!subscriber.isUnsubscribed()) {
                    List<T> objectList = (List<T>) mACache.getAsObject(key);  //涉及计算量大！
                    subscriber.onNext(objectList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only a null key is skipped. The list is cast to Serializable, so a list type that does not
     * implement it throws ClassCastException.
     */
    @Override
    public void putCache(String key, E t) {
        if (key != null) {
            mACache.put(key, (Serializable) t);
        }
    }

    @Override
    public void clearAll() {
        mACache.clear();
    }
}

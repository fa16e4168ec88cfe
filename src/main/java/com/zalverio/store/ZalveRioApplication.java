/*
 * Starts the app's libraries and SDKs when the process is created and keeps the login session as
 * static state. onCreate sets sInstance and hands the application to ModuleCore first, because the
 * preference and cache helpers read through them. restoreSession then fills the mirrored fields,
 * and each setter writes its field and its storage together. Promoter level changes go out to
 * registered observers. logout removes the stored keys, clears the cache, resets the mirrored
 * fields and gives the web layer an empty token.
 */
package com.zalverio.store;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.circle.ChannelBean;
import com.base.basesdk.data.response.circle.PromoterResponse;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.ModuleCore;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.github.jdsjlzx.LRecyclerViewCore;
import com.iflytek.cloud.SpeechUtility;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.umeng.analytics.MobclickAgent;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.common.constants.SharedPreferencesKey;
import com.zalverio.store.common.helper.GrowingIOManager;
import com.zalverio.store.hybrid.HybridManager;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.OptionsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口，同时保存全局的登录状态：
 * <ul>
 * <li>用户 id、token：SharedPreferences 的 "sp_user_id" / "sp_token"，接口请求的 Authorization 由 token 生成</li>
 * <li>当前用户("user")、书店信息("base_library_info")、当前宝宝("current_baby"/"current_baby_list")：
 * 存在缓存 "com.zalverio.u" 中，退出登录时整体清空</li>
 * <li>当前宝宝 id："sp_baby_id"；店铺地址："store_url"；推广人等级："promoter_data"</li>
 * </ul>
 * 用户 id、token 和当前用户每次都从存储读取，清除存储即退出登录；其余的值在 onCreate 中从存储读回。
 */
public class ZalveRioApplication extends Application {

    /**
     * 为 false 时是调试版本：首页等处长按可切换接口环境，异常只打印不上报
     */
    public static boolean isCompleteProject = true;

    /**
     * 为 true 时进入主页会检查版本更新
     */
    public static boolean is_check = true;

    /**
     * 用户 id 未设置时的值(未登录)
     */
    private static final int NO_USER_ID = -1;

    /**
     * 当前宝宝 id 未设置时的值
     */
    private static final int NO_BABY_ID = Common.INVALID_INT_VALUE;

    private static final String CACHE_USER = Common.USERINFO;
    private static final String CACHE_LIBRARY_BASE_INFO = Common.BASELIBRARYINFO;

    /**
     * Set first in onCreate; the static setters, getters that use the cache, and getProxy all go
     * through it, so they must not run before the application is created.
     */
    private static ZalveRioApplication sInstance;

    private static LibraryBaseInfo sLibraryBaseInfo;
    private static StoreUrlResponse sStoreUrl;
    private static Baby sCurrentBaby;
    private static List<Baby> sCurrentBabyList;
    /**
     * Holds the no-baby value until restoreSession reads the stored id.
     */
    private static int sCurrentBabyId = NO_BABY_ID;
    private static UserLevelResponse sPromoterUserLevel;
    private static List<ChannelBean> sChannelBeanList;

    /**
     * Copy-on-write lets setPromoterUseData iterate while observers register or unregister inside
     * a callback without a ConcurrentModificationException.
     */
    private static final List<PromoterDataObserver> sPromoterDataObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, HttpProxyCacheServer> sProxies = new HashMap<>();
    private static ExecutorService sExecutor;

    /**
     * 推广人等级数据变化的监听，见 {@link #registerPromoterDataObserver(PromoterDataObserver)}
     */
    public interface PromoterDataObserver {
        void onDataChange(UserLevelResponse userLevelResponse);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        // ModuleCore must hold the application before restoreSession, since SharedPreferencesUtils
        // reads through ModuleCore.getApplication.
        ModuleCore.initialize(this);
        LRecyclerViewCore.initialize(this);

        restoreSession();
        // Runs after restoreSession so the web layer starts with the token from the last login, or
        // "" when none is saved.
        HybridManager.getInstance().initialize(this, getToken());

        initImageLoader();
        initSdk();
    }

    /**
     * 从存储中读回登录状态
     */
    private void restoreSession() {
        sCurrentBabyId = SharedPreferencesUtils.getIntValue(SharedPreferencesKey.SP_BABY_ID, NO_BABY_ID);

        CacheUtils cache = CacheUtils.get(this);
        // castOrNull leaves the field null when the cache has no entry or holds an object of
        // another type.
        sLibraryBaseInfo = castOrNull(cache.getAsObject(CACHE_LIBRARY_BASE_INFO), LibraryBaseInfo.class);
        sCurrentBaby = castOrNull(cache.getAsObject(Common.CURRENT_BABY), Baby.class);
        sCurrentBabyList = castOrNull(cache.getAsObject(Common.CURRENT_BABY_LIST), ArrayList.class);

        // Objects kept in preferences come back null when absent or when the saved JSON no longer
        // parses.
        sStoreUrl = SharedPreferencesUtils.getObject(SharedPreferencesKey.STORE_URL, StoreUrlResponse.class);
        sPromoterUserLevel = SharedPreferencesUtils.getObject(SharedPreferencesKey.PROMOTER_DATA, UserLevelResponse.class);
    }

    private static <E> E castOrNull(Object o, Class<E> clazz) {
        // isInstance is false for null, so a null input returns null without reaching the cast.
        return clazz.isInstance(o) ? clazz.cast(o) : null;
    }

    private void initImageLoader() {
        // SimpleDraweeView (Fresco) shows the goods, covers and avatars of many lists
        Fresco.initialize(this);
        // Universal Image Loader is set up alongside Fresco with a 50 MB disk cache named by MD5,
        // one cached size per image in memory, and LIFO order so the newest requests load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(OptionsUtil.defaultOption)
                .build();
        ImageLoader.getInstance().init(config);
    }

    private void initSdk() {
        // 友盟统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 极光推送
        JPushInterface.setDebugMode(!isCompleteProject);
        JPushInterface.init(this);
        // 讯飞语音(口语评测)
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.iflytek_app_id));
        GrowingIOManager.init();
        // 热修复(Tinker)：TinkerHelper 下载的补丁交给 Tinker 的补丁服务；应用不是 TinkerApplication，启动时不加载补丁
        Intent tinkerLoadResult = new Intent();
        // The launch result intent carries the load-disabled return code, so Tinker sees this
        // start as one with no patch loaded.
        ShareIntentUtil.setIntentReturnCode(tinkerLoadResult, ShareConstants.ERROR_LOAD_DISABLE);
        // All patch types are enabled, load verification is off, and the start times are taken
        // from the clocks now; install then registers Tinker's patch handling for this process.
        TinkerInstaller.install(new DefaultApplicationLike(this, ShareConstants.TINKER_ENABLE_ALL, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), tinkerLoadResult));
    }

    public static ZalveRioApplication getInstance() {
        return sInstance;
    }

    // ------------------------------------ 用户 ------------------------------------

    /**
     * @return 当前用户 id，未登录时小于等于 0
     */
    public static int getUserId() {
        // Reads storage on every call, so a change is seen at once; -1 comes back when nothing is
        // stored, including after logout removes the key.
        return SharedPreferencesUtils.getIntValue(SharedPreferencesKey.SP_USER_ID, NO_USER_ID);
    }

    /**
     * 设置当前用户 id 并保存；-1 表示未登录(如尚未选择角色)
     */
    public static void setUserId(int userId) {
        SharedPreferencesUtils.setInt(SharedPreferencesKey.SP_USER_ID, userId);
    }

    public static String getToken() {
        return SharedPreferencesUtils.getStringValue(SharedPreferencesKey.SP_TOKEN);
    }

    /**
     * 登录(或清除登录)后设置用户 id 与 token，并保存；之后的接口请求和网页 Cookie 使用这个 token
     */
    public static void setUseData(int userId, String token) {
        SharedPreferencesUtils.setInt(SharedPreferencesKey.SP_USER_ID, userId);
        // A null token is saved as "", the same value getToken gives when nothing was saved.
        SharedPreferencesUtils.setString(SharedPreferencesKey.SP_TOKEN, token == null ? "" : token);
        // The hybrid layer is set up again with the token just saved, so web content uses the new
        // login right after this call.
        HybridManager.getInstance().initialize(sInstance, getToken());
    }

    /**
     * user_id 为字符串的接口返回用这个方法；不是数字时按未登录(-1)处理
     */
    public static void setUseData(String userId, String token) {
        int id = NO_USER_ID;
        if (!TextUtils.isEmpty(userId)) {
            try {
                // The text is trimmed first, so " 42 " gives 42; "abc" or a number outside the int
                // range leaves -1.
                id = Integer.parseInt(userId.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        setUseData(id, token);
    }

    public static User getUser() {
        // Read from the cache on each call, so it follows setUser and logout at once; an entry of
        // another type reads as null.
        return castOrNull(CacheUtils.get(sInstance).getAsObject(CACHE_USER), User.class);
    }

    /**
     * 设置当前用户并写入缓存("user")
     */
    public static void setUser(User user) {
        CacheUtils cache = CacheUtils.get(sInstance);
        if (user == null) {
            // Removing the entry on null makes getUser return null afterwards.
            cache.remove(CACHE_USER);
        } else {
            cache.put(CACHE_USER, user);
        }
    }

    // ------------------------------------ 书店 ------------------------------------

    public static LibraryBaseInfo getLibraryBaseInfo() {
        return sLibraryBaseInfo;
    }

    /**
     * 设置书店信息并写入缓存("base_library_info")
     */
    public static void setLibraryBaseInfo(LibraryBaseInfo libraryBaseInfo) {
        // Reads come from the static field; the cache copy only lets restoreSession bring it back
        // after a restart.
        sLibraryBaseInfo = libraryBaseInfo;
        CacheUtils cache = CacheUtils.get(sInstance);
        if (libraryBaseInfo == null) {
            cache.remove(CACHE_LIBRARY_BASE_INFO);
        } else {
            cache.put(CACHE_LIBRARY_BASE_INFO, libraryBaseInfo);
        }
    }

    /**
     * @return 书店信息里的客服电话，没有时返回 null
     */
    public static String getLibraryContactPhone() {
        // Both the info and its contact block may be absent, and either case yields null instead
        // of throwing.
        if (sLibraryBaseInfo == null || sLibraryBaseInfo.getContact() == null) {
            return null;
        }
        return sLibraryBaseInfo.getContact().getPhone();
    }

    public static StoreUrlResponse getStoreUrl() {
        return sStoreUrl;
    }

    /**
     * 设置用户的店铺地址并保存("store_url")
     */
    public static void setStoreUrl(StoreUrlResponse storeUrl) {
        sStoreUrl = storeUrl;
        // setObject turns null into a removal, so clearing the store URL also clears it for the
        // next launch.
        SharedPreferencesUtils.setObject(SharedPreferencesKey.STORE_URL, storeUrl);
    }

    /**
     * 当前用户作为推广人(讲师)的信息：用户 id、名字和店铺地址
     */
    public static PromoterResponse getPromoterResponse() {
        // A new object is built on every call from the stored user id, the cached user's name and
        // the store URL; a field whose source is missing keeps its default.
        PromoterResponse promoter = new PromoterResponse();
        promoter.user_id = getUserId();
        User user = getUser();
        if (user != null) {
            promoter.user_name = user.getUser_name();
        }
        if (sStoreUrl != null) {
            promoter.store_id = sStoreUrl.store_id;
            promoter.store_name = sStoreUrl.store_name;
            promoter.store_url = sStoreUrl.store_url;
            promoter.manage_store_url = sStoreUrl.manage_store_url;
        }
        return promoter;
    }

    /**
     * 当前用户的读书会 id；没有读书会时为 0
     */
    public static int getClub_id() {
        Integer clubId = getPromoterResponse().club_id;
        // club_id is a boxed Integer, so a null value is mapped to 0 before unboxing.
        return clubId == null ? 0 : clubId;
    }

    /**
     * 是否有合伙人。接口数据中没有这一项，始终为 false
     */
    public static boolean hasPartner() {
        return false;
    }

    /**
     * 频道列表，只保存在内存中；没有数据时为 null
     */
    public static List<ChannelBean> getChannelBeanList() {
        return sChannelBeanList;
    }

    // ------------------------------------ 宝宝 ------------------------------------

    public static Baby getCurrentBaby() {
        return sCurrentBaby;
    }

    /**
     * 设置当前宝宝并写入缓存("current_baby")；null 表示没有宝宝
     */
    public static void setCurrentBaby(Baby baby) {
        sCurrentBaby = baby;
        CacheUtils cache = CacheUtils.get(sInstance);
        if (baby == null) {
            cache.remove(Common.CURRENT_BABY);
        } else {
            cache.put(Common.CURRENT_BABY, baby);
        }
    }

    /**
     * @return 宝宝列表(调用方可直接修改其中的元素，修改后再 setCurrentBabyList 保存)
     */
    public static List<Baby> getCurrentBabyList() {
        return sCurrentBabyList;
    }

    /**
     * 设置宝宝列表并写入缓存("current_baby_list")
     */
    public static void setCurrentBabyList(List<Baby> babyList) {
        sCurrentBabyList = babyList;
        CacheUtils cache = CacheUtils.get(sInstance);
        if (babyList == null) {
            cache.remove(Common.CURRENT_BABY_LIST);
        } else {
            // The cache gets a fresh ArrayList copy, while the static field keeps the caller's own
            // list.
            cache.put(Common.CURRENT_BABY_LIST, new ArrayList<>(babyList));
        }
    }

    /**
     * @return 当前宝宝 id，没有时为 {@link Common#INVALID_INT_VALUE}
     */
    public static int getCurrentBabyId() {
        return sCurrentBabyId;
    }

    public static void setCurrentBabyId(int babyId) {
        sCurrentBabyId = babyId;
        // Kept in memory for reads and saved to preferences so restoreSession can read it on the
        // next start.
        SharedPreferencesUtils.setInt(SharedPreferencesKey.SP_BABY_ID, babyId);
    }

    // ------------------------------------ 推广人 ------------------------------------

    public static UserLevelResponse getPromoterUserLevel() {
        return sPromoterUserLevel;
    }

    /**
     * 保存推广人等级数据("promoter_data")，并通知所有已注册的监听
     */
    public static void setPromoterUseData(UserLevelResponse userLevelResponse) {
        sPromoterUserLevel = userLevelResponse;
        // Saved before notifying, so an observer that calls getPromoterUserLevel sees the new
        // value; a null level removes the saved entry.
        SharedPreferencesUtils.setObject(SharedPreferencesKey.PROMOTER_DATA, userLevelResponse);
        // Observers run synchronously on the caller's thread, in registration order.
        for (PromoterDataObserver observer : sPromoterDataObservers) {
            observer.onDataChange(userLevelResponse);
        }
    }

    public static void registerPromoterDataObserver(final PromoterDataObserver observer) {
        // contains uses equals, so registering the same observer twice has no effect; null is
        // ignored.
        if (observer != null && !sPromoterDataObservers.contains(observer)) {
            sPromoterDataObservers.add(observer);
            // a screen opened after the level was fetched (e.g. the scholarship store) gets it once its
            // views are set up
            final UserLevelResponse current = sPromoterUserLevel;
            if (current != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // An observer removed before the post runs is skipped, so unregistering
                        // during teardown stops a late callback.
                        if (sPromoterDataObservers.contains(observer)) {
                            observer.onDataChange(current);
                        }
                    }
                });
            }
        }
    }

    public static void unregisterPromoterDataObserver(PromoterDataObserver observer) {
        sPromoterDataObservers.remove(observer);
    }

    // ------------------------------------ 其他 ------------------------------------

    /**
     * 后台任务(如保存图片)用的线程池
     */
    public static synchronized Executor getExecutor() {
        // The class lock makes concurrent first calls create just one pool; the cached pool adds
        // threads on demand and reuses idle ones.
        if (sExecutor == null) {
            sExecutor = Executors.newCachedThreadPool();
        }
        return sExecutor;
    }

    /**
     * 音视频边播边缓存的本地代理，每个名字(如 "video-cache")一个缓存目录
     */
    public static HttpProxyCacheServer getProxy(String name) {
        // The map is a plain HashMap, so lookup and insertion happen under its lock; each name
        // gets one server whose cache directory is that name inside the app cache directory.
        synchronized (sProxies) {
            HttpProxyCacheServer proxy = sProxies.get(name);
            if (proxy == null) {
                proxy = new HttpProxyCacheServer.Builder(sInstance)
                        .cacheDirectory(new File(sInstance.getCacheDir(), name))
                        .build();
                sProxies.put(name, proxy);
            }
            return proxy;
        }
    }

    /**
     * 记录是否为首次打开(新安装)，看过引导页后设为 false
     */
    public static void setFirstApp(boolean firstApp) {
        SharedPreferencesUtils.setBoolean(SharedPreferencesKey.FLAG_FIRST_OPEN, firstApp);
    }

    /**
     * 退出登录：清除统计账号、缓存 "com.zalverio.u"、保存的用户 id/token/宝宝/店铺/推广人数据，以及内存中的登录状态
     */
    public static void logout() {
        MobclickAgent.onProfileSignOff();
        CacheUtils.get(sInstance).clear();
        SharedPreferencesUtils.remove(SharedPreferencesKey.SP_USER_ID);
        SharedPreferencesUtils.remove(SharedPreferencesKey.SP_TOKEN);
        SharedPreferencesUtils.remove(SharedPreferencesKey.SP_BABY_ID);
        SharedPreferencesUtils.remove(SharedPreferencesKey.STORE_URL);
        SharedPreferencesUtils.remove(SharedPreferencesKey.PROMOTER_DATA);

        // Getters for these values read the static fields, not storage, so they must be reset here
        // or they keep returning the old session until the process restarts.
        sLibraryBaseInfo = null;
        sStoreUrl = null;
        sCurrentBaby = null;
        sCurrentBabyList = null;
        sCurrentBabyId = NO_BABY_ID;
        sPromoterUserLevel = null;
        // The web layer is reset with an empty token, the same value getToken returns once the key
        // is removed.
        HybridManager.getInstance().initialize(sInstance, "");
    }

    /**
     * 退出应用：关闭所有页面
     */
    public static void exit() {
        ActivityPageManager.getInstance().finishAllActivity();
    }
}

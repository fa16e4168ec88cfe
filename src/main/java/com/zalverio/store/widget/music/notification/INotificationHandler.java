package com.zalverio.store.widget.music.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zalverio.store.widget.music.entity.IMusicEntity;

/**
 * 通知拦截器
 */
public interface INotificationHandler {
    //id
    int getNotifyId();

    //渠道id
    String getNotifyChannelId();

    //初始化
    void init(NotificationManager notificationManager);

    //获取扩展资源
    int getLayoutId();

    //获取大图片
    int getLargeIconId();

    //获取小图片
    int getSmallIconId();

    //色值
    int getColorArgb();

    //播放暂停按钮
    int getPlayPauseButtonId();

    //上一首（包括扩展样式）
    int getPreviousButtonId();

    //下一首（包括扩展样式）
    int getNextButtonId();

    //关掉通知按钮（包括扩展样式）
    int getCloseButtonId();

    //暂停/播放按钮回调
    void onPlayPause(Notification notification, boolean isPlaying, IMusicEntity bean);

    //上一首按钮回调
    void onPrevious(Notification notification);

    //下一首按钮回调
    void onNext(Notification notification);

    //关掉通知按钮回调
    void onClose(Notification notification);

    //其他动作监听
    void onOther(Notification notification, int action);

    //扩展视图操作
    void expandRemoteView(Context context, RemoteViews expandRemoteView, Intent intent);

}

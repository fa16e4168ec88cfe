/*
 * Plain holder for one local image folder; the setters store values unchanged, the strings stay
 * null until set, and count starts at 0.
 */
package com.zalverio.store.eventbusbean;

/**
 * 本地图片文件夹：目录路径、名称、第一张图片路径和图片数量。
 */
public class ImageFolder {

    private String dir;
    private String name;
    private String firstImagePath;
    /**
     * Stored as given; nothing here checks that it matches the images actually under dir.
     */
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

package com.zalverio.store.common.constants;

/**
 * 扫描二维码使用常量
 */

public interface ScanConstants {
}

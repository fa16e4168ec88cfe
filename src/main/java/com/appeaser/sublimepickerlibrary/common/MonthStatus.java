/*
 * Integer codes for a month's status: local, start, normal, end.
 */
package com.appeaser.sublimepickerlibrary.common;

public interface MonthStatus {
    int STATUS_LOCAL=0x0;
    int STATUS_START=0x1;
    int STATUS_NORMAL=0x2;
    int STATUS_END=0x3;
}

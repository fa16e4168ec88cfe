/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.base.basesdk.data.response.colleage;

public class GetLevelEverydayResponse {
}

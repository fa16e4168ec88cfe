/*
 * Empty Serializable class with no fields or methods.
 */
package com.base.basesdk.data.response.colleage;

import java.io.Serializable;

public class PromoterLogDesc implements Serializable {
}

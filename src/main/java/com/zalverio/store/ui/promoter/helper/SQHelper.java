/*
 * Declares an empty helper class with no members or behavior.
 */
package com.zalverio.store.ui.promoter.helper;

public class SQHelper {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalverio.store.widget.popup.delegate;

public class SearchBarResultDelegate {
}

/*
 * Single callback taking an index-bar Y position, an int and a filter string.
 */
package com.zalverio.store.widget.filter;

public interface IIndexBarFilter {

    public void filterList(float fIndexLocY,int cur,String filterString);


}

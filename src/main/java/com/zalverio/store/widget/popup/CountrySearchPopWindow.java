/*
 * Country search popup that changes only the search field hint of BaseCountrySearchPopWindow.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;

public class CountrySearchPopWindow extends BaseCountrySearchPopWindow {


    public CountrySearchPopWindow(Context context) {
        super(context);

        mEt_search. setHint("搜索");
    }
}

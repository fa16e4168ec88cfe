/*
 * Opens CountryActivity from the phone log-in's country row, filters the list by typing one
 * character, taps the match and checks the result. The chosen code comes back as an activity
 * result, and the phone screen shows it as its label. The two activities are launched separately,
 * so the result is handed back by hand with receiveResult.
 */
package com.zalverio.store.ui.account;

import android.app.Activity;
import android.content.Intent;

import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.zalverio.store.R;
import com.zalverio.store.ui.StartPathTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick the country calling code (the list from the asset area.json), from the phone log-in. */
public class PickTheCountryCodeTest extends StartPathTestBase {

    @Test
    public void pickTheCountryCode() {
        PhoneLoginActivity phone = launch(screen(PhoneLoginActivity.class));
        assertEquals("+86", text(phone, R.id.tv_country_code));
        click(phone, R.id.ll_country);
        Intent request = awaitStarted(CountryActivity.class);
        CountryActivity countries = launch(request);
        // The list fills after the screen starts, so the search waits until a known entry is
        // shown.
        waitFor("the country list", () -> shows(countries, "阿根廷"));

        // search the list for Japan
        click(countries, R.id.rl_act_country_search);
        type(countries, R.id.et_search, "日");
        // The filter is checked both ways: the match appears and an entry that does not match is
        // gone.
        waitFor("the list to show only the match", () -> shows(countries, "日本") && !shows(countries, "阿根廷"));

        clickRow(countries.findViewById(R.id.phlv_act_country), "日本");
        assertTrue(countries.isFinishing());
        Intent result = shadowOf(countries).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        // The picked entry comes back as a serialized CountryCode under it_country_code_item,
        // holding the bare number 81, which the phone screen then shows as +81.
        assertEquals(81, ((CountryCode) result.getSerializableExtra("it_country_code_item")).getCode());

        shadowOf(phone).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("+81", text(phone, R.id.tv_country_code));
    }
}

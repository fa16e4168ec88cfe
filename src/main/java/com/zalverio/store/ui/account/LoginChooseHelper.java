/*
 * Opens LoginEndChooseActivity from the given activity; the user argument is not read.
 */
package com.zalverio.store.ui.account;

import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseActivity;

public class LoginChooseHelper {

    public static void filter(BaseActivity context, User user) {
        context.turnToAct(LoginEndChooseActivity.class);
    }
}

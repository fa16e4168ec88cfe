package com.m7.imkfsdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the 7moor customer-service SDK's KfStartHelper (com.m7.imkfsdk), which logs the
 * user in to the chat service and opens the chat screen. The chat service cannot be reached
 * here, so no chat opens: the user is told so in a toast.
 */
public class KfStartHelper {

    private final Activity mActivity;

    public KfStartHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Would start a chat for userName/userId with the account accessId, new messages announced by
     * broadcasts of receiverAction.
     */
    public void initSdkChat(String receiverAction, String accessId, String userName, String userId) {
        Toast.makeText(mActivity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}

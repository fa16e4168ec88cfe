/*
 * Shared group-buy constants: edit modes for the application form, numeric item status codes, and
 * which of three list tabs a fragment shows.
 */
package com.zalverio.store.ui.groupbuy.common;

/**
 * 拼团业务逻辑常量
 */

public interface GroupBuyCommon {

    //各种编辑状态
    interface APPLY_TYPE {
        /**
         * APPLY is a fresh application, and the values after it are re-apply or editing from a
         * given status.
         */
        int APPLY =0;

        int RE_APPLY =1;
        int VERIFYING_EDIT =2;//审核中编辑状态
        int BUYING_EDIT =3;//拼团中编辑状态
        int MODIFABLE_EDIT =4;//可申请状态时候的编辑状态
    }

    /**
     * Status codes compared against item status values; no code 1 is defined here.
     */
    interface STATUS {
        /** 审核中 进度展示*/
        int VERIFYING=0;
        /** 已拒绝*/
        int NOT_PASS=2;
        /** 已完结*/
        int ALREADY_COMPLETE=3;
        /** 拼团中*/
        int GROUP_BUYING=4;
        /** 即将开始*/
        int ABOUT_TO_GROUP=5;
        /** 可申请*/
        int GROUP_MODIFABLE=6;
        /** 申请过期*/
        int APPLY_OUT_DATE=7;
    }

    /**
     * Tab indices used to choose between the applied, finished and can-apply lists.
     */
    interface FRAG_TYPE {
        int APPLIED=0;
        int FINISHED=1;
        int FOR_APPLICATION =2;
    }

}

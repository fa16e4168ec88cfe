/*
 * Holds one remark string, read and written through getRemark and setRemark, which map onto the
 * private promoter_remark field.
 */
package com.base.basesdk.data.param.order;

//编辑备注参数
public class EditSpreadParam {
    private String promoter_remark;

    public EditSpreadParam() {
    }

    public EditSpreadParam(String remark) {
        this.promoter_remark = remark;
    }

    public String getRemark() {
        return promoter_remark;
    }

    public void setRemark(String remark) {
        this.promoter_remark = remark;
    }
}

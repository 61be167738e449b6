package com.oblatix.bean.pay;

/**
 * A payment method row.
 */
public class PayInfo {
    private String name;
    /**
     * A resource id for the row's icon. select marks the chosen method.
     */
    private int resId;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

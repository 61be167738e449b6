/*
 * Renders each PayInfo as one list row from item_pay, showing its icon, its name and a check box
 * that mirrors the item's selected flag.
 */
package com.oblatix.ui.pay.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblatix.R;
import com.oblatix.bean.pay.PayInfo;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<PayInfo> {


    public PayAdapter(List<PayInfo> data) {
        super(R.layout.item_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PayInfo payInfo) {
        baseViewHolder.setImageResource(R.id.pay_icon, payInfo.getResId());
        baseViewHolder.setText(R.id.pay_name, payInfo.getName());
        CheckBox selectBox = baseViewHolder.getView(R.id.pay_select);
        // The box only displays state and takes no clicks itself, so a tap reaches the row;
        // selection changes by updating PayInfo.isSelect and binding again.
        selectBox.setClickable(false);
        selectBox.setChecked(payInfo.isSelect());
    }
}

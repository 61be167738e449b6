/*
 * Binds settings rows from item_person and gives a FlexibleDividerDecoration the same divider
 * thickness for every row. Each PersonItem supplies its icon and name, and the row whose name
 * equals SettingFragment.S_ITEM_4 also carries a right-hand label. Every item needs a non-null
 * name, since equals is called on it.
 */
package com.oblatix.ui.setting.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblatix.R;
import com.oblatix.bean.user.PersonItem;
import com.oblatix.ui.setting.fragment.SettingFragment;
import com.oblatix.util.DisplayUtil;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<PersonItem> implements FlexibleDividerDecoration.SizeProvider {

    public SettingAdapter(List<PersonItem> data) {
        super(R.layout.item_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonItem personItem) {
        helper.setImageResource(R.id.image, personItem.getResId());
        // Only the cache item swaps the arrow for a size label; every other row shows the arrow,
        // also in a holder that showed the cache item before.
        if (personItem.getItemName().equals(SettingFragment.S_ITEM_4)) {
            helper.setVisible(R.id.right, false);
            helper.setVisible(R.id.cache_size, true);
            // An empty or null right text skips setText, so the label keeps whatever it showed
            // before, including text from an earlier bind of this holder.
            if (!TextUtils.isEmpty(personItem.getRightText())){
                helper.setText(R.id.cache_size, personItem.getRightText());
            }
        } else {
            helper.setVisible(R.id.right, true);
            helper.setVisible(R.id.cache_size, false);
        }
        helper.setText(R.id.text ,personItem.getItemName());
    }

    @Override
    public int dividerSize(int position, RecyclerView recyclerView) {
        // Returns DisplayUtil.dip2px(1f) whatever the position, so all dividers have one
        // thickness.
        return DisplayUtil.dip2px(1f);
    }
}

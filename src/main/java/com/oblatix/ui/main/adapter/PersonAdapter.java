/*
 * Fills PersonItem rows with an icon, a name and an optional coupon label. The adapter also acts
 * as size, color and drawable provider for a FlexibleDividerDecoration, which asks it for the
 * divider at each position. Positions 0 and 3 get a thick separator and all others a thin line.
 */
package com.oblatix.ui.main.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblatix.R;
import com.oblatix.base.CustomBaseQuickAdapter;
import com.oblatix.bean.user.PersonItem;
import com.oblatix.util.DisplayUtil;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class PersonAdapter extends CustomBaseQuickAdapter<PersonItem> implements FlexibleDividerDecoration.SizeProvider,
		FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.DrawableProvider {

	public PersonAdapter(List<PersonItem> data) {
		super(R.layout.item_person, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, PersonItem personItem) {
		helper.setImageResource(R.id.image, personItem.getResId());
		helper.setText(R.id.text, personItem.getItemName());
		// Visibility is set in both branches because holders are recycled; without the else, a row
		// reused from a coupon item would keep its old label.
		if (!TextUtils.isEmpty(personItem.getCouponText())) {
			helper.setVisible(R.id.coupon_text, true);
			helper.setText(R.id.coupon_text, personItem.getCouponText());
		} else {
			helper.setVisible(R.id.coupon_text, false);
		}
	}

	@Override
	public int dividerSize(int position, RecyclerView parent) {
		// Positions 0 and 3 get a 10dp divider and every other position 1dp. dividerColor and
		// drawableProvider test the same two positions, so a change to one must be made in all
		// three.
		if (position == 3 || position == 0) {
			return DisplayUtil.dip2px(10);
		}
		return DisplayUtil.dip2px(1);
	}

	@Override
	public int dividerColor(int position, RecyclerView parent) {
		if (position == 3 || position == 0) {
			return parent.getResources().getColor(R.color.back_main_color);
		}
		return parent.getResources().getColor(R.color.divider_line);
	}

	@Override
	public Drawable drawableProvider(int position, RecyclerView parent) {
		if (position == 3 || position == 0) {
			return parent.getResources().getDrawable(R.drawable.dev_line);
		}
		return parent.getResources().getDrawable(R.color.divider_line);
	}
}

/*
 * Shows Notice items in the same item_message row layout as the message list, filling title,
 * formatted publish time and detail each time a row is bound.
 */
package com.oblatix.ui.main.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblatix.R;
import com.oblatix.base.CustomBaseQuickAdapter;
import com.oblatix.bean.home.Notice;
import com.oblatix.util.DateUtil;

import java.util.List;

public class NoticeAdapter extends CustomBaseQuickAdapter<Notice> {

    public NoticeAdapter(List<Notice> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice notice) {
        helper.setText(R.id.message_title, notice.getTitle());
        helper.setText(R.id.message_time,
                DateUtil.parseDateMessage(notice.getPublicTime()));
        TextView content = helper.getView(R.id.message_content);
        // The detail is rendered from HTML markup, so its tags become styled text.
        content.setText(Html.fromHtml(notice.getDetail()));

    }

}

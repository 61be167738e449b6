/*
 * Binds each MessageInfo to an item_message row, filling its title, formatted creation time and
 * summary. convert runs every time a row is bound or recycled, so all three fields are set on each
 * call.
 */
package com.oblatix.ui.main.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.oblatix.R;
import com.oblatix.base.CustomBaseQuickAdapter;
import com.oblatix.bean.user.MessageInfo;
import com.oblatix.util.DateUtil;

import java.util.List;

public class MessageAdapter extends CustomBaseQuickAdapter<MessageInfo> {

    public MessageAdapter(List<MessageInfo> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo message) {
        helper.setText(R.id.message_title, message.getTitle());
        helper.setText(R.id.message_time,
                DateUtil.parseDateMessage(message.getCreateTime()));
        TextView content = helper.getView(R.id.message_content);
        // The summary is parsed as HTML, so tags in it render as styling rather than showing as
        // raw text.
        content.setText(Html.fromHtml(message.getSummary()));

    }

}

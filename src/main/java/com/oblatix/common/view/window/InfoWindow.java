package com.oblatix.common.view.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblatix.R;

/**
 * Bottom popup to choose the account type: 师傅 (60) or 网点 (50); the current type is
 * highlighted.
 */
public class InfoWindow extends PopupWindow {
    private static final String[] NAMES = {"师傅", "网点"};
    /**
     * Parallel to NAMES: the same index gives a label and its type value.
     */
    private static final int[] VALUES = {60, 50};

    public InfoWindow(Activity activity, int type, final SelectCallBack callBack) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < NAMES.length; i++) {
            // Copied into a final local, so each click sends its own row's value.
            final int value = VALUES[i];
            TextView item = new TextView(activity);
            item.setText(NAMES[i]);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            // A type that matches neither value leaves every row unhighlighted.
            item.setTextColor(value == type ? activity.getResources().getColor(R.color.cmm_main_red) : activity.getResources().getColor(R.color.text_main));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onValue(value);
                    dismiss();
                }
            });
            // Each row is 48dp tall, so 96px at density 2.
            layout.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable and outside-touchable, so a tap outside or the back key dismisses the popup.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public interface SelectCallBack {
        void onValue(int value);
    }
}

package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;

/**
 * The park tabs (one item): 附近车场 (0), 收藏车场 (1), 预约车场 (2). The tab listener belongs to the
 * caller (set after super.onBindViewHolder); a bind first drops the old listener, so checking the
 * kept tab never fires it.
 */
public class HomeParksHeaderAdapter extends BaseDelegateAdapter {

    private static final int[] TAB_IDS = {R.id.rb_left_title_home, R.id.rb_mid_title_home, R.id.rb_right_title_home};

    private int mTabPosition;
    private RadioGroup mRadioGroup;

    /**
     * isHome: the header sits on the home screen (the only place it is used).
     */
    public HomeParksHeaderAdapter(Context context, LayoutHelper layoutHelper, int layoutId, boolean isHome) {
        super(context, layoutHelper, layoutId, 1, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        mRadioGroup = holder.getView(R.id.rg_parks_home);
        mRadioGroup.setOnCheckedChangeListener(null);
        mRadioGroup.check(TAB_IDS[mTabPosition]);
    }

    /**
     * Keeps the tab; when the shown tab differs, the item is redrawn with it (without the listener).
     */
    public void setTabPosition(int tabPosition) {
        if (tabPosition < 0 || tabPosition >= TAB_IDS.length) {
            return;
        }
        mTabPosition = tabPosition;
        if (mRadioGroup != null && mRadioGroup.getCheckedRadioButtonId() != TAB_IDS[tabPosition]) {
            notifyDataSetChanged();
        }
    }
}

/*
 * Stand-in for the PagerBottomTabStrip library (not served): a bottom bar that lays its tabs out
 * side by side; a tap on a tab selects it. The first tab starts selected.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {
        private final List<BaseTabItem> items = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public NavigationController build() {
            NavigationController controller = new NavigationController(items);
            removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                int index = i;
                items.get(i).setOnClickListener(v -> controller.setSelect(index));
                addView(items.get(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            controller.setSelect(0);
            return controller;
        }
    }
}

/*
 * A tab item whose look comes from five fields: setChecked applies the icon and text colour for
 * the checked state. Every setter stores its value and then calls setChecked with the current
 * state. So initialize and the two colour setters may be called in any order, each redrawing with
 * the latest values.
 */
package com.calrelio.ultimate.bean;

import android.content.Context;
import android.view.LayoutInflater;

import com.calrelio.ultimate.databinding.SpecialTabBinding;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * A bottom-bar tab: icon over title, each with a default and a checked look.
 */
public class SpecialTab extends BaseTabItem {
    private final SpecialTabBinding binding;
    private int drawable;
    private int checkedDrawable;
    private int textDefaultColor;
    private int textCheckedColor;
    private boolean checked;

    public SpecialTab(Context context) {
        super(context);
        // Attaches the inflated layout to this tab itself.
        binding = SpecialTabBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        drawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        binding.title.setText(title);
        // Until the colour setters run, both colours are 0, which is fully transparent text.
        setChecked(checked);
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        setChecked(checked);
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        binding.icon.setImageResource(checked ? checkedDrawable : drawable);
        binding.title.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }
}

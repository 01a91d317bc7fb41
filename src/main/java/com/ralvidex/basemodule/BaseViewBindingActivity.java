/*
 * Replaces BaseActivity's layout-id path: setContent inflates the type argument's binding by
 * reflection with no parent, so getContentView's 0 is never used.
 */
package com.ralvidex.basemodule;

import androidx.viewbinding.ViewBinding;

/**
 * Screen whose content is the view binding named by the subclass's type argument.
 */
public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends BaseActivity {
    protected VB binding;

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    protected void setContent() {
        binding = ViewBindings.inflate(getClass(), getLayoutInflater(), null);
        setContentView(binding.getRoot());
    }
}

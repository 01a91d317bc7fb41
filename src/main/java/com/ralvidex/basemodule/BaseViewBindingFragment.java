/*
 * Inflates the subclass's binding in onCreateView and hands back its root, then calls init with
 * that view from onViewCreated.
 */
package com.ralvidex.basemodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment whose view is the binding named by the subclass's type argument; init runs once the
 * view is created.
 */
public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends BaseFragment {
    protected VB binding;

    public abstract void init(@NonNull View view);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed for layout parameters but not attached to, since ViewBindings
        // passes false; the fragment manager adds the view itself.
        binding = ViewBindings.inflate(getClass(), inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }
}

/*
 * Finds a class's binding type through generics and calls that binding's static inflate by
 * reflection.
 */
package com.ralvidex.basemodule;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the binding class that a subclass names as its base class's type argument.
 */
class ViewBindings {

    @SuppressWarnings("unchecked")
    static <VB extends ViewBinding> VB inflate(Class<?> cls, LayoutInflater inflater, ViewGroup parent) {
        Type type = cls.getGenericSuperclass();
        // Climbs past subclasses that don't declare a type argument. For PdfDemoActivity, whose
        // direct superclass is BaseViewBindingActivity<ActivityDemoBinding>, no climb is needed; a
        // subclass of it climbs once.
        while (!(type instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // Calls inflate(inflater, parent, false), so the root is never attached to parent
            // here.
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass, e);
        }
    }
}

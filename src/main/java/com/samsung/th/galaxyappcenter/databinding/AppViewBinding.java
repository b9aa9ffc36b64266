package com.samsung.th.galaxyappcenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the app's binding classes. They are written by hand (the data-binding compiler is not
 * available): each finds its views by id and applies its variables in their setters, so there are
 * no pending bindings to execute.
 */
public abstract class AppViewBinding extends ViewDataBinding {

    protected AppViewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The layout tag has told the mapper which binding to make; the root now carries the binding.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}

/*
 * Wires the btn_back view of ImageViewActivity to its onBackBtnClicked method and gives back an
 * Unbinder that undoes this. bind looks up the view, stores it in the unbinder and attaches a
 * debouncing click listener. unbind removes that listener and clears the target, so a second
 * unbind throws.
 */
package com.pelrovo.merry.christmas.wallpaper.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrovo.merry.christmas.wallpaper.R;

public class ImageViewActivity$$ViewBinder<T extends ImageViewActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the layout has no btn_back; the string only names the binding
        // in that error message.
        view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackBtnClicked'");
        unbinder.btnBack = view;
        // DebouncingOnClickListener drops clicks that arrive while one is still being handled, so
        // rapid taps call onBackBtnClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackBtnClicked();
            }
        });
        return unbinder;
    }

    /**
     * Protected so a binder for a subclass can return an unbinder holding more views.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ImageViewActivity> implements Unbinder {
        private T target;
        View btnBack;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is set to null after the first unbind, so a
            // repeat call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            btnBack.setOnClickListener(null);
        }
    }
}

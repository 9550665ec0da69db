/*
 * Wires an AboutActivity to its layout. The constructor fills the version field and attaches the
 * two click listeners, keeping the clicked views so unbind can detach them and drop every
 * reference. The required lookups throw when an id is missing from the layout.
 */
package com.lorrevik.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lorrevik.android.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    private View aboutTitleView;
    private View contactView;

    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.buildVersionView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.build_version, "field 'buildVersionView'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.about_title_text, "method 'openWebPage'");
        aboutTitleView = view;
        view.setOnClickListener(new AboutActivity_ViewBinding$1(this, target));
        view = butterknife.internal.Utils.findRequiredView(source, R.id.contact_text, "method 'sendEmail'");
        contactView = view;
        view.setOnClickListener(new AboutActivity_ViewBinding$2(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.buildVersionView = null;

        // The listeners are removed so the views no longer hold the activity.
        aboutTitleView.setOnClickListener(null);
        aboutTitleView = null;
        contactView.setOnClickListener(null);
        contactView = null;

        this.target = null;
    }
}

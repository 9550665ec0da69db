/*
 * Base for presenters that holds at most one attached view and one subscription set. attachView
 * must come before detachView, and detachView must get the same instance. Detaching unsubscribes
 * the set, so any subscription added to it later is cancelled at once.
 */
package com.lorrevik.android.ui.presenter;

public class BasePresenter<V> {

    private volatile V view;
    private final rx.subscriptions.CompositeSubscription subscriptions;

    public BasePresenter() {
        subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    public void attachView(V view) {
        timber.log.Timber.d("bindView view = " + view);
        V previousView = this.view;
        if (previousView != null) {
            // Attaching while another view is still attached throws, so the old view must be
            // detached first.
            throw new IllegalStateException("Previous view is not unbounded! previousView = " + previousView);
        }
        this.view = view;
    }

    protected V getView() {
        return view;
    }

    public void detachView(V view) {
        V previousView = this.view;
        // Views are compared by identity, so detaching any instance other than the attached one
        // throws, including null while a view is attached.
        if (previousView != view) {
            throw new IllegalStateException(
                    "Unexpected view! previousView = " + previousView + ", view to unbind = " + view);
        }
        this.view = null;
        subscriptions.unsubscribe();
    }
}

package com.oblatix.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Tracks the presenter's requests so they can be cancelled together.
 */
public class BasePresenterImpl implements BasePresenter {

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Every request must be added here, or unsubcrible() cannot cancel it.
     */
    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    @Override
    public void unsubcrible() {
        // clear, not unsubscribe, so the presenter can still send later requests
        mSubscriptions.clear();
    }
}

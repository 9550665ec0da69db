package com.lorrevik.android.model;

/**
 * Each get() call makes a new bus, so only parts that share one instance see each other's events.
 */
public enum RxSocketBusProvider implements dagger.internal.Factory<RxSocketBus> {
    INSTANCE;

    @Override
    public RxSocketBus get() {
        return new RxSocketBus();
    }

    public static dagger.internal.Factory<RxSocketBus> getInstance() {
        return INSTANCE;
    }

}

package com.lorrevik.android.model;

/**
 * Each b() call makes a new bus, so only parts that share one instance see each other's events.
 */
public enum RxSocketBusProvider implements a.a.a_2<RxSocketBus> {
    INSTANCE;

    @Override
    public RxSocketBus b() {
        return new RxSocketBus();
    }

    public static a.a.a_2<RxSocketBus> getInstance() {
        return (a.a.a_2<RxSocketBus>) INSTANCE;
    }

}

/*
 * Unit tests of the shared RxBus instance. toObservable delivers only events posted after
 * subscribing, filtered by type. postSticky keeps the latest event of a type and replays it first
 * to new toObservableSticky subscribers. Each test disposes its subscriptions, because the bus is
 * the same object across tests.
 */
package com.dormelin.weeye.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class RxBusTest {

    @Test
    public void eventsReachTheSubscribersOfTheirType() {
        RxBus bus = RxBus.getInstance();
        List<String> strings = new ArrayList<>();
        List<String> limits = new ArrayList<>();
        Disposable a = bus.toObservable(String.class).subscribe(strings::add);
        Disposable b = bus.toObservable(RxEvent.ChimeLimitEvent.class).subscribe(e -> limits.add(e.snNum));
        bus.post("EVENT_SHARE_DIALOG");
        bus.post(new RxEvent.ChimeLimitEvent("SN1"));
        // An event of a third type reaches neither list.
        bus.post(new RxEvent.DelayInflateEvent());
        a.dispose();
        // Posted after a was disposed, so strings does not get it.
        bus.post("after dispose");
        b.dispose();
        assertEquals(Arrays.asList("EVENT_SHARE_DIALOG"), strings);
        assertEquals(Arrays.asList("SN1"), limits);
    }

    @Test
    public void stickySubscribersGetTheLastStickyEventFirst() {
        RxBus bus = RxBus.getInstance();
        // Two sticky posts of one type: only the second is replayed, as the first entry of sticky.
        bus.postSticky(new RxEvent.RefreshImage("{\"imgUrl\":\"old\"}"));
        bus.postSticky(new RxEvent.RefreshImage("{\"imgUrl\":\"new\"}"));
        List<String> sticky = new ArrayList<>();
        List<String> plain = new ArrayList<>();
        Disposable a = bus.toObservableSticky(RxEvent.RefreshImage.class).subscribe(e -> sticky.add(e.bellInfo));
        // A plain subscriber gets nothing posted before it subscribed.
        Disposable b = bus.toObservable(RxEvent.RefreshImage.class).subscribe(e -> plain.add(e.bellInfo));
        // A sticky post also reaches plain subscribers, so both lists end with next.
        bus.postSticky(new RxEvent.RefreshImage("{\"imgUrl\":\"next\"}"));
        a.dispose();
        b.dispose();
        assertEquals(Arrays.asList("{\"imgUrl\":\"new\"}", "{\"imgUrl\":\"next\"}"), sticky);
        assertEquals(Arrays.asList("{\"imgUrl\":\"next\"}"), plain);
    }
}

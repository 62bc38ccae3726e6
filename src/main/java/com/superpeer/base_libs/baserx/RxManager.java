/*
 * Name-keyed event bus shared by every instance in the process, plus per-owner bookkeeping. on()
 * registers a new subject under a name in both the static bus and this instance's map. post()
 * pushes content to every subject registered under that name by any instance. clear() unsubscribes
 * this instance's subscriptions and removes only its own subjects from the bus, leaving other
 * owners' listeners in place.
 */
package com.superpeer.base_libs.baserx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * 事件总线（按事件名，全进程共享）与订阅管理
 */
public class RxManager {
    /**
     * Subjects of all instances, grouped by event name; the lists are copy-on-write so post can
     * iterate while other owners register or clear.
     */
    private static final Map<String, List<Subject<Object, Object>>> BUS = new ConcurrentHashMap<>();

    /**
     * This instance's subjects only, so clear knows which ones to pull out of the shared bus.
     */
    private final Map<String, List<Subject<Object, Object>>> mSubjects = new ConcurrentHashMap<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Action1<T> action1) {
        // Serialized so onNext calls arriving from several threads reach the subscriber one at a
        // time.
        Subject<Object, Object> subject = PublishSubject.create().toSerialized();
        register(BUS, eventName, subject);
        register(mSubjects, eventName, subject);
        mCompositeSubscription.add(subject.observeOn(AndroidSchedulers.mainThread())
                .subscribe((Action1<Object>) action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void post(String eventName, Object content) {
        List<Subject<Object, Object>> subjects = BUS.get(eventName);
        if (subjects == null) {
            return;
        }
        for (Subject<Object, Object> subject : subjects) {
            subject.onNext(content);
        }
    }

    public void add(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    public void clear() {
        // clear, unlike unsubscribe, leaves the composite usable, so on and add keep working after
        // a clear.
        mCompositeSubscription.clear();
        for (Map.Entry<String, List<Subject<Object, Object>>> entry : mSubjects.entrySet()) {
            List<Subject<Object, Object>> all = BUS.get(entry.getKey());
            if (all != null) {
                all.removeAll(entry.getValue());
            }
        }
        mSubjects.clear();
    }

    /**
     * Static and synchronized so the get-then-put is atomic: two first registrations of one name
     * at the same time would otherwise each create a list, and one list would be lost.
     */
    private static synchronized void register(Map<String, List<Subject<Object, Object>>> map, String eventName, Subject<Object, Object> subject) {
        List<Subject<Object, Object>> list = map.get(eventName);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            map.put(eventName, list);
        }
        list.add(subject);
    }
}

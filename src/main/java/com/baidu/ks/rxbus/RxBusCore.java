/*
 * Implements a reflection-driven event bus over one PublishSubject. register scans a subscriber's
 * own @Subscribe methods and turns each usable one into a Subscription. Each Subscription gets its
 * own filtered stream of KeyedEvent items, whose Disposable is kept by event type and subscriber
 * so unregister and clear can cancel it. Posting wraps the payload in a KeyedEvent and pushes it
 * into the subject; sticky posts also keep the latest event per class so later sticky
 * registrations are replayed it once. Only the sticky map is read and written under a lock; the
 * three subscriber maps are plain HashMaps.
 */
package com.baidu.ks.rxbus;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class RxBusCore {

    /**
     * @Description 只处理Subscribe的global属性与之相同的订阅方法
     */
    private final boolean global;

    /**
     * @Description 事件发送与订阅所用的Subject
     */
    private final Subject<Object> subject;
    /**
     * @Description 存储每个事件类型下各订阅者的订阅
     */
    private Map<Class, Map<Object, io.reactivex.disposables.Disposable>> disposables;
    /**
     * @Description 存储每个订阅者注册时的事件类型集合
     */
    private Map<Object, List<Class>> eventTypesBySubscriber;
    /**
     * @Description 存储每个订阅者注册时持有的订阅集合，以对应事件类型为key
     */
    private Map<Object, List<Subscription>> subscriptionsByEventType;
    /**
     * @Description 存储黏性事件的集合，key为事件类型的Class
     */
    private final Map<Class<?>, KeyedEvent> stickyEvents;

    /**
     * A PublishSubject only delivers what is posted after a stream subscribes, which is why sticky
     * events need the separate replay in subscribe.
     */
    public RxBusCore(boolean global) {
        this.global = global;
        subject = io.reactivex.subjects.PublishSubject.create();
        disposables = new HashMap<>();
        eventTypesBySubscriber = new HashMap<>();
        subscriptionsByEventType = new HashMap<>();
        stickyEvents = new ConcurrentHashMap<>();
    }

    /**
     * 发送黏性事件，默认key为Integer.MIN_VALUE
     *
     * @param event 事件
     */
    public <T> void postSticky(T event) {
        KeyedEvent ke = new KeyedEvent<>(event);
        synchronized (stickyEvents) {
            // Keyed by the payload's runtime class, so a newer sticky event of the same class
            // replaces the older one; a null event throws here, before anything is stored or
            // emitted.
            stickyEvents.put(event.getClass(), ke);
        }
        // Emitted after storing, to every stream currently subscribed; each one then applies its
        // own key and type checks.
        subject.onNext(ke);
    }

    /**
     * 发送具备key的黏性事件
     *
     * @param eventKey 事件key
     * @param event    事件
     */
    public <T> void postStickyKeyed(int eventKey, T event) {
        KeyedEvent ke = new KeyedEvent<>(eventKey, event);
        synchronized (stickyEvents) {
            // The sticky map is keyed by class only, so a keyed sticky post replaces an unkeyed
            // one of the same class, and the key plays no part in the replay lookup.
            stickyEvents.put(event.getClass(), ke);
        }
        subject.onNext(ke);
    }

    /**
     * 根据订阅者对象，查找出所有订阅方法和事件类型
     *
     * @param subscriber 订阅者
     */
    public void register(Object subscriber) {
        // A subscriber already recorded is skipped entirely, so a second register does not
        // double-subscribe; one with no usable methods is never recorded and is rescanned each
        // time.
        if (eventTypesBySubscriber.containsKey(subscriber))
            return;

        Class<?> clazz = subscriber.getClass();
        // Only methods declared on the subscriber's own class are scanned; inherited @Subscribe
        // methods are not found.
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (parameterTypes == null || parameterTypes.length != 1)
                    continue;
                // 过滤当前RxBus实例global属性和Subscribe的global属性不一致的方法
                if (subscribe.global() != global)
                    continue;
                // Boxing lets a primitive parameter match the payload's runtime class:
                // onEvent(int) is stored under Integer.class, which is what postSticky(5)
                // produces.
                Class<?> eventType = toBoxedClass(parameterTypes[0]);
                // The type is recorded before the duplicate check, so unregister also visits types
                // whose subscription was rejected.
                addEventType(subscriber, eventType);
                int eventKey = subscribe.eventKey();
                ThreadMode threadMode = subscribe.threadMode();
                boolean sticky = subscribe.sticky();
                boolean isGlobal = subscribe.global();
                Subscription subscription = new Subscription(subscriber, method,
                        eventType, eventKey, threadMode, sticky, isGlobal);
                // Since the list is fetched by eventType, any earlier entry of the same subscriber
                // matches the second condition in containsSubscription. A subscriber therefore
                // keeps one subscription per event type: of two String handlers with keys 1 and 2,
                // only the first one returned by getDeclaredMethods is wired.
                if (!containsSubscription(eventType, subscription)) {
                    addSubscription(eventType, subscription);
                    subscribe(subscription);
                }
            }
        }
    }

    /**
     * Maps the eight primitive types to their wrappers; every other class, including void.class,
     * is returned unchanged.
     */
    private Class<?> toBoxedClass(Class<?> clazz) {
        if (clazz == int.class) {
            return Integer.class;
        } else if (clazz == long.class) {
            return Long.class;
        } else if (clazz == float.class) {
            return Float.class;
        } else if (clazz == double.class) {
            return Double.class;
        } else if (clazz == boolean.class) {
            return Boolean.class;
        } else if (clazz == char.class) {
            return Character.class;
        } else if (clazz == byte.class) {
            return Byte.class;
        } else if (clazz == short.class) {
            return Short.class;
        } else {
            return clazz;
        }
    }

    /**
     * 检查订阅关系是否覆盖了之前的订阅集合且EventKey冲突
     *
     * @param eventType
     * @param subscription
     * @return true 冲突，false, 不冲突
     */
    private boolean containsSubscription(Class eventType, Subscription subscription) {
        // Subscribers are compared by reference here, unlike removeSubscriptions, which uses
        // equals.
        List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        boolean result = false;
        if (subscriptions == null || subscriptions.size() <= 0)
            return false;
        for (Subscription subscription1 : subscriptions) {
            if (subscription1.eventKey == subscription.eventKey
                    && subscription.subscriber == subscription1.subscriber)
                result = true;
            if (subscription1.eventType == subscription.eventType
                    && subscription.subscriber == subscription1.subscriber) {
                result = true;
            }
        }
        return result;
    }

    private void addEventType(Object subscriber, Class eventType) {
        // Creates the per-subscriber list on first use and keeps each event type once.
        List<Class> eventTypes = eventTypesBySubscriber.get(subscriber);
        if (eventTypes == null) {
            eventTypes = new ArrayList<>();
            eventTypesBySubscriber.put(subscriber, eventTypes);
        }
        if (!eventTypes.contains(eventType)) {
            eventTypes.add(eventType);
        }
    }

    private void addSubscription(Class eventType, Subscription subscription) {
        List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        }
        boolean isContain = false;
        for (Subscription subscription1 : subscriptions) {
            // Uses Subscription.equals, which compares every field, so only an identical entry is
            // treated as already present.
            if (subscription.equals(subscription1)) {
                isContain = true;
            }
        }
        if (!isContain)
            subscriptions.add(subscription);
    }

    /**
     * 记录订阅者在某事件类型下的订阅
     *
     * @param disposable
     */
    private void addDisposable(Class eventType, Object subscriber, io.reactivex.disposables.Disposable disposable) {
        Map<Object, io.reactivex.disposables.Disposable> disposableMap = disposables.get(eventType);
        if (disposableMap == null) {
            disposableMap = new HashMap<>();
            disposables.put(eventType, disposableMap);
        }
        // The first Disposable stored for a type and subscriber pair is kept; a later one for the
        // same pair would not be recorded.
        if (!disposableMap.containsKey(subscriber)) {
            disposableMap.put(subscriber, disposable);
        }
    }

    /**
     * 实际订阅事件逻辑
     *
     * @param subscription
     */
    private void subscribe(Subscription subscription) {
        // Each subscription gets its own stream; items that are not KeyedEvent are dropped here.
        Observable<KeyedEvent> stream = subject.ofType(KeyedEvent.class);
        // sticky事件将事件重发唯一一次，post线程最好在主线程中
        if (subscription.sticky) {
            synchronized (stickyEvents) {
                final KeyedEvent stickyEvent = stickyEvents.get(subscription.eventType);
                if (stickyEvent != null) {
                    // The merged source emits the stored event once into this new stream only, so
                    // earlier subscribers do not see it again; no key filter is added in this
                    // branch, and type matching is left to onSubscriptionEvent.
                    stream = stream.mergeWith(Observable.create(e -> e.onNext(stickyEvent)));
                }
            }
        } else {
            // With the default key no filter is added, so such a subscription also receives keyed
            // events of its type. With key 3 on String, a String posted with key 3 passes, while
            // one posted with key 4 or without a key is dropped.
            if (subscription.eventKey != Integer.MIN_VALUE) {
                stream = stream.filter(keyedEvent -> {
                    return keyedEvent.getKey() == subscription.eventKey && subscription.eventType.isInstance(keyedEvent.getData());
                });
            }
        }
        // Each event is delivered to this subscription alone, on the scheduler that threadMode
        // selects.
        io.reactivex.disposables.Disposable disposable = stream
                .observeOn(getScheduler(subscription.threadMode))
                .subscribe(o -> {
                    // Runs on the scheduler chosen above, after any filtering.
                    onSubscriptionEvent(subscription, o);
                });
        // Stored so unregister and clear can dispose this stream later.
        addDisposable(subscription.eventType, subscription.subscriber, disposable);
    }

    /**
     * dispatch event by subscription
     *
     * @param subscription
     * @param o
     * @throws Exception
     */
    private void onSubscriptionEvent(Subscription subscription, KeyedEvent o) throws Exception {
        Object data = o.getData();
        // Needs the exact runtime class: a handler taking Number is not called for an Integer
        // payload even though the key filter's isInstance check passed it, and null payloads are
        // ignored.
        if (data != null && data.getClass() == subscription.eventType)
            subscription.invoke(data);
    }

    /**
     * 获取RxBus的消息传递调度器
     *
     * @param threadMode
     * @return
     */
    private Scheduler getScheduler(ThreadMode threadMode) {
        // CURRENT_THREAD uses trampoline, which runs the handler on the thread that emits the
        // event, the posting thread for live posts. MAIN posts to the Android main looper.
        switch (threadMode) {
            case CURRENT_THREAD:
                return io.reactivex.schedulers.Schedulers.trampoline();
            case MAIN:
                return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            case NEW_THREAD:
                return io.reactivex.schedulers.Schedulers.newThread();
            case IO:
                return io.reactivex.schedulers.Schedulers.io();
        }
        // The switch covers all four ThreadMode constants, so this throw only satisfies the
        // compiler's need for a return.
        throw new IllegalStateException("Unknown thread mode: " + threadMode);
    }

    /**
     * 根据事件类型和事件key，找出对应的方法回调
     *
     * @param eventKey
     * @param o        事件
     */
    private void dispatchByKey(int eventKey, Object o) {
        // Looks up subscriptions by the payload's exact class and invokes each one whose
        // annotation key equals eventKey. The call is synchronous on the caller's thread and
        // bypasses the subject, the filters and the schedulers.
        Class clazz = o.getClass();
        List<Subscription> subscriptions = subscriptionsByEventType.get(clazz);
        if (subscriptions != null && subscriptions.size() > 0) {
            for (Subscription subscription : subscriptions) {
                Subscribe subscribe = subscription.method.getAnnotation(Subscribe.class);
                if (subscribe.eventKey() == eventKey)
                    subscription.invoke(o);
            }
        }
    }

    /**
     * 解除订阅
     *
     * @param subscriber
     */
    public void unregister(Object subscriber) {
        // Unknown subscribers are a no-op; emptied per-type lists and maps stay in place as empty
        // entries.
        List<Class> eventTypes = eventTypesBySubscriber.get(subscriber);
        if (eventTypes != null) {
            for (Class eventType : eventTypes) {
                removeDisposable(eventType, subscriber);
                removeSubscriptions(subscriber, eventType);
            }
            eventTypesBySubscriber.remove(subscriber);
        }
    }

    /**
     * 取消订阅
     *
     * @param eventType
     * @param subscriber
     */
    private void removeDisposable(Class eventType, Object subscriber) {
        Map<Object, io.reactivex.disposables.Disposable> subscriptions = disposables.get(eventType);
        if (subscriptions != null) {
            if (subscriptions.containsKey(subscriber)) {
                // remove returns the stored Disposable, which is then disposed so the stream stops
                // delivering to this subscriber.
                subscriptions.remove(subscriber).dispose();
            }
        }
    }

    private void removeSubscriptions(Object subscriber, Class eventType) {
        List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions != null) {
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            Iterator<Subscription> iterator = subscriptions.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next().subscriber;
                if (Objects.equals(obj, subscriber)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 清除所有订阅
     */
    public void clear() {
        // The lookup maps are emptied and every stream subscription is disposed; sticky events
        // are left as they are.
        for (Map<Object, io.reactivex.disposables.Disposable> disposableMap : disposables.values()) {
            for (io.reactivex.disposables.Disposable disposable : disposableMap.values()) {
                disposable.dispose();
            }
        }
        // Because eventTypesBySubscriber is emptied too, a later register of the same object scans
        // and subscribes afresh.
        disposables.clear();
        eventTypesBySubscriber.clear();
        subscriptionsByEventType.clear();
    }

    /**
     * Remove and gets the recently posted event, but only if it is of given type.
     * <p/>
     * If no sticky event of the type was posted before, null gets returned.
     *
     * @param eventType kind of the expected sticky event
     * @return the recent event of the given type, or null if no sticky event was posted yet or the last
     * posted sticky event has a different type
     */
    public <T> T removeSticky(Class<T> eventType) {
        synchronized (stickyEvents) {
            KeyedEvent stickyEvent = stickyEvents.remove(eventType);
            // Entries are stored under their payload's own class, so the cast matches; passing a
            // superclass or interface returns null, and the event's key is discarded.
            return stickyEvent == null ? null : eventType.cast(stickyEvent.getData());
        }
    }

    /**
     * clean all sticky event
     */
    public void removeAllSticky() {
        synchronized (stickyEvents) {
            // Streams that were already merged with a sticky event keep their copy; clearing only
            // affects later registrations.
            stickyEvents.clear();
        }
    }

}

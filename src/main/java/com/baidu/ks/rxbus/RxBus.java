/*
 * In-process event bus built on an RxJava PublishSubject. Events are addressed either by an int
 * key of 0 or more or, with key -1, by the exact runtime class of their payload. register scans an
 * object's declared @Subscribe methods, records each in per-target and per-address maps, and gives
 * each its own filtered subscription to the subject; unregister disposes those subscriptions and
 * removes the entries. Every posted event is also stored as sticky in eventsByKey until a dispatch
 * or takeSticky removes it, and methods registered later receive the stored events when they
 * subscribe.
 */
package com.baidu.ks.rxbus;

import android.annotation.SuppressLint;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {

    /**
     * Serialized, so onNext calls from several posting threads are delivered one at a time.
     */
    private final Subject<Object> eventSubject = io.reactivex.subjects.PublishSubject.create().toSerialized();

    /**
     * Sticky store: address (Integer key or payload Class) to the distinct events not yet
     * consumed; every read and write holds its monitor.
     */
    private final Map<Object, List<RxBusEvent>> eventsByKey = new ConcurrentHashMap<>();

    // subscriber :  List<SubscriberMethod>
    private Map<Object, List<SubscriberMethod>> subscribersByTarget = new ArrayMap<>();

    // eventType-----sub----dis
    private Map<Object, Map<Object, Disposable>> disposablesByEvent = new ArrayMap<>();

    // key or type : List<SubscriberMethod>
    private Map<Object, List<SubscriberMethod>> subscribersByKey = new ConcurrentHashMap<>();

    /**
     * Created eagerly when the class loads; all callers share this one bus.
     */
    private static final RxBus INSTANCE = new RxBus();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    /*
     * ------------------------------------- post event ------------------------------------------
     */

    /**
     * post与接收一一相对
     */
    @SuppressLint("Range")
    public <T> void post(@NonNull T eventObj) {
        // Uses key -1, so the payload's class is the address; a null payload throws at the check
        // in postKeyed.
        postKeyed(-1, eventObj);
    }

    /**
     * 单独发送key，若能够接收Class<>类型，但其getObject()为空
     */
    public void postKey(@IntRange(from = 0) int eventKey) {
        // Negative keys are rejected here; 0 is accepted.
        if (eventKey < 0) {
            throw new NullPointerException("rxbus key must > 0 !");
        }
        // A keyed post with no payload reaches only methods with that key and no parameter,
        // because matching needs the method's eventType to equal the payload class, which is null
        // here.
        postKeyed(eventKey, null);
    }

    /**
     * post与接收一对多相对应
     */
    public <E> void postKeyed(@IntRange(from = 0) int eventKey, E eventObj) {
        // Key -1 needs a payload to take the class from; with a real key the payload may be null.
        if (eventKey == -1 && eventObj == null) {
            throw new NullPointerException("rxbus event cannot be null !");
        }

        RxBusEvent event = new RxBusEvent(eventKey, eventObj);
        synchronized (eventsByKey) {
            // post("hi") is stored under String.class, while postKeyed(3, "hi") is stored under
            // the Integer 3.
            Object key = eventKey != -1 ? eventKey : eventObj.getClass();
            List<RxBusEvent> events = eventsByKey.get(key);
            if (events == null) {
                events = new ArrayList<>();
                eventsByKey.put(key, events);
            }
            // Duplicates are judged by RxBusEvent.equals (same key, equal payload): posting the
            // same event twice keeps one sticky copy but still emits it twice.
            boolean contains = false;
            for (RxBusEvent e : events) {
                if (e.equals(event)) {
                    contains = true;
                }
            }
            if (!contains) {
                events.add(event);
            }
        }
        // The event is emitted after the lock is released, so subscribers run without holding the
        // sticky monitor.
        eventSubject.onNext(event);
    }

    /**
     * --------------------------- register && unregister --------------------------------------------
     */

    /**
     * 注册
     */
    public void register(Object subscriber) {
        // Registering the same object again returns here; only objects with at least one
        // qualifying method are recorded.
        if (subscribersByTarget.containsKey(subscriber)) {
            return;
        }
        Class<?> subscriberClass = subscriber.getClass();
        // getDeclaredMethods sees only methods declared on the object's own class, not inherited
        // ones.
        Method[] methods = subscriberClass.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                Class<?>[] paramTypes = method.getParameterTypes();
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // A method qualifies if it has exactly one parameter, or if it sets an explicit
                // key; a keyed method with no parameter gets a null eventType.
                if (subscribe.key() != -1 || (paramTypes != null && paramTypes.length == 1)) {
                    Class<?> eventType = null;
                    if (paramTypes != null && paramTypes.length == 1) {
                        // Payload classes are always wrappers, so on(int x) must be stored as
                        // Integer for post(5) to match it.
                        eventType = boxedType(paramTypes[0]);
                    }
                    int eventKey = subscribe.key();
                    ThreadMode threadMode = subscribe.threadMode();
                    SubscriberMethod subscriberMethod = new SubscriberMethod(subscriber, method,
                            eventType, eventKey, threadMode);
                    addSubscriber(subscriber, subscriberMethod);
                    // An equal method already listed under the same address is neither listed nor
                    // subscribed again.
                    if (isRegistered(eventType, eventKey, subscriberMethod)) {
                        continue;
                    }
                    registerByKey(eventType, eventKey, subscriberMethod);
                    subscribe(subscriberMethod);
                }
            }
        }
    }

    /**
     * Maps each primitive type to its wrapper; any other type is returned unchanged.
     */
    private Class<?> boxedType(Class<?> type) {
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == char.class) {
            return Character.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == short.class) {
            return Short.class;
        }
        return type;
    }

    /**
     * Per-target list used by unregister; equal entries are added once.
     */
    private void addSubscriber(Object subscriber, SubscriberMethod subscriberMethod) {
        List<SubscriberMethod> subscriberMethods = subscribersByTarget.get(subscriber);
        if (subscriberMethods == null) {
            subscriberMethods = new ArrayList<>();
            subscribersByTarget.put(subscriber, subscriberMethods);
        }
        boolean contains = false;
        for (SubscriberMethod method : subscriberMethods) {
            if (method.equals(subscriberMethod)) {
                contains = true;
            }
        }
        if (!contains) {
            subscriberMethods.add(subscriberMethod);
        }
    }

    private boolean isRegistered(Class eventType, int eventKey, SubscriberMethod subscriberMethod) {

        // Same address rule as posting: the key when set, else the parameter type.
        Object registerKey = eventKey != -1 ? eventKey : eventType;

        List<SubscriberMethod> subscribers = subscribersByKey.get(registerKey);
        if (subscribers != null && subscribers.size() > 0) {
            boolean contains = false;
            for (SubscriberMethod method : subscribers) {
                if (method.equals(subscriberMethod)) {
                    contains = true;
                }
            }
            return contains;
        }
        return false;
    }

    /**
     * CopyOnWriteArrayList lets dispatch and isSubscribed iterate while removeSubscriber deletes
     * from the same list.
     */
    private void registerByKey(Class eventType, int eventKey, SubscriberMethod subscriberMethod) {
        Object registerKey = eventKey == -1 ? eventType : eventKey;
        List<SubscriberMethod> subscribers = subscribersByKey.get(registerKey);
        if (subscribers == null) {
            subscribers = new CopyOnWriteArrayList<>();
            subscribersByKey.put(eventKey != -1 ? eventKey : eventType, subscribers);
        }
        subscribers.add(subscriberMethod);
    }

    /**
     * 订阅
     */
    private void subscribe(SubscriberMethod method) {
        // Each method gets its own stream over the shared subject, narrowed to RxBusEvent items.
        Observable observable = eventSubject.ofType(RxBusEvent.class);

        int key = method.eventKey;
        Class type = method.eventType;

        /*
         * 对粘性事件的处理
         * 为防止粘性事件被取走，故加锁
         */
        if (key != -1 || type != null) {
            synchronized (eventsByKey) {
                Object eventKey = (key != -1 ? key : type);
                List<RxBusEvent> events = eventsByKey.get(eventKey);
                if (events != null) {
                    for (RxBusEvent event : events) {
                        // Each stored event becomes a one-shot source merged into the stream; it
                        // emits when the subscription starts, so events posted before registration
                        // are delivered then.
                        observable = observable.mergeWith(Observable.create((ObservableOnSubscribe<Object>) emitter -> emitter.onNext(event)));
                    }
                }
            }
        }

        // The filter runs on the posting thread, delivery switches to the method's scheduler, and
        // the Disposable is kept so unregister can stop this stream.
        storeDisposable(method, observable.filter((Predicate<RxBusEvent>) rxBusEvent -> matchesEvent(method, rxBusEvent))
                .observeOn(scheduler(method.threadMode))
                .subscribe((Consumer<RxBusEvent>) rxBusEvent -> handleEvent(method, rxBusEvent)));
    }

    /**
     * Needs equal keys (both -1 for class-addressed events), the identical payload class (a method
     * taking Object does not receive post("x")), and the method still being listed for its
     * address.
     */
    private boolean matchesEvent(SubscriberMethod method, RxBusEvent event) throws Exception {
        return method.eventKey == event.getKey() && method.eventType == event.getObjectClass()
                && isSubscribed(method);
    }

    private void handleEvent(SubscriberMethod method, RxBusEvent event) throws Exception {
        dispatch(method, event);
    }

    /**
     * CURRENT_THREAD, the annotation's default, maps to trampoline and runs on the thread that
     * emits the event.
     */
    private Scheduler scheduler(ThreadMode mode) {
        switch (mode) {
            case MAIN:
                return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            case NEW_THREAD:
                return io.reactivex.schedulers.Schedulers.newThread();
            case CURRENT_THREAD:
                return io.reactivex.schedulers.Schedulers.trampoline();
            case IO:
                return io.reactivex.schedulers.Schedulers.io();
        }
        // Reached only for a ThreadMode constant without a case above.
        throw new IllegalStateException("Unknown thread mode: " + mode);
    }

    /**
     * Lets events already in flight be dropped once unregister has removed the method from its
     * address list.
     */
    private boolean isSubscribed(SubscriberMethod method) {
        Object registerKey = method.eventKey != -1 ? method.eventKey : method.eventType;
        List<SubscriberMethod> subscribers = subscribersByKey.get(registerKey);
        if (subscribers != null) {
            for (SubscriberMethod m : subscribers) {
                if (m.equals(method)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the event's address again and invokes only this subscription's own method, removing
     * the sticky copy first. With no subscribers, post(A) stays stored; S1 registering receives A
     * and removes it; S2 registering afterwards receives nothing.
     */
    private void dispatch(SubscriberMethod method, RxBusEvent event) {
        Object classType = event.getObject() != null ? event.getObject().getClass() : null;
        int eventKey = event.getKey();
        Object registerKey = eventKey != -1 ? eventKey : classType;
        List<SubscriberMethod> subscribers = subscribersByKey.get(registerKey);
        if (subscribers != null && subscribers.size() > 0) {
            removeSticky(registerKey, event);
            for (SubscriberMethod m : subscribers) {
                // subscribersByKey holds methods of every target; only this subscription's own
                // method is invoked.
                if (!m.equals(method)) {
                    continue;
                }
                int key = m.method.getAnnotation(Subscribe.class).key();
                // Checks the annotation key and exact payload class again; for a class-addressed
                // event, eventKey is -1 and the key check is skipped.
                if ((eventKey != -1 && key != eventKey) || m.eventType != event.getObjectClass()) {
                    continue;
                }
                // A null payload makes invoke call the method with no arguments.
                m.invoke(event.getObject());
            }
        }
    }

    /**
     * Drops the equal stored event and removes an address whose list becomes empty, so takeSticky
     * and late registrants find nothing there.
     */
    private void removeSticky(Object registerKey, RxBusEvent event) {
        synchronized (eventsByKey) {
            List<RxBusEvent> events = eventsByKey.get(registerKey);
            if (events != null) {
                boolean contains = false;
                for (RxBusEvent e : events) {
                    if (e.equals(event)) {
                        contains = true;
                    }
                }
                if (contains) {
                    events.remove(event);
                }
                if (events.size() == 0) {
                    eventsByKey.remove(registerKey);
                }
            }
        }
    }

    /**
     * Disposables are kept per address and then per method, following the same address rule as
     * subscribersByKey.
     */
    private void storeDisposable(SubscriberMethod method, Disposable disposable) {
        Object eventKey = method.eventKey == -1 ? method.eventType : method.eventKey;
        if (eventKey != null) {
            Map<Object, Disposable> disposableByEvent = disposablesByEvent.get(eventKey);
            if (disposableByEvent == null) {
                disposableByEvent = new HashMap<>();
                disposablesByEvent.put(eventKey, disposableByEvent);
            }
            // One subscription is kept per subscriber method; unregister removes the entry
            // so a later register can store a new one.
            if (!disposableByEvent.containsKey(method)) {
                disposableByEvent.put(method, disposable);
            }
        }
    }

    /**
     * 解除注册
     */
    public void unregister(Object subscriber) {
        // Each recorded method has its subscription disposed and its address entries removed, and
        // then the target is forgotten so register would scan it again; an unknown object is a
        // no-op.
        List<SubscriberMethod> methods = subscribersByTarget.get(subscriber);
        if (methods != null) {
            for (SubscriberMethod method : methods) {
                disposeSubscription(method, subscriber);
                removeSubscriber(method, subscriber);
            }
            subscribersByTarget.remove(subscriber);
        }
    }

    private void disposeSubscription(SubscriberMethod method, Object subscriber) {
        Object eventKey = method.eventKey == -1 ? method.eventType : method.eventKey;
        if (eventKey != null) {
            Map<Object, Disposable> disposableByEvent = disposablesByEvent.get(eventKey);
            if (disposableByEvent.containsKey(method)) {
                // drop the entry so a later register stores its new subscription
                disposableByEvent.remove(method).dispose();
            }
        }
    }

    /**
     * Removes every method of this subscriber listed under the address, not just the given one; an
     * emptied list stays in the map.
     */
    private void removeSubscriber(SubscriberMethod method, Object subscriber) {
        Object registerKey = method.eventKey == -1 ? method.eventType : method.eventKey;
        List<SubscriberMethod> subscribers = subscribersByKey.get(registerKey);
        if (subscribers != null) {
            // The copy-on-write iterator walks a snapshot, so removing from the list inside the
            // loop does not break the iteration.
            Iterator iterator = subscribers.iterator();
            while (iterator.hasNext()) {
                SubscriberMethod subscriberMethod = (SubscriberMethod) iterator.next();
                if (Objects.equals(subscriberMethod.subscriber, subscriber)) {
                    subscribers.remove(subscriberMethod);
                }
            }
        }
    }

    /**
     * 获取粘性事件的值
     */
    public <T> T takeSticky(Class<T> eventType) {
        // Removes every stored event for the class and returns the last one stored; after
        // post("a") and post("b") with no subscribers, takeSticky(String.class) returns "b" and
        // drops "a". Keyed events are never found here.
        synchronized (eventsByKey) {
            List<RxBusEvent> events = eventsByKey.remove(eventType);
            return events == null || events.isEmpty() ? null
                    : eventType.cast(events.get(events.size() - 1).getObject());
        }
    }

    /**
     * 移除所有的粘性事件
     */
    public void removeAllStickyEvents() {
        // Clears only stored events; existing subscriptions keep receiving new posts.
        synchronized (eventsByKey) {
            eventsByKey.clear();
        }
    }

    public void reset() {

    }
}

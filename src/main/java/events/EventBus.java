/*
 * Reflective publish/subscribe. register scans a subscriber's public methods, inherited ones
 * included, and keeps each one-parameter @EventHandler method as a (subscriber, method) pair. post
 * snapshots the pairs under the lock and calls every method whose parameter type is the event's
 * class or one of its supertypes, so a handler taking Object receives everything. Pairs are
 * visited in registration order.
 */
package events;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Delivers each posted event, on the poster's thread, to every registered object's @EventHandler
 * methods whose parameter type accepts it. An object without such methods registers as a no-op.
 */
public final class EventBus {

    /**
     * Each entry is {subscriber, Method}; a subscriber with several handler methods has several
     * entries.
     */
    private final ArrayList<Object[]> handlers = new ArrayList<>();

    public synchronized void register(Object subscriber) {
        // The check is by identity: registering the same object twice adds nothing, while an equal
        // but distinct object is added again.
        for (Object[] handler : handlers) {
            if (handler[0] == subscriber) {
                return;
            }
        }
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                handlers.add(new Object[] {subscriber, method});
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        handlers.removeIf(handler -> handler[0] == subscriber);
    }

    public void post(Object event) {
        Object[][] copy;
        synchronized (this) {
            copy = handlers.toArray(new Object[0][]);
        }
        // Iterates a copy, so handlers may register or unregister while an event is delivered.
        for (Object[] handler : copy) {
            Method method = (Method) handler[1];
            // A null event throws NullPointerException here once any handler is registered.
            if (method.getParameterTypes()[0].isAssignableFrom(event.getClass())) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

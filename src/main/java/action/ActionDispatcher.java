package action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands a message (a map whose "action" entry names it) to every listener registered for that
 * action, e.g. the WeChat auth code from WXEntryActivity under "action_wx_get_token".
 */
public class ActionDispatcher {
    /**
     * Volatile is needed for the double-checked locking below: without it, another thread could
     * see the reference before the constructor's writes.
     */
    public static volatile ActionDispatcher instance;

    public interface ActionListener {
        void onAction(Map<String, Object> params);
    }

    /**
     * Guarded by this instance's lock. Lists are never removed, so an action whose listeners all
     * unregistered keeps an empty list.
     */
    public final Map<String, List<ActionListener>> listeners = new HashMap<>();

    public static ActionDispatcher getInstance() {
        if (instance == null) {
            synchronized (ActionDispatcher.class) {
                if (instance == null) {
                    instance = new ActionDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * There is no duplicate check: a listener registered twice for one action is called twice per
     * dispatch.
     */
    public synchronized void register(String action, ActionListener listener) {
        List<ActionListener> list = listeners.get(action);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(action, list);
        }
        list.add(listener);
    }

    /**
     * Removes one registration only. An unknown action or listener is ignored.
     */
    public synchronized void unregister(String action, ActionListener listener) {
        List<ActionListener> list = listeners.get(action);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Listeners run on the calling thread, outside the lock, so one may register or dispatch again
     * without deadlock. An exception from a listener skips the listeners after it.
     */
    public void dispatch(Map<String, Object> params) {
        List<ActionListener> targets;
        synchronized (this) {
            // A copy, so a listener may unregister itself while being called.
            List<ActionListener> list = listeners.get(params.get("action"));
            targets = list == null ? new ArrayList<ActionListener>() : new ArrayList<>(list);
        }
        for (ActionListener listener : targets) {
            listener.onAction(params);
        }
    }
}

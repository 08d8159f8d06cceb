// Stand-in for the obfuscated EventBus 2: hands on to the real de.greenrobot.event.EventBus.getDefault(), so every
// poster and subscriber, under this name or the real one, meets on one bus.
package a.a.a;

import de.greenrobot.event.EventBus;

public class c_2 {
    private static final c_2 instance = new c_2();

    /** getDefault */
    public static c_2 a() {
        return instance;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void a(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void b(Object event) {
        EventBus.getDefault().post(event);
    }
}

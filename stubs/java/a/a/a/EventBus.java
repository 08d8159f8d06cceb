// Stand-in for EventBus 2 under a half-obfuscated name: a() is getDefault, the same bus as a.a.a.c_2.
package a.a.a;

public class EventBus {
    public static c_2 a() {
        return c_2.a();
    }
}

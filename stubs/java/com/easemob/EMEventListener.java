// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: event listener.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}

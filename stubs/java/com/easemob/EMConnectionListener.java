// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: connection listener.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    /** error -1023: the account was removed, -1014: the account signed in elsewhere. */
    void onDisconnected(int error);
}

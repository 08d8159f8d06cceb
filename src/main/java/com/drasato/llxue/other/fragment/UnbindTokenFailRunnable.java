/*
 * Shows a short toast on the owner's activity saying that unbinding device tokens failed; the
 * owner comes from the LogoutCallback given to the constructor.
 */
package com.drasato.llxue.other.fragment;

import android.widget.Toast;

/**
 * Unbind tokens failed runnable
 */
class UnbindTokenFailRunnable implements Runnable {

    final LogoutCallback fragmentCallback;

    UnbindTokenFailRunnable(final LogoutCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        Toast.makeText(fragmentCallback.owner.getActivity(),
                "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
    }
}

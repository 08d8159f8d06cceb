/*
 * Runs saveBaseMatrix once, on the first pre-draw after layout when the view has a size, then
 * unregisters itself. Returning true lets that draw go ahead.
 */
package com.drasato.llxue.common.album;

import android.view.ViewTreeObserver;

class PreDrawInitializer implements ViewTreeObserver.OnPreDrawListener {

    final MatrixImageView imageView;

    PreDrawInitializer(MatrixImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onPreDraw() {
        imageView.saveBaseMatrix();
        ViewTreeObserver ob = imageView.getViewTreeObserver();
        ob.removeOnPreDrawListener(this);
        return true;
    }
}

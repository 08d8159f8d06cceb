/*
 * Drives one album page's loading feedback from the image loader callbacks. Start shows the
 * progress bar and a 0% label, and progress updates refresh both. Completion, failure and
 * cancellation all hide them. Only completion hands the bitmap to the MatrixImageView, which is
 * then wired to the pager for move and single-tap callbacks.
 */
package com.drasato.llxue.common.album;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.llxue.common.image.ImageCallback;

class AlbumImageLoadListener implements ImageCallback {

    final AlbumPagerAdapter adapter;
    final ProgressBar progressBar;
    final TextView percentText;
    final MatrixImageView imageView;

    AlbumImageLoadListener(AlbumPagerAdapter adapter, ProgressBar progressBar, TextView percentText, MatrixImageView imageView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.percentText = percentText;
        this.imageView = imageView;

    }

    @Override
    public void onLoadingStarted(String imageUri, View v) {
        progressBar.setVisibility(View.VISIBLE);
        percentText.setVisibility(View.VISIBLE);
        percentText.setText("0%");
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, com.nostra13.universalimageloader.core.assist.FailReason type) {

        // The toast uses the pager's context, because the listener holds no context of its own.
        Toast.makeText(adapter.pager.context, "图片加载失败!", Toast.LENGTH_SHORT).show();

        progressBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);

    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {

        progressBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);

        imageView.setImageBitmap(loadedImage);
        // The moving listener is attached only after the image arrives, so drags on a page that is
        // still loading never lock paging.
        imageView.setOnMovingListener(adapter.pager);
        imageView.setOnSingleTapListener(adapter.pager.singleTapListener);


    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

        progressBar.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);

    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

        // The max is set on every update because total is only known from the callback. toPercent
        // turns, for example, 300 of 1200 into 25.
        progressBar.setMax(total);
        progressBar.setProgress(current);
        percentText.setText(adapter.toPercent(current, total) + "%");


    }

}

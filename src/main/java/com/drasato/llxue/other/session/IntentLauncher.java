/*
 * A shared, stateless instance that builds an implicit intent for each kind of contact from a URI
 * scheme. Each intent goes through start, which adds FLAG_ACTIVITY_NEW_TASK before launching.
 */
package com.drasato.llxue.other.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens other apps for a school's contacts: the map at its coordinates, the dialer, mail and the
 * browser.
 */
public class IntentLauncher {
    private static final IntentLauncher instance = new IntentLauncher();

    public static IntentLauncher getInstance() {
        return instance;
    }

    public void openMap(Context context, String longitude, String latitude) {
        // The arguments come longitude first, but the geo URI takes latitude first: openMap(ctx,
        // "116.4", "39.9") opens geo:39.9,116.4.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude)));
    }

    public void callPhone(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void sendEmail(Context context, String email) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public void openWebsite(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url.contains("://") ? url : "http://" + url)));
    }

    private void start(Context context, Intent intent) {
        // The flag lets a Context that is not an Activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

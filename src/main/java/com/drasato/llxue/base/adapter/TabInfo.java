/*
 * Holds one pager tab's values: the title shown in its header, a tag, the fragment class to
 * create, and its arguments, each final and set once.
 */
package com.drasato.llxue.base.adapter;

import android.os.Bundle;

public final class TabInfo {

    public final String title;
    public final String tag;
    public final Class<?> clazz;
    public final Bundle args;

    public TabInfo(String title, String tag, Class<?> clazz, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
    }

}

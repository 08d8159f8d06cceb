/*
 * Callback CustomListView invokes when a released pull starts a refresh.
 */
package com.drasato.llxue.view.widget;

public abstract interface RefreshListener
{
  public abstract void onRefresh(CustomListView listView);
}

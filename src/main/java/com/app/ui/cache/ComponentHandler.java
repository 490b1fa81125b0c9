/*
 * Callback contract for painting a widget within its container and receiving its events.
 */
package com.app.ui.cache;

import org.loon.framework.android.game.b.b.d.i;

public  interface  ComponentHandler
{
  public static final int NONE = -1;

  public  void onComponentPaint(i g, Widget component, WidgetContainer container);

  public  void onComponentEvent(int event, int suggestedId, Widget component);
}

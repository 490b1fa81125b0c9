/*
 * Contract for the widget effect handlers: accepts claims numeric type codes, render draws one
 * widget from a main and an overlay image, and update advances that widget's state.
 */
package com.app.ui.cache.render;

import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;

import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public abstract interface EffectHandler
{
  public abstract boolean accepts(int type);
  
  public abstract void render(i g, int type, Widget w, o main, o overlay, WidgetContainer container);
  
  public abstract void update(long elapsed, Widget w, WidgetContainer container);
}

package com.app.ui.cache;

import com.app.cache.GameUtils;
import com.app.ui.cache.render.ActionButtonHandler;
import com.app.ui.cache.render.BarHandler;
import com.app.ui.cache.render.EffectHandler;
import com.app.ui.cache.render.LabelHandler;
import com.app.ui.cache.render.ParticleHandler;
import com.app.ui.cache.render.RotateHandler;
import com.app.ui.cache.render.SpriteHandler;
import com.app.ui.cache.render.TextHandler;
import com.app.ui.cache.render.TileScrollHandler;

/**
 * Gives a widget kind the handler that draws and updates it.
 */
public class ActionRegistry {

    /**
     * Order matters: getHandler returns the first handler that accepts a kind, so an earlier
     * handler wins when two accept the same kind.
     */
    private static final EffectHandler[] handlers = {
        new SpriteHandler(), new ActionButtonHandler(), new LabelHandler(), new TextHandler(),
        new BarHandler(), new TileScrollHandler(), new ParticleHandler(), new RotateHandler()
    };

    /** The handler that accepts the kind, or null when none does. */
    public static EffectHandler getHandler(int kind) {
        for (EffectHandler handler : handlers) {
            if (handler.accepts(kind)) {
                return handler;
            }
        }
        // Callers must handle null for a kind that no handler accepts.
        return null;
    }

    /** A widget with a caption draws even without an image. */
    public static boolean canRender(Widget w) {
        return !GameUtils.isEmpty(w.caption);
    }
}

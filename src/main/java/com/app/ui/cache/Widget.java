/*
 * Models one UI element as unscaled x, y, width and height plus a scaled bounds object.
 * layout(scaleX, scaleY) rebuilds that object for the widget, its anchor and each child, so layout
 * must run before computeBounds, getBounds or move have bounds to work on. computeBounds copies
 * bounds, subtracts the anchor's scroll offsets and adds wave, pulse or frozen effects driven by
 * timer. update advances timer unless the widget is frozen, runs the EffectHandler that
 * ActionRegistry returns for kind, and then recurses into children, as layout, move and scroll
 * also do. Every constructor and copyOf draw ids from the static nextId counter shared by all
 * widgets, and the key methods build strings from tag with id or gridX.
 */
package com.app.ui.cache;

import com.app.ui.cache.render.EffectHandler;
import com.app.ui.cache.render.ScrollState;
import com.app.cache.GameConfig;
import com.app.cache.GameUtils;
import com.app.cache.WaveEffect;
import com.app.cache.WidgetCopier;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.h;

/**
 * UI 控件基类。
 *
 * 承载所有控件共用的位置/尺寸、标识、交互状态与子控件列表。
 */
public class Widget {

    /** 控件 id 计数器，每新建一个 Widget 自增 1。 */
    private static int nextId = 1;

    /** 渲染器引用。 */
    public h renderer;
    private String label;
    private String overlay;
    /** 子控件列表。 */
    private List<Widget> children;
    /** 按当前缩放计算出的边界。 */
    public l bounds;
    /** 初始化时记录的原始边界。 */
    public l originBounds;
    public String name;
    /** 滚动状态；存在时绘制边界会减去其偏移。 */
    public ScrollState anchor;
    /**
     * Serves as the prefix for getKey and getIndexKey and is the value getType returns. The two
     * button constructors set it to "button"; the overlay constructor that takes a kind leaves it
     * unchanged.
     */
    private String tag = "";

    /** 控件唯一 id。 */
    public int id = 0;
    /** 父控件 id。 */
    public int parentId = 0;

    // ---------- 位置和尺寸（未缩放） ----------
    public float x = 0.0F;
    public float y = 0.0F;
    public float width = 0.0F;
    public float height = 0.0F;

    /**
     * layout stores rotation times scaleX in scaledRotation, so a change here only shows after the
     * next layout call; for example, 30 at scaleX 2 gives 60.
     */
    public float rotation = 0.0F;
    /** {@link #rotation} 按横向缩放系数换算后的值。 */
    public float scaledRotation = 0.0F;

    public boolean selectable = false;
    /**
     * Stays -1 until setSlot, setImage, showImage, setSlotAndMode or setSlotModeFlag stores an
     * index.
     */
    public int slot = -1;
    /**
     * showText and setCaptionScaled set it to 10, showImage sets it back to 2, and setSlotAndMode
     * or setSlotModeFlag can store any value.
     */
    public int mode = 2;
    public int priority = 0;
    /** 控件种类，决定 {@link #update(long, WidgetContainer)} 使用的效果处理器。 */
    public int kind = -1;
    /**
     * setIndexAndPage puts the index here and the page in gridY; showOnPage and isAt compare them,
     * and getIndexKey uses gridX.
     */
    public int gridX = 0;
    public int gridY = 0;
    /**
     * isReady treats zero and any negative value as ready.
     */
    public int cooldown = 0;
    public int layer = 0;
    /** 动画计时，每次更新自增。 */
    public int timer = 0;
    public boolean pending = false;
    public boolean visible = true;
    /** 为 true 时不响应点击。 */
    public boolean blocked = false;
    public boolean vertical = false;
    /**
     * contains answers false unless this is true; initAll sets it true, so every constructor that
     * goes through initAll starts out clickable.
     */
    public boolean clickable = false;
    public boolean holdable = false;
    public boolean enabled = true;
    public boolean highlighted = false;
    public boolean checked = false;
    public boolean locked = false;
    public boolean focusable = false;
    public boolean interactive = false;
    public boolean pulsing = false;
    /** 为 true 时计时停止，绘制使用静止效果。 */
    public boolean frozen = false;
    public int textColor = 0;
    public String caption = "";
    public float scale = 1.0F;
    public float margin = 0.0F;

    // ================================================================
    // 构造
    // ================================================================

    public Widget() {
        // The geometry fields are still 0 at this point, so initBounds records a zero-sized
        // originBounds; kind -2 then replaces the field default of -1.
        initBounds();
        kind = -2;
    }

    public Widget(float x, float y, float w, float h) {
        init(x, y, w, h, null, null);
        kind = -2;
    }

    public Widget(float x, float y, float w, float h, String label) {
        // Unlike the constructors that take a kind, this one leaves kind at -1 and clickable
        // false, so contains answers false until setClickable(true) is called.
        init(x, y, w, h, label, null);
    }

    public Widget(float x, float y, float w, float h, String label, int kind) {
        initAll(x, y, w, h, label, null, true, kind);
    }

    /** 按钮构造：tag 为 {@code "button"}。 */
    public Widget(float x, float y, float w, float h, String label, String overlay) {
        initAll(x, y, w, h, label, overlay, true, 110);
        // Setting interactive makes computeBounds apply the wave effect whenever it is asked for
        // effects.
        tag = "button";
        interactive = true;
    }

    public Widget(float x, float y, float w, float h, String label, String overlay, int kind) {
        // Keeps the default tag and leaves interactive false, so computeBounds adds no wave
        // effect.
        initAll(x, y, w, h, label, overlay, true, kind);
    }

    public Widget(float x, float y, float w, float h, String label, String overlay, String tag) {
        initAll(x, y, w, h, label, overlay, true, 110);
        interactive = true;
        this.tag = tag;
    }

    public Widget(String tag) {
        // Takes an id and a zero-sized originBounds, but leaves label, overlay and clickable at
        // their defaults.
        initBounds();
        this.tag = tag;
        kind = -2;
    }

    public Widget(l rect, String label) {
        // Copies rect's f_3, g_3, w() and v() as float values into x, y, width and height, so
        // later changes to rect don't reach this widget.
        init(rect.f_3, rect.g_3, rect.w(), rect.v(), label, null);
    }

    /** 按钮构造：tag 为 {@code "button"}。 */
    public Widget(l rect, String label, String overlay) {
        initAll(rect.f_3, rect.g_3, rect.w(), rect.v(), label, overlay, true, 110);
        tag = "button";
        interactive = true;
    }

    // ================================================================
    // 状态访问器
    // ================================================================

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setPulsing(boolean pulsing) {
        this.pulsing = pulsing;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setRenderer(h renderer) {
        this.renderer = renderer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getId() {
        return id;
    }

    /** 右边界（{@code x + width}）。 */
    public float getRight() {
        return x + width;
    }

    /** 底边界（{@code y + height}）。 */
    public float getBottom() {
        return y + height;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaledRotation() {
        return scaledRotation;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setHoldable(boolean holdable) {
        this.holdable = holdable;
    }

    public void setMargin(float margin) {
        this.margin = margin;
    }

    public void setColumn(int index) {
        this.gridX = index;
    }

    public void setIndexAndPage(int index, int page) {
        this.gridX = index;
        this.gridY = page;
    }

    /** 只有在控件所属页与给定页相同时才可点击。 */
    public void showOnPage(int page) {
        // For example, with gridY 2, page 2 clears blocked and page 3 sets it. Only blocked
        // changes; visible stays as it was, and contains answers false while blocked is set.
        setBlocked(this.gridY != page);
    }

    public boolean isAt(int index, int page) {
        return this.gridX == index && this.gridY == page;
    }

    public void showText(String text) {
        this.caption = text;
        mode = 10;
    }

    public void setCaptionScaled(String text, float scale) {
        this.caption = text;
        mode = 10;
        this.scale = scale;
    }

    public void setDescription(String text) {
        this.caption = text;
    }

    public l getOwnerBounds() {
        // Null whenever no anchor is set, so callers must check the result before using it.
        return anchor == null ? null : anchor.getViewport();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setAnchor(ScrollState anchor) {
        this.anchor = anchor;
    }

    public void setAnchor(ScrollState anchor, String tag) {
        this.anchor = anchor;
        this.tag = tag;
    }

    public int getParentId() {
        return parentId;
    }

    public void setSlot(int imageIndex) {
        this.slot = imageIndex;
    }

    public void setImage(int imageIndex, boolean clickable) {
        this.slot = imageIndex;
        this.clickable = clickable;
    }

    public void showImage(int imageIndex) {
        // Also sets mode to 2 and enabled to true, whereas setSlot changes only the slot.
        setSlotModeFlag(imageIndex, 2, true);
    }

    public void setSlotAndMode(int imageIndex, int displayMode) {
        this.slot = imageIndex;
        this.mode = displayMode;
    }

    public void setSlotModeFlag(int imageIndex, int displayMode, boolean imageEnabled) {
        this.slot = imageIndex;
        this.mode = displayMode;
        this.enabled = imageEnabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag(String tag, boolean visible) {
        this.tag = tag;
        this.visible = visible;
    }

    public int getKind() {
        return kind;
    }

    public String getLabel() {
        return label;
    }

    public String getOverlay() {
        return overlay;
    }

    public Widget copy() {
        return copyOf(this);
    }

    /**
     * 计算绘制用的边界：减去滚动偏移，再按状态叠加效果。
     * {@code withEffects} 为 false 时不叠加按钮/脉动效果。
     */
    public l computeBounds(boolean withEffects) {
        l drawBounds;
        if (anchor == null) {
            // Works on a new object so the effects below never change bounds. bounds is null until
            // layout() runs, and calling this before then throws NullPointerException.
            drawBounds = new l(bounds.f_3, bounds.g_3, bounds.a, bounds.b);
        } else {
            // f_3 and g_3 each lose the anchor's offset while a and b are copied unchanged; for
            // example, f_3 50 with offsetX 10 gives 40.
            drawBounds = new l(bounds.f_3 - anchor.offsetX, bounds.g_3 - anchor.offsetY, bounds.a, bounds.b);
        }
        // frozen wins over the other flags: it applies only the frozen effect, ignores
        // withEffects, and skips wave and pulse even when interactive or pulsing is set.
        if (frozen) {
            WaveEffect.applyFrozen(drawBounds, timer);
        } else {
            // When both interactive and pulsing hold, the wave is applied first and the pulse is
            // layered onto the same result.
            if (interactive && withEffects) {
                WaveEffect.applyWave(drawBounds, timer);
            }
            if (pulsing && withEffects) {
                WaveEffect.applyPulse(drawBounds, timer);
            }
        }
        return drawBounds;
    }

    public l getBounds() {
        // Always includes effects; computeBounds(false) gives the scroll-shifted position on its
        // own.
        return computeBounds(true);
    }

    public void advanceTimer() {
        timer++;
    }

    public void advanceTimer(int steps) {
        timer += steps;
    }

    public l getOriginBounds() {
        return originBounds;
    }

    /** 复制控件，并为副本分配新的 id 与随机计时。 */
    public static Widget copyOf(Widget source) {
        Widget copy = new Widget();
        WidgetCopier copier = new WidgetCopier();
        copier.setSource(source);
        copier.setTarget(copy);
        copier.copy();
        // The copier overwrote the id new Widget() took with the source's, so the copy takes the
        // next free one. For example, with nextId 5 the copy gets 6 and 5 is never used.
        copy.id = nextId++;
        // The copy's timer starts at a random value below 100 rather than below the
        // GameConfig.TIMER_RANGE bound that init uses, so a copy animates out of step with its
        // source.
        copy.timer = GameUtils.randomBelow(100);
        return copy;
    }

    public void copyGeometry(Widget source) {
        // Copies only position, size and the bounds objects; rotation, anchor, children and id
        // stay as they were.
        x = source.x;
        y = source.y;
        width = source.width;
        height = source.height;
        // Shares the same bounds objects with the source, so move() on one also moves the other.
        bounds = source.bounds;
        originBounds = source.originBounds;
    }

    public List<Widget> getChildren() {
        return children;
    }

    public String getType() {
        return tag;
    }

    public boolean contains(int px, int py, float scale) {
        // Tests the stored bounds, not the scroll-shifted result of computeBounds. It answers
        // false while clickable is false, while blocked is true, or before layout() has run.
        return clickable && !blocked && bounds != null ? bounds.a((float) px, (float) py) : false;
    }

    public void addChild(Widget child) {
        // The child takes this widget's id as its parentId, and the list is created on the first
        // call. Adding the same child twice stores it twice, so layout, move, scroll and update
        // then reach it twice.
        child.parentId = id;
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }

    /** 平移当前边界，并同步平移所有子控件。 */
    public void move(float dx, float dy) {
        // Without bounds nothing moves, children included. Only the scaled bounds shift; x/y stay
        // put, so the next layout() drops the move.
        if (bounds != null) {
            bounds.f_3 = bounds.f_3 + dx;
            bounds.g_3 = bounds.g_3 + dy;
            if (children != null) {
                for (Widget child : children) {
                    // Each child runs its own bounds check, so a child without bounds is skipped
                    // together with its descendants while its siblings still move.
                    child.move(dx, dy);
                }
            }
        }
    }

    public float getX() {
        // Reads the scaled bounds, not x, and gives 0 before layout().
        return bounds != null ? bounds.f_3 : 0.0F;
    }

    public float getY() {
        return bounds != null ? bounds.g_3 : 0.0F;
    }

    public float getWidth() {
        return bounds != null ? bounds.w() : 0.0F;
    }

    public float getHeight() {
        return bounds != null ? bounds.v() : 0.0F;
    }

    /** 按缩放系数由原始位置尺寸重建边界，并同步滚动状态与子控件。 */
    public void layout(float scaleX, float scaleY) {
        // Replaces bounds with a new object, so an earlier move() is lost and bounds shared
        // through copyGeometry stop being shared. For example, x 10 and width 40 at scaleX 1.5
        // pass 15 and 60 to the new object.
        bounds = new l(x * scaleX, y * scaleY, width * scaleX, height * scaleY);
        scaledRotation = rotation * scaleX;
        if (anchor != null) {
            anchor.rescale(scaleX, scaleY);
        }
        if (children != null) {
            for (Widget child : children) {
                child.layout(scaleX, scaleY);
            }
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public void setLabelAndOverlay(String label, String overlay) {
        this.label = label;
        this.overlay = overlay;
    }

    // ================================================================
    // 初始化
    // ================================================================

    public void init(float x, float y, float width, float height, String label, String overlay) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.label = label;
        // originBounds keeps these unscaled values; neither setPosition nor layout updates it.
        originBounds = new l(x, y, width, height);
        this.overlay = overlay;
        // Each call takes a fresh id, so calling init again on an existing widget changes its id
        // and every key built from that id.
        id = nextId++;
        timer = GameUtils.randomBelow(GameConfig.TIMER_RANGE);
    }

    public void initBounds() {
        // Reads the current x, y, width and height, which are all 0 in the constructors that call
        // this method.
        originBounds = new l(x, y, width, height);
        id = nextId++;
        timer = GameUtils.randomBelow(GameConfig.TIMER_RANGE);
    }

    public void initAll(float x, float y, float width, float height, String label, String overlay,
            boolean clickable, int kind) {
        init(x, y, width, height, label, overlay);
        this.clickable = clickable;
        this.kind = kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setPosition(float x, float y) {
        // Only the unscaled position changes; bounds follow at the next layout call, and
        // originBounds keeps the value recorded by init.
        this.x = x;
        this.y = y;
    }

    public void setItems(List<String> items) {
    }

    /** 滚动自身及所有子控件的滚动状态。 */
    public void scroll(float dx, float dy) {
        // Only the anchor's state changes and bounds stay where they are; the result reaches
        // drawing through computeBounds, which subtracts the anchor's offsets. A widget without an
        // anchor just passes the call on to its children.
        if (anchor != null) {
            anchor.scroll(dx, dy);
        }
        if (children != null) {
            for (Widget child : children) {
                child.scroll(dx, dy);
            }
        }
    }

    /** 每帧更新：推进计时，交给种类对应的效果处理器，再递归更新子控件。 */
    public void update(long time, WidgetContainer context) {
        // The handler is fetched and run even when the widget is frozen; only the timer stops. The
        // timer is raised before the handler runs, and children update after their parent, each
        // using its own kind. A null handler skips the effect, but the call still recurses into
        // children.
        EffectHandler handler = ActionRegistry.getHandler(kind);
        if (!frozen) {
            timer++;
        }
        if (handler != null) {
            handler.update(time, this, context);
        }
        if (children != null) {
            for (Widget child : children) {
                child.update(time, context);
            }
        }
    }

    public boolean isReady() {
        return cooldown <= 0;
    }

    // ================================================================
    // 标识与命名
    // ================================================================

    /** {@code tag_id} 形式的键。 */
    public String getKey() {
        // For example, tag "button" with id 7 gives "button_7"; ids differ from widget to widget,
        // while tags can repeat.
        return tag + "_" + id;
    }

    /** {@code id_inner} 形式的键。 */
    public String getInnerKey() {
        // For example, id 7 gives "7_inner", which ends in UiKeys.KEY_INNER_SUFFIX.
        return id + "_inner";
    }

    /** {@code tag_index} 形式的键。 */
    public String getIndexKey() {
        // For example, tag "item" with gridX 3 gives "item_3"; widgets that share both tag and
        // column produce the same key.
        return tag + "_" + gridX;
    }

    public String getKey(String suffix) {
        // For example, with tag "button" and id 7, getKey("icon") gives "button_7_icon".
        return getKey() + "_" + suffix;
    }

    public String getIndexKey(String suffix) {
        return getIndexKey() + "_" + suffix;
    }

    public static String buildKey(String prefix, int number, String suffix) {
        // For example, buildKey("shop", 2, "go") gives "shop_2_go"; the two-argument form leaves
        // off the last part.
        return prefix + "_" + number + "_" + suffix;
    }

    public static String buildKey(String prefix, int number) {
        return prefix + "_" + number;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}

/*
 * Holds the top-level widgets of one screen, scales them from a base size to the container size,
 * and drives their per-frame update, hit testing and painting. Widgets are indexed in one map by
 * id and by type name, alongside named parameters, and most setters fetch a type's list and change
 * each widget or a gridX-matched subset. Images live in a static cache shared by every container.
 * loadImage stamps each requested key with the current version, and after startVersion, update
 * counts down and then prunes images stamped under older versions. Setting inputLocked suspends
 * update, hit testing and painting.
 */
package com.app.ui.cache;

import com.app.ui.cache.render.EffectHandler;
import com.app.cache.GameUtils;
import com.app.cache.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;
import org.loon.framework.android.game.b.f_2;

public class WidgetContainer {
	/**
	 * Shared by all containers; keys are resource names, values come from GameUtils.loadTexture or
	 * putResource.
	 */
	public static Hashtable imageCache = new Hashtable();
	/**
	 * Set by startVersion and cleared once update has run the prune.
	 */
	private static boolean cleanupPending = false;
	/**
	 * When false, update leaves the countdown paused and never prunes.
	 */
	public static boolean cleanupEnabled = true;
	/**
	 * Number of unlocked update calls still to wait before pruning.
	 */
	private static int cleanupCountdown = 0;
	private static int currentVersion = 0;
	private List<Widget> components;
	/**
	 * Last version each key was requested under through loadImage; null until the first
	 * startVersion, so nothing is stamped or pruned before then.
	 */
	public static HashMap<String, Integer> imageVersions;
	/**
	 * One map for three key kinds: Integer widget ids map to a single Widget, type strings to a
	 * List of Widgets, and "param_"-prefixed strings to parameter values.
	 */
	private HashMap componentsByName;
	/**
	 * Result of the latest findComponentAt, null when nothing was hit.
	 */
	private Widget hitComponent;
	private int width = 0;
	private int height = 0;
	/**
	 * Design size the widgets' coordinates are given in, read from f_2.u; initLayout turns it into
	 * scaleX and scaleY.
	 */
	protected int baseWidth = f_2.u.a;
	protected int baseHeight = f_2.u.b;
	private float scaleX = 1;
	private float scaleY = 1;

	/**
	 * While true, update, findHitIn and paint do nothing.
	 */
	private boolean inputLocked = false;

	public void setInputLocked(boolean locked){
		inputLocked = locked;
	}
	public boolean getInputLocked(){
		return inputLocked;
	}

	public WidgetContainer(int width, int height)
	{
		this.width = width;
		this.height = height;
		initLayout();
	}

	/**
	 * Later loadImage calls stamp keys with this version. The prune of keys stamped otherwise runs
	 * on the 31st unlocked update call (30 decrements, then prune), provided cleanupEnabled stays
	 * true.
	 */
	public static void startVersion(int version) {
		if (imageVersions == null)
			imageVersions = new HashMap<String, Integer>();
		currentVersion = version;
		cleanupPending = true;
		cleanupCountdown = 30;
	}

	/**
	 * The stamp is written even when no image was found, so a failed key still counts as used in
	 * this version. Empty tags return null unstamped.
	 */
	public static o loadImage(String tag) {
		if (GameUtils.isEmpty(tag))
			return null;
		loadResource(tag);
		o img = getCachedImage(tag);
		if (img == null)
			Logger.logDebug("img is null=" + tag);
		if (imageVersions != null)
			imageVersions.put(tag, currentVersion);
		return img;
	}

	private void initLayout() {
		components = new ArrayList<Widget>();
		componentsByName = new HashMap();
		// Float division: a base width of 480 over a width of 960 gives 0.5; a zero width gives
		// Infinity rather than an exception.
		scaleX = ((float) baseWidth) / width;
		scaleY = ((float) baseHeight) / height;
	}

	/**
	 * Same size and scale factors, but no widgets, index entries or params are carried over.
	 */
	public WidgetContainer copy() {
		return new WidgetContainer(width, height);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void refresh() {

	}

	/**
	 * Only absent, non-empty keys are loaded; a failed load stores nothing, so the next call
	 * retries it.
	 */
	public static void loadResource( String key)
	{
		if (!GameUtils.isEmpty(key) && !imageCache.containsKey(key)){
			o img = GameUtils.loadTexture(key);
			if (img != null) {
				imageCache.put( key, img);
			} else {
				Logger.logDebug("initRes error " + key);
			}
		}
	}
	/**
	 * A null image is ignored; otherwise any earlier entry under key is replaced without calling
	 * C() on it.
	 */
	public static void putResource(String key,o img){
		if (img != null) {
			imageCache.put(key, img);
		}
	}

	/**
	 * Preloads label and overlay images for the component and, recursively, its whole subtree.
	 */
	private void loadComponentResources(Widget component)
	{
		loadResource(component.getLabel());
		loadResource(component.getOverlay());

		List<Widget> children =component.getChildren();
		if (children != null) {
			for (Widget child : children) {
				loadComponentResources(child);
			}
		}
	}

	public void scaleComponent(Widget component)
	{
		component.layout(scaleX, scaleY);
	}

	/**
	 * Lays the component out with the current scale first, then lists it for update and paint and
	 * indexes it and its subtree.
	 */
	public void addComponent(Widget component) {
		component.layout(scaleX, scaleY);
		components.add(component);
		registerComponent(component);
	}

	/**
	 * Radio-style: across every widget of type id, only those whose id equals selectedId become
	 * pending; all others are cleared.
	 */
	public void setPendingById( String id, int selectedId) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setPending(c.id == selectedId);
	}

	/**
	 * Same rule keyed on gridX: pending exactly where gridX equals type.
	 */
	public void setPendingByType( String id, int type) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setPending(c.gridX == type);
	}

	/**
	 * Unlike setPendingByType, widgets with another gridX keep their pending state.
	 */
	public void setPendingByTypeIf( String id, int type, boolean pending) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			if (c.gridX == type)
				c.setPending(pending);
	}

	public void setLabelAndOverlay( String id, String label, String overlay) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setLabelAndOverlay(label, overlay);
	}

	public void setOverlay( String id, String overlay) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setOverlay(overlay);
	}

	/**
	 * Writes the field directly rather than through setPending.
	 */
	public void deactivate( String id) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		Iterator it = comps.iterator();
		while (it.hasNext()) {
			Widget c = (Widget) it.next();
			c.pending = false;
		}
	}

	public void setLayer( String id, int layer) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setLayer(layer);
	}

	public void setCaption( String id, String caption) {
		Widget c = getComponent(id);
		if (c == null)
			return;
		c.setDescription(caption);
	}

	public void setCaptionByType( String id, int type, String caption) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			if (c.gridX == type)
				c.setDescription(caption);
	}

	public void setIndex( String id, int index) {
		Widget c = getComponent(id);
		if (c == null)
			return;
		c.setSlot(index);
	}

	public void setIndexByType( String id, int type, int index) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			if ((c != null) && (c.gridX == type))
				c.setSlot(index);
	}

	public void setSlotAndMode( String id, int slot, int mode) {
		Widget c = getComponent(id);
		if (c == null)
			return;
		c.setSlotAndMode(slot, mode);
	}

	/**
	 * A widget ends up blocked unless its gridY appears in rows; every widget of the type is
	 * rewritten on each call.
	 */
	public void setBlockedUnlessIn( String id, boolean enabled,int[] rows) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setBlocked(!GameUtils.containsInt(rows, c.gridY));
	}

	public void setBlocked( String id, boolean blocked) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setBlocked(blocked);
	}

	public void setClickable( String id, boolean clickable) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setClickable(clickable);
	}

	/**
	 * Looks only at the first widget registered under the type; false when none exists.
	 */
	public boolean isBlocked( String id) {
		Widget c = getComponent(id);
		if (c == null)
			return false;
		return c.blocked;
	}

	/**
	 * Loads the image before assigning it so the first paint finds it cached.
	 */
	public void setImageByName( String id, String imageName) {
		Widget c = getComponent(id);
		if (c == null)
			return;
		loadResource(imageName);
		c.setLabel(imageName);
	}

	public void setImageByType( String id, int type, String imageName) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			if ((c != null) && (c.gridX == type)) {
				loadResource(imageName);
				c.setLabel(imageName);
			}
	}

	public void setOverlayWithLoad( String id, String overlay) {
		Widget c = getComponent(id);
		if (c == null)
			return;
		loadResource(overlay);
		c.setOverlay(overlay);
	}

	public void setBlockedById( String id, boolean blocked) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.setBlocked(blocked);
	}

	public void setCooldownAll( String id, int cooldown) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		Iterator it = comps.iterator();
		while (it.hasNext()) {
			Widget c = (Widget) it.next();
			c.cooldown = cooldown;
		}
	}

	/**
	 * Looks up by widget id (an Integer key), not by type; an unknown id gives null, which
	 * toggleClick ignores.
	 */
	public void activateByKey(int key) {
		Widget c = (Widget) componentsByName.get(Integer.valueOf(key));
		toggleClick(c);
	}

	/**
	 * Unblocks every widget of the type and gives each a cooldown of 15.
	 */
	public void resetState( String id) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps) {
			c.setBlocked(false);
			c.cooldown = 15;
		}
	}

	/**
	 * Widgets that are not clickable or are vertical never react. Interactive widgets flip pending
	 * on each press; others always become pending, with a cooldown of 3 when not visible.
	 */
	public void toggleClick(Widget c) {
		if (c == null)
			return;
		if ((!c.clickable) || (c.vertical))
			return;
		if (c.interactive) {
			c.pending = (!c.pending);
		} else {
			if (!c.visible)
				c.cooldown = 3;
			c.pending = true;
		}
	}

	public void pressComponent(Widget c) {
		activateComponent(c, 3);
	}

	/**
	 * No null check, so c must be non-null.
	 */
	public void activateComponent(Widget c, int cooldown) {
		c.pending = true;
		c.cooldown = cooldown;
	}

	/**
	 * Returns the list stored in the index itself, or null for an unknown type.
	 */
	public List<Widget> getComponentsByName( String id) {
		return (List<Widget>) componentsByName.get(id);
	}

	public void setBlockedByType( String id, int type, boolean blocked) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			if (c.gridX == type)
				c.setBlocked(blocked);
	}

	public void setClickableByType( String id, int type,
			boolean clickable) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			if (c.gridX == type)
				c.setClickable(clickable);
	}

	public void showOnPage( String id, int page) {
		List<Widget> comps = getComponentsByName(id);
		if (comps == null)
			return;
		for (Widget c : comps)
			c.showOnPage(page);
	}

	/**
	 * The first widget registered under the type; registration is pre-order, so a parent precedes
	 * its children.
	 */
	public Widget getComponent( String id) {
		List<Widget> comp = getComponentsByName(id);
		return (comp != null) && (comp.size() > 0) ? comp.get(0) : null;
	}

	// Indexes the component by its id and adds it to the list for its type, then recurses into children
	private void registerComponent(Widget component) {
		String type = component.getType();
		// Widgets with an empty type are not indexed at all, not even by id, but their children
		// still are.
		if (!type.equalsIgnoreCase("")) {
			List tmpLst = null;
			if (componentsByName.containsKey(type)) {
				tmpLst = (List) componentsByName.get(type);
			}
			// A later widget with the same id replaces the earlier one under that Integer key,
			// while both stay in the type list.
			componentsByName.put(Integer.valueOf(component.id),
					component);
			if (tmpLst == null)
				tmpLst = new ArrayList();
			tmpLst.add(component);
			componentsByName.put(type, tmpLst);
		}
		List<Widget> childList = component.getChildren();
		if (childList != null)
			for (int i = 0; i < childList.size(); i++)
				registerComponent(childList.get(i));
	}

	public Widget getHitComponent() {
		return hitComponent;
	}

	/**
	 * Each top-level widget is updated with this container, in list order; the image prune
	 * countdown advances only on unlocked calls.
	 */
	public void update(long deltaMillis) {
		if (!inputLocked) {
			Widget component;
			for (int i = 0; i < components.size(); i++) {
				component = components.get(i);
				component.update(deltaMillis, this);
			}

			if (cleanupPending && cleanupEnabled) {
				if (cleanupCountdown > 0) {
					cleanupCountdown--;
				} else {
					pruneImageCache();
					cleanupPending = false;
				}
			}
		}
	}

	/**
	 * A blocked widget hides its whole subtree from hits. The widget itself is a candidate when
	 * a(x, y) holds on computeBounds(false) and it is clickable and not vertical; children are
	 * then searched in order, and the first child subtree that returns a hit replaces the
	 * candidate, so the deepest, earliest hit wins.
	 */
	public Widget findHitIn(int x, int y, Widget component) {
		if (inputLocked)
			return null;
		if (component.blocked)
			return null;
		Widget result;
		if (component.computeBounds(false).a((float) x, (float) y) && component.clickable
				&& !component.vertical
				&& !component.blocked)
			result = component;
		else {
			result = null;
		}
		List<Widget> childList = component.getChildren();
		if (childList != null) {
			Iterator it = childList.iterator();
			while (it.hasNext()) {
				Widget c = findHitIn(x, y, (Widget) it.next());
				
				if (c != null) {
					result = c;
					break;
				}
			}
		}
		// A child's hit was already toggled by its own call.
		if (result == component)
			toggleClick(result);
		return result;
	}

	/**
	 * Top-level widgets are tried in list order and the first hit stops the search, so
	 * earlier-added widgets take precedence where they overlap.
	 */
	public Widget findComponentAt(int x, int y) {
		hitComponent = null;
		Iterator it = components.iterator();
		while (it.hasNext()) {
			Widget c = (Widget) it.next();
			hitComponent = findHitIn(x, y, c);
			if (hitComponent != null)
				break;
		}

		return hitComponent;
	}

	public void loadAllResources() {
		for (int i = 0; i < components.size(); i++) {
			Widget component = components.get(i);
			if (component != null)
				loadComponentResources(component);
		}
	}

	/**
	 * An entry for which v() returns true is evicted and reported as missing, so the next
	 * loadResource for that key loads it again.
	 */
	public static o getCachedImage( String key) {
		if (GameUtils.isEmpty(key))
			return null;
		o img = (o) imageCache.get(key);
		if ((img != null) && (img.v())) {
			imageCache.remove(key);
			img = null;
		}
		return img;
	}

	public void paint(i g) {
		if (!inputLocked){
		try {
			for (int i = 0; i < components.size(); i++) {
				Widget component = components.get(i);
				// A blocked top-level widget is still painted unless isReady() is also true;
				// nested widgets are skipped whenever blocked.
				if (component.blocked&& component.isReady())
					continue;
				paintComponent(g, component);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		}
	}

	public void paintComponent(i g, Widget component)
	{
		int type = component.getKind();
		String label = component.getLabel();
		String overlay = component.getOverlay();

		// loadImage also stamps both keys, so every painted image counts as in use for the current
		// version.
		o img = loadImage(label);
		o overlayImg = loadImage(overlay);

		Logger.setPrefix("ID:" + component.id + " ");
		// The handler runs only if there is something to draw: an image, an overlay, a non-empty
		// name, or ActionRegistry.canRender agreeing; children are painted either way.
		if (((img != null) || (overlayImg != null) || (!GameUtils.isEmpty(component
				.getName())) || (ActionRegistry.canRender(component)))) {
			// Rendering is chosen by getKind, not by type name; a kind without a handler draws
			// nothing.
			EffectHandler h = ActionRegistry.getHandler(type);
			if (h != null) {
				h.render(g, type, component, img, overlayImg, this);
			}
		}

		List<Widget> childList = component.getChildren();
		for (int i = 0; (childList != null) && (i < childList.size()); i++) {
			Widget c = childList.get(i);
			if (!c.blocked)
				paintComponent(g, c);
		}
	}

	/**
	 * Returns the live list, not a copy, so changes by the caller affect update and paint.
	 */
	public synchronized List<Widget> getComponents() {
		return this.components;
	}

	/**
	 * Also drops the id and type entries and all params; the shared image cache is untouched.
	 */
	public  void clearAll() {
		components.removeAll(components);
		componentsByName.clear();
	}

	/**
	 * Calls C() on every cached image, then starts a fresh empty table; imageVersions is left as
	 * is.
	 */
	public static void clearImageCache() {
		if (imageCache != null) {
			String[] tmpKeys = GameUtils.hashKeysToStrings(imageCache);
			for (int i = 0; i < tmpKeys.length; i++) {
				((o) imageCache.get(tmpKeys[i])).C();
				imageCache.remove(tmpKeys[i]);
			}
			imageCache.clear();
		}
		imageCache = null;
		imageCache = new Hashtable();
	}

	/**
	 * Drops the image cached under key and releases it unless another key still holds it:
	 * PackedResources gives every missing entry the same fallback image.
	 */
	public static void releaseImage(String key) {
		o img = (o) imageCache.remove(key);
		if ((img != null) && !imageCache.containsValue(img))
			img.C();
	}

	/**
	 * Drops every image last stamped under a version other than currentVersion, and releases it
	 * unless another key still holds it. Images that were cached but never requested through
	 * loadImage have no stamp and stay.
	 */
	public static  void pruneImageCache() {
		if (imageVersions == null) {
			return;
		}
		// Iterates over a key array so entries can be removed from imageVersions inside the loop.
		String[] keys = GameUtils.mapKeysToStrings(imageVersions);

		for (int i = 0; i < keys.length; i++) {
			int version = imageVersions.get(keys[i]).intValue();
			if (version != currentVersion) {
				releaseImage(keys[i]);
				imageVersions.remove(keys[i]);
			}
		}
		System.gc();
	}

	private String paramKey(String key) {
		return "param_" + key;
	}

	/**
	 * Params share componentsByName with the widget index, kept apart only by the "param_" prefix,
	 * and are cleared by clearAll.
	 */
	public  void setParam(String key, Object o) {
		componentsByName.put(paramKey(key), o);
	}

	public  Object getParam(String key) {
		return componentsByName.get(paramKey(key));
	}

	/**
	 * Missing keys give 0; otherwise the stored value's toString is passed to
	 * GameUtils.parseIntSafe.
	 */
	public  int getIntParam(String key) {
		String k = paramKey(key);
		if (!componentsByName.containsKey(k))
			return 0;

		return GameUtils.parseIntSafe(componentsByName.get(k).toString());
	}

	/**
	 * Applies the same scaleX and scaleY that addComponent uses for layout.
	 */
	public void applyScale(l g) {
		g.d(g.w() * this.scaleX);
		g.c(g.v() * this.scaleY);
	}
}

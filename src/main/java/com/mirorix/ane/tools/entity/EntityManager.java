package com.mirorix.ane.tools.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The entities of a screen, found by id or by a point.
 */
public class EntityManager {

	private final List<GameEntity> entities = new ArrayList<GameEntity>();

	public void add(GameEntity entity) {
		entities.add(entity);
	}

	public List<GameEntity> getEntities(short id) {
		List<GameEntity> found = new ArrayList<GameEntity>();
		for (GameEntity entity : entities) {
			// The short id widens to int for this comparison, so an entity with an id above
			// Short.MAX_VALUE never matches.
			if (entity.getId() == id) {
				found.add(entity);
			}
		}
		// Empty, never null, when nothing matches.
		return found;
	}

	/**
	 * The entity added last of those at the point, or null.
	 */
	public GameEntity getEntity(int x, int y) {
		// An empty list gives null.
		for (int i = entities.size() - 1; i >= 0; i--) {
			if (entities.get(i).contains(x, y)) {
				return entities.get(i);
			}
		}
		return null;
	}

	public void clear() {
		entities.clear();
	}
}

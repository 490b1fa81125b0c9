/*
 * Grid cell record for PathFinder, holding a position, steps from the start, an estimate to the
 * goal and a parent link. Equality uses position only, while ordering uses steps plus
 * estimatedCost.
 */
package com.mirorix.game.config;

import android.graphics.Point;

import java.util.LinkedList;

public class PathNode implements Comparable {
	public Point position;
	public int steps;
	public int estimatedCost;
	public PathNode parent;
	
	private PathNode() {
		
	}
	
	public int getX() {
		return position.x;
	}
	
	public int getY() {
		return position.y;
	}
	
	public PathNode(Point point) {
		position = point;
	}
	
	
	public int distanceTo(PathNode other) {
		int i = other.position.x - position.x;
		int j = other.position.y - position.y;
		// The Euclidean distance is cut down to an int: (0,0) to (3,4) gives 5, and a diagonal
		// step of sqrt 2 gives 1.
		return (int)Math.sqrt(i*i + j*j);
	}
	
	@Override
	public boolean equals(Object obj) {
		return position.x == ((PathNode)obj).position.x && position.y == ((PathNode)obj).position.y;
	}
	
	@Override
	public int compareTo(Object obj) {
		int a = steps + estimatedCost;
		int b = ((PathNode)obj).steps + ((PathNode)obj).estimatedCost;
		return a < b ? -1 : (a == b ? 0 : 1);
	}
	
	/**
	 * Returns up, down, left and right with no bounds check; PathFinder.isBlocked filters out
	 * cells that leave the grid.
	 */
	public LinkedList getNeighbors() {
		LinkedList neighbors = new LinkedList();
		int x = position.x;
		int y = position.y;
		
		neighbors.add(new PathNode(new Point(x, y - 1)));
		neighbors.add(new PathNode(new Point(x, y + 1)));
		neighbors.add(new PathNode(new Point(x - 1, y)));
		neighbors.add(new PathNode(new Point(x + 1, y)));
		
		return neighbors;
	}
	
}

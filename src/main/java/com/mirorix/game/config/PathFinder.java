/*
 * Finds a four-way route between two cells of a short grid indexed as grid[x][y], using a
 * best-first search ordered by steps taken plus a straight-line estimate. findPath loads the grid,
 * resets the open and closed lists, runs search and returns the PathNodes from start to end
 * inclusive, or null. Cells outside the grid or holding a value in blockedValues are walls. The
 * grid and both lists are instance fields replaced on each call, so one instance serves one search
 * at a time.
 */
package com.mirorix.game.config;

import android.graphics.Point;

import java.util.LinkedList;
import java.util.List;

public class PathFinder {
	private LinkedList closedList;
	private OpenList openList;
	private short[][] grid;
	/**
	 * Grid values treated as walls; the constructor sets only 1.
	 */
	private short[] blockedValues;
	
	public PathFinder() {
		blockedValues = new short[] {1};
	}
	
	/**
	 * Fresh lists are needed on every call because a successful search returns without clearing
	 * them.
	 */
	private void loadGrid(short[][] newGrid) {
		grid = null;
		openList = null;
		closedList = null;
		
		grid = newGrid;
		openList = new OpenList();
		closedList = new LinkedList();
	}
	
	
    public List findPath(short[][] newGrid, int startX, int startY, int endX, int endY)
    {
      loadGrid(newGrid);
      List path = search(new Point(startX, startY), new Point(endX, endY));
      // Neighbors at -1 are rejected as blocked, so a -1 coordinate can only enter the path
      // through the start point; such a path is replaced by null.
      for (int i = 0; ; i++)
      {
        if ((path == null) || (i >= path.size()))
          return path;
        PathNode node = (PathNode)path.get(i);
        if ((node.getX() == -1) || (node.getY() == -1))
        {
          path = null;
          break;
        }
      }
      return path;
    }
	
	// A* search over the grid using 4-way moves.
	private List search(Point startPoint, Point endPoint) {
		PathNode start = new PathNode(startPoint);
		PathNode end = new PathNode(endPoint);
		
		start.steps = 0;
		start.estimatedCost = start.distanceTo(end);
		start.parent = null;
		
		openList.insert(start);
		
		while(!openList.isEmpty()) {
			PathNode test = (PathNode)openList.removeFirst();
			// Equality compares positions only, so any node at the end cell ends the search.
			if (test.equals(end)) return buildPath(test);
			
			closedList.add(test);
			
			LinkedList neighbors = test.getNeighbors();
			for (int i = 0, size = neighbors.size(); i < size; i++) {
                PathNode neighbor = (PathNode)neighbors.get(i);
                // A neighbor that is already open keeps its first step count and parent.
                boolean isOpen = openList.contains(neighbor);
                boolean isClosed = closedList.contains(neighbor);
                boolean isBlocked = isBlocked(neighbor.position.x, neighbor.position.y);

                if (isOpen || isClosed || isBlocked) {
                	continue;
                }

                neighbor.steps = test.steps + 1;
                neighbor.estimatedCost = neighbor.distanceTo(end);
                neighbor.parent = test;

                openList.insert(neighbor);
            }
		}
		
		openList.clear();
		closedList.clear();
		
		return null;
	}
	
	/**
	 * Follows parent links back from the end and adds each node at the front, so the list runs
	 * from start to end and includes the start node, whose parent is null.
	 */
	private LinkedList buildPath(PathNode node) {
		LinkedList path = new LinkedList();
		while (node.parent != null) {
			path.addFirst(node);
			node = node.parent;
		}
		path.addFirst(node);
		return path;
	}
	
	private boolean isBlocked(int x, int y) {
		boolean isBlocked = false;
		
		// Only -1 is checked below zero because neighbors differ by one cell; on a 3x4 grid, x
		// must be 0 to 2 and y 0 to 3. grid[0] is used as the column length for every row.
		if(x == -1 || y == -1 || x >= grid.length || y >= grid[0].length) {
			isBlocked = true;
		} else {
			for (int i = 0, size = blockedValues.length; i < size; i++) {
				if (grid[x][y] == blockedValues[i]) {
					isBlocked = true;
					break;
				}
			}
		}
		
		return isBlocked;
	}
	
	// Open list kept sorted by total cost, lowest first.
	private class OpenList extends LinkedList {


		private static final long serialVersionUID = 1L;

		public void insert(PathNode node)
        {
			for (int i = 0, size = this.size(); i < size; i++) {     
			      // The node goes before the first entry whose cost is equal or higher, so with
			      // costs [3,5,5] a new 5 lands at index 1, ahead of the older 5s.
			      if (node.compareTo(get(i)) <= 0) {
			        add(i, node);
			        return;
			      }
			}
			    
			addLast(node);
        }
    }
}

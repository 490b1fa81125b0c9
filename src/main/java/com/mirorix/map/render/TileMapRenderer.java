/*
 * Draws a grid board and the effects around it, and also advances and rearranges the board's tiles
 * on each tick. The BoardScreen model owns every array and list. This class reads them for drawing
 * and changes them in update, updateItems, resolveMerges and updateCells, indexing each cell as
 * [column][row]. render stacks its layers in a fixed order so that later passes paint over earlier
 * ones, and drawItems paints floating numbers and line sweeps. resolveMerges grows matching
 * neighbouring tiles into larger square blocks: the top-left anchor is marked and the other cells
 * are flagged removed, and both tile drawers rely on that layout. setLayout must run first,
 * because every position and loop bound comes from its fields.
 */
package com.mirorix.map.render;

import com.app.cache.GameConfig;
import com.app.cache.Logger;
import com.app.cache.SpriteDraw;
import com.app.cache.WaveEffect;
import com.pellatra.defend.NumberDisplay;
import com.mirorix.board.BoardScreen;
import com.mirorix.cache.Block;
import com.mirorix.cache.Block2;
import com.mirorix.cache.Cell;
import com.mirorix.cache.Item;
import com.mirorix.game.config.ImageKeys;
import com.mirorix.game.config.ItemEffects;
import com.mirorix.game.util.Clock;

import java.util.List;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

public class TileMapRenderer {

	private BoardScreen model;

	public TileMapRenderer(BoardScreen model) {
		this.model = model;
	}

	/**
	 * The layout fields stay zero until setLayout runs. Before that, every loop over columns and
	 * rows runs zero times and every rectangle has zero size.
	 */
	protected float originX = 0;
	protected float originY = 0;
	protected float cellWidth = 0;
	protected float cellHeight = 0;
	protected int columns = 0;
	protected int rows = 0;

	/**
	 * screenWidth is read by getButtonRects to centre its row.
	 */
	protected int screenWidth = GameConfig.DEFAULT_WIDTH;
	protected int screenHeight = GameConfig.DEFAULT_HEIGHT;

	protected float shrinkFactor = 0.95f;
	protected float slideFactor = 0.7f;

	protected float animOffsetX = 0;
	protected float animOffsetY = 0;
	protected float animScale = 0;
	protected float pieceSize = 0;

	public void setLayout(float originX, float originY, float tileWidth,
			float tileHeight, int columns, int rows) {
		this.originX = originX;
		this.originY = originY;
		this.cellWidth = tileWidth;
		this.cellHeight = tileHeight;
		// pieceSize is a quarter of the tile width, for example 16 for a 64-wide tile.
		this.pieceSize = tileWidth / 4;
		this.columns = columns;
		this.rows = rows;
	}

	/**
	 * Returns 4 for any level; the argument is not read.
	 */
	public static float getZoom(int level) {
		return 4;
	}

	/**
	 * Every effect item gets the same shared number sprite and the score label bounds, which
	 * drawItem uses as the point the numbers travel toward.
	 */
	public void drawItems(i g) {
		List<Item> items = model.getEffects();
		NumberDisplay numSpr = model.getNumberSprite();
		l rec = model.getMapPanel().getScoreLabelBounds();
		for (int i = 0; i < items.size(); i++) {
			drawItem(g, items.get(i), numSpr, rec);
		}
	}

	public void drawItem(i g, Item item, NumberDisplay numSpr, l rec) {

		// Items with a positive size are not drawn, and updateItems counts size down to zero
		// before lifetime starts falling, so size works as a start delay. Items that are neither
		// idle nor waiting draw nothing.
		if (item.size <= 0) {

			if (item.isIdle()) {
				int flip = 0;

				if (item.level > 0) {
					// Positive values start half a cell below item.y at lifetime 30 and end half a
					// cell above it at lifetime 0. Other values run the opposite way and are drawn
					// with flip set.
					float offsety = item.y + cellHeight * item.lifetime
							/ 30 - cellHeight / 2;

					numSpr.setPosition(item.x, offsety);
				} else {
					float offsety = item.y - cellHeight * item.lifetime
							/ 30 + cellHeight / 2;

					numSpr.setPosition(item.x, offsety);
					flip = 1;
				}

				// The value given to g.a is 1.25 * lifetime / 30, capped at 1. It stays at 1 down
				// to lifetime 24 and then falls linearly, for example to 0.5 at lifetime 12.
				float al = 1.25f * item.lifetime / 30;
				g.a(al > 1.0f ? 1.0f : al);
				numSpr.drawNumberWithPrefix(g, item.level, flip);
				g.a(1.0f);

				// the number flies from its spot towards the target rectangle
				float dy = (30 - item.lifetime)
						/ (float) 30
						* (rec.g_3 - item.y);
				float dx = (30 - item.lifetime)
						/ (float) 30
						* (rec.f_3 - item.x);

				// At lifetime 15 the fraction is 0.5, so xx and yy sit halfway between the item
				// and the rectangle's point; at lifetime 30 they start at the item itself.
				float xx = item.x + dx;
				float yy = item.y + dy;

				// swing offset grows until the peak and shrinks afterwards
				float offset1;
				// offset1 is 0 at lifetime 30, rises to 1 exactly when lifetime equals peak, and
				// falls back to 0 at lifetime 0. With peak 10 and lifetime 20 it is (30 - 20) / 20
				// = 0.5.
				if (item.lifetime < item.peak) {
					offset1 = (float) item.lifetime / item.peak;
				} else {
					offset1 = (float) (30 - item.lifetime) / (30 - item.peak);
				}
				xx += item.dx * offset1;
				yy += item.dy * offset1;
				numSpr.setPosition(xx, yy);
				numSpr.drawNumberWithPrefix(g, item.level, flip);
			} else if (item.isWaiting()) {

				// Waiting items draw one frame of an 8-frame line strip. isVisible picks both the
				// image and the rectangle: one is built from item.x and the board's height plus
				// margins, the other from item.y and the board's width plus the same margins.
				float lineCount = 2;
				float lineHeight = lineCount * cellHeight;
				o lineImg = SpriteDraw.loadImage(ImageKeys.getLinePath(item.isVisible()));
				// lineIndex runs from 0 at lifetime 7 to 7 at lifetime 0, so the strip plays
				// forward as lifetime counts down.
				int lineIndex = 8 - item.lifetime - 1;

				if (item.isVisible()) {
					// lineHeight is two cells, so the span reaches two cells past the board on
					// each side: rows plus four cells in all, for example 12 cells for an 8-row
					// board.
					l tileArea = new l(item.x, originY
							  - lineHeight, cellWidth, lineHeight
							* 2 + cellHeight * rows);
					SpriteDraw.drawFrame(g, lineImg, tileArea, 8,lineIndex);
					
				} else {
					l tileArea = new l(originX - lineHeight, item.y,
							cellWidth * columns + lineHeight * 2, cellHeight);
					SpriteDraw.drawTileFrame(g, lineImg, tileArea, 1, 8, 0,
							lineIndex);
					
				}
			}

		}
	}

	/**
	 * Left edge of a board column; originX 10 and cellWidth 40 give 130 for column 3.
	 */
	public float columnX(int index) {
		return originX + index * cellWidth;
	}

	public float rowY(int index) {
		return originY + index * cellHeight;
	}

	// layers: background, ground cells, static tiles, moving tiles, cell frames, pieces
	public void render(i g, float frame) {
		drawBackground(g);
		drawCells(g, false);
		drawTiles(g, false);
		drawOverlay(g);
		drawTiles(g, true);
		drawCells(g, true);
		drawPieces(g);
	}

	private void drawBackground(i g) {
		short[][][] mapData = model.getCellData();
		if (mapData == null)
			return;

		l mapRect = new l(0, 0, cellWidth, cellHeight);

		// the map data has a one-cell border around the board
		for (int x = 0; x < columns + 2; x++) {
			// Index x maps to board column x - 1, so x = 0 lands one cell left of originX and x =
			// columns + 1 lands one cell past the right edge. The same shift applies to y.
			float xx = originX + x * cellWidth - cellWidth;
			for (int y = 0; y < rows + 2; y++) {
				// Slots whose first value is -1 are skipped. Other slots are drawn only where
				// model.isOpenAt returns true for (x - 1, y - 1), which on the border is called
				// with -1, columns and rows.
				if (mapData[x][y][0] != -1) {
					if (model.isOpenAt(x - 1, y - 1)) {
						// One rectangle is reused for every slot and moved before each draw.
						mapRect.b_(xx, originY + y * cellHeight
								- cellHeight);
						SpriteDraw.drawFrameSelect(g,
								SpriteDraw.loadImage(ImageKeys.getMapPath()), mapRect, 15,
								mapData[x][y][1], true, mapData[x][y][0]);
					}
				}
			}
		}
	}

	private void drawPieces(i g) {
		List<Block2> pieces = model.getPieces();
		o bgImg = SpriteDraw.loadImage(ImageKeys.getMovePath());
		o blockMask = SpriteDraw.loadImage(ImageKeys.getLockOverlayPath());
		// The border inset scales with Clock.getScaleX(): 7 at scale 1.
		float borderSpacing = Clock.getScaleX() * 7;
		for (int i = 0; i < pieces.size(); i++) {
			Block2 p = pieces.get(i);
			// Every piece first gets its background image on the base layer. Its cell grid is
			// added only when it is unlocked or collides with its base, and
			// model.getLogic().isAboveMoveLimit(i) replaces that grid with the lock overlay.
			l pieceArea = p.getBaseLayer();
			SpriteDraw.drawImage(g, bgImg, pieceArea);
			if (!p.isLocked() || p.collidesWithBase()) {
				if (model.getLogic().isAboveMoveLimit(i)) {
					SpriteDraw.drawImage(g, blockMask, pieceArea);
				} else {
					float innerWidth = pieceArea.w() - 2 * borderSpacing;
					// Cells share the inner width evenly, capped at one board cell. A 120-wide
					// area at scale 1 leaves 106, and size 3 gives about 35.3 per cell.
					float sizeItem = innerWidth / p.getSize();
					if (sizeItem > cellWidth) {
						sizeItem = cellWidth;
					}
					int[][] mask = p.getGrid();

					// The grid is read as mask[column][row], so m steps in x and n steps in y.
					// Every row is taken to be as long as mask[0].
					for (int m = 0; m < mask.length; m++) {
						for (int n = 0; n < mask[0].length; n++) {
							float xx = pieceArea.f_3 + m * sizeItem
									+ borderSpacing;
							float yy = pieceArea.g_3 + n * sizeItem
									+ borderSpacing;
							l rect = new l(xx, yy, sizeItem,
									sizeItem);
							o boss = SpriteDraw.loadImage(ImageKeys
									.getBossPath(mask[m][n]));

							// Cell values accepted by isNineBoss animate from a 3-frame strip
							// driven by the piece's age; all other values draw a single image.
							if (ImageKeys.isNineBoss(mask[m][n])) {
								int si = getFrameIndex(p.age);
								SpriteDraw.drawFrame(g, boss, rect, 3,si);
							} else {
								SpriteDraw.drawImage(g, boss, rect);
							}
						}
					}
				}
			}
		}

		// The drag layer draws piece cells at full board-cell size, with no border.
		float sizeItem = cellWidth;
		for (int i = 0; i < pieces.size(); i++) {
			Block2 p = pieces.get(i);
			// An unlocked piece that collides with its base was fully drawn in the first pass and
			// is skipped here. Any piece that is unlocked and clear of its base, or locked and
			// touching it, gets its grid in both layers.
			if (!p.isLocked() && p.collidesWithBase())
				continue;

			l pieceArea = p.getDragLayer();
			int[][] mask = p.getGrid();

			for (int m = 0; m < mask.length; m++) {
				for (int n = 0; n < mask[0].length; n++) {
					float xx = pieceArea.f_3 + m * sizeItem;
					float yy = pieceArea.g_3 + n * sizeItem;
					l rect = new l(xx, yy, sizeItem, sizeItem);
					o boss = SpriteDraw.loadImage(ImageKeys
							.getBossPath(mask[m][n]));
					if (ImageKeys.isNineBoss(mask[m][n])) {
						int si = getFrameIndex(p.age);
						SpriteDraw.drawFrame(g, boss, rect, 3,si);
					} else {
						SpriteDraw.drawImage(g, boss, rect);
					}
				}
			}
		}
	}

	/**
	 * Alternates between 0 and 1 every three ticks of age: ages 0 to 2 give 0, 3 to 5 give 1, and
	 * 6 to 8 give 0 again. Only the first two frames of the 3-frame strips are ever shown.
	 */
	private int getFrameIndex(int age) {
		return (age / 3) % 2;
	}

	private void drawOverlay(i g) {
	}
	/**
	 * Lays out eight rectangles at 0.85 of a cell in one row directly under the board's last row,
	 * centred on screenWidth by their width plus spacing. Every rectangle after the first then
	 * moves 10 units further right. With cellWidth 40, scale 1 and screenWidth 480, dsize is 34
	 * and the row spans 8 * 39 - 5 = 307, so xstart is 86.5 and the second rectangle starts at
	 * 135.5.
	 */
	public l[] getButtonRects() {
		float itemSpacing = Clock.getScaleX() * 5;

		
		float dsize=cellWidth*0.85f;
		float dsizeY=cellHeight*0.85f;

		int colCount = 8;
		float xstart = (screenWidth - colCount * (dsize + itemSpacing) + itemSpacing)
				/ 2;
		l[] rects = new l[colCount];
		float ystart = originY + rows * cellHeight;
		for (int i = 0; i < colCount; i++) {
			float xx = xstart + i * (dsize + itemSpacing);
			if (i > 0)
				xx += 10;
			l rect = new l(xx, ystart,
					dsize, dsizeY);
			rects[i] = rect;
		}
		return rects;
	}

	 

	/**
	 * The bottom pass draws each cell's ground image, chosen from the cell and i + j. When the
	 * cell has stacks it adds a frame chosen by attacks % 11. The top pass only adds the frame
	 * image for cells where isKindOne holds. Both passes reuse one rectangle moved to each cell.
	 */
	private void drawCells(i g, boolean onTop) {
		Cell[][] cells = model.getCellStates();
		l imageRect = new l(0, 0, cellWidth, cellHeight);
		float xbase = originX;
		for (int i = 0; i < columns; i++) {
			xbase = originX;
			float xx = xbase + i * cellWidth;
			for (int j = 0; j < rows; j++) {
				float yy = originY + j * cellHeight;
				int type = i + j;
				Cell ce = cells[i][j];
				imageRect.b_(xx, yy);
				if (!onTop) {
					o groundImg = SpriteDraw.loadImage(ImageKeys.getGr02Path(ce, type));
					SpriteDraw.drawImage(g, groundImg, imageRect);

					if (ce.hasStacks()) {
						o pwImg = SpriteDraw.loadImage(ImageKeys.getPwPath(ce));
						SpriteDraw.drawFrame(g, pwImg, imageRect, 11,
								ce.attacks % 11);
					}
				} else if (onTop) {
					if (ce.isKindOne()) {
						o frameImg = SpriteDraw.loadImage(ImageKeys.getOutFramePath(ce));
						SpriteDraw.drawFrame(g, frameImg, imageRect, 11,
								ce.attacks % 11);
					}
				}
			}
		}
	}

	/**
	 * Untriggered tiles go through drawStaticTile in the bottom pass, and triggered ones go
	 * through drawMovingTile in the top pass, over the static tiles. Triggered tiles that are
	 * detonating are not drawn at all.
	 */
	private void drawTiles(i g, boolean onTop) {
		Block[][] tiles = model.getBlocks();
		Cell[][] cells = model.getCellStates();
		l imageRect = new l(0, 0, cellWidth, cellHeight);
		

		WaveEffect.getOffsetCount();
		
		for (int i = 0; i < columns; i++) {
			float xx = originX + i * cellWidth;
			for (int j = 0; j < rows; j++) {
				float yy = originY + j * cellHeight;
				Block tile = tiles[i][j];
				Cell ce = cells[i][j];

				// A fresh rectangle is built for every cell because both drawers assign its fields
				// in place.
				imageRect = new l(xx, yy, cellWidth, cellHeight);

				if (tile.triggered) {
					if (onTop && !tile.isDetonating()) {
						drawMovingTile(g, tile, imageRect, i, j);
					}
				} else if (!onTop) {
					drawStaticTile(g, tile, imageRect, i, j);
				}
			}

		}

	
	}

	private void drawMovingTile(i g, Block tile,
			 l imageRect, int cx, int cy) {
		int maxPhase = ImageKeys.getDefaultSlotSize();
		// Once phase reaches getDefaultSlotSize, the tile is drawn as a static one instead.
		if (tile.phase >= maxPhase) {
			drawStaticTile(g, tile, imageRect, cx, cy);
			return;
		}

		WaveEffect.getOffsetCount();
		 

		// Removed tiles without the mark lie inside a merged square that is drawn from its anchor,
		// so they draw nothing here.
		if (tile.isRemoved()) {
			
			if (tile.isMarked()) {
				// a merged tile covers kind x kind cells
				imageRect = new l(imageRect.f_3, imageRect.g_3,
						cellWidth * tile.kind, cellHeight * tile.kind);
			} else {
				return;
			}
		}

		 
		 
		
		// phaseValue counts up as phase counts down. With 8 slots and phase 6 it is 2, so a
		// non-charging rect passes 0.1 of its width and height to c; a charging one passes (kind +
		// value) half cells instead.
		int phaseValue = maxPhase - tile.phase;
		if (tile.isCharging()) {
			imageRect.c((tile.kind + tile.value) * cellWidth / 2,
					(tile.kind + tile.value) * cellHeight / 2);
		} else {
			imageRect.c(imageRect.w() * 0.05f * phaseValue,
					imageRect.v() * 0.05f * phaseValue);
		}

		if (tile.isSpecial()) {
			// Special tiles move by 0.2 per phaseValue step, and their alpha equals phaseValue /
			// maxPhase, for example 0.75 at phase 2 of 8. They always show frame 2 of 3 and return
			// before the broken image is loaded.
			imageRect.g_3 = imageRect.g_3
					 - phaseValue * 0.2f;

			o cardImg = SpriteDraw.loadImage(ImageKeys.getCardPath(tile));
			float alpha = (float) (maxPhase - tile.phase)
					/ maxPhase;
			g.a(alpha);
			SpriteDraw.drawFrame(g, cardImg, imageRect, 3, 2);
			 
			g.a(1.0f);
			return;
		}

		o img = SpriteDraw.loadImage(ImageKeys.getBrokenPath(tile));
		// Without a broken image nothing is drawn. Charging tiles show the image whole; others
		// show frame maxPhase - phase, which advances as phase counts down.
		if (img == null)
			return;
		if (tile.isCharging()) {
			SpriteDraw.drawImage(g, img, imageRect);
		} else {
			SpriteDraw.drawFrame(g, img, imageRect, maxPhase, maxPhase
					- tile.phase);
		}

	}

	private void drawStaticTile(i g, Block tile,
			 l imageRect, int cx, int cy) {
		WaveEffect.getOffsetCount();

		o styleImg = SpriteDraw.loadImage(ImageKeys.getCardPath(tile));

		if (tile.isRemoved()) {
			if (tile.isMarked()) {
				imageRect = new l(imageRect.f_3, imageRect.g_3,
						cellWidth * tile.kind, cellHeight * tile.kind);
			} else {
				return;
			}
		}

		if (tile.isSpecial()) {
			// Special tiles without an owner draw nothing. The owner also drives the blinking
			// below.
			if (tile.owner != null) {
				if (tile.isDirty()) {
					// slide from the target cell back to this one
					int maxPhase = ImageKeys.getDefaultSlotSize();
					{
						// rate is 0 at phase maxPhase and 1 at phase 0, scaled by the cell
						// distance to (posX, posY). A tile in column 2 with posX 4 at half phase
						// is offset by one cell width.
						float rate = (float) (maxPhase - tile.phase)
								/ maxPhase;
						float dx = (tile.posX - cx) * rate * cellWidth;
						float dy = rate * (tile.posY - cy) * cellHeight;
						imageRect.f_3 = imageRect.f_3
								+ dx;
						imageRect.g_3 = imageRect.g_3 + dy;
					}
				}

				// While the owner's hit timer runs, the alpha drops on every even age, so the tile blinks.
				if (tile.owner.isRunning() && tile.age % 2 == 0) {
					g.a(0.6f);
				}

				int si = getFrameIndex(tile.age);
				SpriteDraw.drawFrame(g, styleImg, imageRect, 3, si);

				// Reset on every such frame, whether or not the alpha was lowered.
				if (tile.owner.isRunning()) {
					g.a(1.0f);
				}

				// When ItemEffects.isEnough is false, two blood images are layered, the second
				// after d receives the rect's width times ItemEffects.getProgress(tile).
				if (!ItemEffects.isEnough(tile)) {
					o bloodImg = SpriteDraw
							.loadImage(ImageKeys.getBloodPath(true));
					imageRect.c(-imageRect.w() * 0.10f, 0);
					imageRect.c(imageRect.v() * 0.2f);
					SpriteDraw.drawImage(g, bloodImg, imageRect);


					imageRect.d(imageRect.w()
							* ItemEffects.getProgress(tile));
					bloodImg = SpriteDraw.loadImage(ImageKeys
							.getBloodPath(false));
					SpriteDraw.drawImage(g, bloodImg, imageRect);
				}
			}
		} else {

			// Ordinary tiles draw their card image and, when marked, a number image over it.
			SpriteDraw.drawImage(g, styleImg, imageRect);

			if (tile.isMarked()) {
				o numberImg = SpriteDraw
						.loadImage(ImageKeys.getNumberPath(tile));
				SpriteDraw.drawImage(g, numberImg, imageRect);
			}
		}
	}

	private void checkCell(i g, int x, int y, Block[][] cells,
			Block sc) {
		if (x < 0 || x >= columns || y < 0 || y >= rows) {
			return;
		}
		Block tile = cells[x][y];
	}

	public void update(long timePassed, Block[][] tiles) {

		Cell[][] cells = model.getCellStates();

		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {
				Block tile = tiles[i][j];

				// Every tile and cell ticks once per call, before any swap or reset in the same
				// cell.
				tickTile(tile);
				Cell ce = cells[i][j];
				ce.tick();

				if (tile.isSpecial()) {
					// swap the tile into its target cell once it has arrived
					if (!tile.triggered && tile.isDirty()
							&& tile.isExpired()) {
						// Clearing dirty before the swap matters. If the target cell lies later in
						// the scan, the loop meets this tile again there and must not swap it a
						// second time. The tile that was at the target moves to (i, j) and is
						// given its new position.
						tile.setDirty(false);
						Block temp = tiles[tile.posX][tile.posY];
						tiles[tile.posX][tile.posY] = tile;
						temp.setPosition(i, j);
						temp.setDirty(false);
						tiles[i][j] = temp;
					}
				} else {
					// A detonating merged anchor resets every cell of its kind x kind square,
					// starting at (posX, posY), and gives each cell its own coordinates back. Kind
					// 2 at (3,1) resets (3,1), (4,1), (3,2) and (4,2).
					if (tile.isDetonating() && tile.isMarked()) {
						int kind = tile.kind;
						short px = tile.posX;
						short py = tile.posY;
						for (int m = px; m < px + kind; m++) {
							for (int n = py; n < py + kind; n++) {
								Block t = tiles[m][n];
								t.reset();
								t.setPosition(m, n);
							}
						}

					}
				}
			}
		}

		List<Block2> pieces = model.getPieces();
		for (int i = 0; i < pieces.size(); i++) {
			Block2 p = pieces.get(i);
			// Piece i slides toward the x of slot i.
			float nx = model.slotX(i);
			p.slideX(nx);
			// Age drives getFrameIndex for the animated cells drawn in drawPieces.
			p.incrementAge();

		}
	}

	private void tickTile(Block tile) {
		tile.tick();
	}

	public void resetTile(Block tile) {
		// Only untriggered tiles get a new phase, taken from WaveEffect.getOffsetCount and cast to
		// short.
		if (!tile.triggered) {
			tile.phase = (short) WaveEffect.getOffsetCount();
		}
	}

	public void onBoardChanged(Block[][] cells) {

	}

	/**
	 * Unlocks each block, then empties the caller's list itself.
	 */
	public void clearTiles(List<Block> tiles) {
		for (int x = 0; x < tiles.size(); x++) {
			Block t = tiles.get(x);
			t.setLocked(false);
		}
		tiles.clear();
	}

	/**
	 * Every item's points rise by one on each call. Size counts down to zero first, then lifetime;
	 * an item at lifetime 0 is removed on the following call. An item with size 2 and lifetime 30
	 * is therefore removed on the 33rd call.
	 */
	public void updateItems(long timePassed, List<Item> items) {
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			item.points += 1;
			if (item.size > 0) {
				item.size--;
				if (item.size < 0) {
					item.size = 0;
				}
			} else {
				if (item.lifetime > 0) {
					item.lifetime--;
				} else {
					items.remove(i);
					// Stepping i back keeps the item that shifted into slot i from being skipped.
					i--;
				}
			}
		}
	}

	// first pass grows already merged tiles, second pass merges single ones
	public void resolveMerges() {
		Block[][] cells = model.getBlocks();

		for (int n = 0; n < 2; n++) {
			for (int i = 0; i < columns; i++) {
				for (int j = 0; j < rows; j++) {
					Block tile = cells[i][j];
					// Triggered tiles and removed unmarked ones (cells inside a merged square) are
					// skipped. The check runs when each cell is reached, so squares formed earlier
					// in the same pass already exclude their cells.
					if (tile.triggered || (tile.removed && !tile.isMarked()))
						continue;

					if (n == 0 && tile.isMarked()) {
						mergeTile(cells, tile);
					} else if (n == 1 && !tile.isMarked()) {
						// A single tile's posX and posY are reset to its own cell first, because
						// every merge step reads the anchor from them.
						tile.setPosition(i, j);
						mergeTile(cells, tile);
					}
				}
			}
		}
	}

	/**
	 * Each successful step rewrites posX, posY and kind on every cell of the new square, tile
	 * included, so the next call tests the ring around the enlarged square. A marked tile repeats
	 * each direction until it fails, then tries one doubling; an unmarked tile only grows right.
	 */
	private void mergeTile(Block[][] cells, Block tile) {
		if (tile.isMarked()) {
			boolean changed = mergeUp(cells, tile);
			while (changed) {
				changed = mergeUp(cells, tile);
			}

			changed = mergeRight(cells, tile);
			while (changed) {
				changed = mergeRight(cells, tile);
			}

			changed = mergeDown(cells, tile);
			while (changed) {
				changed = mergeDown(cells, tile);
			}

			changed = mergeLeft(cells, tile);
			while (changed) {
				changed = mergeLeft(cells, tile);
			}

			mergeDiagonal(cells, tile);
		} else {
			boolean changed = mergeRight(cells, tile);
			while (changed) {
				changed = mergeRight(cells, tile);
			}
		}
	}

	/**
	 * Grows the square by one toward the top-left. The row above and the column to the left must
	 * all pass canChain, with the checks stopping at the board edge. With kind 2 at (3,3) it tests
	 * (2..4, 2) and (2, 3..4), then makes the 3 x 3 square from (2,2) to (4,4) one block of kind 3
	 * anchored at (2,2).
	 */
	private boolean mergeUp(Block[][] cells, Block tile) {
		boolean changed = false;
		short px = tile.posX;
		short py = tile.posY;

		if (px - 1 < 0 || py - 1 < 0) {
			return changed;
		}
		short bigCube = tile.kind;
		for (int n = px - 1; n < px + bigCube; n++) {
			if (n >= columns) {
				break;
			}
			Block t = cells[n][py - 1];
			if (!t.canChain(tile)) {
				return changed;
			}
		}
		for (int n = py; n < py + bigCube; n++) {
			if (n >= rows) {
				break;
			}
			Block t = cells[px - 1][n];
			if (!t.canChain(tile)) {
				return changed;
			}
		}

		for (int m = px - 1; m < px + bigCube; m++) {
			for (int n = py - 1; n < py + bigCube; n++) {
				Block t = cells[m][n];
				t.setPosition(px - 1, py - 1);
				t.setMarked(false);
				t.setRemoved(true);
				t.setKind(bigCube + 1);
			}
		}

		// The new anchor is marked but stays removed, the pairing that resolveMerges and the tile
		// drawers treat as the anchor of a merged square.
		Block t = cells[px - 1][py - 1];
		t.setPosition(px - 1, py - 1);
		t.setMarked(true);
		t.setKind(bigCube + 1);
		changed = true;

		return changed;
	}

	/**
	 * Grows the square by one toward the bottom-left, so the anchor moves one column left in the
	 * same row. With kind 2 at (3,3) it tests (2..4, 5) and (2, 3..5) and forms a kind-3 block
	 * from (2,3) to (4,5).
	 */
	private boolean mergeDown(Block[][] cells, Block tile) {
		boolean changed = false;
		short px = tile.posX;
		short py = tile.posY;
		short bigCube = tile.kind;

		int tmpx = px - 1;
		int tmpy = py + bigCube;
		if (tmpx < 0 || tmpy >= rows) {
			return changed;
		}
		for (int n = px - 1; n < px + bigCube; n++) {
			if (n >= columns) {
				break;
			}
			Block t = cells[n][tmpy];
			if (!t.canChain(tile)) {
				return changed;
			}
		}
		for (int n = py; n < py + bigCube + 1; n++) {
			if (n >= rows) {
				break;
			}
			Block t = cells[px - 1][n];
			if (!t.canChain(tile)) {
				return changed;
			}
		}
		for (int m = px - 1; m < px + bigCube; m++) {
			for (int n = py; n < py + bigCube + 1; n++) {
				Block t = cells[m][n];
				t.setPosition(px - 1, py);
				t.setMarked(false);
				t.setRemoved(true);
				t.setKind(bigCube + 1);
			}
		}
		Block t = cells[px - 1][py];
		t.setPosition(px - 1, py);
		t.setMarked(true);
		t.setKind(bigCube + 1);
		changed = true;
		return changed;
	}

	/**
	 * Doubles the square in one step when the cells at (px+kind, py), (px+kind, py+kind) and (px,
	 * py+kind) pass matches; only those three cells are tested. With kind 2 at (0,0) it tests
	 * (2,0), (2,2) and (0,2), then makes the 4 x 4 square from (0,0) a kind-4 block.
	 */
	private boolean mergeDiagonal(Block[][] cells, Block tile) {
		boolean changed = false;
		short px = tile.posX;
		short py = tile.posY;
		short bigCube = tile.kind;

		if ((px + bigCube) >= columns || (py + bigCube) >= rows) {
			return changed;
		}
		int[][] tpos = { { px + bigCube, py }, { px + bigCube, py + bigCube },
				{ px, py + bigCube } };

		for (int n = 0; n < tpos.length; n++) {
			int x = tpos[n][0];
			int y = tpos[n][1];
			Block t = cells[x][y];
			if (!t.matches(tile)) {
				return changed;
			}
		}

		changed = true;
		for (int m = px; m < bigCube * 2 + px; m++) {
			for (int n = py; n < bigCube * 2 + py; n++) {
				Block t = cells[m][n];
				t.setPosition(px, py);
				t.setMarked(false);
				t.setRemoved(true);
				t.setKind(bigCube * 2);
			}
		}
		Block t = cells[px][py];
		t.setMarked(true);
		t.setKind(bigCube * 2);
		t.setRemoved(true);
		return changed;
	}

	/**
	 * Grows the square toward the bottom-right with the anchor unchanged, testing the row below
	 * and the column to the right, which share their corner. A tile of kind 1 at (0,0) tests
	 * (0,1), (1,1) and then (1,0), (1,1), and forms a 2 x 2 block of kind 2.
	 */
	private boolean mergeRight(Block[][] cells, Block tile) {
		boolean changed = false;
		short px = tile.posX;
		short py = tile.posY;
		short bigCube = tile.kind;

		if ((px + bigCube) >= columns || (py + bigCube) >= rows) {
			return changed;
		}
		for (int n = px; n < px + bigCube + 1; n++) {
			Block t = cells[n][py + bigCube];
			if (!t.canChain(tile)) {
				return changed;
			}
		}
		for (int n = py; n < py + bigCube + 1; n++) {
			Block t = cells[px + bigCube][n];
			if (!t.canChain(tile)) {
				return changed;
			}
		}
		for (int m = px; m < px + bigCube + 1; m++) {
			for (int n = py; n < py + bigCube + 1; n++) {
				Block t = cells[m][n];
				t.setPosition(px, py);
				t.setMarked(false);
				t.setRemoved(true);
				t.setKind(bigCube + 1);
			}
		}
		Block t = cells[px][py];
		t.setMarked(true);
		t.setKind(bigCube + 1);
		t.setRemoved(true);
		changed = true;

		return changed;
	}

	/**
	 * Grows the square toward the top-right, so the anchor moves up one row. With kind 2 at (3,3)
	 * it tests (3..5, 2) and (5, 2..4) and forms a kind-3 block from (3,2) to (5,4).
	 */
	private boolean mergeLeft(Block[][] cells, Block tile) {
		boolean changed = false;
		short px = tile.posX;
		short py = tile.posY;
		short bigCube = tile.kind;

		if ((px + bigCube) >= columns || (py - 1) < 0) {
			return changed;
		}
		for (int n = px; n < px + bigCube + 1; n++) {
			Block t = cells[n][py - 1];
			if (!t.canChain(tile)) {
				return changed;
			}
		}
		for (int n = py - 1; n < py + bigCube; n++) {
			Block t = cells[px + bigCube][n];
			if (!t.canChain(tile)) {
				return changed;
			}

		}

		for (int m = px; m < px + bigCube + 1; m++) {
			for (int n = py - 1; n < py + bigCube; n++) {
				Block t = cells[m][n];
				t.setPosition(px, py - 1);
				t.setMarked(false);
				t.setRemoved(true);
				t.setKind(bigCube + 1);
			}
		}
		Block t = cells[px][py - 1];
		t.setMarked(true);
		t.setKind(bigCube + 1);
		t.setRemoved(true);
		changed = true;

		return changed;
	}

	/**
	 * Logs one line per board row, scanning the columns within it. type 0 uses tileDebugString and
	 * any other value uses tileCode.
	 */
	private void printBoard(int type) {
		Logger.logDebug("------------------");
		Block[][] cells = model.getBlocks();
		for (int n = 0; n < rows; n++) {
			String str = "";
			for (int m = 0; m < columns; m++) {
				Block t = cells[m][n];
				if (type == 0) {
					str += " " + tileDebugString(t);
				} else {
					str += " " + tileCode(t);
				}
			}
			Logger.logDebug(str);
		}
	}

	/**
	 * Recomputes every cell's stack count from scratch: all counts are cleared, then counted, then
	 * copied into charging tiles, so calling it twice gives the same result.
	 */
	public void updateCells() {
		Cell[][] cells = model.getCellStates();
		Block[][] tiles = model.getBlocks();

		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {
				Cell cc = cells[i][j];
				cc.clearStacks();
			}
		}

		// spread stacks from every finished tile along its row and column
		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {
				Block tile = tiles[i][j];
				if (tile.triggered || !tile.isFinished())
					continue;
				// Each walk starts next to the tile and stops at the first cell that is not kind
				// zero, which gets no stack; the tile's own cell is not counted by its own walk.
				// Counts from several tiles add up, so a cell between two finished tiles in the
				// same column gets 2.
				for (int n = j - 1; n >= 0; n--) {
					Cell cc = cells[i][n];
					if (!cc.isKindZero())
						break;
					cc.addStack();
				}

				for (int n = j + 1; n < rows; n++) {
					Cell cc = cells[i][n];
					if (!cc.isKindZero())
						break;
					cc.addStack();
				}

				for (int n = i - 1; n >= 0; n--) {
					Cell cc = cells[n][j];
					if (!cc.isKindZero())
						break;
					cc.addStack();
				}

				for (int n = i + 1; n < columns; n++) {
					Cell cc = cells[n][j];
					if (!cc.isKindZero())
						break;
					cc.addStack();
				}
			}
		}

		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {
				Block tile = tiles[i][j];
				if (tile.triggered || !tile.isCharging())
					continue;
				// Untriggered charging tiles take their own cell's total as their value.
				tile.setValue(cells[i][j].getStacks());
			}
		}
	}

	private String tileCode(Block tile) {
		// For example, delay 3, locked, at (2,5) gives "3Y2|5".
		String str = tile.delay + flagString(tile.isLocked()) + tile.posX + "|"
				+ tile.posY;
		return str;
	}

	private String tileDebugString(Block tile) {
		// For example, "0YNN2:1|4" is delay 0, removed, unmarked, unlocked, kind 2 at (1,4).
		String str = tile.delay + flagString(tile.removed)
				+ flagString(tile.isMarked()) + flagString(tile.isLocked())
				+ tile.kind + ":" + tile.posX + "|" + tile.posY;
		return str;
	}

	private String flagString(boolean flag) {
		return flag ? "Y" : "N";
	}
}

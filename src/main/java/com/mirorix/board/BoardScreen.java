/*
 * Runs one board of a grid puzzle. It lays out a columns-by-rows grid of Block objects over Cell
 * states, turns touches into dragged multi-tile pieces and item taps, and keeps score. onRestart
 * must run before initScreen, because initScreen uses the renderer, idleTimer and effects list
 * that onRestart creates; initScreen then sizes the cells, has BoardLogic fill the grid, spawns
 * pieces and precomputes border patterns. A drag goes through onTouchDown, onTouchMove and
 * onTouchUp, which places the piece, merges blocks and checks isOutOfMoves to stop or finish.
 * Bombs chain through explodeWithRadius, and onTick advances the renderer and sound queue until
 * the board is stopped.
 */
package com.mirorix.board;

import com.pellatra.defend.GameNode;
import com.pellatra.defend.NumberDisplay;
import com.app.cache.DialogHelper;
import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.mirorix.menu.BoardLogic;
import com.mirorix.menu.SoundManager;
import com.mirorix.game.config.ImageKeys;
import com.mirorix.game.config.ItemEffects;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.Messages;
import com.mirorix.game.config.PatternTable;
import com.mirorix.game.config.Prices;
import com.mirorix.game.config.ShapeTable;
import com.mirorix.cache.Block;
import com.mirorix.cache.Block2;
import com.mirorix.cache.Cell;
import com.mirorix.cache.FloatingItem;
import com.mirorix.cache.Item;
import com.mirorix.cache.Player;
import com.mirorix.cache.ScoreCounter;
import com.mirorix.cache.Sound;
import com.mirorix.map.render.TileMapRenderer;
import com.mirorix.rule.Effects;
import com.mirorix.rule.Rules;
import com.mirorix.game.service.GameContext;
import com.mirorix.game.util.Clock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoardScreen extends GameNode {

	/**
	 * Width of one piece-tray slot: 60 pixels scaled horizontally, so at scale 1 slots are 60
	 * pixels apart.
	 */
	private static final float UNIT = Clock.getScaleX() * 60;

	/**
	 * Created in onRestart and started again in initScreen and loseGame; onTick clears lost once
	 * idleTimer.a(elapsedTime) returns true.
	 */
	protected org.loon.framework.android.game.b.g.a idleTimer;

	/**
	 * 得分效果
	 */
	protected List<Item> effects;

	/**
	 * 方块列表
	 */
	protected List<Block> fallingBlocks;

	/**
	 * Indexed [column][row]; a new array is made on each initScreen and handed to logic.initLevel
	 * to fill.
	 */
	protected Block[][] blocks;

	/**
	 * Indexed [column][row] like blocks and set from outside through setCellStates; getCellState
	 * turns any out-of-range coordinate into null.
	 */
	protected Cell[][] cellStates;

	/**
	 * 拖拽盒子集合
	 */
	private List<Block2> pieces;

	/**
	 * When set, its square is forced to 0 in buildFreeGrid.
	 */
	private Block cursorBlock;

	/**
	 * Delayed sound queue: queueSound adds entries and onTick calls update while the board runs;
	 * kept between rounds and cleared in initScreen.
	 */
	private Sound sound;

	/**
	 * 方块绘制器
	 */
	protected TileMapRenderer renderer;

	/**
	 * 数字显示框
	 */
	protected NumberDisplay numberSprite;

	/**
	 * Replaced with a new empty list on every initScreen.
	 */
	private List<FloatingItem> floatingItems;

	private int pieceCount = 0;

	/**
	 * 地图行列
	 */
	protected int columns = 8, rows = 4;

	// 顶部区域
	protected float boardTop = 80 * Clock.getScaleY();

	// 底部UI，上方区域
	protected float boardBottom = 110 * Clock.getScaleY();

	/**
	 * initScreen sets both boardLeft and padding to 8 scaled pixels; gridOffsetX centres the grid
	 * inside the play width.
	 */
	protected float boardLeft = 0, padding = 0, gridOffsetX = 0;

	/**
	 * Cells are square: initScreen always copies cellWidth into cellHeight.
	 */
	protected float cellWidth = 0, cellHeight = 0;

	protected float bonus = 0;

	/**
	 * Grows through addPendingScore until takePendingScore hands the total out.
	 */
	protected int pendingScore = 0;

	protected int frameCount = 0;

	/**
	 * Set only by finish; reported by isFinishing.
	 */
	protected boolean finishing = false;

	/**
	 * Set by both finish and stopGame; while true, safeTapCell ignores taps and onTick skips its
	 * update block.
	 */
	protected boolean stopped = false;

	/**
	 * Set by loseGame and cleared in onTick when idleTimer returns true, so isLost holds only for
	 * that interval.
	 */
	protected boolean lost = false;

	private int spare = 0;

	/**
	 * Counts ticks while the node is ready, even after stopping; frameCount counts every tick.
	 */
	protected int elapsedTicks = 0;

	/**
	 * Unlock price worked out in the last onTouchDown that needed a payment; package-visible.
	 */
	int cost = 0;

	public Player getPlayer() {

		return GameContext.getPlayer();
	}

	/**
	 * resultTimer is started by finish and stopGame and polled in onTick, where it triggers
	 * checkTimerWin.
	 */
	protected org.loon.framework.android.game.b.g.a hintTimer = new org.loon.framework.android.game.b.g.a(
			1000), resultTimer = new org.loon.framework.android.game.b.g.a(
			2000), shakeTimer = new org.loon.framework.android.game.b.g.a(
			1200), flashTimer = new org.loon.framework.android.game.b.g.a(1000);

	/**
	 * 棋盘逻辑
	 */
	protected BoardLogic logic = new BoardLogic();

	/**
	 * Cell-value sum taken before a move by trackScoreChange(false) and subtracted from the sum
	 * afterwards.
	 */
	private int lastScore;

	protected ScoreCounter scoreCounter = new ScoreCounter();

	public ScoreCounter getScoreCounter() {
		return scoreCounter;
	}

	public int getElapsedTicks() {
		return this.elapsedTicks;
	}

	public List<Block> getFallingBlocks() {
		return fallingBlocks;
	}

	public int getStepBonus() {
		return logic.getStepBonus();
	}

	/**
	 * Same effect as stopGame, plus the finishing flag.
	 */
	public void finish() {
		finishing = true;
		stopped = true;
		resultTimer.a();
	}

	public Block[][] getBlocks() {
		return blocks;
	}

	public Cell[][] getCellStates() {
		return cellStates;
	}

	public BoardLogic getLogic() {
		return logic;
	}

	public int takePendingScore() {
		// Read and clear, so each pending point is handed out once; a second call returns 0 until
		// addPendingScore runs again.
		int result = this.pendingScore;
		this.pendingScore = 0;
		return result;
	}

	public boolean isFinishing() {
		return finishing;
	}

	@Override
	public void draw(org.loon.framework.android.game.b.b.d.i g) {
		// Nothing is drawn until the node is ready; items are drawn after the board so they sit on
		// top.
		if (isReady()) {
			getPlayer();
			renderer.render(g, frameCount);

			// 描绘道具
			renderer.drawItems(g);
		}
	}

	/**
	 * 得分效果
	 * 
	 * @return
	 */
	public List<Item> getEffects() {
		return effects;
	}

	public Block getCursorBlock() {
		return cursorBlock;
	}

	@Override
	public void update() {

	}

	public NumberDisplay getNumberSprite() {
		return numberSprite;
	}

	@Override
	public void onRestart() {

		getPlayer();
		// effects, renderer and idleTimer must exist before initScreen runs, since it uses all
		// three.
		this.effects = new ArrayList<Item>();
		this.renderer = new TileMapRenderer(this);
		this.idleTimer = new org.loon.framework.android.game.b.g.a(1000);

		this.initScreen(true);
	}

	private int[][] buildFreeGrid() {
		// Builds a 1/0 map indexed [column][row]: 0 where a triggered block sits on a kind-zero
		// cell, where the cell is kind one, or under the cursor block; 1 elsewhere. Every blocks
		// entry is read, so the grid must be fully populated.
		int[][] grid = new int[this.columns][this.rows];
		for (int z = 0; this.columns > z; z++) {
			for (int n = 0; this.rows > n; n++) {
				Block block = this.blocks[z][n];
				Cell cellState = this.cellStates[z][n];

				if ((block.triggered && cellState.isKindZero())
						|| cellState.isKindOne()) {
					// 该位置的方块不空，或者不可用
					grid[z][n] = 0;
				} else {
					grid[z][n] = 1;
				}
			}
		}

		if (cursorBlock != null) {
			grid[cursorBlock.posX][cursorBlock.posY] = 0;
		}

		return grid;
	}

	public float getPadding() {
		return this.padding;
	}

	public float getBoardLeftEdge() {
		// After initScreen this is 16 scaled pixels: boardLeft plus another 8.
		return this.boardLeft + 8 * Clock.getScaleX();
	}

	public float getPlayAreaHeight() {
		return this.baseHeight - this.boardBottom;
	}

	public void initScreen(boolean tryCheck) {
		// The Sound object is reused and cleared between rounds, not rebuilt.
		if (this.sound == null) {
			sound = new Sound();
		} else {
			sound.clear();
		}
		this.lost = false;
		idleTimer.a();
		this.frameCount = 0;

		this.boardLeft = 8 * Clock.getScaleX();
		this.padding = this.boardLeft;

		this.finishing = false;
		this.stopped = false;

		// Board size comes from logic; blocks and the layout below are sized from it.
		this.columns = logic.getMapX();
		rows = logic.getMapY();

		// 初始方块
		if (blocks != null) {
			blocks = null;
		}

		blocks = new Block[columns][rows];
		// 布局计算
		float playWidth = baseWidth - this.boardLeft - this.padding;
		float playHeight = baseHeight - this.boardTop - this.boardBottom;

		// Width per cell is playWidth split over at least 10 columns, then capped so the rows fit
		// playHeight. At scale 1 with a base width of 480, playWidth is 480-8-8 = 464; with 8
		// columns the width is 464/10 = 46.4; with 4 rows and a 600-pixel playHeight each row
		// could be 150, so 46.4 stands.
		float cellSize = playWidth;
		this.cellWidth = cellSize / this.columns;

		// 保证方块横向至少有10个
		if (this.columns < 10) {
			this.cellWidth = cellSize / 10;
		}
		float tempCellHeight = playHeight / this.rows;
		if (tempCellHeight < this.cellWidth) {
			this.cellWidth = tempCellHeight;
		}
		this.cellHeight = this.cellWidth;

		numberSprite = new NumberDisplay(12, 0, 33, 38, "ui/snum");
		// The digit sprite is scaled to 35% of the cell height.
		numberSprite.setWidth(cellHeight * 0.35f);

		// Continuing the example, (464 - 8*46.4)/2 = 46.4, so the grid starts at x 8+46.4 = 54.4.
		this.gridOffsetX = (playWidth - this.columns * this.cellWidth) / 2.0f;
		this.renderer.setLayout(this.boardLeft + this.gridOffsetX,
				this.boardTop, this.cellWidth, this.cellHeight, this.columns,
				this.rows);
		// 加入方块
		logic.initLevel(this, blocks, columns, rows, tryCheck);

		// 方块数据
		fallingBlocks = null;
		fallingBlocks = new ArrayList<Block>();
		this.delay = 0;

		// 分数
		scoreCounter.init(logic.getTargetScore(), 0);

		this.floatingItems = null;
		this.floatingItems = new ArrayList<FloatingItem>();

		pieceCount = 0;
		// Merges are resolved after initLevel has placed the blocks and before any piece exists.
		renderer.resolveMerges();

		// 添加拖动块

		pieces = new ArrayList<Block2>();
		// Rules.initMode gets this screen after the grid and score are set but before pieces are
		// spawned.
		Rules.initMode(this);
		spawnPieces();

		// Renderer cells refresh after spawning; buildCellData runs last and reads cellStates,
		// which must be set by then.
		renderer.updateCells();

		buildCellData();

		System.gc();
		Logger.logDebug("initScreen");
	}

	private short[][][] cellData;

	/**
	 * Works on a padded grid one cell larger on every side, so index (i, j) stands for board cell
	 * (i-1, j-1) and the outer ring is never solid. Edge bits are north 1, east 2, south 4, west
	 * 8; corner bits are north-east 1, south-east 2, south-west 4, north-west 8. Solid north and
	 * west plus a solid north-west corner give edges 9 and corners 8. A key found in the pair map
	 * replaces the inner array with the parsed entry; a missing key sets element 0 to -1; a null
	 * parse leaves {0, 0}.
	 */
	private void buildCellData() {
		this.cellData = null;
		this.cellData = new short[columns + 2][rows + 2][2];
		HashMap<String, String> dataMap = PatternTable.buildPairMap();

		for (int i = 0; i < columns + 2; i++) {
			for (int j = 0; j < rows + 2; j++) {
				int edgeMask = 0;
				int cornerMask = 0;

				edgeMask += isSolidAt(i, j - 1) ? 1 : 0;// 北
				edgeMask += isSolidAt(i + 1, j) ? 2 : 0;// 东
				edgeMask += isSolidAt(i, j + 1) ? 4 : 0; // 南
				edgeMask += isSolidAt(i - 1, j) ? 8 : 0;// 西

				// 边角
				cornerMask += isSolidAt(i + 1, j - 1) ? 1 : 0;
				cornerMask += isSolidAt(i + 1, j + 1) ? 2 : 0;
				cornerMask += isSolidAt(i - 1, j + 1) ? 4 : 0;
				cornerMask += isSolidAt(i - 1, j - 1) ? 8 : 0;

				String key = PatternTable.toPairString(edgeMask, cornerMask);

				if (dataMap.containsKey(key)) {
					// 匹配

					String value = dataMap.get(key);
					short[] entry = PatternTable.parseShortArray(value);

					if (entry != null) {
						this.cellData[i][j] = entry;
					}

				} else {
					// 设置无效值
					this.cellData[i][j][0] = -1;
				}
			}
		}
		dataMap.clear();
	}

	public short[][][] getCellData() {
		return cellData;
	}

	/**
	 * Off the padded grid gives false; inside, the index is shifted back to board coordinates, and
	 * isBlockedAt is false off the board, so the padding ring reads as open.
	 */
	private boolean isSolidAt(int gx, int gy) {
		// 检查边界
		if (gx < 0 || gy < 0 || gx >= columns + 2 || gy >= rows + 2) {
			return false;
		}

		// 转换为实际坐标
		int originX = gx - 1;
		int originY = gy - 1;

		return isBlockedAt(originX, originY);
	}

	public float slotX(int slot) {
		// The first slot sits at a fixed 10 pixels (not scaled), and each further slot one UNIT to
		// the right.
		return 10 + slot * UNIT;
	}

	/**
	 * Only maps with isHasmove get pieces. Five squares of 0.9 UNIT go at slotX(i), which at
	 * scale 1 is x 10, 70, 130, 190 and 250. They sit 10 scaled pixels below the grid.
	 */
	private void spawnPieces() {
		// 出现方块
		if (LevelConfig.getCurrentMap().isHasmove()) {
			float itemSize = 0.1f * UNIT;
			// Bottom edge of the grid; cellWidth serves because cells are square.
			float initY = this.boardTop + rows * this.cellWidth;
			float actualY = initY + 10 * Clock.getScaleY();
			for (int i = 0; i < 5; i++) {

				// 出现底部方块
				org.loon.framework.android.game.b.a.l bound = new org.loon.framework.android.game.b.a.l(
						slotX(i), actualY, UNIT - itemSize, UNIT - itemSize);

				Block2 piece = new Block2(bound);
				pieces.add(piece);
			}

		}

	}

	public List<Block2> getPieces() {
		return pieces;
	}

	public void setCellStates(Cell[][] states) {
		this.cellStates = states;
	}

	public int getPieceCount() {
		return pieceCount;
	}

	public float getBonus() {
		return bonus;
	}

	@Override
	public int hitTest(int x, int y) {
		return depth;
	}

	/**
	 * 移动次数是否可以继续
	 * 
	 * @return
	 */
	public boolean canMove() {
		return logic.tryIncreaseStepBonus();

	}

	public boolean canUndo() {
		return false;
	}

	public boolean canRedo() {
		return false;
	}

	public boolean isLocked(int x, boolean undo) {
		return false;
	}

	public boolean isBoardFull() {
		// Returns false at the first non-triggered block; reads blocks[0].length, so at least one
		// column is expected.
		for (int n = 0; n < blocks.length; n++) {
			for (int j = 0; j < blocks[0].length; j++) {
				if (!blocks[n][j].triggered) {
					return false;
				}
			}
		}
		return true;
	}

	public void loseGame() {
		lost = true;
		// lost stays true only until idleTimer fires in onTick, and only if the board is not
		// stopped.
		SoundManager.getInstance().startSound("lose.ogg");
		idleTimer.a();
	}

	public boolean isLost() {
		return lost;
	}

	public int getComboBonus() {
		return 0;
	}

	public boolean canSelect(Block block) {
		return false;
	}

	public int getSelectedSkill() {
		return getMapPanel().getSelectedSkill();
	}

	public void tapCell(int px, int py) {
		getPlayer();
		// Pixels become grid indices; getBlock's result can be null, and useItem then only plays a
		// click.
		int gx = columnAt(px);
		int gy = rowAt(py);
		Block cell = logic.getBlock(blocks, gx, gy);

		getPlayer();
		int skill = getSelectedSkill();

		// 方块
		trackScoreChange(false, px, py);

		// 使用道具
		useItem(cell, gx, gy, skill);

		// The false/true calls to trackScoreChange bracket the item use so timed mode can show the
		// gain.
		trackScoreChange(true, px, py);
	}

	@Override
	public void onTouchMove(org.loon.framework.android.game.b.c.i event) {
		float x = event.f();
		float y = event.g();
		int count = pieces.size();
		// Only the first locked piece follows the finger.
		for (int nx = 0; nx < count; nx++) {
			Block2 piece = pieces.get(nx);
			if (piece.isLocked()) {
				piece.moveDragLayerTo(dragLeft(x), dragTop(y));
				break;
			}
		}

	}

	private int dragLeft(float x) {
		// Offsets the drag layer up and left by 0.55 cell, so the finger sits just inside the
		// piece; for cellWidth 46.4 and x 200 this gives (int) 174.48 = 174.
		return (int) (x - this.cellWidth * 0.55f);
	}

	private int dragTop(float y) {
		return (int) (y - this.cellHeight * 0.55f);
	}

	@Override
	public void onTouchUp(org.loon.framework.android.game.b.c.i event) {
		// 处理方块
		if (this.hasSelectedPiece()) {
			int gx = event.d();
			int gy = event.e();
			// The event coordinates go to dropSelectedPiece, which converts them with columnAt and
			// rowAt.
			this.trackScoreChange(false, gx, gy);
			this.dropSelectedPiece(gx, gy);
			this.trackScoreChange(true, gx, gy);

			Effects.onMode4Event(gx, gy, this);
			// Mode 5 is never out of moves. With no move left, non-standard modes stop; standard
			// mode finishes when scoreCounter.getType() is below the score, otherwise stops.
			if (this.isOutOfMoves()) {
				if (!Rules.isStandardMode()) {
					this.stopGame();
				} else if (this.scoreCounter.getType() < this.scoreCounter
						.getScore()) {
					this.finish();
				} else {
					stopGame();
				}

			}

		}

	}

	private boolean canCollapseAt(int x, int y) {
		// A usable merge target is a triggered block on a filled cell that is expired and not yet
		// marked dirty in the current pass.
		Block block = logic.getBlock(this.blocks, x, y);

		return block != null && block.triggered
				&& this.isFilled(x, y) && block.isExpired()
				&& !block.isDirty();
	}

	public void trackScoreChange(boolean updated, int posX, int posY) {
		// Only timed mode tracks. With 300 before and 450 after, an Item of 150 appears at the
		// touch point, 150 goes to playComboSound, and the counter is set to 450, not increased. A
		// zero gain makes no Item.
		if ((Rules.isTimedMode())) {
			if (updated) {
				// 出现得分
				int nowScore = Rules.sumCellValues(this);
				int bonusAmount = nowScore - lastScore;
				if (bonusAmount != 0) {

					Item effect = new Item(posX, posY, 0, bonusAmount);
					effects.add(effect);
				}
				playComboSound(bonusAmount, true);
				scoreCounter.setScore(nowScore);
			} else {
				int sum = Rules.sumCellValues(this);
				lastScore = sum;
			}
		}
	}

	public void playComboSound(int score, boolean Mode) {

		// Gains under 100 never play a combo.
		if (score < 100) {
			return;
		}

		int[] array = null;

		// Modes 1 and 6, and any mode not listed, leave array null, so no combo plays.
		switch (LevelConfig.getCurrentMap().getMode()) {
		case 1:
		case 6:
			break;
		case 7:
			array = new int[] { 500, 800, 1200, 3000 };
			break;
		case 3:
			array = new int[] { 300, 500, 800, 2000 };
			break;
		case 2:
			array = new int[] { 300, 500, 1000, 3000 };
			break;
		case 5:
			array = new int[] { 300, 500, 700, 1500 };
			break;
		case 4:
			array = new int[] { 300, 500, 700, 1200 };
			break;
		}

		if (array != null) {
			int tier = 0;
			// The tier is the highest index whose threshold the score strictly exceeds, or 0 if
			// none. In mode 2, score 1200 passes 1000 but not 3000, so tier 2 plays combo 10;
			// score 300 exceeds none (300 is not above 300), so combo 8 plays.
			for (int n = array.length - 1; n >= 0; n--) {

				if (score > array[n]) {
					tier = n;
					break;
				}
			}

			SoundManager manager = SoundManager.getInstance();
			manager.playCombo(tier + 8);

		}

	}

	public boolean canPlacePiece(int gx, int gy, Block2 piece) {
		int[][] shape = piece.getGrid();
		return canPlaceShape(gx, gy, shape);
	}

	public boolean canPlaceShape(int gx, int gy, int[][] shape) {
		// The origin must lie on the board.
		if (gx < 0 || gy < 0) {
			return false;
		}

		if (gy >= rows || gx >= columns) {
			return false;
		}

		// Shapes are indexed [col][row], so h counts columns and w counts rows despite the names;
		// a 2-by-3 shape at (6, 1) on an 8-by-4 board fits, since 6+2 <= 8 and 1+3 <= 4.
		int h = shape.length;
		int w = shape[0].length;

		if (h + gx > this.columns || w + gy > this.rows) {
			return false;
		}

		boolean isMode5 = Rules.isMode5();// 模式5需要更特殊的限定条件

		for (int col = 0; col < h; col++) {
			for (int row = 0; row < w; row++) {
				if (shape[col][row] == 0) {
					continue;
				}

				Block block = logic.getBlock(blocks, gx + col, gy + row);

				// Outside mode 5, each nonzero tile needs a triggered block on a filled or locked
				// cell.
				if (!isMode5) {
					if (block == null || !block.triggered
							|| !isBlockedAt(gx + col, gy + row)) {
						return false;
					}
				} else {

					// In mode 5 the tens digit decides: 1 or 2 need a triggered block on a filled
					// cell, 0 needs a filled cell with an idle or triggered block, and any other
					// digit passes unchecked.
					switch (ImageKeys.getTens(shape[col][row])) {
					case 1:
					case 2:
						if (block == null || !block.triggered
								|| !isFilled(gx + col, gy + row)) {
							return false;
						}
						break;
					case 0:
						if (block == null || !isFilled(gx + col, gy + row)
								|| !(block.isIdle() || block.triggered)) {
							return false;
						}
					}
				}
			}
		}

		return true;
	}

	private boolean hasSelectedPiece() {
		// True when any piece is locked.
		boolean flag = false;
		for (int n = 0; n < pieces.size(); n++) {
			Block2 piece = pieces.get(n);
			if (piece.isLocked()) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	private void dropSelectedPiece(int px, int py) {
		boolean hasPiece = this.hasSelectedPiece();// 取得现在动态方块的信息
		Block2 piece = null;
		for (int n = 0; n < pieces.size(); n++) {
			piece = pieces.get(n);
			if (piece.isLocked()) {
				hasPiece = true;
				break;
			}
		}

		// 处理移动行为
		boolean success = false;
		if (hasPiece) {
			// 移动方块到指定位置
			int[][] shape = piece.getGrid();
			int gx = columnAt(px);
			int gy = rowAt(py);

			int h = shape.length;
			int w = shape[0].length;

			if (canPlacePiece(gx, gy, piece)) {
				// 允许移动
				success = true;
				// 进行图形操作
				boolean isMode5 = Rules.isMode5();// 模式5需要更特殊的限定条件

				// The whole h-by-w rectangle is walked; applyTileEffect skips zero tiles and null
				// cells.
				for (int col = 0; col < h; col++) {
					for (int row = 0; row < w; row++) {
						int tile = shape[col][row];
						Block cell = logic.getBlock(blocks, gx + col, gy + row);
						applyTileEffect(tile, cell, isMode5);
					}
				}
				// Merges are resolved before the renderer refreshes its cells.
				renderer.resolveMerges();

				// 更新画面
				this.refreshRenderer();
			}

		}

		// 处理被选中的拖动块
		for (int n = 0; n < pieces.size(); n++) {
			Block2 dragged = pieces.get(n);
			if (!dragged.isLocked()) {
				continue;
			}

			// The item sound is queued whether or not the drop succeeded.
			queueSound(0, "item.ogg");
			if (success) {

				// 放置成功，移到末尾
				pieces.remove(n);

				dragged.initialize();
				dragged.setX(this.baseWidth);

				pieces.add(dragged);

			} else {
				// 还原位置
				if (dragged.collidesWithBase()) {
					dragged.rotate();
				}
			}
			// 与原坐标相匹配
			dragged.syncDragLayer();
			dragged.setLocked(false);
			// Only the first locked piece is handled. Either way it is synced to its drag layer and
			// unlocked.
			break;
		}

		if (success) {
			// Only a successful placement can start mode-7 merging.
			this.mergeAdjacentBlocks();
		}

	}

	public void mergeAdjacentBlocks() {

		// 搜索盒子
		if (Rules.isMode7()) {

			// Mode 7 only. Each non-triggered, special, expired block gathers its orthogonal
			// neighbours that pass canCollapseAt, moves onto one picked at random, and marks it
			// dirty so no other special block takes it in the same pass. The local list shadows
			// the field, so the grid is reached as this.blocks.
			List<Block> blocks = new ArrayList<Block>();
			for (int i = 0; i < this.columns; i++) {
				for (int j = 0; j < this.rows; j++) {

					Block temp = this.blocks[i][j];
					if (temp.triggered || !temp.isSpecial()
							|| !temp.isExpired()) {
						continue;
					}
					blocks.clear();

					if (this.canCollapseAt(i, j - 1)) {
						blocks.add(this.blocks[i][j - 1]);
					}

					if (this.canCollapseAt(i + 1, j)) {
						blocks.add(this.blocks[i + 1][j]);
					}

					if (this.canCollapseAt(i, j + 1)) {
						blocks.add(this.blocks[i][j + 1]);
					}

					if (this.canCollapseAt(i - 1, j)) {
						blocks.add(this.blocks[i - 1][j]);
					}

					if (blocks.size() == 0) {
						continue;
					}

					Block tempBlock = blocks.get(GameUtils
							.randomBelow(blocks.size()));

					temp.moveTo(tempBlock.posX, tempBlock.posY);
					tempBlock.markDirty();
				}
			}
		}

	}

	public void refreshRenderer() {
		renderer.updateCells();
	}

	public void applyTileEffect(int tile, Block cell, boolean isMode5) {
		if (cell == null || tile == 0) {
			return;
		}

		// The tile's tens digit selects the effect; its ones digit minus one is the value written
		// to delay, which spreadColorTo compares as the colour.
		int tileState = ImageKeys.getTens(tile);
		short delay = (short) (ImageKeys.getOnes(tile) - 1);

		// 对于模式5特殊更新
		if (isMode5 && tileState == 0) {
			cell.state = 0;

			// 是否有被融合过的内容之前，需要进行所有的拆分操作
			if (cell.triggered) {
				cell.triggered = false;
				cell.delay = delay;
			} else {
				// For a merged cell, blocks at its posX and posY is the group's top block; the
				// whole kind-by-kind square is split back into kind-1 blocks at their own
				// coordinates.
				if (cell.isRemoved()) {
					Block top = blocks[cell.posX][cell.posY];
					short size = top.kind;
					short tx = top.posX;
					short ty = top.posY;
					for (int row = tx; row < tx + size; row++) {
						for (int col = ty; col < ty + size; col++) {
							Block tempBlock = blocks[row][col];
							tempBlock.setRemoved(false);
							tempBlock.setMarked(false);
							tempBlock.kind = 1;
							tempBlock.setPosition(row, col);
						}
					}
				}
				// A matching colour steps up, capped at 7; a different one steps down, floored at
				// 0. With delay 3, a tile colour of 3 gives 4 and a tile colour of 5 gives 2; the
				// tile's colour itself is never copied here.
				if (cell.delay == delay) {
					// 不让跳到下一个图块等级
					if (cell.delay < 7) {
						cell.delay++;
					}
				} else {
					if (cell.delay > 0) {
						cell.delay--;
					}
				}
			}

		} else {

			// 其他图块情况
			cell.triggered = false;
			// Trigger and colour are cleared first; only tens 0 writes a new colour, 9 hands off
			// to ItemEffects.resetCard, and unlisted digits leave state as it was.
			cell.delay = 0;

			switch (tileState) {
			case 0:
				cell.state = 0;
				cell.delay = delay;
				break;

			case 1:
				cell.state = 1;
				break;

			case 2:
				cell.state = 2;
				break;

			case 9:
				ItemEffects.resetCard(delay, cell);
				break;

			}
		}

	}

	@Override
	public void onTouchDown(org.loon.framework.android.game.b.c.i event) {
		int px = event.d();
		int py = event.e();
		int size = pieces.size();
		// Every piece is checked. A hit piece either locks or asks for payment; each piece missed
		// is synced back if it was locked and then unlocked, so touching elsewhere drops a held
		// piece.
		for (int count = 0; count < size; count++) {
			Block2 piece = pieces.get(count);
			if (piece.containsPoint(px, py)) {
				if (logic.isAboveMoveLimit(count)) {
					// 需要花钱才行
					Player player = GameContext.getPlayer();
					// The price depends on logic's move count and is kept in cost; the confirm
					// dialog, which gets this screen through ConfirmListener, opens only when
					// coins cover it.
					cost = Prices.computeStep(logic.getMoveCount());
					if (player.coins >= cost) {

						DialogHelper.showDialogWithCancel(
								Messages.getConfirmText(),
								Messages.getUnlockCostText(cost),
								new ConfirmListener(this));
					} else {
						DialogHelper.showMessage(Messages.getHintText(),
								Messages.getInsufficientCoinsUnlockText());
					}
				} else {
					queueSound(0, "click.ogg");
					// 锁定方块
					piece.setLocked(true);
				}
			} else {
				if (piece.isLocked()) {
					piece.syncDragLayer();
				}
				piece.setLocked(false);
			}
		}
	}

	private Cell getCellState(int x, int y) {
		// Any index outside 0..columns-1 or 0..rows-1 gives null.
		if (columns > x && rows > y && x >= 0 && y >= 0) {
			return cellStates[x][y];
		}
		return null;
	}

	/**
	 * 使用道具，并更新画面上效果
	 * 
	 * @param cell
	 * @param x
	 * @param y
	 * @param skill
	 */
	public void useItem(Block cell, int x, int y, int skill) {
		// Null or triggered cells only play a click. Skill -1 explodes a charging block, or its
		// merged anchor, except under isNoMode. Other skills need a filled cell.
		boolean result = true;
		if (cell != null && !cell.triggered) {
			Player player = this.getPlayer();
			if (skill != -1) {
				if (this.isFilled(x, y)) {
					// 使用道具

					// 改变块的状态
					int price = Prices.getLevelSecond(skill);
					// The price is looked up before the switch but charged only when result stays
					// true.
					switch (skill) {

					case 0:
						result = this.spreadColorTo(x, y, cell);
						if (!result) {
							GameContext.getCurrentGame().addNotice("变更失败！方块旁边只有一种颜色！");
						}

						break;
					case 1:
						cell.arm();
						break;

					case 2:

						// 检查状态并更新
						if (cell.isIdle() && !cell.isRemoved()) {
							cell.beginCharge();
						} else {
							GameContext.getCurrentGame().addNotice(
									"炸弹只能放在普通未合并的方块上面！");
							result = false;
							break;
						}
						break;

					default:
						result = false;
						break;
					}

					if (result) {
						// 成功
						SoundManager.getInstance().startSound("coin.ogg");
						// 金钱扣除
						player.addCoins(-price);
						player.save();
						this.getMapPanel().resetSkill();

						renderer.resolveMerges();
						// 刷新画面
						int actualX = this.getColumnX(x);
						int actualY = this.getRowY(y);

						Effects.onMode4Event(actualX, actualY, this);
					} else {
						// 失败
						SoundManager.getInstance().startSound("wrong.ogg");
					}
				}
			} else {

				// In no-mode nothing explodes, but cells still refresh; a non-charging cell
				// returns before the refresh.
				if (!Rules.isNoMode()) {
					if (!cell.isCharging()) {
						return;
					}
					Block temp = cell;
					// A merged member is redirected to its group's top block.
					if (cell.isRemoved()) {
						temp = blocks[cell.posX][cell.posY];
					}
					// 爆炸方块
					this.chainBlast(temp, 0);
					this.mergeAdjacentBlocks();
				}

				this.renderer.updateCells();

			}
		} else {
			SoundManager.getInstance().startSound("click.ogg");
		}

	}

	public int sumIdleBlockScores() {
		int result = 0;

		// Adds scoreForBlock for each non-triggered idle block; merged blocks count only when
		// marked.
		for (int n = 0; n < this.columns; n++) {
			for (int j = 0; j < this.rows; j++) {

				Block block = this.blocks[n][j];
				if (block.triggered) {
					continue;
				}

				if (!block.isIdle()) {
					continue;
				} else if (block.isRemoved() && !block.isMarked()) {
					continue;
				}

				result += scoreForBlock(block);

			}
		}

		return result;

	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

	public MapPanel getMapPanel() {
		return GameContext.getCurrentGame().getPlayScene().getPanel();
	}

	public boolean spreadColorTo(int x, int y, Block cell) {
		boolean result = false;
		// Only idle cells change. Neighbour colours differing from the cell's are collected with
		// repeats: neighbours 2, 2 and 5 around colour 3 give [2, 2, 5], so 2 wins two times in
		// three. Returns false when no neighbour has a different colour.
		if (cell.isIdle()) {
			List<Short> list = new ArrayList<Short>();
			collectNeighbour(x + 1, y, list, cell.delay);

			collectNeighbour(x - 1, y, list, cell.delay);

			collectNeighbour(x, y + 1, list, cell.delay);

			collectNeighbour(x, y - 1, list, cell.delay);

			if (list.size() > 0) {
				cell.delay = list.get(GameUtils.randomBelow(list.size()));
				list.clear();
				result = true;
			}

		}
		return result;
	}

	/**
	 * 搜索对应的位置，如果找到符合条件的颜色，加入列表
	 */
	private void collectNeighbour(int px, int py, List<Short> list, int delay) {
		Block temp = logic.getBlock(this.blocks, px, py);
		// Skips off-board, triggered and charging neighbours and any of the same colour.
		if (temp == null || temp.triggered || temp.isCharging()) {
			return;
		} else if (delay == temp.delay) {
			return;
		}
		list.add(temp.delay);

	}

	public float getCellHeight() {
		return cellHeight;
	}

	public void addEffect(Item effect) {

		effects.add(effect);
	}

	// 炸弹类方法
	public void chainBlast(Block c, int level) {
		// Starts a blast with level as depth and no sound delay.
		this.explodeWithRadius(c, level, 0);
	}

	/**
	 * 引爆周围某半径值方块，并取到分数
	 */
	public int explodeWithRadius(Block cell, int depth, int delay) {
		if (!cell.isCharging()) {
			return 0;
		}
		queueSound(delay, "bomb.ogg");

		int baseX = cell.posX, baseY = cell.posY;
		// Radius is the group size for merged blocks, else 1, plus getValue(), capped at 6. A
		// kind-1 block at (3, 2) with value 1 gets radius 2 and scans x 1..5 and y 0..4; the lower
		// corner is clamped at 0 and the upper bound at the board size.
		int size = cell.kind;

		if (!cell.isRemoved()) {
			size = 1;
		}

		size += cell.getValue();

		if (size > 6) {
			size = 6;
		}
		int topBaseX = baseX - size;
		int topBaseY = baseY - size;

		if (topBaseX < 0) {
			topBaseX = 0;
		}

		if (topBaseY < 0) {
			topBaseY = 0;
		}

		cell.ignite(depth, delay, size);
		int result = 0;
		boolean freeMode = Rules.isFreeMode();
		boolean popQueued = false;// 是否已播放过音效

		// 先处理普通方块，再处理炸弹
		for (int n = 0; n < 2; n++) {
			for (int x = topBaseX; x < cell.posX + cell.kind + size
					&& x < this.columns; x++) {
				for (int y = topBaseY; y < cell.posY + cell.kind + size
						&& y < this.rows; y++) {
					Block temp = this.blocks[x][y];

					if (n == 0 && temp.isCharging()) {
						continue;
					} else if (n == 1 && !temp.isCharging()) {
						continue;
					}

					if (temp.triggered || temp.sameAs(cell)) {
						continue;
					}

					if (temp.isRemoved()) {
						// Merged members are replaced by their group's top block, which is then
						// rechecked for triggered.
						temp = this.blocks[temp.posX][temp.posY];
					}

					if (temp.triggered) {
						continue;
					}

					if (temp.isCharging()) {
						// 爆炸方块链
						result += this.explodeWithRadius(temp, depth + 1,
								delay + depth);
					} else {
						temp.ignite(depth, delay, size);

						if (freeMode && temp.triggered) {
							// A block ignited at depth d scores (d+1) times scoreForBlock. A
							// merged group's Item is shifted to its centre: kind 3 with cellHeight
							// 40 gives 60-20 = 40 pixels.
							int value = (depth + 1) * scoreForBlock(temp);

							int groupOffset = 0;
							if (temp.isRemoved()) {
								groupOffset = (int) (temp.kind / 2.0 * cellHeight - 0.5 * cellHeight);
							}

							Item eff = new Item(getColumnX(temp.posX)
									+ groupOffset, getRowY(temp.posY)
									+ groupOffset, depth * 3, value);
							effects.add(eff);
							result += value;
						}

						// The pop sound is queued once per call.
						if (!popQueued) {
							// 避免声音加重
							popQueued = true;
							queueSound(delay, "pop1.mp3");
						}
					}

				}
			}
		}

		// Only the top-level call adds the total, chained results included, to the counter, so
		// points are not counted twice.
		if (freeMode && depth == 0) {
			playComboSound(result, false);
			// 只在第一个方块爆炸时加分
			scoreCounter.addScore(result);
		}

		return result;
	}

	public void queueSound(int delay, String sound) {
		this.sound.addSound(delay, sound);
	}

	public void addScore(int value) {
		scoreCounter.addScore(value);
	}

	/**
	 * 辅助方法，得到目前指定的方块上面的得分是多少
	 * 
	 * @param c
	 * @return
	 */
	public int scoreForBlock(Block c) {
		// figure out how many points he gets for this block
		int ret = 5 * c.delay + 5;
		if (c.delay == 7) {
			ret = 50;
		}
		if (c.delay == 6) {
			ret = 40;
		}

		if (c.isRemoved()) {
			ret = ret *c.kind * c.kind*((c.kind- 2)*1+2);
		}
		if (c.isSpecial()) {
			ret = ret * 20;
		}

		return ret;
	}

	public boolean isFilled(int gx, int gy) {
		Cell state = this.getCellState(gx, gy);
		// Off the board a cell is not filled, counts as open and is not locked.
		return state == null ? false : state.isKindZero();
	}

	public boolean isOpenAt(int gx, int gy) {
		Cell state = this.getCellState(gx, gy);
		return state == null ? true : state.isKindTwo();
	}

	public boolean isBlockedAt(int gx, int gy) {
		// Blocked means filled or locked.
		return this.isFilled(gx, gy) || this.isLockedCell(gx, gy);
	}

	public boolean isLockedCell(int gx, int gy) {
		Cell state = this.getCellState(gx, gy);
		return state == null ? false : state.isKindOne();
	}

	private boolean isBelowLine(int x, int y) {
		int loc = (int) (this.columnAt(x) + 0.5f * x);

		return loc > y;
	}

	private void checkTimerWin() {
		if (Rules.checkResult(this)) {
			finish();

		}
	}

	/**
	 * 判断是否已无可引爆的炸弹，且拖动块已无位置可放
	 * 
	 * @return
	 */
	public boolean isOutOfMoves() {
		// Mode 5 never runs out. Any other mode has a move while a filled cell holds a charging,
		// non-triggered block, unless no-mode is on.
		if (Rules.isMode5()) {
			return false;
		}

		boolean free = Rules.isNoMode();

		for (int i = 0; i < columns; i++) {
			for (int j = 0; j < rows; j++) {

				if (!isFilled(i, j)) {
					continue;
				}

				Block block = this.blocks[i][j];
				if (block == null || !block.isCharging()) {
					continue;
				}

				if (free || block.triggered) {
					continue;
				}

				return false;
			}
		}

		int count = logic.getMoveLimit();

		// Only the first getMoveLimit pieces are tried, in four layouts each, with every filled
		// cell as origin.
		for (int i = 0; i < pieces.size() && i < count; i++) {

			Block2 piece = pieces.get(i);
			// 检查周边剩余有无位置放入

			int shapeIndex = piece.getShape();

			for (int j = 0; j < 4; j++) {

				int[][] layout = ShapeTable.getLayout(shapeIndex, j);

				for (int col = 0; col < columns; col++) {
					for (int row = 0; row < rows; row++) {

						if (!isFilled(col, row)) {
							continue;
						} else if (canPlaceShape(col, row, layout)) {
							// 可以放置
							return false;
						}
					}

				}

			}

		}

		return true;
	}

	public void safeTapCell(int px, int py) {
		// Taps on a stopped board are ignored; exceptions are printed, not thrown.
		if (!stopped) {
			try {
				tapCell(px, py);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stopGame() {
		resultTimer.a();
		stopped = true;
	}

	public int columnAt(int x) {
		// Returns -1 at or left of the grid's left edge. With left 8, offset 46.4 and cell 46.4, x
		// 150 gives dt 95 and column 2; getColumnX(2) maps back to 147.
		int dt = (int) (x - this.boardLeft - this.gridOffsetX);
		if (dt <= 0) {
			return -1;
		}

		int column = (int) (dt / this.cellWidth);
		if (column > this.columns) {
			column = this.columns;
		}
		return column;
	}

	public int getColumnX(int column) {
		return (int) (column * this.cellWidth + this.boardLeft + this.gridOffsetX);
	}

	public int getRowY(int row) {
		return (int) (row * this.cellHeight + this.boardTop);
	}

	public int rowAt(int y) {
		// Same rule vertically: -1 at or above boardTop, otherwise whole cells below it.
		if (y - this.boardTop <= 0) {
			return -1;
		}

		int row = (int) ((y - this.boardTop) / this.cellHeight);
		if (row > this.rows) {
			row = this.rows;
		}
		return row;
	}

	public void addPendingScore(int points) {
		this.pendingScore += points;

	}

	@Override
	public void onTick(long elapsedTime) {
		// frameCount drives the renderer's animation in draw.
		this.frameCount++;

		if (this.isReady()) {
			elapsedTicks++;
			if (!stopped) {

				// The busy flag is held only while sounds, items and blocks update.
				GameContext.getCurrentGame().setBusy(true);

				sound.update();

				renderer.updateItems(elapsedTime, this.effects);
				renderer.update(elapsedTime, this.blocks);
				renderer.onBoardChanged(blocks);

				GameContext.getCurrentGame().setBusy(false);

				if (lost && idleTimer.a(elapsedTime)) {
					lost = false;
				}

				// When resultTimer returns true, Rules.checkResult can end the game.
				if (this.resultTimer.a(elapsedTime)) {
					this.checkTimerWin();
				}

			}

		}

	}

	public boolean isStopped() {
		return stopped;
	}

	public int getStatus() {
		// 3 when stopped, otherwise 0.
		return this.stopped ? 3 : 0;
	}

	@Override
	public void onReset() {
		// Only active is cleared; board fields are left as they are.
		active = false;
	}

}

/*
 * Shows an in-game help panel with a tip image the player pages through using two arrow buttons,
 * plus a title, a page counter and wrapped body text that is either the current level's
 * description or settlement text. onRestart loads the tip order for the current map and builds the
 * widgets on its first call only. hitTest moves the tip index and refreshes the image and labels,
 * and draw paints the widgets and then the text over the panel. tipIndex, tipCount and tipOrder
 * are shared by hitTest, refreshTip and refreshLabels, and refreshTip reads tipOrder, so loadTips
 * has to run before any tip is shown.
 */
package com.mirorix.board;

import com.app.cache.GameUtils;
import com.pellatra.defend.GameNode;
import com.app.ui.cache.Widget;
import com.app.ui.cache.WidgetContainer;
import com.mirorix.effect.data.LMapData;
import com.mirorix.menu.SoundManager;
import com.mirorix.game.config.LevelConfig;
import com.mirorix.game.config.LevelText;
import com.mirorix.game.config.Messages;
import com.mirorix.rule.SettlementText;
import com.mirorix.game.util.Clock;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.h;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.f;

/**
 * HelpScreen.java - 帮助提示界面
 *
 * 功能描述：
 * 游戏内帮助界面，显示提示图片、标题和说明文本
 *
 * 主要功能：
 * 1. 显示当前关卡的提示信息（Tips）
 * 2. 显示关卡描述或结算文本
 * 3. 提供提示信息翻页功能
 *
 * 模式说明：
 * - mode=5: 显示关卡描述
 * - 其他: 显示结算文本
 */
public class HelpScreen extends GameNode {

    /**
     * Only the starting value of tipCount; loadTips sets the count to a literal 9 and then to the
     * length of whichever order it picks.
     */
    public static final int DEFAULT_TIP_COUNT = 9;  // 默认提示数量
    /**
     * After loadTips this always equals tipOrder.length and is at least 1. hitTest uses it as the
     * paging modulus, so it must never become zero.
     */
    private int tipCount = DEFAULT_TIP_COUNT;  // 当前提示总数
    /**
     * Position in tipOrder, not an image number. hitTest keeps it in the range 0 to tipCount - 1.
     */
    private int tipIndex = 0;                // 当前提示索引
    private int mode = 5;                    // 显示模式:5=关卡描述,其他=结算文本
    private String pageLabel;                // 页码标签文本
    private String titleText;                // 标题文本
    private boolean initialized = false;     // 是否已初始化

    /**
     * Fixed 320 x 480 logical stage. onRestart centres the panel, title and tip widgets
     * horizontally on its width.
     */
    private WidgetContainer stage = new WidgetContainer(320, 480);
    /**
     * Maps each page position to the image number passed to buildTipPath. It stays null until
     * loadTips runs.
     */
    private int[] tipOrder;                  // 提示信息顺序

    private String tipText;                  // 当前说明文本
    private f font;                          // 主字体对象
    private f smallFont;                     // 小字体对象

    public HelpScreen() {
    }

    @Override
    public void onReset() {
        stage.clearAll();
    }

    @Override
    public void update() {
        stage.loadAllResources();
    }

    @Override
    public void onTick(long elapsedTime) {
        stage.update(elapsedTime);
    }

    /**
     * 设置显示模式
     * @param mode 模式:5=关卡描述,其他=结算文本
     */
    public void setMode(int mode) {
        this.mode = mode;
        // Only modes 5, 2 and 3 move the tag widget, to index 0, 1 and 2. Any other mode leaves
        // the tag as it was, while refreshLabels still switches the body to settlement text.
        switch (this.mode) {
            case 5:
                stage.setIndex("tag", 0);
                break;
            case 2:
                stage.setIndex("tag", 1);
                break;
            case 3:
                stage.setIndex("tag", 2);
                break;
        }

        // Rebuilds the title and body text for the new mode. The tip image and page position are
        // left unchanged.
        this.refreshLabels();
    }

    public void setInputLocked(boolean inputLocked) {
        stage.setInputLocked(inputLocked);
    }

    @Override
    public int hitTest(int x, int y) {
        // A miss and an arrow click both return -1; only a click on the tag button returns 5.
        int ret = -1;
        Widget obj = stage.findComponentAt(x, y);
        if (obj == null)
            return ret;
        String type = obj.getType();
        if (type.equalsIgnoreCase("tag")) {
            SoundManager.getInstance().startSound("click.ogg");
            ret = 5;
        } else if (type.equalsIgnoreCase("menu")) {
            SoundManager.getInstance().startSound("click.ogg");
            // A widget with gridX 0 steps back, and any other column steps forward.
            if (obj.gridX == 0) {
                this.tipIndex--;
            } else {
                this.tipIndex++;
            }
            // Backward wrap: with tipCount 6, stepping back from index 0 gives -1, which becomes
            // 5.
            if (this.tipIndex < 0)
                this.tipIndex = this.tipCount - 1;
            // Forward wrap: with tipCount 6, stepping on from index 5 gives 6, and 6 % 6 returns
            // to 0.
            this.tipIndex = this.tipIndex % this.tipCount;
            this.refreshTip();
        }

        return ret;
    }

    @Override
    public void onRestart() {  //加载
        this.loadTips();
        // The widgets are built only once. Later onRestart calls just reload the tip order for the
        // current map and refresh the existing tip widget.
        if (!this.initialized) {
            this.initialized = true;
            this.smallFont = f.a(17);
            this.font = f.a(26);
            float w = this.stage.getWidth();

            // The stage is cleared before adding, so these five widgets are its only contents.
            // draw and refreshTip later look them up by the tags "panel" and "tip".
            this.stage.clearAll();
            Widget obj;

            // 提示信息面板
            obj = new Widget(GameUtils.halfDifference(w, 290.0F), 100.0F, 290.0F, 290.0F, "ui/web/tpanel");
            obj.setTag("panel");
            this.stage.addComponent(obj);

            // 标题按钮
            obj = new Widget(GameUtils.halfDifference(w, 120.0F), 335.0F, 120.0F, 40.0F, "ui/map/btn", "ui/menu/btntxt" + Messages.getLanguageSuffix());
            obj.setTag("tag");
            obj.setVisible(false);
            obj.setSlotModeFlag(0, 3, false);
            this.stage.addComponent(obj);

            // 提示图片区域
            obj = new Widget(GameUtils.halfDifference(w, 220.0F), 220.0F, 220.0F, 100.0F, this.buildTipPath(this.tipIndex));
            obj.setTag("tip");
            this.stage.addComponent(obj);

            // 上一页按钮
            obj = new Widget(45.0F, 320.0F, 30, 30, "ui/menu/mitem17", null);
            obj.setColumn(0);
            obj.setVisible(false);
            obj.setFocusable(true);
            obj.setTag("menu");
            this.stage.addComponent(obj);

            // 下一页按钮
            obj = new Widget(245.0F, 320.0F, 30, 30, "ui/menu/mitem19", null);
            obj.setColumn(1);
            obj.setVisible(false);
            obj.setFocusable(true);
            obj.setTag("menu");
            this.stage.addComponent(obj);

            this.refreshTip();
        }
    }

    /**
     * 加载当前关卡的提示信息
     */
    private void loadTips() {
        // Starts from the identity order 0..8. That order is kept when there is no current map or
        // when the map's tip list is null or empty, so tipCount never reaches zero.
        this.tipCount = 9;
        LMapData map = LevelConfig.getCurrentMap();
        this.tipOrder = new int[this.tipCount];
        for (int i = 0; i < this.tipCount; i++) {
            this.tipOrder[i] = i;
        }
        this.tipIndex = 0;
        int[] arr;
        if (map != null) {
            if (map.hasTip()) {
                String[] strs = map.getTips();
                int len = 0;
                if (strs != null && strs.length != 0) {
                    len = strs.length;
                }
                if (len != 0) {
                    this.tipOrder = null;
                    this.tipOrder = new int[len];
                    for (int i = 0; i < strs.length; i++) {
                        // Each string becomes one image number, and the order of the strings
                        // becomes the page order.
                        this.tipOrder[i] = GameUtils.parseIntSafe(strs[i]);
                    }
                    this.tipIndex = 0;
                    this.tipCount = len;
                }
            } else {
                int m = map.getMode();
                this.tipIndex = 0;
                // The map mode picks a fixed order. New int arrays are zero-filled, so every slot
                // left unassigned shows image 0: mode 1 gives {7, 0, 4, 5, 6, 11}, and mode 7
                // gives {12, 13, 0, 1, 2, 3, 4, 5, 6, 7, 11}.
                switch (m) {
                    case 1: {
                        arr = new int[6];
                        arr[0] = 7;
                        arr[2] = 4;
                        arr[3] = 5;
                        arr[4] = 6;
                        arr[5] = 11;
                        break;
                    }
                    case 2:{
                        arr = new int[7];
                        arr[1] = 1;
                        arr[2] = 4;
                        arr[3] = 5;
                        arr[4] = 6;
                        arr[5] = 7;
                        arr[6] = 11;
                        break;
                    }
                    case 3: {
                        arr = new int[9];
                        arr[0] = 1;
                        arr[2] = 2;
                        arr[3] = 3;
                        arr[4] = 4;
                        arr[5] = 5;
                        arr[6] = 6;
                        arr[7] = 7;
                        arr[8] = 11;
                        break;
                    }
                    case 4: {
                        arr = new int[10];
                        arr[0] = 8;
                        arr[2] = 1;
                        arr[3] = 2;
                        arr[4] = 3;
                        arr[5] = 4;
                        arr[6] = 5;
                        arr[7] = 6;
                        arr[8] = 7;
                        arr[9] = 11;
                        break;
                    }
                    case 5: {
                        arr = new int[10];
                        arr[0] = 9;
                        arr[2] = 1;
                        arr[3] = 2;
                        arr[4] = 3;
                        arr[5] = 4;
                        arr[6] = 5;
                        arr[7] = 6;
                        arr[8] = 7;
                        arr[9] = 11;
                        break;
                    }
                    case 6: {
                        arr = new int[10];
                        arr[0] = 10;
                        arr[2] = 1;
                        arr[3] = 2;
                        arr[4] = 3;
                        arr[5] = 4;
                        arr[6] = 5;
                        arr[7] = 6;
                        arr[8] = 7;
                        arr[9] = 11;
                        break;
                    }
                    case 7: {
                        arr = new int[11];
                        arr[0] = 12;
                        arr[1] = 13;
                        arr[3] = 1;
                        arr[4] = 2;
                        arr[5] = 3;
                        arr[6] = 4;
                        arr[7] = 5;
                        arr[8] = 6;
                        arr[9] = 7;
                        arr[10] = 11;
                        break;
                    }
                    default:{
                        // 保留默认顺序
                        arr = this.tipOrder;
                        break;
                    }
                }
                this.tipOrder =arr ;
                this.tipCount = this.tipOrder.length;
            }
        }
        // Shows page 1 of the newly chosen order and rebuilds the labels so the counter matches
        // it.
        this.refreshTip();
    }

    // 刷新文本标签（页码、标题文本、说明内容）
    private void refreshLabels() {
        // The overlay is reloaded with the current language suffix, so a language change also
        // reaches the tag button.
        this.stage.setOverlayWithLoad("tag", "ui/menu/btntxt" + Messages.getLanguageSuffix());
        this.titleText = this.modeTitle();
        // The counter is one-based: index 0 of 6 tips reads "Help【1/6】" in English.
        if (Messages.isEnglish())
            this.pageLabel = "Help【" + (this.tipIndex + 1) + "/" + this.tipCount + "】";
        else
            this.pageLabel = "帮助信息【" + (this.tipIndex + 1) + "/" + this.tipCount + "】";
        LMapData map = LevelConfig.getCurrentMap();
        // Mode 5 shows the level description; modes 2, 3 and every other mode show settlement
        // text.
        switch (this.mode) {
            case 5:     //关卡描述
                this.tipText = LevelText.describeLevel(map);
                break;
            case 3:
            case 2:
            default:
                this.tipText = SettlementText.buildSettlementText();
                break;
        }
    }

    /**
     * 根据当前模式获取标题文本
     * @return 模式对应的标题文本
     */
    private String modeTitle() {
        // Mode 5 gives title 0, mode 2 gives title 1, and any other mode gives title 2. For 5, 2
        // and 3 this matches the tag index chosen in setMode.
        String ret = null;
        switch (this.mode) {
            case 5:
                ret = LevelText.getTipTitle(0);
                break;
            case 2:
                ret = LevelText.getTipTitle(1);
                break;
            case 3:
            default:
                ret = LevelText.getTipTitle(2);
                break;
        }
        return ret;
    }

    @Override
    public void draw(i canvas) {
        // Nothing at all is drawn, widgets included, until the node reports ready.
        if (!this.isReady())
            return;
        this.stage.paint(canvas);
        // Text is drawn only while input is unlocked and a title exists, so setInputLocked(true)
        // hides it as well as locking input.
        if (!this.stage.getInputLocked() && !GameUtils.isEmpty(this.titleText)) {
            Widget panel = this.stage.getComponent("panel");
            if (panel != null) {
                int cy;
                canvas.Y();
                l rect = panel.getBounds();
                // The inset follows the horizontal scale and is applied on both sides, so
                // limitWidth is the panel width minus twice this value.
                final float padding = Clock.getScaleX() * 32;

                canvas.a(this.font);
                canvas.e(h.h);
                cy = this.smallFont.r();
                int strWidth = this.font.b(this.titleText);
                // The title is centred on baseWidth rather than on the panel, and placed 2.8 times
                // cy below rect.g_3.
                float cx = (baseWidth - strWidth) / 2;
                float limitWidth = rect.w() - padding * 2;
                canvas.a(this.titleText, cx, rect.g_3
                        + cy * 2.8f);
                String s = "";
                int spacing = (int) (2 * Clock.getScaleY());
                canvas.a(this.smallFont);
                canvas.d(21.0F, 121.0F, 211.0F);
                int length = this.tipText.length();
                int line = 2;
                // 按宽度逐字换行绘制说明文本
                for (int i = 0; i < length; i++) {
                    s = s + this.tipText.charAt(i);
                    int lineWidth = this.smallFont.b(s);
                    // A line is drawn as soon as it goes past limitWidth, including the character
                    // that pushed it over, or at the last character so the tail is not lost. An
                    // empty tipText draws nothing.
                    if (lineWidth > limitWidth || i == length - 1) {
                        // line starts at 2, so the first body line sits at rect.g_3 + 30 + 2 ×
                        // (spacing + cy), and each further line adds one more spacing + cy.
                        canvas.a(s, rect.f_3
                                + padding, rect.g_3
                                + 30
                                + (spacing + cy) * line);
                        line++;
                        s = "";
                    }
                }

                Widget component = this.stage.getComponent("tip");
                if (component != null) {
                    strWidth = this.smallFont.b(this.pageLabel);
                    // The page label is also centred on baseWidth. It is placed just above the tip
                    // widget, at its rect.g_3 minus 0.12 times smallFont.r().
                    cx = (baseWidth - strWidth) / 2;

                    rect = component.getBounds();
                    canvas.a(this.pageLabel, cx, rect.g_3
                            - this.smallFont.r() * 0.12f);
                }
                canvas.Z();
            }
        }
    }

    private void refreshTip() {
        this.refreshLabels();
        // Labels are refreshed first so the counter matches the new index. The image then comes
        // from tipOrder, so page 1 of the mode 1 order shows image 7.
        this.stage.setLabelAndOverlay("tip", this.buildTipPath(this.tipOrder[this.tipIndex]), null);
    }

    // 构建提示图片路径
    private String buildTipPath(int tip) {
        // The image number is appended to the fixed "ui/help/tip0" prefix after going through
        // padLeftZeros with width 2.
        return "ui/help/tip0" + GameUtils.padLeftZeros(tip + "", 2);
    }

}

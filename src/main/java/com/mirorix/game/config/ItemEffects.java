package com.mirorix.game.config;

import com.mirorix.cache.Block;
import com.mirorix.cache.Countdown;

/**
 * ItemEffects.java - 道具效果配置
 *
 * 功能描述：
 * 配置各种道具的参数（类型、数值、等级、附加值），
 * 提供道具重置逻辑和属性查询方法
 */
public class ItemEffects {

    // 属性索引常量
    private static final short KIND_INDEX = 0;    // 类型索引
    private static final short VALUE_INDEX = 1;   // 数值索引
    private static final short LEVEL_INDEX = 2;   // 等级索引
    private static final short EXTRA_INDEX = 3;   // 附加值索引

    /**
     * 重置道具方块
     * 将方块重置为指定类型的新道具
     *
     * @param kind 道具类型
     * @param block 目标方块
     */
    public static void resetCard(short kind, Block block) {
        // reset() runs first so it does not clear the fields set below. State 9 selects the boss
        // image in ImageKeys.getCardPath, which reads delay as the kind.
        block.reset();
        block.state = 9;  // BOSS 状态
        block.delay = kind;
        block.triggered = false;
        block.setOwner(new Countdown(getValue(kind)));
    }

    /**
     * 道具属性表
     * [类型, 数值, 等级, 附加值]
     */
    private static final short[][] statTable = new short[][] {
            {0, 1, 0, 0},
            {1, 2, 0, 0},
            {2, 3, 1, 0},
            {3, 3, 1, 0},
            {4, 4, 2, 1},
            {5, 4, 2, 2},
            {6, 5, 0, 3},
            {7, 6, 5, 0},
            {8, 8, 6, 0},
            {9, 10, 6, 1}
    };

    /**
     * 获取道具属性
     *
     * @param kind 道具类型
     * @return 道具属性数组 [类型, 数值, 等级, 附加值]
     */
    public static short[] getRow(short kind) {
        // kind indexes the table directly and must be 0 to 9. Column 0 repeats the row number.
        return statTable[kind];
    }

    /**
     * 获取道具数值
     *
     * @param kind 道具类型
     * @return 道具数值
     */
    public static short getValue(short kind) {
        return getRow(kind)[VALUE_INDEX];
    }

    /**
     * 获取道具等级
     *
     * @param kind 道具类型
     * @return 道具等级
     */
    public static short getLevel(short kind) {
        return getRow(kind)[LEVEL_INDEX];
    }

    /**
     * 获取道具附加值
     *
     * @param kind 道具类型
     * @return 道具附加值
     */
    public static short getExtra(short kind) {
        return getRow(kind)[EXTRA_INDEX];
    }

    /**
     * 获取方块基础比例
     *
     * @param block 目标方块
     * @return 比例值
     */
    public static float baseRatio(Block block) {
        return 0;
    }

    /**
     * 检查方块持有者的当前值是否达到道具要求数值
     *
     * @param block 目标方块
     * @return 是否达到
     */
    public static boolean isEnough(Block block) {
        // Blocks that are not special, or that have no owner, always count as enough.
        if (block.isSpecial() && block.owner != null) {
            short need = getValue(block.delay);  // 道具要求数值
            if (block.owner.hp < need) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 获取方块进度条比例
     * 显示持有者当前值相对于要求数值的进度
     *
     * @param block 目标方块
     * @return 进度比例
     */
    public static float getProgress(Block block) {
        // Non-special or ownerless blocks report full progress.
        float ret = 1;
        if (block.isSpecial() && block.owner != null) {
            float max = getValue(block.delay);        // 要求数值
            short slot = ImageKeys.getDefaultSlotSize();
            // Whole hp plus the timer share, both over the required value. For example, value 4,
            // hp 2, timer × lastHit 4 and slot size 8 give 0.5 + 4/8/4 = 0.625.
            ret = block.owner.hp / max + (float) (block.owner.timer * block.owner.lastHit) / slot / max;
        }
        return ret;
    }

}

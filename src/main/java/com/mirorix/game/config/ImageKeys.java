/*
 * Turns game constants and the state of blocks and cells into image resource path strings for
 * rendering, and adds a few numeric helpers. Card, broken, blank, number and bubble paths derive a
 * frame number from fields such as kind, value, phase, age or attacks, often by clamping it or
 * taking it modulo a fixed count. Boss ids are split into a tens digit that picks the image family
 * and a ones digit that picks the frame. Slot sizes come from a fixed table, and its row 0 serves
 * as the default size. Every member is static, and no method keeps state between calls.
 */
package com.mirorix.game.config;

import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.mirorix.cache.Block;
import com.mirorix.cache.Cell;

/**
 * ImageKeys.java - 图片资源键值映射
 *
 * 功能描述：
 * 管理游戏中所有图片资源的名称映射关系
 * 将数字索引和常量映射到实际的图片文件名
 *
 * 主要功能：
 * 1. 定义图片类型的常量
 * 2. 定义插槽尺寸
 * 3. 提供图片文件名生成方法
 * 4. 管理卡片、图标、特效等图片的命名规则
 */
public class ImageKeys {

    // 启用标志
    public static final boolean ENABLED = true;

    /**
     * isBossId treats any kind of 90 or more as a boss, and toBossIndex subtracts 90, so kind 93
     * becomes index 3.
     */
    public static final short LEVEL_BASE = 90;    // 编号基数（不小于此值为 BOSS）
    public static final short LEVEL_MAX = 80;

    /**
     * Divisor used by getTens, getOnes and the bubble helpers to split a number into decimal
     * digits.
     */
    public static final short SLOT_STEP = 10;     // 十进制位拆分步长

    // 类型方块常量
    public static final short KIND_BLANK = 0;     // 空白方块
    public static final short KIND_STAR = 1;      // 星形方块
    public static final short KIND_POW = 2;       // 力量方块
    public static final short KIND_BOSS = 9;      // BOSS方块

    // 尺寸方块常量
    public static final short SIZE_MIN = 3;
    public static final short SIZE_TWO = 2;       // 尺寸2
    public static final short SIZE_TWO_ALT = 2;   // 尺寸2 替代
    public static final short SIZE_EIGHT = 8;     // 尺寸8
    public static final short SIZE_TEN = 10;      // 尺寸10
    public static final short SIZE_SIX = 6;       // 尺寸6
    public static final short SIZE_ELEVEN = 11;   // 尺寸11
    public static final short SIZE_CAP = 8;
    public static final short SIZE_CAP_ALT = 8;
    public static final int SLOT_COUNT = 8;
    private static final short ZERO = 0;

    // 插槽配置表 [ID, 尺寸]
    private static final short[][] slotTable = new short[][] {
            new short[] { 0, SIZE_CAP },
            new short[] { 1, SIZE_ELEVEN },
            new short[] { 2, (short) (SIZE_CAP - 1) },
            new short[] { 3, SIZE_TEN },
            new short[] { 4, SIZE_CAP } };

    /**
     * Compares against LEVEL_BASE only; LEVEL_MAX is not consulted here.
     */
    public static boolean isBossId( int kind ){
        return kind >= LEVEL_BASE;
    }

    public static short toBossIndex( short kind ) {
        return (short) (kind - LEVEL_BASE);
    }

    /**
     * Returns column 1 of the row: slot 0 gives 8, slot 1 gives 11 and slot 2 gives 7. A slot
     * outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    public static short getSlotSize(int slot) {
        return slotTable[slot][1];
    }
    public static short getDefaultSlotSize(){
        return getSlotSize(0);
    }

    public static String getPlaceholderName( Block b ){
        return "b";
    }

    public static String getLockPath(){
        return "ui/web/lock";
    }

    public static String getBloodPath( boolean player ){
        return player?"sprite/boss/blood0":"sprite/boss/blood1";
    }

    public static String getCardPath( Block block ){
        short type = block.delay ;
        // The frame is kind + value - 1, clamped to at most 7 and to at most 5 for a non-idle
        // block. Kind 3 with value 6 gives 8, which becomes 7 when idle and 5 otherwise. A
        // negative result is logged and replaced by 0.
        int size = block.kind + block.value - 1;

        if( size >= 8 ) size = 7;
        if( !block.isIdle() && size >= 6 )size = 5;

        if( size < 0 ){
            Logger.logDebug( "size error " + size);
            size = 0;
        }

        String ret = null;

        // state picks the family. Blank cards use delay rather than the computed size, star and
        // power cards use size, and bosses use delay with the owner flag choosing the boss10 or
        // boss00 set. Any other state returns null.
        switch( block.state ){
            case 0:
                ret = "sprite/card/blank0" + type ;
                break;
            case 1:
                ret = "sprite/card/star0" + size;
                break;
            case 2:
                ret = "sprite/card/pow0" + size;
                break;
            case 9:
                if( block.hasOwnerFlag() ){
                    ret = "sprite/boss/boss10" + block.delay ;
                }else
                    ret = "sprite/boss/boss00" + block.delay ;
                break;
        }
        return ret;
    }

    public static String getBrokenPath( Block block ){
        short size = ImageKeys.getDefaultSlotSize();
        short b = block.phase ;
        String ret = null ;
        // Returns null once phase reaches the default slot size of 8, and also while the block is
        // detonating.
        if( b >= size || block.isDetonating() ) return null;

        // Charging is checked before active. A charging block at phase 3 gets the frame 8 - 3 = 5,
        // giving "sprite/other/b405".
        if( block.isCharging() ){
            ret = "sprite/other/b40" + ( size - b);
        }else if(block.isActive()){
            ret = "sprite/card/broken1";
        }else{
            ret = "sprite/card/broken0";
        }

        return ret;
    }

    /**
     * For 93 the tens digit is 9 and the ones digit is 3. Taking the result mod 10 makes 193 also
     * report tens 9.
     */
    public static int getTens( int value ){
        return (value/SLOT_STEP)%SLOT_STEP;
    }

    public static int getOnes( int value ){
        return value % SLOT_STEP;
    }

    /**
     * Id 0 is excluded explicitly; any other id whose tens digit is 9 counts.
     */
    public static boolean isNineBoss( int id ){
        return id != ZERO && getTens(id) == 9;
    }

    /**
     * Id 0 returns null. Otherwise the tens digit picks blank, star, power or boss, and the ones
     * digit minus 1 is the frame, so id 93 gives "sprite/boss/boss002" and id 5 gives
     * "sprite/card/blank04". A tens digit from 3 to 8 returns null.
     */
    public static String getBossPath( int id ){
        String ret = null;
        if( id != ZERO ){
            int type = getTens(id);
            int size = getOnes(id);
            size--;
            switch( type ){
                case 0:
                    ret = "sprite/card/blank0" + size ;
                    break;
                case 1:
                    ret = "sprite/card/star00";
                    break;
                case 2:
                    ret = "sprite/card/pow00";
                    break;
                case 9:
                    ret = "sprite/boss/boss00" + size;
                    break;
                default:
                    break;
            }
        }
        return ret ;
    }

    public static String getMovePath(){
        return "sprite/card/move";
    }

    public static String getMovePathAlt(){
        return "sprite/card/move";
    }


    public static String getMapPath(){
        return "ui/map/map";
    }

    public static String getPwPath( Cell cell ){
        return cell.hasStacks()?"sprite/card/pw":null;
    }

    public static  String getGr02Path( Cell cell, int group ){
        return cell.isKindZero()?"sprite/card/gr02":null;
    }

    public static String getOutPathFor( Cell cell, Block block ){
        // Kind zero, and cells of no listed kind, give null. Kind one passes whether the cell
        // belongs to block, and kind two goes through getNoOutPath.
        String ret = null;
        if( cell.isKindZero() ){
        }else if( cell.isKindOne() ) {
            ret = getOutPath(cell, cell.belongsTo(block));
        }else if( cell.isKindTwo() ){
            ret = getNoOutPath(cell);
        }

        return ret ;
    }

    public static String getOutPath( Cell cell, boolean sub ){
        // attacks mod 11 selects one of out frames 0 to 10 for a non-negative count, so 13 attacks
        // selects frame 2.
        return "sprite/spr/out" + GameUtils.padLeftZeros( ( cell.attacks%11 ) + "", 2 );
    }

    public static String getOutFramePath( Cell cell ){
        return cell.isKindOne()?"sprite/card/out":null;
    }

    public static String getNoOutPath( Cell cell ){
        return null;
    }

    public static String getNumberPath( Block block ){
        // Uses only the last decimal digit of age, so ages 3 and 23 share a frame.
        return "sprite/spr/00" + GameUtils.padLeftZeros(""+ (  block.age % 10 ), 2);
    }

    public static String getNoPath( Block block ) {
        return null ;
    }

    public static String getSePath( Block block ){
        // age mod 4 cycles through se0 to se3.
        return "sprite/card/se" + ( block.age % 4 );
    }

    public static String getBPath( int dir ){
        return dir == 0?"sprite/card/b0":"sprite/card/b1";
    }

    public static String getBlankPath( Block block ){
        // phase is raised to at least 1 and then subtracted from the slot 0 size of 8, so phase 0
        // and phase 1 both give frame 7, and phase 3 gives frame 5.
        short b = block.phase ;
        if( b < 1 )b = 1;
        b = (short) (getSlotSize( ZERO ) - b);
        return "sprite/other/b0" + GameUtils.padLeftZeros(b+"", 2 );
    }

    public static String getRowPath(){
        return "ui/web/row";
    }

    public static String getSelPath(){
        return "ui/web/sel";
    }

    public static String getOtherSelPath(){
        return "sprite/other/sel";
    }

    public static String getLightPath(int id){
        return "ui/web/light" + id;
    }

    public static String getLockOverlayPath(){
        return "sprite/card/lock";
    }

    public static String getLinePath( boolean baozhaDir){
        return baozhaDir?"sprite/card/line":"sprite/card/line1";
    }

    public static String getStarPath(){
        return "sprite/card/star";
    }

    public static String getBubblePath( Block block ){
        // The last decimal digit of age picks one of ten bubble frames appended to the creator
        // path.
        int id = block.age % SLOT_STEP;
        return getBubbleCreatorPath() + id;
    }

    public static String getBubblePathByIndex( int id ){
        int idx = id % SLOT_STEP;
        return getBubbleCreatorPath() + idx;
    }

    public static String getBubbleCreatorPath(){
        return "sprite/other/bubble_creator";
    }

}

/*
 * Renders numbers as glyphs taken from one sheet image, loaded by sheetName through
 * SpriteDraw.loadImage, placing one cell per character from posX toward the right. Each method
 * reads the sheet differently: drawText uses the digit value directly, drawSignedNumber keeps the
 * first two slices for sign glyphs, and drawNumberWithPrefix shifts digits by count - 10 when
 * count exceeds 10.
 */
package com.pellatra.defend;

import com.app.cache.GameUtils;
import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

/**
 * 数字显示工具
 */
public class NumberDisplay {

    public float posX;
    public float posY;
    public short kind = 0;
    /**
     * cellWidth and cellHeight are the on-screen size of one glyph, while digitWidth and
     * digitHeight are the size of its slice in the sheet; slice n starts at n * digitWidth.
     */
    public float cellWidth = 0.0F;
    public float cellHeight = 0.0F;
    public int digitWidth;
    public int digitHeight;
    public String sheetName = "";
    public int count;
    public int maxDigits;

    public NumberDisplay(int count, int maxDigits, int digitWidth, int digitHeight, String sheetName) {
        this.count = count;
        this.maxDigits = maxDigits;
        this.digitWidth = digitWidth;
        this.digitHeight = digitHeight;
        this.sheetName = sheetName;
        this.cellWidth = digitWidth;
        this.cellHeight = digitHeight;
    }

    public void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public void resetCellSize() {
        cellWidth = digitWidth;
        cellHeight = digitHeight;
    }

    public void setCellSize(int w, int h) {
        this.cellWidth = w;
        this.cellHeight = h;
    }

    public void setSize(float width, float height) {
        cellWidth = width;
        cellHeight = height;
    }
    /**
     * Keeps the slice's aspect ratio: digitWidth 20, digitHeight 30 and setWidth(40) give scale 2
     * and cellHeight 60.
     */
    public void setWidth(float w) {
        float scale = w / digitWidth;
        this.cellWidth = w;
        this.cellHeight = scale * digitHeight;
    }

    /**
     * With the same 20 by 30 slice, setHeight(15) gives scale 0.5 and cellWidth 10.
     */
    public void setHeight(float h) {
        float scale = h / digitHeight;
        this.cellHeight = h;
        this.cellWidth = scale * digitWidth;
    }

    public float getHeight() {
        return cellHeight;
    }

    public int getCount() {
        return count;
    }

    /**
     * Each character maps straight to slice value * digitWidth, with no sign cell, so the first
     * glyph lands at posX; nothing is drawn when GameUtils.isEmpty reports the string empty.
     */
    public void drawText(i g, String number) {
    	if (GameUtils.isEmpty(number)) {
    		return;
    	}
        o texture = SpriteDraw.loadImage(sheetName);
        int length = number.length();
        for (int i = 0; i < length; i++) {
            int numVal = GameUtils.parseIntSafe(number.charAt(i) + "");
            int texOffset = numVal * digitWidth;
            SpriteDraw.drawTransformed(g, texture, i * cellWidth + posX, posY, cellWidth, cellHeight, texOffset, 0.0F, texOffset + digitWidth, digitHeight);
        }
    }

    public void drawNumber(i g, int number) {
        drawSignedNumber(g, number, true);
    }

    /**
     * Slice 1 is used for negatives and slice 0 for others when drawPlus is set, so digits start
     * at slice 2. For -42: slice 1 goes at posX, then '4' uses slice 6 and '2' uses slice 4, one
     * and two cells to the right. A non-negative number with drawPlus false starts its digits at
     * posX.
     */
    public void drawSignedNumber(i g, int number, boolean drawPlus) {
        int digitOffset = 0;
        if (number < 0) {//负数
            drawDigit(g, 1);
            digitOffset++;
        } else if (drawPlus) {//正数
            drawDigit(g, 0);
            digitOffset++;
        }
        o texture = SpriteDraw.loadImage(sheetName);
        int abs = Math.abs(number);
        String digits = abs + "";
        int length = digits.length();
        for (int i = 0; i < length; i++) {
            int numVal = GameUtils.parseIntSafe(digits.charAt(i) + "");
            int texOffset = digitWidth * (2 + numVal);
            SpriteDraw.drawTransformed(g, texture, (i + digitOffset) * cellWidth + posX, posY, cellWidth, cellHeight, texOffset, 0.0F, texOffset + digitWidth, digitHeight);
        }

    }

    public void drawNumberWithPrefix(i g, int number, int prefixDigit) {
        // When count exceeds 10, digit slices start at count - 10, so count 12 reads digits from
        // slices 2 to 11. The prefix glyph takes the first cell, and the sign of number is
        // dropped.
        int offset = count > 10 ? count - 10 : 0;
        drawDigit(g, prefixDigit);
        o texture = SpriteDraw.loadImage(sheetName);
        int abs = Math.abs(number);
        String digits = abs + "";
        int size = digits.length();
        for (int i = 0; i < size; i++) {
            int numVal = GameUtils.parseIntSafe(digits.charAt(i) + "");
            int texOffset = digitWidth * (offset + numVal);
            SpriteDraw.drawTransformed(g, texture, (i + 1) * cellWidth + posX, posY, cellWidth, cellHeight, texOffset, 0.0F, texOffset + digitWidth, digitHeight);
        }
    }

    public void drawDigit(i g, int digit) {
        // Accepts 0 through count inclusive and skips anything else; the glyph always goes at
        // posX.
        if (digit > count || digit < 0) {
            return;
        }
        o texture = SpriteDraw.loadImage(sheetName);
        int texOffset = digitWidth * digit;
        SpriteDraw.drawTransformed(g, texture, posX, posY, cellWidth, cellHeight, texOffset, 0.0F, texOffset + digitWidth, digitHeight);
    }
}

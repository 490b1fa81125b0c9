/*
 * Static helpers that work out source and destination rectangles for images and pass them to the
 * graphics object g, plus helpers that load images and build rectangles through WidgetContainer.
 * The frame and tile methods form overload chains, drawFrame to drawFrameClipped to
 * drawFrameClippedFlag to drawFrameFull, and drawTileFrame to drawTileFrameOffset to
 * drawTileFrameFull to drawRegion; each step fills in a default before the last method does the
 * work. Every drawing path returns without drawing when img is null. The class has no fields, and
 * its only shared state is the images that loadImageVariant stores through
 * WidgetContainer.putResource.
 */
package com.app.cache;

import com.app.ui.cache.WidgetContainer;

public class SpriteDraw {

    /**
     * 绘制以指定点为中心的图像
     */
    public static void drawCentered(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            float centerX, float centerY, float width, float height) {
        // Example: centerX 100 and width 40 give an x argument of 80. The source arguments here
        // are always 0, 0, img.k(), img.l(), the same ones drawAt uses.
        if (img != null) {
            g.c(img, 
                    centerX - width / 2, 
                    centerY - height / 2, 
                    width, height, 
                    0, 0, 
                    img.k(), img.l());
        }
    }

    /**
     * 在指定矩形中绘制图像
     */
    public static void drawInRect(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l rect, 
            float ratio) {
        if (img != null) {
            // The inset is a fraction of the rect's own w() and v() and is applied on both sides.
            // Ratio 0.1 with w() 200 gives offset 20, so x shifts by 20 and the width argument is
            // 200 - 40 = 160. Ratio 0.5 leaves a width of 0.
            float offsetX = rect.w() * ratio;
            float offsetY = rect.v() * ratio;
            g.c(img, 
                    rect.f_3 + offsetX, 
                    rect.g_3 + offsetY, 
                    rect.w() - offsetX * 2, 
                    rect.v() - offsetY * 2, 
                    0, 0, 
                    img.k(), img.l());
        }
    }

    /**
     * 绘制动画帧
     */
    public static void drawFrame(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l rect, 
            int totalFrames, int currentFrame) {
        // Sets padding to 0. The chain then continues with no clip rect, horizontal true and flipY
        // false.
        drawFrame(g, img, rect, totalFrames, currentFrame, 0);
    }

    /**
     * 绘制带边距的动画帧
     */
    public static void drawFrame(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l rect, 
            int totalFrames, int currentFrame, float padding) {
        drawFrameClipped(g, img, rect, totalFrames, currentFrame, padding, null);
    }

    /**
     * 绘制带裁剪偏移的动画帧
     */
    public static void drawFrameClipped(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            int totalFrames, int currentFrame, float padding, 
            org.loon.framework.android.game.b.a.l clipRect) {
        // Fixes horizontal to true, which keeps the first srcRect form in drawFrameFull.
        drawFrameClippedFlag(g, img, destRect, totalFrames, currentFrame, padding, clipRect, true);
    }

    /**
     * 绘制裁剪后的动画帧
     */
    public static void drawFrameClippedFlag(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            int totalFrames, int currentFrame, float padding, 
            org.loon.framework.android.game.b.a.l clipRect, boolean horizontal) {
        // Fixes flipY to false, so the prefix branch in drawFrameFull is skipped.
        drawFrameFull(g, img, destRect, totalFrames, currentFrame, padding, clipRect, horizontal, false);
    }

    /**
     * 绘制裁剪动画帧（可按帧进度截取图像）
     */
    public static void drawFrameFull(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            int totalFrames, int currentFrame, float padding, 
            org.loon.framework.android.game.b.a.l clipRect, 
            boolean horizontal, boolean flipY) {

        // With a null image nothing is drawn and destRect is not touched.
        if (img == null) return;

        // Both sizes are divided by totalFrames. This is float division, so 0 frames gives
        // infinity rather than an exception. Example: k() 400, totalFrames 4 and currentFrame 2
        // give srcWidth 100 and constructor arguments 200, 0, 300, l().
        float srcWidth = getImageWidth(img) / totalFrames;
        float srcHeight = getImageHeight(img) / totalFrames;
        org.loon.framework.android.game.b.a.l srcRect = new org.loon.framework.android.game.b.a.l(
                srcWidth * currentFrame, 0, 
                srcWidth * (currentFrame + 1), img.l());

        // When horizontal is false the slice is taken along l() instead. Example: l() 300,
        // totalFrames 3 and currentFrame 1 give arguments 0, 100, k(), 200.
        if (!horizontal) {
            srcRect = new org.loon.framework.android.game.b.a.l(
                    0, srcHeight * currentFrame, 
                    img.k(), srcHeight * (currentFrame + 1));
        }

        // The flipY branch throws away the slice computed above and takes a prefix sized by
        // currentFrame / totalFrames. Frame 0 returns before anything is drawn.
        if (flipY) {
            if (currentFrame == 0) return;
            // Example: currentFrame 2 of 4 gives scale 0.5, so in horizontal mode the source
            // arguments become 0, 0, k() * 0.5, l().
            float scale = (float) currentFrame / totalFrames;
            srcRect = new org.loon.framework.android.game.b.a.l(0, 0, img.k() * scale, img.l());
            if (!horizontal) {
                srcRect = new org.loon.framework.android.game.b.a.l(0, 0, img.k(), img.l() * scale);
                // c and d are called on the caller's own destRect, not a copy, and before
                // adjustedDest is built from it, so adjustedDest reads destRect after this call.
                destRect.c(destRect.v() * scale);
            } else {
                destRect.d(destRect.w() * scale);
            }
        }

        // The padding comes off every side. Padding 5 on w() 100 gives a width argument of 90, and
        // both x and y shift by 5.
        org.loon.framework.android.game.b.a.l adjustedDest = new org.loon.framework.android.game.b.a.l(
                destRect.f_3 + padding, destRect.g_3 + padding, 
                destRect.w() - padding * 2, destRect.v() - padding * 2);

        // Without a clip rect the padded rect is drawn directly. With a clip rect, nothing is
        // drawn unless clipRect.e(destRect) returns true.
        if (clipRect != null) {
            if (clipRect.e(destRect)) {
                org.loon.framework.android.game.b.a.l visibleRect = clipRect.g(destRect);
                org.loon.framework.android.game.b.a.l srcToUse = srcRect;
                // mapRect recomputes the source only when visibleRect differs from destRect, and
                // it uses adjustedDest as the reference. The draw target is always visibleRect,
                // not adjustedDest.
                if (!visibleRect.equals(destRect)) {
                    srcToUse = mapRect(adjustedDest, visibleRect, srcRect);
                }
                g.a(img, visibleRect, srcToUse);
            }
        } else {
            g.a(img, adjustedDest, srcRect);
        }
    }

    /**
     * 映射目标矩形到源矩形
     */
    public static org.loon.framework.android.game.b.a.l mapRect(
            org.loon.framework.android.game.b.a.l destRect, 
            org.loon.framework.android.game.b.a.l srcRect, 
            org.loon.framework.android.game.b.a.l mappedRect) {
        // Spans inside mappedRect are taken as w() - f_3 and v() - g_3, and each scale is the
        // destRect size divided by that span. Example: destRect w() 200 with f_3 0 and mappedRect
        // w() 100 with f_3 0 give scaleX 2. srcRect f_3 50 then gives offsetX 25, and srcRect w()
        // 100 gives width 100 * 0.5 + 25 + 0 = 75. A zero span or size gives infinity or NaN, not
        // an exception.
        float scaleX = destRect.w() / (mappedRect.w() - mappedRect.f_3);
        float scaleY = destRect.v() / (mappedRect.v() - mappedRect.g_3);
        float offsetX = (srcRect.f_3 - destRect.f_3) / scaleX;
        float offsetY = (srcRect.g_3 - destRect.g_3) / scaleY;
        float width = (mappedRect.w() - mappedRect.f_3) * (srcRect.w() / destRect.w()) + offsetX + mappedRect.f_3;
        float height = (mappedRect.v() - mappedRect.g_3) * (srcRect.v() / destRect.v()) + offsetY + mappedRect.g_3;
        return new org.loon.framework.android.game.b.a.l(
                offsetX + mappedRect.f_3, offsetY + mappedRect.g_3, width, height);
    }

    /**
     * 绘制瓦片动画帧
     */
    public static void drawTileFrame(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l rect, 
            int cols, int rows, int col, int row) {
        drawTileFrameOffset(g, img, rect, cols, rows, col, row, 0);
    }

    /**
     * 绘制带偏移的瓦片动画帧
     */
    public static void drawTileFrameOffset(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l rect, 
            int cols, int rows, int col, int row, float offset) {
        drawTileFrameFull(g, img, rect, cols, rows, col, row, offset, 0);
    }

    /**
     * 完整的瓦片帧绘制方法
     */
    public static void drawTileFrameFull(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            int cols, int rows, int col, int row, float padding, int flipMode) {
        if (img != null) {
            // A float is divided by int cols or rows and then widened to double, so 0 gives
            // infinity rather than an exception. Example: k() 256 with cols 4, l() 128 with rows
            // 2, and col 1, row 1 give 64-unit cells and source arguments 64, 64, 128, 128.
            double cellWidth = getImageWidth(img) / cols;
            double cellHeight = getImageHeight(img) / rows;
            org.loon.framework.android.game.b.a.l adjustedDest = new org.loon.framework.android.game.b.a.l(
                    destRect.f_3 + padding, destRect.g_3 + padding, 
                    destRect.w() - padding * 2, destRect.v() - padding * 2);
            org.loon.framework.android.game.b.a.l srcRect = new org.loon.framework.android.game.b.a.l(
                    col * cellWidth, row * cellHeight, 
                    cellWidth * (col + 1), cellHeight * (row + 1));
            // flipMode is passed through unchanged. drawTileFrame and drawTileFrameOffset both
            // pass 0.
            drawRegion(g, img, adjustedDest, srcRect, flipMode);
        }
    }

    /**
     * 绘制图像区域
     */
    public static void drawRegion(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            org.loon.framework.android.game.b.a.l srcRect, 
            int flipMode) {
        if (img != null) {
            g.a(img, destRect, srcRect, flipMode);
        }
    }

    /**
     * 绘制图像
     */
    public static void drawImage(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect) {
        if (img != null) {
            g.a(img, destRect);
        }
    }

    /**
     * 绘制图像（带模式）
     */
    public static void drawImageMode(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            int flipMode) {
        if (img != null) {
            g.a(img, destRect, flipMode);
        }
    }

    /**
     * 绘制图像区域
     */
    public static void drawRegionCopy(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            org.loon.framework.android.game.b.a.l srcRect, 
            int flipMode) {
        if (img != null) {
            // Makes the same call with the same null check as drawRegion.
            g.a(img, destRect, srcRect, flipMode);
        }
    }

    /**
     * 居中文本
     */
    public static String centerText(String text, int width) {
        String result = text;
        // Example: "ab" with width 7 gives padding 5. The odd remainder prepends one space, then
        // two rounds each add a space on both sides, giving "   ab  " of length 7, with the extra
        // space on the left.
        int padding = width - result.length();

        // When width is shorter than the text by an odd count, padding is negative and odd, so one
        // space is still prepended. halfPadding is then negative and the loop does not run.
        if (padding % 2 != 0) {
            result = " " + result;
        }

        int halfPadding = padding / 2;
        for (int i = 0; i < halfPadding; i++) {
            result = " " + result + " ";
        }

        return result;
    }

    /**
     * 绘制图像到指定位置
     */
    public static void drawAt(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            float destX, float destY, float destWidth, float destHeight) {
        if (img != null) {
            g.c(img, destX, destY, destWidth, destHeight, 
                    0, 0, img.k(), img.l());
        }
    }

    /**
     * 绘制变换后的图像
     */
    public static void drawTransformed(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            float destX, float destY, float destWidth, float destHeight, 
            float srcX, float srcY, float srcWidth, float srcHeight) {
        if (img != null) {
            g.c(img, destX, destY, destWidth, destHeight, 
                    srcX, srcY, srcWidth, srcHeight);
        }
    }

    /**
     * 获取图像宽度
     */
    public static float getImageWidth(org.loon.framework.android.game.b.b.d.o img) {
        return img == null ? 0 : img.k();
    }

    /**
     * 获取图像高度
     */
    public static float getImageHeight(org.loon.framework.android.game.b.b.d.o img) {
        return img == null ? 0 : img.l();
    }

    /**
     * 获取图像宽高比
     */
    public static float getImageAspect(org.loon.framework.android.game.b.b.d.o img) {
        // A null image gives 0. If l() is 0, the float division gives infinity or NaN rather than
        // throwing.
        return img == null ? 0 : getImageWidth(img) / getImageHeight(img);
    }

    /**
     * 绘制整个图像
     */
    public static void drawWhole(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            int flipMode) {
        if (img != null) {
            // Works like drawImageMode, but passes an explicit source rect of 0, 0, k(), l().
            g.a(img, destRect, 
                    new org.loon.framework.android.game.b.a.l(0, 0, img.k(), img.l()), 
                    flipMode);
        }
    }

    /**
     * 绘制选中的动画帧
     */
    public static void drawFrameSelect(
            org.loon.framework.android.game.b.b.d.i g, 
            org.loon.framework.android.game.b.b.d.o img, 
            org.loon.framework.android.game.b.a.l destRect, 
            int totalFrames, int currentFrame, boolean flipY, int flipMode) {
        if (img != null) {
            // Unlike drawFrameFull, here flipY false slices along the height and flipY true
            // slices along the width.
            float srcWidth = getImageWidth(img) / totalFrames;
            float srcHeight = getImageHeight(img) / totalFrames;
            org.loon.framework.android.game.b.a.l srcRect = new org.loon.framework.android.game.b.a.l(
                    srcWidth * currentFrame, 0, 
                    srcWidth * (currentFrame + 1), img.l());
            if (!flipY) {
                // Example: l() 200, totalFrames 4 and currentFrame 3 with flipY false give
                // arguments 0, 150, k(), 200. Unlike drawFrameFull, there is no prefix branch
                // here.
                srcRect = new org.loon.framework.android.game.b.a.l(
                        0, srcHeight * currentFrame, 
                        img.k(), srcHeight * (currentFrame + 1));
            }
            g.a(img, destRect, srcRect, flipMode);
        }
    }

    /**
     * 加载图像
     */
    public static org.loon.framework.android.game.b.b.d.o loadImage(String path) {
        return WidgetContainer.loadImage(path);
    }

    /**
     * 加载图像（带翻转）
     */
    public static org.loon.framework.android.game.b.b.d.o loadImageVariant(String path, boolean flipX, boolean flipY) {
        org.loon.framework.android.game.b.b.d.o img = null;
        // If both flags are false, no key is built and the plain loadImage result is returned.
        // Example key: path "a" with flipX true and flipY false gives "a_true_false". A null path
        // becomes "null_true_false" through String.valueOf.
        if (flipX || flipY) {
            StringBuilder keyBuilder = new StringBuilder(String.valueOf(path));
            keyBuilder.append("_");
            keyBuilder.append(flipX);
            keyBuilder.append("_");
            keyBuilder.append(flipY);
            String key = keyBuilder.toString();
            img = WidgetContainer.getCachedImage(key);
            // On a miss, the unflipped image is loaded and original.a(flipX, flipY) is stored
            // under the key, so later calls with the same flags find it through getCachedImage. If
            // the load returns null, nothing is stored and null is returned, so the next call
            // tries again.
            if (img == null) {
                org.loon.framework.android.game.b.b.d.o original = WidgetContainer.loadImage(path);
                if (original == null) {
                    return null;
                }
                img = original.a(flipX, flipY);
                WidgetContainer.putResource(key, img);
            }
        } else {
            img = loadImage(path);
        }
        return img;
    }

    /**
     * 释放图像
     */
    public static void releaseImage(String path) {
        WidgetContainer.releaseImage(path);
    }

    /**
     * 加载索引图像
     */
    public static org.loon.framework.android.game.b.b.d.o loadImageIndexed(String path, int index) {
        // Fixes padLength at 2.
        return loadImageNumbered(path, index, 2);
    }

    /**
     * 加载编号图像
     */
    public static org.loon.framework.android.game.b.b.d.o loadImageNumbered(String path, int index, int padLength) {
        StringBuilder pathBuilder = new StringBuilder(String.valueOf(path));
        String padded = GameUtils.padLeftZeros(String.valueOf(index), padLength);
        // The padded index is appended straight after path, with no separator.
        pathBuilder.append(padded);
        return WidgetContainer.loadImage(pathBuilder.toString());
    }

    /**
     * 创建按图像尺寸缩放的矩形
     */
    public static org.loon.framework.android.game.b.a.l createRect(
            int x, int y, org.loon.framework.android.game.b.b.d.o img, float scale) {
        // A null image leaves the rect at x, y with the zero sizes from the constructor. Otherwise
        // d and c receive k() and l() multiplied by scale.
        org.loon.framework.android.game.b.a.l rect = new org.loon.framework.android.game.b.a.l(x, y, 0, 0);
        if (img != null) {
            rect.d(img.k() * scale);
            rect.c(img.l() * scale);
        }
        return rect;
    }

    /**
     * 创建缩放矩形
     */
    public static org.loon.framework.android.game.b.a.l createRectScaled(
            int x, int y, org.loon.framework.android.game.b.b.d.o img, float scale) {
        // Uses the same scale on both axes.
        return createCenteredRect(x, y, img, scale, scale);
    }

    /**
     * 创建居中矩形
     */
    public static org.loon.framework.android.game.b.a.l createCenteredRect(
            int x, int y, org.loon.framework.android.game.b.b.d.o img, float scaleX, float scaleY) {
        // Unlike createRect, a null image returns a rect from the no-argument constructor, so x
        // and y are not kept.
        if (img == null) {
            return new org.loon.framework.android.game.b.a.l();
        }
        org.loon.framework.android.game.b.a.l rect = new org.loon.framework.android.game.b.a.l(x, y, 0, 0);
        // Example: k() 64 with scaleX 1 passes 32 as the first argument.
        rect.c(img.k() * scaleX / 2, img.l() * scaleY / 2);
        rect.a(rect);
        return rect;
    }

    /**
     * 设置alpha混合模式
     */
    public static void setAlphaBlend(org.loon.framework.android.game.b.b.d.i g) {
        g.b(8);
    }

    /**
     * 设置不透明模式
     */
    public static void setOpaque(org.loon.framework.android.game.b.b.d.i g) {
        g.b(1);
    }
}

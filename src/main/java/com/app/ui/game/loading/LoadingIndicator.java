package com.app.ui.game.loading;

import com.app.cache.SpriteDraw;

import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.i;
import org.loon.framework.android.game.b.b.d.o;

/**
 * 渲染加载动画的界面构件。
 *
 * 所有入口都共享同一张 {@link #imagePath} 图片，绘制位置由
 * {@link #offsetX}/{@link #offsetY} 决定，传入的 {@code frame} 帧号乘以 20
 * 后交给 {@link SpriteDraw} 绘制。
 *
 * {@link #init()} 只设置初始化标记、{@link #setOffset(int, int)} 设置绘制位置、
 * {@link #draw(i, int)} 按帧绘制默认尺寸、{@link #drawSized(i, int, int, int)}
 * 绘制自定义宽高的变体。
 */
public class LoadingIndicator {

    /** 默认绘制宽度（像素）。 */
    public static int width = 100;
    /** 默认绘制高度（像素）。 */
    public static int height = 100;
    /** 绘制位置 X，可通过 {@link #setOffset(int, int)} 调整。 */
    public static int offsetX = 0;
    /** 绘制位置 Y，可通过 {@link #setOffset(int, int)} 调整。 */
    public static int offsetY = 0;

    /** 初始化标记，首次绘制前由 {@link #init()} 置为 true。 */
    public static boolean initialized = false;

    /** 加载动画图片路径（由 {@link SpriteDraw} 负责加载）。 */
    private static String imagePath = "ui/loading";

    /** 设置初始化标记。 */
    public static void init() {
        initialized = true;
    }

    /** 设置绘制位置。 */
    public static void setOffset(int offsetX, int offsetY) {
        LoadingIndicator.offsetX = offsetX;
        LoadingIndicator.offsetY = offsetY;
    }

    /** 按默认尺寸绘制一帧加载动画。 */
    public static void draw(i g, int frame) {
        // init() only sets the flag, so the first draw from either entry marks the class
        // initialized.
        if (!initialized) {
            init();
        }
        // The source rectangle is the whole image. The last argument is the frame times 20 as an
        // int, e.g. frame 3 passes 60.
        o image = SpriteDraw.loadImage(imagePath);
        float imageWidth = SpriteDraw.getImageWidth(image);
        float imageHeight = SpriteDraw.getImageHeight(image);
        // Uses the shared offset and the static width/height, so changing those affects every
        // later draw.
        SpriteDraw.drawRegionCopy(g, image,
                new l(offsetX, offsetY, width, height),
                new l(0.0F, 0.0F, imageWidth, imageHeight),
                frame * 20);
    }

    /** 按自定义尺寸绘制一帧加载动画。 */
    public static void drawSized(i g, int frame, int targetWidth, int targetHeight) {
        if (!initialized) {
            init();
        }
        o image = SpriteDraw.loadImage(imagePath);
        float imageWidth = SpriteDraw.getImageWidth(image);
        float imageHeight = SpriteDraw.getImageHeight(image);
        // Same as draw(), but the target size comes from the arguments and the static width/height
        // are left alone.
        SpriteDraw.drawRegionCopy(g, image,
                new l(offsetX, offsetY, targetWidth, targetHeight),
                new l(0.0F, 0.0F, imageWidth, imageHeight),
                frame * 20);
    }
}

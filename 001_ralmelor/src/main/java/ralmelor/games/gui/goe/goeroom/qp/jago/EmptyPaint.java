/*
 * Paints a wood-grain board background on its own thread, which the constructor starts. run fills
 * an image row by row, checks stopit before each row and again before publishing, then stores the
 * image with its width and colour under the class lock that haveImage and isSameColor also take,
 * and asks the board to repaint.
 */
package ralmelor.games.gui.goe.goeroom.qp.jago;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Random;

import ralmelor.games.gui.goe.goeroom.qp.CvsQiPan;

/**
 * 在后台线程里计算木纹棋盘背景，算好后存入StaticImage并让棋盘重画
 */
public class EmptyPaint extends Thread {
    /**
     * 最近一次算好的木纹背景
     */
    public static volatile Image StaticImage = null;

    /**
     * Width and colour the stored image was built for; height is not recorded, so haveImage
     * matches on width alone.
     */
    private static int imageWidth = 0;
    private static Color imageColor = null;

    private CvsQiPan board;
    private int w, h;
    private Color color;
    private volatile boolean stopped = false;

    public EmptyPaint(CvsQiPan board, int w, int h, Color color) {
        this.board = board;
        this.w = w;
        this.h = h;
        this.color = color;
        start();
    }

    /**
     * 是否已有该宽度的背景
     */
    public static synchronized boolean haveImage(int w) {
        return StaticImage != null && imageWidth == w;
    }

    /**
     * 已有的背景是否是该颜色算出的
     */
    public static synchronized boolean isSameColor(Color c) {
        return imageColor != null && imageColor.equals(c);
    }

    /**
     * 停止计算，不再更新背景
     */
    public void stopit() {
        stopped = true;
    }

    public void run() {
        if (w <= 0 || h <= 0)
            return;

        // 半透明的棋盘色先与棋盘底色混合
        Color under = board.getBackground();
        double a = color.getAlpha() / 255d;
        // Example: alpha 128 gives a of about 0.5, so red 200 over a background red of 100 gives
        // about 150.
        double r0 = color.getRed() * a + under.getRed() * (1 - a);
        double g0 = color.getGreen() * a + under.getGreen() * (1 - a);
        double b0 = color.getBlue() * a + under.getBlue() * (1 - a);

        // 木纹：纵向的年轮条纹，条纹位置随行缓慢弯曲
        Random random = new Random(w);
        // Random is seeded with the width, so the same size always gives the same grain and noise.
        double[] bend = new double[4];
        for (int i = 0; i < bend.length; i++)
            bend[i] = random.nextDouble() * Math.PI * 2;
        // One stripe every w/40 pixels, at least 6: width 400 gives 10, width 160 gives 6.
        double period = Math.max(6d, w / 40d);

        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            if (stopped)
                return;
            double shift = 0.6 * period * Math.sin(y * 2 * Math.PI / h + bend[0]) + 0.3 * period * Math.sin(y * 6 * Math.PI / h + bend[1]);
            for (int x = 0; x < w; x++) {
                double t = (x + shift) / period;
                double ring = Math.sin(t * 2 * Math.PI + 0.8 * Math.sin(t / 3 + bend[2]));
                // The brightness factor stays near 1, about 0.815 to 1.045, so light colours can
                // pass 255 and are clipped.
                double f = 0.93 + 0.07 * ring * ring * ring + 0.03 * Math.sin(t * 0.7 + bend[3]) + (random.nextDouble() - 0.5) * 0.03;
                int rgb = (clip(r0 * f) << 16) | (clip(g0 * f) << 8) | clip(b0 * f);
                image.setRGB(x, y, rgb);
            }
        }

        synchronized (EmptyPaint.class) {
            // A stop that arrives after the last row still keeps the finished image from replacing
            // the stored one.
            if (stopped)
                return;
            StaticImage = image;
            imageWidth = w;
            imageColor = color;
        }
        board.repaint();
    }

    private static int clip(double v) {
        if (v < 0)
            return 0;
        if (v > 255)
            return 255;
        return (int) v;
    }
}

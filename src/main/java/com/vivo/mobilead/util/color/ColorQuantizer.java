package com.vivo.mobilead.util.color;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import app.crypto.StringDecoder;

public final class ColorQuantizer {
    public final ColorPalette.Filter[] filters;
    public final int[] colors;      // colors
    public final int[] histogram;   // 色块对应的像素个数, histogram[n] is the number of pixels in pixels that have quantized value n.
    public final List<ColorPalette.Swatch> swatches;
    private final float[] hsl = new float[3];      // Tmp array so we can recycle instead of re-create on every filter call..

    private final static Comparator<VBox> VOLUME_COMPARATOR = new Comparator<VBox>() {
        /** {@inheritDoc} */
        @Override
        public int compare(VBox lhs, VBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * @param pixels an image's pixel data
     * @param maxColors 直方图中颜色数
     * @param filters Set of color filters to remove in-active colors.
     *
     * **/
    public ColorQuantizer(int[] pixels, int maxColors, ColorPalette.Filter[] filters) {

        this.filters = filters;

        final int[] rawHistogram = new int[32768];  // histogram size: one entry per 15-bit quantized color.

        // 图片颜色块压缩 - 压缩ARGB到RGB空间, 存储数据为RGB555空间 - [quantize from 888 to 555. Since ARGB is inflated (transparent bits will always be an expected value).]
        // 此处计算rawHistogram - 之前ARGB(4字节), 现在变化为RGB555存储数据(2字节)
        for (int i = 0; i < pixels.length; i++) {
            final int quantizedColor = quantizeColor(pixels[i]) ;
            // We use the quantized value as an index in to a map. 量化颜色值作为数组索引。
            pixels[i] = quantizedColor;
            rawHistogram[quantizedColor] = rawHistogram[quantizedColor] + 1;
        }

        // 计算histogram - Now let's count them. colors, histogram
        int distinctColorCount = 0;
        for (int color = 0; color < rawHistogram.length; color++) {
            if (rawHistogram[color] > 0 && isFilteredIndex(color)) {
                rawHistogram[color] = 0;
            }
            if (rawHistogram[color] > 0) distinctColorCount++;
        }

        // Now let's go through create an array consisting of only distinct colors
        colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < rawHistogram.length; color++) {
            if (rawHistogram[color] > 0) {
                colors[distinctColorIndex++] = color;
            }
        }
        histogram = rawHistogram;

        if (distinctColorCount <= maxColors) {// 色块数不大于最大颜色数, 直接使用各色块颜色
            // The image has fewer colors than the maximum requested, so just return the colors
            swatches = new ArrayList<ColorPalette.Swatch>();
            for (int i = 0; i < colors.length; i++) {
                final int color = colors[i];
                swatches.add(new ColorPalette.Swatch(quantizedToRgb(color), histogram[color]));
            }
        } else {// 色块数大于最大颜色数, 计色块的平均分割色值 - Use median-cut to reduce the number of colors
            swatches = medianCutQuantize(maxColors);
        }
    }

    /**
     * 从下面分析可知, swatches 是rgb空间压缩的histogram的计算值
     * @return 由于histogram的计算值 转化swatches颜色
     */
    public List<ColorPalette.Swatch> getSwatches() {
        return swatches;
    }

    private List<ColorPalette.Swatch> medianCutQuantize(int maxColors) {

        // Create the priority queue which is sorted by volume descending. This means we always
        // split the largest box in the queue
        final PriorityQueue<VBox> priorityQueue = new PriorityQueue<VBox>(maxColors, VOLUME_COMPARATOR);

        // To start, offer a box which contains all of the colors
        priorityQueue.offer(new VBox(0, colors.length - 1));

        // Now go through the boxes, splitting them until we have reached maxColors or there are no more boxes to split
        splitBoxes(priorityQueue, maxColors);

        // Finally, return the average colors of the color boxes
        return toSwatches(priorityQueue);
    }

    /**
     * @return rgb颜色值判断彩色是否准许通过过滤器
     */
    private boolean isFilteredIndex(int index) {
        final int color = quantizedToRgb(index);
        HslConverter.colorToHsl(color, hsl);
        return isColorFiltered(color, hsl);
    }

    public class VBox {
        // lowerIndex is inclusive, upperIndex is inclusive too
        private int lowerIndex;
        private int upperIndex;
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;
        // Population of colors within this box
        private int pixelCount;

        public VBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            updateBounds();
        }

        public final void updateBounds() {

            int minRed, maxRed;
            int minGreen, maxGreen;
            int minBlue, maxBlue;
            int count = 0;

            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += histogram[color];
                final int red = getRed(color);
                final int green = getGreen(color);
                final int blue = getBlue(color);
                if (red > maxRed) maxRed = red;
                if (red < minRed)  minRed = red;
                if (green > maxGreen) maxGreen = green;
                if (green < minGreen)  minGreen = green;
                if (blue > maxBlue) maxBlue = blue;
                if (blue < minBlue)  minBlue = blue;
            }
            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            pixelCount = count;
        }

        /**
         *
         * 将数据范围分割成两半。这基于最长的维度，并且包括该维度内的像素计数。
         */
        public final VBox splitBox() {
            if (!canSplit()) {
                throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 34));
            } else {
                // 查找大框的分割点
                final int splitPoint = findSplitPoint();
                // 直接创建一个新框
                final VBox newBox = new VBox(splitPoint + 1, upperIndex);
                // 然后用拆分点调整当前框
                upperIndex = splitPoint;
                updateBounds();
                // 返回新盒子
                return newBox;
            }
        }

        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        /**
         * 得到这个盒子的体积
         */
        public final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) * (maxBlue - minBlue + 1);
        }

        /**
         * 获取此盒子所包含的颜色数量。（`upperindex-Lowerindex+1`）
         */
        public final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        /**
         * 在此范围内查找分割点，使分割维度两侧各分得约一半像素；找不到时返回lowerIndex。
         */
        public final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = histogram;
            //按最长维度对颜色进行排序。首先，我们要转移到旋转维度的顶部。
            modifySignificantOctet(colors, longestDimension, lowerIndex, upperIndex);
            // 排序
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            // 重置因子值
            modifySignificantOctet(colors, longestDimension, lowerIndex, upperIndex);

            final int midPoint = pixelCount / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++)  {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // 不在upperIndex处分割，否则得到的仍是同一个盒子
                    return Math.min(upperIndex - 1, i);
                }
            }

            return lowerIndex;
        }

        /**
         * 返回范围最长的RGB颜色分量（Red=-3，Green=-2，Blue=-1）
         */
        public final int getLongestAxis() {
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;

            if (redLength >= greenLength && redLength >= blueLength) {
                return -3;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return -2;
            } else {
                return -1;
            }
        }

        public final ColorPalette.Swatch getAverageSwatch() {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = histogram;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * getRed(color);
                greenSum += colorPopulation * getGreen(color);
                blueSum += colorPopulation * getBlue(color);
            }

            final int redMean = Math.round(redSum / (float) totalPopulation);
            final int greenMean = Math.round(greenSum / (float) totalPopulation);
            final int blueMean = Math.round(blueSum / (float) totalPopulation);

            return new ColorPalette.Swatch(composeRgb(redMean, greenMean, blueMean), totalPopulation);
        }
    }

    private void splitBoxes(final PriorityQueue<VBox> queue, final int maxSize) {
        while (queue.size() < maxSize) {
            final VBox vbox = queue.poll();
            if (vbox != null && vbox.canSplit()) {
                // 我们修改了“vbox”右边的值，并返回一个新box。
                queue.offer(vbox.splitBox());
                // 将两个vbox放入队列中
                queue.offer(vbox);
            } else {
                // 如果输入为null，或者vbox无法拆分，我们返回
                return;
            }
        }
    }

    private List<ColorPalette.Swatch> toSwatches(Collection<VBox> vboxes) {
        final List<ColorPalette.Swatch> swatches = new ArrayList<ColorPalette.Swatch>(vboxes.size());
        for (VBox vbox : vboxes) {
            final ColorPalette.Swatch somShade = vbox.getAverageSwatch();
            if (!isSwatchFiltered(somShade)) {
                swatches.add(somShade);
            }
        }
        return swatches;
    }

    /**
     *根据颜色分量重新排列颜色int数组中的字节数。包括Red=-3，Green=-2，Blue=-1。这允许我们在不增加复杂性的情况下按任何颜色分量排序。
     */
    public static void modifySignificantOctet(final int[] a, final int dimension, int lower, int upper) {
        switch (dimension) {
            case -3:
                break;
            case -2:
                // RGB -> GRB (applied twice restores the original order)
                for (int i = lower; i <= upper; i++) {
                    final int color = a[i];
                    a[i] = getGreen(color) << 10 | getRed(color) << 5 | getBlue(color);
                }
                break;
            case -1:
                // RGB -> BGR (applied twice restores the original order)
                for (int i = lower; i <= upper; i++) {
                    final int color = a[i];
                    a[i] = getBlue(color) << 10 | getGreen(color) << 5 | getRed(color);
                }
                break;
        }
    }

    /**
     * @return 色块被任一过滤器拒绝时返回true, 否则 false.
     */
    private boolean isSwatchFiltered(ColorPalette.Swatch swatch) {
        return isColorFiltered(swatch.getRgb(), swatch.getHsl());
    }

    /**
     * @return 任一过滤器不允许该颜色时返回true，否则返回false
     */
    private boolean isColorFiltered(int color, float[] hsl) {
        if (filters != null && filters.length > 0) {
            for (int i = 0, count = filters.length; i < count; i++) {
                if (!filters[i].isAllowed(color, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 将量化后的颜色分量组合为RGB888颜色值。
     */
    public static int composeRgb(int red, int green, int blue) {
        return Color.rgb(
                modifyWordWidth(red, 5, 8),
                modifyWordWidth(green, 5, 8),
                modifyWordWidth(blue, 5, 8));
    }

    /**
     * @return 颜色分量数据 quantize from rgb888 to 5 bits per component
     * 据此可知压缩ARGB颜色范围到RGB555
     */
    private static int quantizeColor(int argbColor) {
        return modifyWordWidth(Color.red(argbColor), 8 , 5) << 10 | modifyWordWidth(Color.green(argbColor), 8 , 5) << 5 | modifyWordWidth(Color.blue(argbColor), 8 , 5);
    }

    /**
     * @return 压缩空间颜色值 to rgb888
     */
    private static int quantizedToRgb(int quantizedValue) {
        return ColorQuantizer.composeRgb(getRed(quantizedValue),  getGreen(quantizedValue), getBlue(quantizedValue));
    }

    /**
     * Quick conversion from a word in one size to a word of another size.
     *
     * @param input 输入色值
     * @param from 输入色值分量范围的 width.
     * @param to 转换的 输出色值分量范围的 width.
     * @return 输出色值分量属于转换后的范围的值.
     */

    public static int modifyWordWidth(int input, int from, int to) {
        int ret;
        if (to > from) {// left shift if `to` is more bits than `from`
            ret = input << (to - from);
        } else {// Right shift otherwise
            ret = input >> (from - to);
        }
        return ret & ((1 << to) - 1);
    }

    public static int getRed(int rgbColor) {
        return rgbColor >> 10 & 0x1f;
    }

    public static int getGreen(int rgbColor) {
        return rgbColor >> 5 & 0x1f;
    }

    public static int getBlue(int rgbColor) {
        return rgbColor & 0x1f;
    }
}

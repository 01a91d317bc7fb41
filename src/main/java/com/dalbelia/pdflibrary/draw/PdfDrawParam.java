/*
 * Immutable placement of an image in view units divided by zoom: its top-left offset and size,
 * plus the size of the page it sits on as shown in the viewer. PdfDealHelp divides the PDF page
 * size by screenWidth and screenHeight to get the scale from these units to points.
 */
package com.dalbelia.pdflibrary.draw;

/**
 * 属于添加图片的附加参数，如坐标，大小
 */
public class PdfDrawParam {

    private final float offX;//X轴偏移
    private final float offY;//Y轴偏移

    private final float fullWidth;//绘制宽度
    private final float fullHeight;//绘制高度


    /**
     * These are the divisors of that scale, so a zero value yields an infinite or NaN placement.
     */
    private final float screenWidth;//pdf图片大小
    private final float screenHeight;//pdf图片大小

    public PdfDrawParam(float offX, float offY, float fullWidth, float fullHeight, float screenWidth, float screenHeight) {
        this.offX = offX;
        this.offY = offY;
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public float getOffX() {
        return offX;
    }

    public float getOffY() {
        return offY;
    }

    public float getFullHeight() {
        return fullHeight;
    }

    public float getFullWidth() {
        return fullWidth;
    }


    public float getScreenWidth() {
        return screenWidth;
    }

    public float getScreenHeight() {
        return screenHeight;
    }

    @Override
    public String toString() {
        // The screen fields are printed under the names pageWidth and pageHeight.
        return "PdfDrawParam{" +
                "  offX=" + offX +
                ", offY=" + offY +
                ", fullWidth=" + fullWidth +
                ", fullHeight=" + fullHeight +
                ", pageWidth=" + screenWidth +
                ", pageHeight=" + screenHeight +
                '}';
    }
}

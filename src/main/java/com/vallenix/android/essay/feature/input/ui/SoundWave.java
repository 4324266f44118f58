/*
 * Draws a sine wave across the view that moves on every frame, with a height that follows
 * AnswerEditView.volumeLevel. onDraw moves the phase on, fills waveHeights from a sine, joins the
 * points with quadratic segments into wavePath and calls invalidate, so it redraws itself without
 * stopping. The AnswerEditView listener writes the static volume, and this view clamps it while
 * reading it.
 */
package com.vallenix.android.essay.feature.input.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.vallenix.android.essay.R;

public class SoundWave extends View {
    /**
     * Field initializers call dpToPx, so both heights are in pixels before the constructor runs.
     */
    private float minWaveHeight = dpToPx(5);
    private float maxWaveHeight = dpToPx(35);

    /**
     * The number of points follows the screen width, not the view's own width.
     */
    private DisplayMetrics dm = getResources().getDisplayMetrics();
    private float screenWidth = dm.widthPixels;
    private int screenHeight = dm.heightPixels;

    /*
     * 每个单位之间的间距 值越大绘制出来的view就越糙
     */
    private float pointSpacing = 1f;
    private Paint wavePaint;
    private Path wavePath;
    private float[] waveHeights; // 高度数组
    private float wavelength; // 波长

    private float angleStep; // 角度 2π/波长，即一个单位的角度
    private float phase = 0; // 相位角（角度）
    private double phaseStep = 0.2; // 相位角的增值

    // true:是用来控制动态录音的时候，小的声音也会出现波浪出来。
    public boolean clampToMinimum = true;

    public SoundWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For a 1080 px wide screen this gives 1080 points and a wavelength of 720 px, so 1.5
        // waves fit across. angleStep is 2π/720 radians per point.
        int waveCount = (int) (screenWidth / pointSpacing);
        wavelength = screenWidth / 1.5f; // 画出1.5个波
        angleStep = 2 * (float) Math.PI / wavelength * pointSpacing;
        waveHeights = new float[waveCount];

        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(getResources().getColor(R.color.blue_default));
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
        wavePaint.setStrokeWidth(3f);
    }

    private float amplitude = minWaveHeight; // 正弦函数的最大幅度

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the wave 0.2 radians per frame; the value is passed to Math.sin as radians.
        phase += phaseStep;

        // 音量最大按 30 计
        if (AnswerEditView.volumeLevel > 30)
            AnswerEditView.volumeLevel = 30;
        // Scales the amplitude linearly up to 35 dp at volume 30, so volume 15 gives half. Volume
        // 0 gives 0, which is raised to 5 dp unless clampToMinimum has been turned off.
        amplitude = maxWaveHeight / 30f * AnswerEditView.volumeLevel;
        if (amplitude < minWaveHeight && clampToMinimum)
            amplitude = minWaveHeight;

        float phaseOffset = phase;

        for (int i = 0; i < waveHeights.length; i++) {
            waveHeights[i] = amplitude * (float) Math.sin(phaseOffset);
            phaseOffset += angleStep;
        }

        // getHeight() / 2 uses integer division, so the centre line is on a whole pixel.
        float centerY = getHeight() / 2;
        wavePath.moveTo(0, waveHeights[0] + centerY); // 起始位置
        // Takes the points in pairs, with odd points as control points and even points as segment
        // ends.
        for (int i = 1; i < waveHeights.length - 1; i += 2) {
            wavePath.quadTo(pointSpacing * i, (waveHeights[i] + centerY), pointSpacing * (i + 1), (waveHeights[i + 1] + centerY));
        }
        canvas.drawPath(wavePath, wavePaint);
        // Cleared after each frame so the next frame does not add to the old path.
        wavePath.reset();
        invalidate();
    }

    /**
     * Rounds to the nearest pixel; 5 dp at density 3 gives 15.5, which is cut to 15.
     */
    private int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}

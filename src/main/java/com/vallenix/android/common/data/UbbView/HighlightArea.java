/*
 * Highlighted text range between two TextMetrics positions, upUbbPosition as start and
 * downUbbPosition as end, with an int colour, serialized to JSON via BaseData. contain tests a
 * position against both ends, getLength gives the score difference, and minus cuts another range
 * out of this one.
 */
package com.vallenix.android.common.data.UbbView;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.TextMetrics;

public class HighlightArea extends BaseData {
    private TextMetrics upUbbPosition;
    private TextMetrics downUbbPosition;
    private int highlightColorIntValue;

    public HighlightArea() {

    }

    public HighlightArea(TextMetrics start, TextMetrics end, int color) {
        upUbbPosition = start;
        downUbbPosition = end;
        highlightColorIntValue = color;
    }

    public TextMetrics getUpUbbPosition() {
        return upUbbPosition;
    }

    public void setUpUbbPosition(TextMetrics upUbbPosition) {
        this.upUbbPosition = upUbbPosition;
    }

    public TextMetrics getDownUbbPosition() {
        return downUbbPosition;
    }

    public void setDownUbbPosition(TextMetrics downUbbPosition) {
        this.downUbbPosition = downUbbPosition;
    }

    public int getHighlightColorIntValue() {
        return highlightColorIntValue;
    }

    public void setColor(int highlightColorIntValue) {
        this.highlightColorIntValue = highlightColorIntValue;
    }

    public boolean contain(TextMetrics position) {
        // Both ends are inclusive: a position tied with either bound counts as contained.
        return (position.isBefore(upUbbPosition) || position.isTied(upUbbPosition))
                && (downUbbPosition.isBefore(position) || downUbbPosition.isTied(position));
    }

    public int getLength() {
        // End score minus start score; with scores 10 and 25 the length is 15.
        return downUbbPosition.score() - upUbbPosition.score();
    }

    /**
     * Returns zero, one or two areas in this colour: the part before the removed range's start and
     * the part after its end, each kept only when its isBefore check holds.
     */
    public List<HighlightArea> minus(StringUtils stringUtils) {
        List<HighlightArea> highlightAreas = new ArrayList<HighlightArea>();
        if (stringUtils.getStart().isBefore(upUbbPosition)) {
            highlightAreas.add(new HighlightArea(upUbbPosition, stringUtils.getStart().duplicate(),
                    highlightColorIntValue));
        }
        if (downUbbPosition.isBefore(stringUtils.getEnd())) {
            highlightAreas.add(new HighlightArea(stringUtils.getEnd().duplicate(), downUbbPosition,
                    highlightColorIntValue));
        }
        return highlightAreas;
    }
}

/*
 * Renders a markup string as a custom View. setUbb parses the string, builds one block group per
 * top-level container paragraph and stores the result in layout; onMeasure sums the group heights
 * plus paragraph spacing and places each group from the top down; onDraw paints highlight states,
 * then blocks, marks and the selection. Touch handling separates taps, which go to the element
 * listener, to the delegate for image blocks or to performClick, from long presses that start a
 * selection through the delegate, and from drags of the selection's start or end handle, tracked
 * by touchMode. Setters store shared fields such as selectIndex, markList and inputAnalysisList
 * and call invalidate or requestLayout so the next pass uses them.
 */
package com.vallenix.android.ubb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BlockFactory;
import unnamed.BlockGroup;
import unnamed.BlockLayout;
import unnamed.BlockLayoutComparator;
import unnamed.ColorRes;
import unnamed.Filter;
import unnamed.HtmlParser;
import unnamed.ImageBlock;
import unnamed.ImageClickListener;
import unnamed.NodeList;
import unnamed.Element;
import unnamed.SizeNode;
import unnamed.ContainerNode;
import unnamed.TextNode;
import unnamed.SelectInfo;
import unnamed.Range;
import unnamed.UbbBlock;
import unnamed.UbbCallback;
import unnamed.TextStyle2;
import unnamed.UiUtils;
import unnamed.StringUtils;
import unnamed.ZoomState;

public class UbbView extends View {
    private final static String TAG = UbbView.class.getSimpleName();
    /**
     * The platform long-press delay in milliseconds: a tap must end before it, and a long press
     * needs it to pass with no movement beyond touchSlop.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    /**
     * Movement beyond this on either axis marks the gesture as moved, which ends tap and
     * long-press detection and hands the gesture to the scroll parent.
     */
    private static final int touchSlop = UiUtils.dpToPx(20);
    /**
     * isPointInRect grows a handle rect by these amounts, so a 2dp-wide selection handle becomes
     * 42dp wide and 20dp taller, which makes it easy to hit.
     */
    private static final int hitPaddingX = UiUtils.dpToPx(20);
    private static final int hitPaddingY = UiUtils.dpToPx(10);

    /**
     * Gets first pick of taps on blocks whose node has a non-empty id; accept returning true stops
     * any further handling of the tap.
     */
    private Filter elementClickListener;
    private NodeList document;
    /**
     * Parent that is told to stop or resume intercepting touches; when it is null the view keeps
     * every gesture.
     */
    private ViewGroup scrollView;

    // screen decided
    private int paragraphSpacing = UiUtils.dpToPx(10);
    private int pendingSpan = 0;

    // style decided
    public int textSize = UiUtils.dpToPx(16);
    /**
     * Field initializers run after the super constructor, so the resources are available here.
     */
    public int textColor = getResources().getColor(ColorRes.textColor);
    public int lineSpacing = UiUtils.dpToPx(10);
    public int selectHandleWidth = UiUtils.dpToPx(2);
    public int selectHandleSpacing = UiUtils.dpToPx(5);
    public int markColor = 0xFF0099FF;
    public int selectColor = 0x220000FF;
    /**
     * Null until setUbb runs; onMeasure falls back to default measuring and onDraw draws nothing
     * while it is null.
     */
    public BlockLayout layout;

    // layout decided
    private int touchMode = 0;
    private boolean selectable = false;
    /**
     * True once a long press has started a selection through the delegate; while it is true, taps
     * are ignored and moves off the handles go to the scroll parent.
     */
    public boolean selecting;
    /**
     * The touch code reads start as the first selected item and end - 1 as the last;
     * clearSelection marks it empty with -1 and -1.
     */
    public SelectInfo selectIndex = new SelectInfo();
    public List<Range> markList = new ArrayList<Range>();

    // image
    public ImageLoader imageListener;
    public ImageClickListener imageLoader;
    // delegate
    UbbCallback delegate;
    /**
     * Read only inside setUbb, so a change takes effect the next time the markup is set.
     */
    public boolean indent = true;
    /**
     * Zoom states drawn under the blocks; onDraw may merge some of them but never changes this
     * list.
     */
    private List<ZoomState> inputAnalysisList = new ArrayList<ZoomState>();

    /**
     * Called from every constructor so the adapters exist before any markup is set.
     */
    private void initListeners() {
        imageLoader = new UbbImageClickListener(this);
        imageListener = new ImageLoaderImpl(this);
    }

    public void setDelegate(UbbCallback delegate) {
        this.delegate = delegate;
    }

    public void setElementClickListener(Filter elementClickListener) {
        this.elementClickListener = elementClickListener;
    }


    public void setUbb(String ubb) {
        HtmlParser parser = new HtmlParser();
        document = parser.parse(ubb);

        // The factory is bound to this view and its document is set to the parsed nodes before any
        // block is created.
        BlockFactory layouter = new BlockFactory(this);
        NodeList nodes = layouter.document = document;
        BlockLayout block = new BlockLayout(layouter.view);
        // Only ContainerNode elements at the top level become groups; other top-level elements are
        // skipped.
        for (Element element : nodes.nodes) {
            if (element instanceof ContainerNode) {
                ContainerNode paragraph = (ContainerNode) element;
                BlockGroup group = (BlockGroup) layouter.createBlock(paragraph);
                // indent paragraphs that start with text: trim it and prepend spaces
                if (paragraph.children.size() > 0 && paragraph.children.get(0) instanceof TextNode && layouter.view.indent) {
                    TextNode firstText = (TextNode) paragraph.children.get(0);
                    String text = firstText.text;
                    String trimmed = "";
                    // Null or empty text ends up as the empty string.
                    if (text != null && !"".equals(text)) {
                        trimmed = text.replaceAll("^[\u3000  \u00a0\\s]*", "")
                                .replaceAll("[\u3000  \u00a0\\s]*$", "");
                    }
                    firstText.text = trimmed;
                    TextNode indentNode = new TextNode();
                    indentNode.style = TextStyle2.defaultStyle();
                    indentNode.text = "        ";
                    paragraph.children.add(0, indentNode);
                }
                for (Element child : paragraph.children) {
                    // createBlock may return null; such children get no block and so are neither
                    // drawn nor hit-tested.
                    UbbBlock childBlock = layouter.createBlock(child);
                    if (childBlock != null) {
                        group.children.add(childBlock);
                    }
                }
                block.groups.add(group);
            }
        }

        // Replacing the layout and then calling requestLayout makes onMeasure measure and place
        // the new groups before they are drawn.
        layout = block;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int textSize) {
        // A size of zero is ignored, so the previous text size stays in use.
        if (textSize == 0) {
            return;
        }
        this.textSize = textSize;
        // The text size changes block heights, so a layout pass is needed and not only a redraw.
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.invalidate();
    }

    /**
     * No invalidate or requestLayout is called here, so the value shows only after a pass
     * triggered by another call; setSelectColor behaves the same way.
     */
    public void setLineSpacing(int spacing) {
        this.lineSpacing = spacing;
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
    }

    public void setMarkList(List<Range> markList) {
        // The list is kept as given, not copied, so later changes to it show on the next draw.
        this.markList = markList;
        invalidate();
    }

    public void setMarkStyle(int markColor) {
        invalidate();
    }

    public void setIndent(boolean indent) {
        this.indent = indent;
    }

    public void setInputAnalysisList(List<ZoomState> list) {
        // May be null; onDraw then draws no zoom states.
        this.inputAnalysisList = list;
        invalidate();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Turning selection off also clears any current selection.
        if (!selectable) {
            clearSelection();
        }
    }

    /**
     * Changes the existing SelectInfo in place instead of replacing it, so any code holding the
     * object sees the cleared values.
     */
    public final void clearSelection() {
        this.selecting = false;
        this.selectIndex.start = -1;
        this.selectIndex.end = -1;
        this.invalidate();
    }

    public void setSelectIndex(int start, int end) {
        // Replaces the selection object but leaves selecting unchanged.
        this.selectIndex = new SelectInfo(start, end);
        invalidate();
    }

    public void setParagraphSpacing(int paragraphSpacing) {
        // The spacing is used both when summing heights and when placing groups, so a layout pass
        // is needed.
        this.paragraphSpacing = paragraphSpacing;
        requestLayout();
        invalidate();
    }

    public boolean debug = false;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setScrollView(ViewGroup scrollView) {
        this.scrollView = scrollView;
    }

    public UbbView(Context context) {
        super(context);
        initListeners();
    }

    public UbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();

    }

    public UbbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String.format("%s onMeasure, %s, %s", TAG, MeasureSpec.toString(widthMeasureSpec), MeasureSpec.toString(heightMeasureSpec));

        if (this.layout == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        // In this branch the groups are not measured; the loop after setMeasuredDimension still
        // places them using the exact width.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            height = heightSize;

        } else {
            int childWidthMeasureSpec;
            int childHeightMeasureSpec;

            int horizontalPadding = getPaddingLeft() + getPaddingRight();
            int verticalPadding = getPaddingTop() + getPaddingBottom();
            width = 0;
            height = verticalPadding;

            // Each group is measured against the view size minus padding in the parent's mode.
            // Width keeps the widest group plus padding, and height adds each group with spacing
            // between groups but not after the last one. For example, groups of 100, 50 and 80 px
            // with 10 px spacing and no padding give 250.
            for (BlockGroup group : layout.groups) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize - horizontalPadding, widthMode);
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize - verticalPadding, heightMode);
                group.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                //再次检测宽度，如果超过，则取最大宽度
                width = Math.max(width, group.getWidth() + horizontalPadding);

                height += group.getHeight();
                //文章最底部不需要加间距
                if (layout.getLastGroup() == null || group != layout.getLastGroup()) {
                    height += paragraphSpacing;
                }
            }
            // UNSPECIFIED keeps the content width, AT_MOST caps it at the offered size and EXACTLY
            // forces the offered size; height is handled the same way below.
            switch (widthMode) {
                case MeasureSpec.UNSPECIFIED:
                    //不需要测量
                    break;
                case MeasureSpec.AT_MOST:
                    if (width > widthSize) {
                        width = widthSize;
                    }
                    break;
                case MeasureSpec.EXACTLY:
                    width = widthSize;
                    break;

            }


            switch (heightMode) {

                case MeasureSpec.EXACTLY:
                    height = heightSize;
                    break;
                case MeasureSpec.AT_MOST:
                    if (height > heightSize) {
                        height = heightSize;
                    }
                    break;
                case MeasureSpec.UNSPECIFIED:
                    //不需要测量
                    break;
            }
        }
        this.setMeasuredDimension(width, height);
        // Groups are placed from top 0 because onDraw shifts the canvas by the padding. Each group
        // receives the previous group, and the running top advances by the group height plus
        // paragraphSpacing.
        int top = 0;
        BlockGroup lastBlockGroup = null;
        for (BlockGroup blockGroup : layout.groups) {
            UbbBlock firstChild = null;
            if (blockGroup.children.size() > 0) {
                firstChild = blockGroup.children.get(0);
            }
            blockGroup.layout(0, top, width - getPaddingLeft() - getPaddingRight(), lastBlockGroup);
            top += blockGroup.getHeight() + paragraphSpacing;
            lastBlockGroup = blockGroup;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String.format("%s onDraw", TAG);
        // Drawing happens in content coordinates shifted by the padding; restore at the end undoes
        // the shift.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (this.layout != null) {
            BlockLayout layout = this.layout;
            List<ZoomState> states = this.inputAnalysisList;
            // A new list is built on every draw, so merging never changes the field.
            List<ZoomState> inputAnalysisList = new ArrayList<ZoomState>();
            // Merging is tried only when there is more than one state; otherwise the states are
            // drawn as given.
            if (states != null && states.size() > 1) {
                List<ZoomState> linStates = new ArrayList<ZoomState>();
                for (ZoomState zoomState : states) {
                    // States with width 3 are set aside for merging; all others pass through
                    // unchanged.
                    if (zoomState.width == 3) {
                        linStates.add(zoomState);
                    } else {
                        inputAnalysisList.add(zoomState);
                    }
                }

                // The set-aside states are sorted with BlockLayoutComparator and walked with
                // preState as the running span from offsetX to offsetY. An overlapping state
                // either extends preState's offsetY and takes its scale, or lies inside preState;
                // in both cases a non-animated copy is added. A gap adds preState and starts a new
                // one. For example, (0,5) then (3,8) adds two non-animated copies of (0,5), and
                // then (0,8) at the end.
                if (linStates.size() > 1) {
                    Collections.sort(linStates, new BlockLayoutComparator(layout));
                    ZoomState preState = new ZoomState(linStates.get(0));
                    for (ZoomState zoomState : linStates) {

                        if(zoomState.offsetX <= preState.offsetY){
                            if(preState.offsetY <= zoomState.offsetY){
                                ZoomState state = new ZoomState(preState);
                                state.animated = false;
                                inputAnalysisList.add(state);
                                preState.offsetX = preState.offsetX;
                                preState.offsetY = zoomState.offsetY;
                                preState.scale = zoomState.scale;
                            }
                            else{
                                ZoomState state = new ZoomState(zoomState);
                                state.animated = false;
                                inputAnalysisList.add(state);
                            }

                        }
                        else{
                            ZoomState state = new ZoomState(preState);
                            inputAnalysisList.add(state);
                            preState = new ZoomState(zoomState);
                        }
                    }
                    ZoomState state = new ZoomState(preState);
                    inputAnalysisList.add(state);
                    // The merged list replaces states only when at least two states had width 3;
                    // otherwise the original list is drawn as it is.
                    states = inputAnalysisList;
                }
            }
            // Highlights are drawn first, so blocks, marks and the selection appear on top of
            // them.
            if (states != null) {
                for (ZoomState zoomState : states) {
                    layout.drawInputAnalysis(canvas, zoomState);
                }
            }

            this.layout.drawBlocks(canvas);
            this.layout.drawMarks(canvas, markList);
            this.layout.drawSelect(canvas, selectIndex);
        }
        canvas.restore();
    }

    /**
     * Gesture state set on ACTION_DOWN: the touch point and time, moved (0 or 1) and longPressed,
     * which makes later moves ignored.
     */
    private int downX;
    private int downY;
    private long downTime;
    private boolean longPressed = false;
    private int moved = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        String.format("%s_onTouchEvent: %s", TAG, ev.getAction());
        // Every event asks the scroll parent not to intercept; the move branch gives the gesture
        // back when it turns into a scroll.
        if (scrollView != null) {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }
        boolean retVal = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                moved = 0;
                longPressed = false;
                // The start handle is a strip selectHandleWidth wide just left of the first
                // selected item, and the end handle is a strip just right of item end - 1. Both
                // are copied before being grown for hit-testing. This needs a non-null layout and
                // at least one rect for each lookup.
                if (selecting) {
                    int x = xToOffset(downX);
                    int y = yToOffset(downY);
                    List<Rect> startRects = layout.getRects(selectIndex.start, selectIndex.start + 1);
                    Rect startRect = new Rect(startRects.get(0));
                    startRect.right = startRect.left;
                    startRect.left -= selectHandleWidth;
                    if (isPointInRect(x, y, startRect)) {
                        touchMode = 1;

                    } else {
                        List<Rect> endRects = layout.getRects(selectIndex.end - 1, selectIndex.end);
                        Rect endRect = new Rect(endRects.get(0));
                        endRect.left = endRect.right;
                        endRect.right += selectHandleWidth;
                        if (isPointInRect(x, y, endRect)) {
                            touchMode = 2;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs no active selection, an ACTION_UP before longPressTimeout and
                // movement under touchSlop on both axes. For example, with a 60 px slop, an
                // ACTION_UP 10 px right and 5 px down after 200 ms counts as a tap.
                if (!selecting && layout != null && System.currentTimeMillis() - downTime < longPressTimeout && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
                    int x = xToOffset(ev.getX());
                    int y = yToOffset(ev.getY());

                    boolean handled = false;
                    UbbBlock clickedBlock = this.layout.findBlock(x, y);
                    if (clickedBlock != null) {
                        // Only blocks whose node has a non-empty id are offered to the element
                        // listener.
                        if (!StringUtils.isEmpty(clickedBlock.getNode().getId())) {
                            if (elementClickListener != null) {
                                handled = elementClickListener.accept(clickedBlock);
                            }
                        }
                        if (!handled) {
                            // Image taps go to the delegate with the node's value; the cast means
                            // an image block's node must be a SizeNode.
                            if (clickedBlock instanceof ImageBlock) {
                                if (delegate != null) {
                                    delegate.onTextClick(((SizeNode) clickedBlock.getNode()).value);
                                    handled = true;
                                }
                            }
                        }
                    }
                    // Taps that nothing else handled fall back to performClick, so the standard
                    // click listener still fires.
                    if (!handled) {
                        performClick();
                    }
                }
                // Releasing the finger ends any handle drag.
                if (touchMode != 0) {
                    touchMode = 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a long press has produced a selection, the remaining moves of that gesture
                // are ignored until the next ACTION_DOWN.
                if(longPressed){
                    break;
                }
                // During a selection, a move that did not start on a handle goes back to the
                // scroll parent, and returning false declines the event.
                if (selecting && touchMode == 0 && scrollView != null) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    retVal = false;
                } else if (touchMode != 0) {
                    int x = xToOffset(ev.getX());
                    int y = yToOffset(ev.getY());
                    // findIndex returns -1 when no item is under the point, and such moves are
                    // ignored.
                    int index = this.layout.findIndex(x, y);
                    if (index != -1) {
                        // If the start handle passes the end, the two swap roles: with 5..10 and
                        // the handle at 12, the selection becomes 10..12 and the end handle is
                        // dragged instead. Landing on end keeps one item, end - 1.
                        if (touchMode == 1) {
                            if (index > selectIndex.end) {
                                selectIndex.start = selectIndex.end;
                                selectIndex.end = index;
                                touchMode = 2;
                            } else if (index < selectIndex.end) {
                                selectIndex.start = index;
                            } else {
                                selectIndex.start = selectIndex.end - 1;
                            }
                        } else if (touchMode == 2) {
                            // This mirrors the start handle: with 5..10 and the end handle at 3,
                            // the selection becomes 3..5 and touchMode switches to 1; landing on
                            // start keeps one item.
                            if (index < selectIndex.start) {

                                selectIndex.end = selectIndex.start;
                                selectIndex.start = index;
                                touchMode = 1;
                            } else if (index > selectIndex.start) {
                                selectIndex.end = index;
                            } else {
                                selectIndex.end = selectIndex.start + 1;
                            }
                        }
                        invalidate();
                    }
                } else {
                    // Once set, moved stays 1 until the next ACTION_DOWN.
                    if (Math.abs(ev.getX() - downX) > touchSlop
                            || Math.abs(ev.getY() - downY) > touchSlop) {
                        moved = 1;
                    }
                    // A long press is only detected when a move event arrives after the timeout,
                    // since there is no timer; a finger held perfectly still sends no such event.
                    if ((moved == 0) &&
                            (System.currentTimeMillis() - downTime > longPressTimeout)) {
                        //longPress
                        boolean flag = false;
                        if (this.selectable) {
                            int x = xToOffset(ev.getX());
                            int y = yToOffset(ev.getY());

                            if (!this.selecting) {
                                // findSelect chooses the selection at the point; only a non-empty
                                // selection other than SelectInfo.EMPTY goes on to the delegate.
                                this.selectIndex = this.layout.findSelect(x, y);

                                if (!SelectInfo.EMPTY.equals(selectIndex) && selectIndex.start != selectIndex.end) {

                                    if (delegate != null) {
                                        int index = layout.findIndex(x, y);
                                        // When the index maps to a Range, the delegate gets that
                                        // range with its rects in window coordinates; otherwise
                                        // the delegate is only bound to this view.
                                        Range range = index == -1 ? null : layout.getRange(index);
                                        if (range == null) {
                                            UbbCallback callback = delegate;
                                            getSelectRects();
                                            callback.bindView(this);
                                        } else {
                                            delegate.drawSelection(this, range, getRectsForRange(range.start, range.end));
                                        }
                                        this.selecting = true;
                                        this.invalidate();
                                    }
                                    flag = true;
                                }
                            }
                        }
                        // longPressed becomes true whenever a non-empty selection was found, even
                        // when no delegate started it.
                        longPressed = flag;
                    }
                    // A moved gesture goes back to the scroll parent so the page can scroll.
                    if (moved == 1 && scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        retVal = false;
                    }
                }

                break;
        }
        return retVal;

    }

    /**
     * Subtracting the padding matches the translate in onDraw, so touch points line up with layout
     * coordinates; yToOffset does the same for y.
     */
    private int xToOffset(float xx) {
        return (int) (xx - getPaddingLeft());
    }

    private int yToOffset(float yy) {
        return (int) (yy - getPaddingTop());
    }

    /**
     * The returned rects are in window coordinates, shifted by offsetRects.
     */
    public final List<Rect> getSelectRects() {
        return getRectsForRange(selectIndex.start, selectIndex.end);
    }


    private List<Rect> getRectsForRange(int start, int end) {
        SelectInfo selectInfo = new SelectInfo(start, end);
        return this.offsetRects(layout.getRectsOf(selectInfo));
    }

    /**
     * Changes the given rects in place and returns the same list. For example, with left padding
     * 16 and the view at window x 40, a rect at left 0 moves to 56.
     */
    public List<Rect> offsetRects(List<Rect> rects) {
        int[] location = new int[2];
        this.getLocationInWindow(location);
        for (Rect r : rects) {
            r.left += getPaddingLeft() + location[0];
            r.right += getPaddingLeft() + location[0];
            r.top += getPaddingTop() + location[1];
            r.bottom += getPaddingTop() + location[1];
        }
        return rects;
    }

    /**
     * Grows r in place before testing, which is why callers pass copies and the layout's own rects
     * stay unchanged.
     */
    private static boolean isPointInRect(int x, int y, Rect r) {
        r.left -= hitPaddingX;
        r.top -= hitPaddingY;
        r.right += hitPaddingX;
        r.bottom += hitPaddingY;
        return r.contains(x, y);
    }

}

/* Stand-in for the PlaceHolderView library (com.mindorks.placeholderview), which no registry here serves. */
package com.mindorks.placeholderview;

/**
 * How SwipePlaceHolderView sizes, places and animates its cards.
 */
public class SwipeDecor {

    int viewWidth;
    int viewHeight;
    int viewGravity;
    int paddingTop;
    /** Each card below the top one is smaller by this fraction of its size. */
    float relativeScale;
    int swipeInMsgLayoutId;
    int swipeOutMsgLayoutId;
    /** Milliseconds a swiped card takes to leave. */
    int swipeAnimTime;

    public SwipeDecor setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        return this;
    }

    public SwipeDecor setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        return this;
    }

    public SwipeDecor setViewGravity(int viewGravity) {
        this.viewGravity = viewGravity;
        return this;
    }

    public SwipeDecor setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public SwipeDecor setRelativeScale(float relativeScale) {
        this.relativeScale = relativeScale;
        return this;
    }

    public SwipeDecor setSwipeInMsgLayoutId(int swipeInMsgLayoutId) {
        this.swipeInMsgLayoutId = swipeInMsgLayoutId;
        return this;
    }

    public SwipeDecor setSwipeOutMsgLayoutId(int swipeOutMsgLayoutId) {
        this.swipeOutMsgLayoutId = swipeOutMsgLayoutId;
        return this;
    }

    public SwipeDecor setSwipeAnimTime(int swipeAnimTime) {
        this.swipeAnimTime = swipeAnimTime;
        return this;
    }
}

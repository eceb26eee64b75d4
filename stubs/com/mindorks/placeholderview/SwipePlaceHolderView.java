/* Stand-in for the PlaceHolderView library (com.mindorks.placeholderview), which no registry here serves. */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.swipe.SwipeCancelState;
import com.mindorks.placeholderview.annotations.swipe.SwipeIn;
import com.mindorks.placeholderview.annotations.swipe.SwipeInState;
import com.mindorks.placeholderview.annotations.swipe.SwipeOut;
import com.mindorks.placeholderview.annotations.swipe.SwipeOutState;
import com.mindorks.placeholderview.listeners.ItemRemovedListener;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A deck of cards whose top one the player drags and swipes in (right) or out (left). A card is
 * any object whose class carries {@link Layout}: when it is shown, that layout is inflated, the
 * fields marked with the View annotation are bound by id and its {@link Resolve} method is called.
 */
public class SwipePlaceHolderView extends FrameLayout {

    /** Cards not swiped away yet, the top one first; the first shownViews.size() are on screen. */
    private final List<Object> deck = new ArrayList<>();
    /** Views of the cards on screen, the top one first: the card's layout, then its in and out messages. */
    private final List<FrameLayout> shownViews = new ArrayList<>();
    private final List<ItemRemovedListener> itemRemovedListeners = new ArrayList<>();
    private final Builder builder = new Builder();
    private int displayViewCount;
    private float widthSwipeDistFactor;
    private SwipeDecor decor = new SwipeDecor();
    /** True while a swiped card's method runs, so that a card added back is shown after the listeners. */
    private boolean completing;
    /** True from the start of a swipe until it completes, so that the leaving card is swiped once. */
    private boolean leaving;
    private float downX;
    /** The drag last shown on the top card: 1 in, -1 out, 0 neither. */
    private int dragState;

    public SwipePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Puts the card at the end of the deck; it is shown while fewer than the display count are.
     */
    public void addView(Object card) {
        deck.add(card);
        if (!completing)
            showCards();
    }

    public void addItemRemoveListener(ItemRemovedListener listener) {
        itemRemovedListeners.add(listener);
    }

    /**
     * Swipes the top card in (right) when true, out (left) when false, as if the player had.
     */
    public void doSwipe(boolean swipeIn) {
        if (!shownViews.isEmpty() && !leaving)
            swipe(swipeIn);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shownViews.isEmpty() || leaving)
            return false;
        View top = shownViews.get(0);
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                setDragState((int) Math.signum(dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dx) > top.getWidth() / widthSwipeDistFactor) {
                    swipe(dx > 0);
                } else {
                    top.animate().translationX(0).setDuration(decor.swipeAnimTime);
                    setDragState(0);
                    call(deck.get(0), SwipeCancelState.class);
                }
                return true;
            default:
                return false;
        }
    }

    /** Sends the top card away over the animation time; the swipe completes when it has left. */
    private void swipe(final boolean swipeIn) {
        leaving = true;
        setDragState(swipeIn ? 1 : -1);
        View top = shownViews.get(0);
        top.animate()
                .translationX((swipeIn ? 1 : -1) * (getWidth() + top.getWidth()))
                .setDuration(decor.swipeAnimTime)
                .withEndAction(() -> complete(swipeIn));
    }

    /**
     * Removes the top card, calls its swipe method, then the listeners with the number of cards
     * left, then shows the next cards: a listener reads what the card's method has just stored.
     */
    private void complete(boolean swipeIn) {
        Object card = deck.remove(0);
        removeView(shownViews.remove(0));
        leaving = false;
        dragState = 0;
        completing = true;
        call(card, swipeIn ? SwipeIn.class : SwipeOut.class);
        completing = false;
        for (ItemRemovedListener listener : itemRemovedListeners)
            listener.onItemRemoved(deck.size());
        showCards();
    }

    /** Shows the top card's in or out message and tells the card, when the drag changes direction. */
    private void setDragState(int state) {
        if (state == dragState)
            return;
        dragState = state;
        FrameLayout top = shownViews.get(0);
        top.getChildAt(1).setVisibility(state > 0 ? VISIBLE : GONE);
        top.getChildAt(2).setVisibility(state < 0 ? VISIBLE : GONE);
        if (state != 0)
            call(deck.get(0), state > 0 ? SwipeInState.class : SwipeOutState.class);
    }

    /** Fills the screen up to the display count, each card under the ones already shown. */
    private void showCards() {
        while (shownViews.size() < Math.min(displayViewCount, deck.size())) {
            FrameLayout frame = bind(deck.get(shownViews.size()));
            LayoutParams params = new LayoutParams(decor.viewWidth, decor.viewHeight, decor.viewGravity);
            params.topMargin = decor.paddingTop;
            addView(frame, 0, params);
            shownViews.add(frame);
        }
        for (int i = 0; i < shownViews.size(); i++) {
            float scale = 1 - i * decor.relativeScale;
            shownViews.get(i).setScaleX(scale);
            shownViews.get(i).setScaleY(scale);
        }
    }

    private FrameLayout bind(Object card) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        FrameLayout frame = new FrameLayout(getContext());
        View cardView = inflater.inflate(card.getClass().getAnnotation(Layout.class).value(), frame, false);
        frame.addView(cardView);
        for (int msgLayoutId : new int[] {decor.swipeInMsgLayoutId, decor.swipeOutMsgLayoutId}) {
            View msg = inflater.inflate(msgLayoutId, frame, false);
            msg.setVisibility(GONE);
            frame.addView(msg);
        }
        try {
            for (Field field : card.getClass().getDeclaredFields()) {
                com.mindorks.placeholderview.annotations.View bound =
                        field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
                if (bound != null) {
                    field.setAccessible(true);
                    field.set(card, cardView.findViewById(bound.value()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        call(card, Resolve.class);
        return frame;
    }

    /** Calls the card's methods that carry the annotation, private ones too. */
    private static void call(Object card, Class<? extends Annotation> annotation) {
        for (Method method : card.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                try {
                    method.setAccessible(true);
                    method.invoke(card);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Settings for the deck, each returning the builder for the next. */
    public class Builder {

        public Builder setDisplayViewCount(int displayViewCount) {
            SwipePlaceHolderView.this.displayViewCount = displayViewCount;
            return this;
        }

        /** Taken and left without effect: the game never undoes a swipe. */
        public Builder setIsUndoEnabled(boolean undoEnabled) {
            return this;
        }

        public Builder setSwipeDecor(SwipeDecor swipeDecor) {
            decor = swipeDecor;
            return this;
        }

        /** A drag farther than the card's width divided by this factor swipes it. */
        public Builder setWidthSwipeDistFactor(float widthSwipeDistFactor) {
            SwipePlaceHolderView.this.widthSwipeDistFactor = widthSwipeDistFactor;
            return this;
        }

        /** Taken and left without effect: the game swipes only left or right. */
        public Builder setHeightSwipeDistFactor(float heightSwipeDistFactor) {
            return this;
        }
    }
}

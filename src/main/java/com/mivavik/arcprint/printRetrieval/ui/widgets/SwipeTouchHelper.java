/*
 * onChildDraw builds each row's buttons once through instantiateUnderlayButton, caches them by
 * adapter position and has drawButtons paint them in the gap left by a reduced row offset. When a
 * swipe completes, onSwiped makes that row's cached list the active buttons and queues any row
 * that was open before for closing. A touch listener on the RecyclerView sends taps inside the
 * open row to a GestureDetector, which asks each active UnderlayButton whether it was hit. A touch
 * elsewhere queues the row, and recoverSwipedItem rebinds it with notifyItemChanged.
 */
package com.mivavik.arcprint.printRetrieval.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Swipe a row to the left to reveal the buttons the subclass adds in instantiateUnderlayButton;
 * a tap on a button reports the row position. It attaches itself to the RecyclerView, and pull to
 * refresh is off while a row is being swiped.
 */
public abstract class SwipeTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final Context context;
    private final RecyclerView recyclerView;
    private final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The width of one button in pixels is 80dp times the screen density, for example 240 px at
     * density 3.
     */
    private final int buttonWidth;
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * Button lists built while drawing, keyed by adapter position, so instantiateUnderlayButton
     * runs once per row until onSwiped clears the map.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private final Queue<Integer> recoverQueue = new LinkedList<>();
    /**
     * The adapter position of the open row, or a negative value when no row is open; the touch
     * listener ignores touches while it is negative.
     */
    private int swipedPos = -1;
    private float swipeThreshold = 0.5f;

    private final GestureDetector gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeTouchHelper(Context context, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        super(0, ItemTouchHelper.LEFT);
        this.context = context;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.buttonWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The loop stops at the first button whose drawn area contains the tap; a tap
                // outside every button does nothing.
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) break;
                }
                return true;
            }
        });
        recyclerView.setOnTouchListener((view, e) -> {
            if (swipedPos < 0) return false;
            // The open row may be scrolled off screen; then no holder exists and the touch passes
            // through untouched.
            RecyclerView.ViewHolder swiped = recyclerView.findViewHolderForAdapterPosition(swipedPos);
            if (swiped == null) return false;
            Rect rect = new Rect();
            swiped.itemView.getGlobalVisibleRect(rect);
            int y = (int) e.getRawY();
            if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP
                    || e.getAction() == MotionEvent.ACTION_MOVE) {
                // Raw screen Y is tested against the row's global rectangle. A down, move or up
                // inside the row goes to the tap detector, and one outside closes the row.
                if (rect.top < y && rect.bottom > y) {
                    gestureDetector.onTouchEvent(e);
                } else {
                    recoverQueue.add(swipedPos);
                    swipedPos = -1;
                    recoverSwipedItem();
                }
            }
            // Every path returns false, so the RecyclerView still scrolls and ItemTouchHelper
            // still sees each event.
            return false;
        });
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    /**
     * Adds this row's buttons to underlayButtons, right-most last.
     */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // A different row that was open is queued to close; a previous value of -1 is also queued
        // but recoverSwipedItem skips it.
        if (swipedPos != pos) recoverQueue.add(swipedPos);
        swipedPos = pos;
        List<UnderlayButton> rowButtons = buttonsBuffer.get(swipedPos);
        buttons = rowButtons != null ? rowButtons : new ArrayList<>();
        buttonsBuffer.clear();
        // The threshold grows with the button count: two buttons of 240 px give 0.5 × 2 × 240 =
        // 240.
        swipeThreshold = 0.5f * buttons.size() * buttonWidth;
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A tenth of the default escape velocity, so a slower fling already counts as a swipe.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return 5.0f * defaultValue;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (swipeRefreshLayout != null) {
            // Pull to refresh comes back in any state other than swiping, including idle; a null
            // layout is skipped.
            swipeRefreshLayout.setEnabled(actionState != ItemTouchHelper.ACTION_STATE_SWIPE);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // A holder with no adapter position is no longer bound. Storing the negative position
        // stops the touch listener, and super is skipped, so nothing is drawn for the row.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            List<UnderlayButton> rowButtons = buttonsBuffer.get(pos);
            if (rowButtons == null) {
                rowButtons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, rowButtons);
                buttonsBuffer.put(pos, rowButtons);
            }
            // The offset is scaled so that a full-width swipe shows exactly the buttons. With a
            // width of 1080 and two 240 px buttons, a dX of -540 gives -540 × 2 × 240 / 1080 =
            // -240, and a dX of -1080 gives -480.
            translationX = dX * rowButtons.size() * buttonWidth / itemView.getWidth();
            drawButtons(c, itemView, rowButtons, pos, translationX);
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Empties the queue and calls notifyItemChanged for each position of zero or more; null
     * entries, negative entries and a missing adapter are skipped.
     */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            Integer pos = recoverQueue.poll();
            if (pos != null && pos > -1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> rowButtons, int pos, float dX) {
        float right = itemView.getRight();
        // Each button gets an equal share of the gap; a dX of -480 over two buttons gives 240 px
        // each.
        float width = -1 * dX / rowButtons.size();
        // The loop walks leftwards from the right edge, starting with the last button, so the
        // list's last entry is the right-most.
        for (int i = rowButtons.size() - 1; i >= 0; i--) {
            float left = right - width;
            rowButtons.get(i).onDraw(context, c, new RectF(left, itemView.getTop(), right, itemView.getBottom()), pos);
            right = left;
        }
    }

    public enum ButtonType {
        Delete,
        Duplicate
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos, ButtonType id);
    }

    /**
     * A button under a swiped row: its colour, an icon (0 for none) and the text below it.
     */
    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        private final ButtonType type;
        private final UnderlayButtonClickListener clickListener;
        /**
         * The position and area come from the latest draw; clickRegion is null until then, so an
         * undrawn button ignores taps.
         */
        private int pos;
        private RectF clickRegion;

        public UnderlayButton(String text, int imageResId, int color, ButtonType type, UnderlayButtonClickListener clickListener) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.type = type;
            this.clickListener = clickListener;
        }

        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos, type);
                return true;
            }
            return false;
        }

        public void onDraw(Context context, Canvas c, RectF rect, int pos) {
            Paint p = new Paint();
            p.setColor(color);
            c.drawRect(rect, p);

            float density = context.getResources().getDisplayMetrics().density;
            p.setColor(Color.WHITE);
            p.setAntiAlias(true);
            p.setTextSize(12 * density);
            p.setTextAlign(Paint.Align.CENTER);
            float textY = rect.centerY();
            Drawable icon = imageResId != 0 ? ContextCompat.getDrawable(context, imageResId) : null;
            if (icon != null) {
                int size = (int) (24 * density);
                int left = (int) (rect.centerX() - size / 2f);
                // The 24dp icon is centred horizontally with its bottom at the vertical centre,
                // and the text baseline sits 16dp below it. At density 2 and centre Y 100: size
                // 48, top 52, text at 52 + 48 + 32 = 132.
                int top = (int) (rect.centerY() - size);
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(c);
                textY = top + size + 16 * density;
            }
            c.drawText(text, rect.centerX(), textY, p);
            // The drawn rectangle and position are kept so onClick can hit-test later taps and
            // report this row.
            clickRegion = rect;
            this.pos = pos;
        }
    }
}

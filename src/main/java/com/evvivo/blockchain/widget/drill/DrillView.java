/*
 * Scatters tappable items over this layout, bobs each one up and down on a Handler loop, and flies
 * a tapped item out while reporting it to a static listener. setDrills posts setDatas, which
 * clears the old items, refills the position pools, inflates and places one view per DirllInfo,
 * gives each view a speed and starts the loop. Per-item state lives in view tags: the DirllInfo, a
 * speed, a resting y and a direction flag, which moveItems reads on every tick. The size captured
 * in onSizeChanged drives both placement and the fly-out duration.
 */
package com.evvivo.blockchain.widget.drill;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.bean.DirllInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DrillView extends FrameLayout {
    public static String WATER_TAG="WaterView";
    /**
     * Ten candidate x positions as fractions of the view width; a width of 1000 px puts the 0.27
     * slot at x 270.
     */
    private static final List<Float> xRatios=Arrays.asList(0.03f, 0.1f, 0.18f, 0.27f, 0.36f, 0.45f, 0.55f,
            0.64f, 0.73f, 0.83f);
    /**
     * Candidate y positions as fractions of the height. 0.32 and 0.83 each appear twice, so two
     * items can share those heights.
     */
    private static final List<Float> yRatios =Arrays.asList(0.32f,0.32f,0.4f,0.47f, 0.55f,0.63f,0.71f, 0.8f,0.83f,0.83f);

    /**
     * Only one speed exists, so every item moves 0.30 px per 16 ms tick, about 19 px per second.
     */
    private List<Float> speeds = Arrays.asList(0.30f);
    /**
     * Static, so one listener serves every DrillView. It must be set before any tap, because
     * onItemClicked calls it without a null check.
     */
    public static DrillListener listener;

    /**
     * Running sum of the numbers of the items that have been tapped.
     */
    private int total;
    /**
     * Positions not yet handed out in the current round; each pick moves one value from a free
     * list to its used list.
     */
    private List<Float> freeXRatios = new ArrayList<>();
    private List<Float> freeYRatios = new ArrayList<>();
    private List<Float> usedXRatios = new ArrayList<>();
    private List<Float> usedYRatios = new ArrayList<>();
    private Random random = new Random();

    private List<View> itemViews = new ArrayList<>();
    private LayoutInflater inflater;
    private int itemLayoutId = R.layout.layout_drill_item;

    private float distance;
    private Point centre;
    private int width;
    private int height;
    /**
     * running makes startLoop start only one tick chain; paused ends that chain at its next tick.
     */
    private boolean running;
    private boolean paused;

    public DrillView(Context context) {
        this(context, null);
    }

    public DrillView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrillView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * 随机获取ratio
     */
    private double pickRandomRatio(List<Float> free, List<Float> used,int position) {

        // When the pool being picked from is empty, both pools are refilled, so the eleventh item
        // reuses positions already taken.
        if (free.size() <= 0) {
            resetRatioPools();
        }
        float ratio = free.get(random.nextInt(free.size()));
        LogUtils.d("getX_YRandom  random" + ratio);
        // Removes by value, which drops one copy of a duplicated ratio and leaves the other copy
        // free.
        free.remove(ratio);
        used.add(ratio);

        return ratio;
    }

    public static DrillView setDrillListener(DrillListener drillListener) {
        listener = drillListener;
        return null;
    }

    public interface DrillListener {
        void onDrill(String name, String remaining);
    }

    /**
     * Besides removing the views and emptying the pools, this drops every queued tick and clears
     * running, so the next startLoop begins a single fresh chain.
     */
    private void reset() {
        paused = true;
        running=false;
        for (int i = 0; i < itemViews.size(); i++) {
            removeView(itemViews.get(i));
        }
        itemViews.clear();
        usedXRatios.clear();
        usedYRatios.clear();
        freeYRatios.clear();
        freeXRatios.clear();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each item pops in from invisible at zero scale to full size over 500 ms.
     */
    private void showItem(View view) {
        addView(view);
        view.setAlpha(0);
        view.setScaleX(0);
        view.setScaleY(0);
        view.animate().alpha(1).scaleX(1).scaleY(1).setDuration(500).start();
    }

    //重新设置view的位置
    private void resetViewState(View view, float alpha, float translationY, float translationX) {
        try {
            view.setTranslationY(translationY);
            view.setTranslationX(translationX);
            view.setAlpha(alpha);
            view.setScaleY(1.0F);
            view.setScaleX(1.0F);
        } catch (Exception e) {
            LogUtils.d("Drillview 设置view的属性" + e.toString());
        }
    }

    //摆放View的位置
    private void layoutItem(View view,int position) {

        // x and y come from separate pools, so any x can pair with any y; a width of 1000 and a
        // ratio of 0.45 give x 450.
        view.setX((float) (width * pickRandomRatio(freeXRatios, usedXRatios,position)));
        view.setY((float) (height * pickRandomRatio(freeYRatios, usedYRatios,position)));
        // moveItems keeps each item within 13 px of this stored resting y.
        view.setTag(R.string.original_y,view.getY());
        LogUtils.d("view.getY() " + view.getY());
    }

    private void createItems(List<DirllInfo> dirllInfos) {
        //遍历数据 设置View的属性
        for (int i = 0; i < dirllInfos.size(); i++) {
            final DirllInfo info = dirllInfos.get(i);
            final View layout = inflater.inflate(itemLayoutId, this, false);
            ImageView image = layout.findViewById(R.id.iv_dirll);
            String type = info.getType();
            // Types "1" and "2" pick an icon and any other type leaves the image without a
            // background; the type must be non-null because equals is called on it.
            if (type.equals("1")) {
                image.setBackgroundResource(R.drawable.profile_star);
            } else if (type.equals("2")) {
                image.setBackgroundResource(R.drawable.profile_luck);
            }
            TextView dirllnumber = layout.findViewById(R.id.tv_dirll);
            // onItemClicked reads this DirllInfo tag back; the keyed tags set below sit beside it.
            layout.setTag(info);
            dirllnumber.setText(String.valueOf(info.getNumber()));
            layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onItemClicked(view);
                }
            });
            //这个view是否上浮  true上浮。false 下浮
            LogUtils.d(" mRandom.nextBoolean()" + random.nextBoolean());
            // Every item starts out moving upward.
            layout.setTag(R.string.isUp, true);
            layoutItem(layout, i);
            itemViews.add(layout);
            showItem(layout);
        }
    }

    private void resetRatioPools() {
        freeXRatios.addAll(xRatios);
        freeYRatios.addAll(yRatios);
    }

    //   View的点击事件
    private void onItemClicked(View view) {
        // Removed first so moveItems stops moving it and the remaining count excludes it. A tap on
        // an item already flying out finds it gone and is ignored.
        if (!itemViews.remove(view)) return;
        Object tag = view.getTag();
        if (tag instanceof DirllInfo) {
            DirllInfo info = (DirllInfo) tag;
            total += info.getNumber();
            int remaining = -1;
            // When the tapped item was the last one, remaining is reported as -1 rather than 0.
            if (itemViews.size() != 0) {
                remaining = itemViews.size();
            }
            listener.onDrill(String.valueOf(info.getName()), String.valueOf(remaining));
        }
        view.setTag(R.string.original_y,view.getY());
        animateOut(view);
    }

    //设置速度
    private void assignSpeeds() {
        for (int i = 0; i < this.itemViews.size(); i++) {
            setSpd(itemViews.get(i));
        }
    }

    //执行隐藏的动画
    private void animateOut(final View view) {
        // The animated value runs from the item's y toward 0 and is applied each frame as both
        // translationY and alpha, with the start x as translationX. The doubled interpolator makes
        // it reach 0 at half the set duration.
        final float startX = view.getX();
        final float startY = view.getY();
        float distanceToCentre = distance(new Point((int) startX, (int) startY), centre);
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(startY, 0.0F);
        valueAnimator.setInterpolator(new DoubleRateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                LogUtils.d("translationY3  " + value);
                // If a frame lands exactly on 0, the animator is cancelled. A cancel, like a
                // normal finish, triggers onAnimationEnd, which removes the view.
                if (value == 0.0F) {
                    LogUtils.d("结束动画。。。，  " + value);
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.cancel();

                } else {
                    resetViewState(view, value, value, startX);
                }
            }
        });
        // Duration scales with the distance to the top-edge target, where a full diagonal takes
        // one second: a diagonal of 1000 and a distance of 500 give 500 ms.
        valueAnimator.setDuration((long) (1000.0F / diagonal * distanceToCentre));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                DrillView.this.removeView(view);
            }
        });
        valueAnimator.start();
    }

    //位移view
    private void moveItems() {
        for (int i = 0; i < this.itemViews.size(); i++) {
            final View itemView = this.itemViews.get(i);

            float y;
            // These tag reads assume layoutItem and assignSpeeds have already run for every item
            // in itemViews.
            float spd = (float) itemView.getTag(R.string.spd);
            float original_y = (float) itemView.getTag(R.string.original_y);
            if ((boolean) itemView.getTag(R.string.isUp)) {
                // A smaller y is higher on screen, so moving up subtracts the speed.
                y = itemView.getY() - spd;
            } else {
                y = itemView.getY() + spd;
            }
            // Clamps each item to a 26 px band around its resting y and flips direction at each
            // edge. From rest 100 going up at 0.3, the item stops at 87 and turns down, then turns
            // up again at 113. A new speed is drawn only at the top edge.
            if (y-original_y > 13) {
                y=original_y+13;
                itemView.setTag(R.string.isUp,true);
            } else if(y-original_y < -13){
                y=original_y-13;
                setSpd(itemView);
                itemView.setTag(R.string.isUp,false);
            }

            itemView.setY(y);
        }
    }
    private void startLoop() {
        if (!running) {
            handler.sendEmptyMessage(1);
            running=true;
        }
    }
    private void stopLoop() {
        paused = true;
        // Setting paused is what ends the chain, since handleMessage only reposts while paused is
        // false.
        handler.removeCallbacksAndMessages(this);

    }

    private void setDatas(List<DirllInfo> dirllInfos) {
        // reset leaves paused true, so it is cleared here before the loop starts. Items must exist
        // before assignSpeeds runs, and speeds must be set before startLoop, because moveItems
        // reads the speed tag on its first tick.
        reset();
        paused = false;
        resetRatioPools();
        createItems(dirllInfos);
        assignSpeeds();
        startLoop();
    }

    private void setSpd(View view) {
        // With the single-entry speeds list, this index is always 0.
        int index = random.nextInt(speeds.size());
        float speed = speeds.get(index);
        view.setTag(R.string.spd, Float.valueOf(speed));

    }

    private float diagonal;

    /**
     * Straight-line length between the two points; (0,0) to (3,4) gives 5.
     */
    public float distance(Point from, Point to) {
        LogUtils.d(" 点1 " + from.x + "   " + from.y);
        LogUtils.d(" 点1 " + to.x + "   " + to.y);
        float dx = Math.abs(to.x - from.x);
        float dy = Math.abs(to.y - from.y);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                // Each tick moves every item once and schedules the next tick 16 ms later, roughly
                // 60 ticks a second, until paused is set.
                if (!paused) {
                    moveItems();
                    handler.sendEmptyMessageDelayed(1, 16);
                }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick chain so the handler does not keep moving detached views.
        stopLoop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 300 by 400 view gives a diagonal of 500, the distance that maps to a one-second
        // fly-out.
        diagonal = (float) Math.sqrt(w * w + h * h);
        // Fly-out target: this view's x in its parent, on the top edge.
        centre = new Point((int) getX(),0);
        LogUtils.d("View销毁的点  x "+(int) getX() + " h  " + h+" w  "+w);
        // layoutItem scales the ratios by these values, so items placed before the first size
        // change all land at 0.
        width = w;
        height = h;
    }

    public void setDrills(final List<DirllInfo> dirllInfos) {
        // Null or empty lists are ignored and the current items stay. post defers the rebuild to
        // the UI thread's queue.
        if (dirllInfos != null && !dirllInfos.isEmpty()) {
            post(new Runnable() {
                public void run() {
                    DrillView.this.setDatas(dirllInfos);
                }
            });
        }
    }
}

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

/**
 * Scatters one item per DirllInfo at random fractions of the view size, bobs them up and down on a
 * 16 ms handler loop, and animates a clicked item upward before removing it.
 */
public class DrillView extends FrameLayout {
    public static String WATER_TAG="WaterView";
    /**
     * Fractions of width and height. X and y are drawn from separate pools, so pairings vary
     * between runs.
     */
    private static final List<Float> xRatios=Arrays.asList(0.03f, 0.1f, 0.18f, 0.27f, 0.36f, 0.45f, 0.55f,
            0.64f, 0.73f, 0.83f);
    private static final List<Float> yRatios =Arrays.asList(0.32f,0.32f,0.4f,0.47f, 0.55f,0.63f,0.71f, 0.8f,0.83f,0.83f);

    /**
     * Only one entry, so setSpd always assigns 0.30 px per tick.
     */
    private List<Float> speeds = Arrays.asList(0.30f);
    public static DrillListener listener;

    private int total;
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

        // Refills both pools, so with more than ten items positions start to repeat.
        if (free.size() <= 0) {
            resetRatioPools();
        }
        float random = free.get(this.random.nextInt(free.size()));
        LogUtils.d("getX_YRandom  random" + random);
        // The float is boxed to Float, so this removes the first equal value, not an index.
        // Duplicates in yRatios (0.32, 0.83) lose one copy each.
        free.remove(random);
        used.add(random);

        return random;
    }

    /**
     * Stored in a static field, so every DrillView reports to the last listener set.
     */
    public static DrillView setDrillListener(DrillListener paramDrillListener) {
        listener = paramDrillListener;
        return null;
    }

    public interface DrillListener {
        void onDrill(String name, String number);
    }

    /**
     * paused stops the handler chain; running=false lets startLoop send a new first message.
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

    private void showItem(View paramView) {
        addView(paramView);
        paramView.setAlpha(0);
        paramView.setScaleX(0);
        paramView.setScaleY(0);
        paramView.animate().alpha(1).scaleX(1).scaleY(1).setDuration(500).start();
    }

    //重新设置view的位置
    private void resetViewState(View paramView, float alphastr, float translationYstr, float translationXstr) {
        try {
            paramView.setTranslationY(translationYstr);
            paramView.setTranslationX(translationXstr);
            paramView.setAlpha(alphastr);
            paramView.setScaleY(1.0F);
            paramView.setScaleX(1.0F);
        } catch (Exception e) {
            LogUtils.d("Drillview 设置view的属性" + e.toString());
        }
    }

    //摆放View的位置
    private void layoutItem(View view,int position) {

        // width and height are 0 until onSizeChanged runs. For example, width 1000 and ratio 0.27
        // put the item at x = 270.
        view.setX((float) (width * pickRandomRatio(freeXRatios, usedXRatios,position)));
        view.setY((float) (height * pickRandomRatio(freeYRatios, usedYRatios,position)));
        // Baseline for the ±13 px bobbing in moveItems.
        view.setTag(R.string.original_y,view.getY());
        LogUtils.d("view.getY() " + view.getY());
    }

    private void createItems(List<DirllInfo> mDirllInfos) {
        //遍历数据 设置View的属性
        for (int i = 0; i < mDirllInfos.size(); i++) {
            final DirllInfo info = mDirllInfos.get(i);
            // The parent is passed only for layout params; the view is attached later in showItem.
            final View layout = inflater.inflate(itemLayoutId, this, false);
            ImageView image = (ImageView) layout.findViewById(R.id.iv_dirll);
            String type = info.getType();
            // getType must not be null. Types other than "1" and "2" get no background.
            if (type.equals("1")) {
                image.setBackgroundResource(R.drawable.profile_star);
            } else if (type.equals("2")) {
                image.setBackgroundResource(R.drawable.profile_luck);
            }
            TextView dirllnumber = (TextView) layout.findViewById(R.id.tv_dirll);
            // The unkeyed tag holds the DirllInfo for onItemClicked; keyed tags hold isUp, spd and
            // original_y.
            layout.setTag(info);
            dirllnumber.setText(String.valueOf(info.getNumber()));
            layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramView) {
                    onItemClicked(paramView);
                }
            });
            //这个view是否上浮  true上浮。false 下浮
            LogUtils.d(" mRandom.nextBoolean()" + random.nextBoolean());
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
            // total accumulates across clicks, and reset does not clear it.
            total += info.getNumber();
            int unused = -1;
            // The count sent is -1, not 0, when the last item is clicked. listener must be set
            // before any click.
            if (itemViews.size() != 0) {
                unused = itemViews.size();
            }
            listener.onDrill(String.valueOf(info.getName()), String.valueOf(unused));
        }
        view.setTag(R.string.original_y,view.getY());
        animateOut(view);
    }

    //设置速度
    private void assignSpeeds() {
        for (int i = 0; i < this.itemViews.size(); i++) {
            final View itemView = this.itemViews.get(i);
            setSpd(itemView);
        }
    }

    //执行隐藏的动画
    private void animateOut(final View paramView) {
        final float f3 = paramView.getX();
        final float f4 = paramView.getY();
        float f1 = f3;
        float f2 = f4;
        float f5 = distance(new Point((int) f1, (int) f2), centre);
        // DoubleRateInterpolator doubles the fraction, so the value reaches 0 at half the duration
        // and goes below 0 after that.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(f4, 0.0F);
        valueAnimator.setInterpolator(new DoubleRateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator paramAnimation) {
                float f = (Float) paramAnimation.getAnimatedValue();
                LogUtils.d("translationY3  " + f);
                // Triggers only on a frame that lands exactly on 0. cancel still calls
                // onAnimationEnd, so the view is removed either way.
                if (f == 0.0F) {
                    LogUtils.d("结束动画。。。，  " + f);
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.cancel();

                } else {
                    // The same value drives both opacity and translationY, so the item turns
                    // transparent only as it nears 0.
                    resetViewState(paramView, f, f, f3);
                }
            }
        });
        // Duration scales with distance to centre: a diagonal of 1000 and a distance of 500 give
        // 500 ms. Needs onSizeChanged to have set diagonal.
        valueAnimator.setDuration((long) (1000.0F / diagonal * f5));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator paramAnimator) {
                DrillView.this.removeView(paramView);
            }
        });
        valueAnimator.start();
    }

    //位移view
    private void moveItems() {
        for (int i = 0; i < this.itemViews.size(); i++) {
            final View itemView = this.itemViews.get(i);

            float f;
            // The unboxing casts need spd, original_y and isUp set on every item, so assignSpeeds
            // must run before the loop starts.
            float spd = (float) itemView.getTag(R.string.spd);
            float original_y = (float) itemView.getTag(R.string.original_y);
            if ((boolean) itemView.getTag(R.string.isUp)) {
                f = itemView.getY() - spd;
            } else {
                f = itemView.getY() + spd;
            }
            // The item stays within original_y ±13 px. At 0.3 px per tick, a half swing is about
            // 44 ticks, roughly 0.7 s. A new speed is drawn at the top of each swing.
            if (f-original_y > 13) {
                f=original_y+13;
                itemView.setTag(R.string.isUp,true);
            } else if(f-original_y < -13){
                f=original_y-13;
                setSpd(itemView);
                itemView.setTag(R.string.isUp,false);
            }

            itemView.setY(f);
        }
    }
    private void startLoop() {
        // Guards against two message chains, which would double the speed.
        if (!running) {
            handler.sendEmptyMessage(1);
            running=true;
        }
    }
    private void stopLoop() {
        // paused alone ends the chain: the pending message finds it set and does not re-post.
        // running stays true, so only setDatas restarts the loop.
        paused = true;
        handler.removeCallbacksAndMessages(this);

    }

    private void setDatas(List<DirllInfo> mDirllInfos) {
        reset();
        // reset just set paused; clearing it before startLoop lets the loop run.
        paused = false;
        resetRatioPools();
        createItems(mDirllInfos);
        assignSpeeds();
        startLoop();
    }

    private void setSpd(View view) {
        int index = random.nextInt(speeds.size());
        float speed = speeds.get(index);
        view.setTag(R.string.spd, Float.valueOf(speed));

    }

    private float diagonal;

    public float distance(Point paramPoint1, Point paramPoint2) {
        LogUtils.d(" 点1 " + paramPoint1.x + "   " + paramPoint1.y);
        LogUtils.d(" 点1 " + paramPoint2.x + "   " + paramPoint2.y);
        float f2 = Math.abs(paramPoint2.x - paramPoint1.x);
        float f1 = Math.abs(paramPoint2.y - paramPoint1.y);
        return (float) Math.sqrt(f2 * f2 + f1 * f1);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                if (!paused) {
                    moveItems();
                    // A 16 ms delay gives about 60 moves per second.
                    handler.sendEmptyMessageDelayed(1, 16);
                }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, 1080×600 gives a diagonal of about 1235.5.
        diagonal = (float) Math.sqrt(w * w + h * h);
        // Target point is this view's x in its parent, at the top edge.
        centre = new Point((int) getX(),0);
        LogUtils.d("View销毁的点  x "+(int) getX() + " h  " + h+" w  "+w);
        width = w;
        height = h;
    }

    public void setWaters(final List<DirllInfo> mDirllInfos) {
        // A null or empty list leaves the current items in place.
        if (mDirllInfos != null && !mDirllInfos.isEmpty()) {
            // Posted so setDatas runs later on the UI thread, not inside the caller.
            post(new Runnable() {
                public void run() {
                    DrillView.this.setDatas(mDirllInfos);
                }
            });
        }
    }
}

/*
 * Runs the spotlight marquee on a TextureView. Ten AnimCards enter one after another and move
 * along the layout path; after endOffset the first three circle until the loop stops. startAnim
 * schedules runAnimLoop after 500 ms. Each tick, drawFrame recomputes the frame delay, card
 * positions and visibility, sorts the cards into lists that set drawing order, and draws them on
 * the locked canvas. A start needs image data, a hidden guide and tick still at 0, so the marquee
 * runs once per view. Listener events go through DelayUtil.delayOnMain: onPause at frame 50, and
 * onStart once no loop task is held.
 */
package com.baidu.ks.videosearch.page.home.spotlight.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.baidu.ks.util.DelayUtil;
import com.baidu.ks.util.ScreenUtils;
import com.baidu.ks.network.ImageV1;
import com.baidu.ks.videosearch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimView extends TextureView implements TextureView.SurfaceTextureListener, AnimHost {

    private Context context;

    public static final int CARD_COUNT = 10;//跑马灯个数（公用参数）
    public static final int PAUSE_CARD_SCALE = 1;//暂停VideoCard缩放比例
    public static final int END_CARD_SCALE = 2;//终点VideoCard缩放比例
    public static final float PAUSE_FRAME = 50f;//暂停后动画帧数
    public static final float FOCUS_POINT = 50f;//entering ends here: left = 0 at frame 0 of offsets -50..0

    /**
     * Static and read directly by AnimCard, so every instance and every card shares it.
     */
    public static float endOffset;//动画到终点的时间

    /**
     * One tick advances the circling phase by this many units of a 360-unit loop.
     */
    public static float speedFactor;//动画基础速度系数（公用参数）

    private int tick;//记录循环的动画帧
    private int frameDelay;//每次动画循环的时间间隔
    private boolean animRunning;//动画是否处于执行中

    private List<AnimCard> frontCards;//前50帧内入场的方块
    private List<AnimCard> middleCards;//50帧之后、到达终点前的方块
    private List<AnimCard> overlapCards;//到达终点后绕圈的前3个方块

    /**
     * volatile because runAnimLoop polls it to decide whether to continue, while stopAnim clears
     * it.
     */
    private volatile io.reactivex.disposables.Disposable animTask;//动画开始的延时任务句柄

    private AnimCard[] cards = new AnimCard[CARD_COUNT];//全部卡片

    private AnimEndView endView;//结束时的动画View

    private boolean guideVisible;//标注GuideView是否可见
    private AnimStateListener animListener;//动画状态监听器
    private List<ImageV1> imageData;//原始图片数据
    private CardLayout layout;
    private float cardSpacing;
    private boolean finished;//动画是否已停止，停止后卡片不再绘制

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
        setOpaque(false);
        // Static, so constructing any AnimView resets the value that all instances and cards read.
        speedFactor = 3.6f;

        this.context = context;
        frontCards = new ArrayList<>();
        middleCards  = new ArrayList<>();
        overlapCards = new ArrayList<>();

        int width = context.getResources().getDimensionPixelSize(R.dimen.home_spotlight_anim_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.home_spotlight_height)
                + ScreenUtils.getStatusBarHeight(context);
        if (layout == null) {
            layout = new CardLayout(this.context, width, height);
            cardSpacing = layout.cardSpacing;
            // One default bitmap, decoded at card size, is shared by all ten cards until their own
            // images load.
            Bitmap bmp = BitmapHelper.toCardBitmap(BitmapHelper.decodeResource(this.context,
                    R.drawable.spotlight_card_default, (int) layout.cardWidth, (int) layout.cardHeight));
            for (int i = 0; i < CARD_COUNT; i++) {
                cards[i] = new AnimCard(layout, bmp, i);
                cards[i].setHost(this);
            }
        }
    }

    /**
     * 开始动画
     */
    public void startAnim() {
        animRunning = true;
        finished = false;
        animTask = DelayUtil.delayAsync(this::runAnimLoop, 500L);
    }

    /**
     * 循环入口
     */
    private void runAnimLoop(Long aLong) throws Exception {
        tick = 0;
        frameDelay = 2;
        // Exits only once stopAnim has nulled animTask; tick advances even on frames where no
        // canvas could be locked.
        while (animTask != null) {
            tick ++;
            drawFrame();
            try {
                // frameDelay is the pause in milliseconds between frames; updateSpeed raises it
                // over the later part of the run.
                Thread.sleep(frameDelay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据一些条件来停止动画
     */
    public void stopAnim() {
        finished = true;
        io.reactivex.disposables.Disposable task = animTask;
        // animTask is cleared only when the task is still live, but finished is set in either case
        // so the cards stop drawing.
        if (task != null && !task.isDisposed()) {
            task.dispose();
            animTask = null;
        }
    }

    /**
     * 盒子在执行过程中
     */
    public boolean isAnimRunning() {
        return animRunning;
    }

    /**
     * 结束动画
     */
    public void finishAnim() {
        animRunning = false;
        stopAnim();
        // Runs after stopAnim so that animTask is null and onStart can be posted.
        notifyEnd();
    }

    /**
     * 绘制桢
     */
    private void drawFrame() {
        // Runs before lockCanvas, so the frame-50 pause event is scheduled even when no surface is
        // available.
        scheduleFrame();
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            // The view is non-opaque, so the previous frame must be cleared to transparency rather
            // than painted over.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//使用此模式清屏
            // Order matters: speed first, then positions and lists, then stroke/fill on the
            // freshly filled lists, then drawing. checkLoopEnd comes last so a stop takes effect
            // after this frame is posted.
            updateSpeed();

            updateCards();
            updateOverlap();
            drawCards(canvas);
            checkLoopEnd();
            unlockCanvasAndPost(canvas);
            // Posts onStart only once animTask has been cleared, so during a run it fires on the
            // frame where checkLoopEnd stops the loop.
            notifyEnd();
        }
    }

    /**
     * 进行某些任务的调度
     */
    private void scheduleFrame() {
        // tick is an int compared with the float 50, so this matches once per run.
        if (tick == PAUSE_FRAME && !guideVisible) {
            DelayUtil.delayOnMain(0L, this::firePause);
        }
    }

    private void firePause(Long aLong) throws Exception {
        if (animListener != null) {
            animListener.onPause();
        }
    }

    private void scheduleStop() {
        // Nothing is posted while the loop task is held or the guide is showing.
        if (animListener != null && animTask == null && !guideVisible) {
            DelayUtil.delayOnMain(0L, this::fireStop);
        }
    }

    private void fireStop(Long aLong) throws Exception {
        animListener.onStop();
    }


    private void notifyEnd() {
        if (animListener != null && animTask == null && !guideVisible) {
            DelayUtil.delayOnMain(0L, this::fireStart);
        }
    }

    private void fireStart(Long aLong) throws Exception {
        animListener.onStart();
    }

    /**
     * 在整个动画后半程进行加速
     */
    private void updateSpeed() {
        // Negative before endOffset, which keeps newLength under 180 and the delay at its starting
        // value.
        float time = tick - endOffset;

        float newLength = time * speedFactor;

        //在180之前匀速
        if (newLength <= 180) {
            return;
        }

        //减去180
        time = newLength - 180;

        //按 a + t^2 * 0.0003 公式加速
        int a = 2;
        double b = Math.pow(time, 2) * 0.0003;
        // Example: newLength 280 gives time 100, so 2 + 100² × 0.0003 = 5 ms per frame. The delay
        // keeps growing with each tick past the 180 mark.
        frameDelay = (int) (a + b);
    }

    /**
     * 对每个卡片的绘制初始化数据进行配置
     * 并将不同时间段加入到不同的集合中。
     */
    private void updateCards() {
        frontCards.clear();
        overlapCards.clear();
        middleCards.clear();
        for (int i = 0; i < CARD_COUNT; i++) {
            // Cards start cardSpacing ticks apart: card i is skipped until tick reaches
            // cardSpacing × i.
            float time = tick - cardSpacing * i;
            if (time < 0) continue;

            cards[i].update(time, tick);
            // By each card's own time: 0 to 50 is entering, up to endOffset is moving, and after
            // that only cards 0 to 2 are kept, once their loop phase has begun.
            if (time <= PAUSE_FRAME) {
                frontCards.add(cards[i]);
            } else if (time <= endOffset) {
                middleCards.add(cards[i]);
            } else if (i < 3 &&
                    ((tick - endOffset) * speedFactor - i * 120) > 0) {
                overlapCards.add(cards[i]);
            }
        }

        //第一张卡片x为0且仍有入场卡片时通知停止
        if ((int) cards[0].getX() == 0 && frontCards.size() > 0) {
            scheduleStop();
        }
    }

    /**
     * 根据x坐标把overlap卡片设为不可见（描边、透明）或正常填充
     */
    private void updateOverlap() {

        //有入场卡片时，x小于第10张卡片的设为不可见
        if (overlapCards.size() > 0 && frontCards.size() != 0) {
            //遍历这些卡的状态
            for (int i = 0; i < overlapCards.size(); i++) {
                AnimCard card = overlapCards.get(i);
                if (card.getX() < cards[9].getX()) {
                    card.setStroke();
                } else {
                    card.setFill();
                }
            }
        }

        //没有入场卡片时，第二、三张卡片与第一张比较x坐标
        if (frontCards.size() == 0 && Math.abs(360f - (tick - endOffset))>1) {

            if (overlapCards.contains(cards[1])) {
                if (cards[1].getX() < cards[0].getX()) {
                    cards[1].setStroke();
                } else {
                    cards[1].setFill();
                }
            }

            if (overlapCards.contains(cards[2])) {
                if (cards[2].getX() < cards[0].getX() ) {
                    cards[2].setStroke();
                } else {
                    cards[2].setFill();
                }
            }
        }
    }

    /**
     * 绘制卡片image
     * 如果存在overlapcards，根据y大小进行绘制
     */
    private void drawCards(Canvas canvas) {
        //排序使得看起来为上下重叠层次分明
        if (overlapCards.size() > 0) {
            // Sorted by descending y, so the card with the smallest y is drawn last and lies on
            // top.
            Collections.sort(overlapCards, AnimCard::compareByY);
        }

        // Painter's order: moving cards at the back, circling cards above them, entering cards on
        // top.
        for (int i = 0; i < middleCards.size(); i++) {
            middleCards.get(i).draw(canvas);
        }

        for (int i = 0; i < overlapCards.size(); i++) {
            overlapCards.get(i).draw(canvas);
        }

        for (int i = 0; i < frontCards.size(); i++) {
            frontCards.get(i).draw(canvas);
        }
    }

    /**
     * 当动画走到最后一帧后，停止动画循环
     */
    private void checkLoopEnd() {
        // The value grows by speedFactor per tick, so the window (0, speedFactor) is one step wide
        // and the stop lands on the tick that first passes 389 units.
        float time = (tick - endOffset) * speedFactor - 389;
        if (time > 0 && time < speedFactor) {
            stopAnim();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // This path and setData both require tick 0 and no task, so a run started by one is not
        // restarted by the other.
        if (imageData != null && animTask == null && tick == 0) {//第一次
            setObjsImgURL(imageData);
            if (!guideVisible) {
                startAnim();
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
        // do nothing
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        //每次进入后台都将surface销毁
        if (!guideVisible && imageData != null){
            // Stops the loop when the surface is destroyed, as when the app goes to the
            // background; stopAnim also sets finished, so the cards stop drawing.
            stopAnim();
            notifyEnd();
        }
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void setData(List<ImageV1> urls) {
        if (urls == null || urls.size() == 0) return;

        if (imageData == null) {
            // Only the first non-empty list is kept; later calls reuse it.
            imageData = expandImages(urls);
        }

        // layout is always set by the constructor, so this starts the loop as soon as data
        // arrives, with or without a surface. Frames without a canvas are skipped.
        if (layout != null && animTask == null && tick == 0) {//第一次
            setObjsImgURL(imageData);
            if (!guideVisible) {
                startAnim();
            }
        }
    }

    public void setEndView(AnimEndView endView) {
        this.endView = endView;
    }

    public boolean hasData() {
        return imageData != null && imageData.size() > 0;
    }

    public void setGuideViewVisibility(boolean visible) {
        this.guideVisible = visible;
        // Hiding the guide starts a run it had held back, provided data is present and nothing has
        // run yet.
        if (imageData != null && !visible && animTask == null && tick == 0) {
            startAnim();
        }
    }

    /**
     * 绘制前数据准备
     * 为每张卡片加载图片，并把前三张卡片、图片和结束时间交给结束View
     * 其中389是跑马灯到达终点的时间
     */
    private void setObjsImgURL(List<ImageV1> data) {
        for (int i = 0; i < CARD_COUNT; i++) {
            // Needs ten entries, which expandImages supplies.
            cards[i].loadImage(data.get(i).url);
        }

        if (endView != null) {
            // Passing 0, 2, 1 with the URLs in the same order keeps each end-view copy on the
            // image of the card it copies.
            endView.setCards(cards[0], cards[2], cards[1]);//设置对应的地方出现的图片
            endView.setImgURL(data.get(0).url, data.get(2).url, data.get(1).url);
            // Adding 0.5 before the int cast rounds to the nearest tick: 389 / 3.6 ≈ 108.06, so
            // the end time is about 108 ticks after endOffset, where checkLoopEnd stops.
            int time = (int) (389 / speedFactor + endOffset + 0.5f);
            endView.setEndTime(time);
        }
    }

    private List<ImageV1> expandImages(List<ImageV1> images) {
        if (images.size() == CARD_COUNT) return images;
        // More than ten are cut to the first ten as a subList view of the input.
        if (images.size() > CARD_COUNT) return images.subList(0, CARD_COUNT);

        List<ImageV1> urls = new ArrayList<>(images);
        //填充到10个
        int fullCount = CARD_COUNT / images.size() - 1;//填充的完整个数
        int left = CARD_COUNT - images.size() * (fullCount + 1);//填充后剩余空间
        for (int i = 0; i < fullCount; i++) {
            for (int j = 0; j < images.size(); j++) {
                urls.add(images.get(j));//每次增加一个完整的个数
            }
        }
        urls.addAll(images.subList(0, left));//余下按照顺序填充

        return urls;
    }

    public void setOnAnimListener(AnimStateListener listener) {
        this.animListener = listener;
    }

    @Override
    public boolean isFinished() {
        // Read by every card's draw; true from stopAnim until the next startAnim.
        return finished;
    }

    /**
     * All three callbacks default to no-ops and are posted through DelayUtil.delayOnMain.
     */
    public interface AnimStateListener {

        default void onStart() {}

        default void onPause() {}

        default void onStop() {}
    }
}

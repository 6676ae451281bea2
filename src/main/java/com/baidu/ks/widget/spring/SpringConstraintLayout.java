/*
 * Adds a rubber-band overscroll to a ConstraintLayout: when the descendant found by tag can no
 * longer scroll in the configured direction, finger movement moves the whole layout by a third of
 * the drag, and on release a spring pulls it back. Layout attributes set the direction type,
 * spring damping, stiffness and rest position at construction. dispatchTouchEvent then sends each
 * move to the top, bottom, left or right handler chosen by type. The handlers and
 * dispatchTouchEvent share the drag origins startY and startX, which any non-move event clears,
 * and every event still reaches the normal ConstraintLayout dispatch afterwards.
 */
package com.baidu.ks.widget.spring;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.baidu.ks.base.ResourceIds;

public class SpringConstraintLayout extends ConstraintLayout {

    /**
     * Direction codes read from the scl_type attribute or passed to setType; TOP, BOTTOM and
     * VERTICAL work on the Y axis, the other three on X.
     */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_VERTICAL = 3;
    public static final int TYPE_LEFT = 4;
    public static final int TYPE_RIGHT = 5;
    public static final int TYPE_HORIZONTAL = 6;

    /**
     * Codes that setDampingRatio maps onto the SpringForce damping constants, running from no
     * bounce to high bounce.
     */
    public static final int DAMPING_RATIO_NO_BOUNCE = 1;
    public static final int DAMPING_RATIO_LOW_BOUNCE = 2;
    public static final int DAMPING_RATIO_MEDIUM_BOUNCE = 3;
    public static final int DAMPING_RATIO_HIGH_BOUNCE = 4;

    /**
     * Codes that setStiffness maps onto the SpringForce stiffness constants, running from very low
     * to high.
     */
    public static final int STIFFNESS_VERY_LOW = 1;
    public static final int STIFFNESS_LOW = 2;
    public static final int STIFFNESS_MEDIUM = 3;
    public static final int STIFFNESS_HIGH = 4;

    private int type;
    /**
     * Translation that both springs return to, while the release check in dispatchTouchEvent still
     * compares translation against 0.
     */
    private float finalPosition;
    /**
     * Raw screen Y where the current overscroll drag began; 0 means no origin has been recorded
     * since the last non-move event.
     */
    private float startY;
    private float startX;
    /**
     * Result of the latest tag lookup; each scroll check looks the view up again instead of
     * reusing this value.
     */
    private View targetView;
    private String targetViewTag;
    private SpringAnimation springX;
    private SpringAnimation springY;
    /**
     * When true, every event skips overscroll handling and goes straight to ConstraintLayout.
     */
    private boolean intercept;
    /**
     * True when the type works on Y; it decides which axis the scroll checks query.
     */
    private boolean vertical;

    public SpringConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public SpringConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because resolveOrientation derives vertical from the type
        // just loaded.
        initAttributes(context, attrs, defStyleAttr);
        resolveOrientation();
    }

    /**
     * 初始化配置
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray attr = context
                .obtainStyledAttributes(attrs, ResourceIds.styleable.SpringConstraintLayout, defStyleAttr, 0);
        finalPosition = attr.getFloat(ResourceIds.styleable.SpringConstraintLayout_scl_final_position, 0);
        int dampingTatio = attr.getInt(ResourceIds.styleable.SpringConstraintLayout_scl_damping_ratio, DAMPING_RATIO_NO_BOUNCE);
        int stiffness = attr.getInt(ResourceIds.styleable.SpringConstraintLayout_scl_stiffness, STIFFNESS_MEDIUM);
        // Falls back to TYPE_TOP when the attribute is absent.
        type = attr.getInt(ResourceIds.styleable.SpringConstraintLayout_scl_type, TYPE_TOP);
        targetViewTag = attr.getString(ResourceIds.styleable.SpringConstraintLayout_scl_target_view_tag);
        // Both springs animate this view's own translation, so the whole layout moves; they are
        // built before setDampingRatio and setStiffness, which use them.
        springX = new SpringAnimation(this, SpringAnimation.TRANSLATION_X, finalPosition);
        springY = new SpringAnimation(this, SpringAnimation.TRANSLATION_Y, finalPosition);
        setDampingRatio(dampingTatio);
        setStiffness(stiffness);
        attr.recycle();
    }

    /**
     * 根据滑动方向，确定主滑动轴
     */
    private void resolveOrientation() {
        // Unknown codes fall back to vertical, which matches the TYPE_TOP default.
        switch (type) {
            case TYPE_TOP:
            case TYPE_BOTTOM:
            case TYPE_VERTICAL:
                vertical = true;
                break;
            case TYPE_LEFT:
            case TYPE_RIGHT:
            case TYPE_HORIZONTAL:
                vertical = false;
                break;
            default:
                vertical = true;
                break;
        }
    }

    /**
     * 设置模式，上拉，下拉，横向或者都有
     */
    public void setType(int type) {
        // Changes which handlers run and resolves vertical again for the new type.
        this.type = type;
        resolveOrientation();
    }

    /**
     * 设置阻尼
     */
    public void setDampingRatio(int springDamping) {
        // Both springs get the same damping so X and Y releases behave alike; a code outside 1 to
        // 4 leaves the current damping unchanged.
        switch (springDamping) {
            case DAMPING_RATIO_NO_BOUNCE:
                springX.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
                springY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
                break;
            case DAMPING_RATIO_LOW_BOUNCE:
                springX.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
                springY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_LOW_BOUNCY);
                break;
            case DAMPING_RATIO_MEDIUM_BOUNCE:
                springX.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
                springY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY);
                break;
            case DAMPING_RATIO_HIGH_BOUNCE:
                springX.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY);
                springY.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_HIGH_BOUNCY);
                break;
        }
    }

    /**
     * 弹性系数
     */
    public void setStiffness(int stiffness) {
        // A code outside 1 to 4 leaves the current stiffness unchanged on both springs.
        switch (stiffness) {
            case STIFFNESS_VERY_LOW:
                springX.getSpring().setStiffness(SpringForce.STIFFNESS_VERY_LOW);
                springY.getSpring().setStiffness(SpringForce.STIFFNESS_VERY_LOW);
                break;
            case STIFFNESS_LOW:
                springX.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
                springY.getSpring().setStiffness(SpringForce.STIFFNESS_LOW);
                break;
            case STIFFNESS_MEDIUM:
                springX.getSpring().setStiffness(SpringForce.STIFFNESS_MEDIUM);
                springY.getSpring().setStiffness(SpringForce.STIFFNESS_MEDIUM);
                break;
            case STIFFNESS_HIGH:
                springX.getSpring().setStiffness(SpringForce.STIFFNESS_HIGH);
                springY.getSpring().setStiffness(SpringForce.STIFFNESS_HIGH);
                break;
        }
    }

    /**
     * 设置是否拦截
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (intercept) {
            return super.dispatchTouchEvent(ev);
        }
        // When no view carries the tag, both checks return true, so with no drag origin recorded
        // the event goes straight through and no overscroll starts.
        boolean isScrollerTop = canScrollBefore() && canScrollAfter();
        if (getScrollLength() == 0 && isScrollerTop) {
            return super.dispatchTouchEvent(ev);
        }
        // Any non-move event (down, up, cancel, extra pointers) starts the spring on whichever
        // axis is displaced, with Y taking priority, and clears both origins so the next drag
        // records a fresh one.
        if (ev.getAction() != MotionEvent.ACTION_MOVE) {
            if (getTranslationY() != 0) {
                springY.start();
            } else if (getTranslationX() != 0) {
                springX.start();
            }
            startY = 0;
            startX = 0;
        } else {
            // 根据滑动类型拦截事件
            switch (type) {
                case TYPE_TOP:
                    handleTopOverscroll(ev);
                    break;
                case TYPE_BOTTOM:
                    handleBottomOverscroll(ev);
                    break;
                // The bottom handler runs only while the layout is not pulled down, since its else
                // branch would reset a positive translation from the top handler to 0.
                case TYPE_VERTICAL:
                    handleTopOverscroll(ev);
                    if (getTranslationY() <= 0) {
                        handleBottomOverscroll(ev);
                    }
                    break;
                case TYPE_LEFT:
                    handleLeftOverscroll(ev);
                    break;
                case TYPE_RIGHT:
                    handleRightOverscroll(ev);
                    break;
                case TYPE_HORIZONTAL:
                    handleLeftOverscroll(ev);
                    handleRightOverscroll(ev);
                    break;
                default:
                    break;
            }
        }
        // Overscroll only changes translation; the event is still dispatched to the children.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 上边（或左边）是否可以滚动
     */
    private boolean canScrollBefore() {
        // Returns true when the target can still scroll toward its start (up or left, according to
        // vertical), so overscroll must wait; a missing target counts as scrollable.
        targetView = findViewWithTag(targetViewTag);
        if (targetView == null) {
            return true;
        }
        // Below API 14 a list is judged by its first child's edge against its padding, and other
        // views also count a positive scroll offset; from API 14 the platform scroll checks alone
        // decide.
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                return absListView.getChildCount() > 0
                        && !(absListView.getFirstVisiblePosition() <= 0 && !vertical
                        ? absListView.getChildAt(0).getLeft() >= absListView.getPaddingLeft()
                        : absListView.getChildAt(0).getTop() >= absListView.getPaddingTop());
            } else {
                return vertical ? targetView.canScrollVertically(-1)
                        || targetView.getScrollY() > 0
                        : targetView.canScrollHorizontally(-1)
                                || targetView.getScrollX() > 0;
            }
        } else {
            return vertical ? targetView.canScrollVertically(-1)
                    : targetView.canScrollHorizontally(-1);
        }
    }

    /**
     * 下边（或右边）是否可以滚动
     */
    private boolean canScrollAfter() {
        // Mirror of canScrollBefore toward the end (down or right), with a missing target again
        // counting as scrollable.
        targetView = findViewWithTag(targetViewTag);
        if (targetView == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 14) {
            if (targetView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) targetView;
                return absListView.getChildCount() > 0
                        && !(absListView.getLastVisiblePosition() >= absListView.getChildCount() - 1
                        && !vertical
                        ? absListView.getChildAt(absListView.getChildCount() - 1).getRight()
                                <= absListView.getPaddingRight()
                        : absListView.getChildAt(absListView.getChildCount() - 1).getBottom()
                                <= absListView.getPaddingBottom());
            } else {
                return vertical ? targetView.canScrollVertically(1)
                        || targetView.getScrollY() < 0
                        : targetView.canScrollHorizontally(1)
                                || targetView.getScrollX() < 0;
            }
        } else {
            return vertical ? targetView.canScrollVertically(1)
                    : targetView.canScrollHorizontally(1);
        }
    }

    /**
     * 当前滑动方向上记录的起始触摸坐标
     */
    private float getScrollLength() {
        // Gives the drag origin on the type's axis, so dispatchTouchEvent can tell whether an
        // overscroll drag is under way; unknown types give 0.
        switch (type) {
            case TYPE_TOP:
            case TYPE_BOTTOM:
            case TYPE_VERTICAL:
                return startY;
            case TYPE_LEFT:
            case TYPE_RIGHT:
            case TYPE_HORIZONTAL:
                return startX;
            default:
                return 0;
        }
    }

    private void handleTopOverscroll(MotionEvent ev) {
        // Requires that the target cannot scroll further up and checks this layout's own offset.
        if (!canScrollBefore() && getScrollY() <= 0) {
            // 回到头部
            if (startY == 0) {
                startY = ev.getRawY();
            }
            // The drag is damped to a third: an origin of 500 with the finger at 800 gives
            // translationY 100, and moving back above the origin cancels the spring and snaps to
            // 0.
            if (ev.getRawY() - startY > 0) {
                setTranslationY((ev.getRawY() - startY) / 3);
            } else {
                // 重置滑动值
                springY.cancel();
                setTranslationY(0);
            }
        }
    }

    /**
     * Acts when this layout's scroll plus height reaches its first child's measured height, so at
     * least one child must exist; the tagged view is not consulted here.
     */
    private void handleBottomOverscroll(MotionEvent ev) {
        if (getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            if (startY == 0) {
                startY = ev.getRawY();
            }
            // 滑动到底部
            if (ev.getRawY() - startY < 0) {
                setTranslationY((ev.getRawY() - startY) / 3);
            } else {
                // 重置滑动值
                springY.cancel();
                setTranslationY(0);
            }
        }
    }

    private void handleLeftOverscroll(MotionEvent ev) {
        // Horizontal counterpart of the top handler: it needs the target unable to scroll left and
        // this layout not scrolled past 0.
        if (!canScrollBefore() && getScrollX() <= 0) {
            // 回到左边
            if (startX == 0) {
                startX = ev.getRawX();
            }
            // An origin of 100 with the finger at 400 gives translationX 100.
            if (ev.getRawX() - startX > 0) {
                setTranslationX((ev.getRawX() - startX) / 3);
            } else {
                // 重置滑动值
                springX.cancel();
                setTranslationX(0);
            }
        }
    }

    private void handleRightOverscroll(MotionEvent ev) {
        // Acts only when the target cannot scroll right and this layout's scroll plus width
        // reaches its first child's measured width.
        if (!canScrollAfter() && getScrollX() + getWidth() >= getChildAt(0).getMeasuredWidth()) {
            if (startX == 0) {
                startX = ev.getRawX();
            }
            // 滑动到右边
            if (ev.getRawX() - startX < 0) {
                setTranslationX((ev.getRawX() - startX) / 3);
            } else {
                // 重置滑动值
                springX.cancel();
                setTranslationX(0);
            }
        }
    }
}

/*
 * Polls a video player's position about once a second and fires listener callbacks for the
 * registered trigger types. addTrigger stores a type-to-value entry and starts the cycle; each
 * TriggerHandler tick reads position and duration through updateProgress, runs dispatchTriggers,
 * then schedules the next tick only while triggers remain and the player is playing. pause, resume
 * and release control the pending tick, and release drops the player, listener and triggers.
 */
package com.baidu.ks.library.ksplayer.controller;

import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;

import com.baidu.ks.library.ksplayer.statistics.PlayerStatistics;
import com.baidu.ks.library.videoview.VideoPlayerApi;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Description: 监听progress进度并触发对应操作时机
 */
public class ProgressTrigger {

    public final static int TYPE_DEFAULT = 0;

    public static final int TYPE_ALWAYS = 0; // 触发时机: 播放过程中, 每次获取进度都触发
    private static final int MSG_UPDATE_PROGRESS = 0; // 进度刷新消息
    public final static int TYPE_BEFORE_END = 2; // 短视频快结束, 触发一次后移除
    public final static int TYPE_PERIODIC = 3; // 周期性触发
    public final static int TYPE_NEAR_END_TOGGLE = 4; // 快结束触发


    /**
     * 触发接口
     */
    public interface TriggerListener {

        /**
         * @param type 触发类型
         * @param progress 视频播放进度  单位: 毫秒
         * @param duration 视频时长
         */
        void onTrigger(int type, long progress, long duration);

    }

    private VideoPlayerApi player;

    private TriggerListener listener;

    /**
     * Maps each trigger type to its value (a millisecond threshold, or a positivity gate); one
     * entry per type.
     */
    private SparseIntArray triggers;

    private TriggerHandler handler;

    /**
     * Last duration seen; zero until the first tick and after release, which blocks all
     * dispatching.
     */
    private long duration;

    /**
     * Remembers that TYPE_NEAR_END_TOGGLE fired inside its window, so one more callback is sent
     * once progress falls outside it.
     */
    private boolean pendingEnd;

    public ProgressTrigger(VideoPlayerApi player, TriggerListener listener) {
        this.player = player;
        this.listener = listener;
    }

    public void release() {
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler = null;
        }
        if (triggers != null) {
            triggers.clear();
        }
        duration = 0;
        listener = null;
        player = null;
    }

    /**
     * 添加触发器, 保存触发类型
     *
     * @param type 触发类型
     * @param target 触发目标值
     */
    public void addTrigger(int type, int target) {
        // Does nothing with no player, including after release.
        if (player != null) {
            // Cancels any queued tick so the immediate tick sent below does not duplicate it.
            if (handler != null && handler.hasMessages(MSG_UPDATE_PROGRESS)) {
                handler.removeMessages(MSG_UPDATE_PROGRESS);
            }
            if (triggers == null) {
                triggers = new SparseIntArray();
            }
            // Putting an existing type replaces its value.
            triggers.put(type, target);
            if (handler == null) {
                // The no-argument Handler constructor binds to the calling thread's Looper, so
                // ticks and callbacks run on that thread.
                handler = new TriggerHandler(this);
            }
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * 删除触发器
     *
     * @param type 触发器类型
     */
    public void removeTrigger(int type) {
        if (triggers != null) {
            // Does not stop the tick cycle; polling stops after the next tick that finds the map
            // empty.
            triggers.delete(type);
        }
    }

    /**
     * 暂停触发
     */
    public void pause() {
        if (handler != null && handler.hasMessages(MSG_UPDATE_PROGRESS)) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * 恢复触发, 继续分发消息
     */
    public void resume() {
        // Sends nothing before the first addTrigger or after release, because the handler is null
        // then.
        if (handler != null && !handler.hasMessages(MSG_UPDATE_PROGRESS)) {
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    }

    /**
     * 分发触发器消息
     *
     * @param progress 输入当前视频播放进度 单位: 毫秒
     */
    private void dispatchTriggers(long progress) {
        List<Integer> toRemoveIds = null;
        // No callback fires until a positive duration has been read.
        if (triggers != null && duration > 0 && progress >= 0) {
            for (int i = 0; i < triggers.size(); i++) {
                // A null listener skips every trigger, but BEFORE_END entries stay registered
                // because nothing is queued for removal.
                if (null == listener) {
                    continue;
                }
                int type = triggers.keyAt(i);
                switch (type) {
                    case TYPE_BEFORE_END:
                        int threshold = triggers.valueAt(i);
                        // Example: with duration 60000 and threshold 5000, the callback fires once
                        // progress reaches 55000.
                        if (threshold > 0 && (progress) >= (duration - threshold)) {
                            listener.onTrigger(type, progress, duration);
                            // destroy this trigger
                            if (toRemoveIds == null) {
                                toRemoveIds = new LinkedList<>();
                            }
                            // Deletion waits until after the loop so keyAt and valueAt indices
                            // stay valid.
                            toRemoveIds.add(type);
                        }
                        break;
                    case TYPE_PERIODIC:
                        int interval = triggers.valueAt(i);
                        // The value only enables the callback; it fires on every tick, about once
                        // per second, whatever number is stored.
                        if (interval > 0) {
                            listener.onTrigger(type, progress, duration);
                        }
                        break;
                    case TYPE_NEAR_END_TOGGLE:
                        if (triggers.valueAt(i) > 0) {

                            // Fires on every tick inside the window. After a seek back out of it,
                            // the else branch fires once and clears the flag.
                            if (progress >= duration - triggers.valueAt(i)) {
                                listener.onTrigger(type, progress, duration);
                                pendingEnd = true;
                            } else if (pendingEnd) {
                                listener.onTrigger(type, progress, duration);
                                pendingEnd = false;
                            }
                        }
                        break;
                    case TYPE_ALWAYS:
                        listener.onTrigger(type, progress, duration);
                        break;
                }
            }

            if (toRemoveIds != null && toRemoveIds.size() > 0) {
                for (int id : toRemoveIds) {
                    if (id > 0) {
                        triggers.delete(id);
                    }
                }
                toRemoveIds.clear();
            }
        }
    }

    /**
     * Update progress duration
     *
     * @return progress
     */
    private long updateProgress() {
        if (player != null) {
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            // PlayerStatistics is reset only when the reported duration changes, such as on the
            // first tick or a new video.
            if (this.duration != duration) {
                this.duration = duration;
                PlayerStatistics.resetProgress(duration);
            }
            return position;
        }
        // Without a player, progress reads as 0.
        return 0;
    }

    private SparseIntArray getTriggers() {
        return triggers;
    }

    private VideoPlayerApi getPlayer() {
        return player;
    }

    private static class TriggerHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep a released owner reachable.
         */
        private final WeakReference<ProgressTrigger> ownerRef;

        TriggerHandler(ProgressTrigger owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ProgressTrigger owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            if (msg.what == MSG_UPDATE_PROGRESS) {
                // Drops other queued ticks, for example from resume and addTrigger, so only one
                // cycle runs.
                removeMessages(MSG_UPDATE_PROGRESS);
                long position = owner.updateProgress();
                owner.dispatchTriggers(position);
                if (owner.getTriggers() != null && owner.getTriggers().size() > 0
                        && owner.getPlayer() != null && owner.getPlayer().isPlaying()) {
                    // The delay targets the next whole second of playback. Example: at position
                    // 2350 the delay is 650 ms, so the next tick lands near 3000.
                    sendMessageDelayed(obtainMessage(MSG_UPDATE_PROGRESS), 1000 - (position % 1000));
                }
            }
        }
    }

}

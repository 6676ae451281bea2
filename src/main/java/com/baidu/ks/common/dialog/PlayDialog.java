/*
 * Builds and shows a confirm dialog on the CommonDialog layout, with a CharSequence title and
 * content, an optional content gravity and a cancelable flag. Builder stores each option until
 * show() is called. show() then creates the dialog on the activity, applies the options, wraps the
 * ButtonListener in a ConfirmDialogListener and displays the dialog.
 */
package com.baidu.ks.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;

/**
 * 播放页风格的确认对话框, built with Builder: either button dismisses it, then tells the
 * ButtonListener.
 */
public class PlayDialog extends CommonDialog {

    public PlayDialog(Context context) {
        super(context);
    }

    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private Activity activity;
        private CharSequence title;
        private CharSequence content;
        /**
         * -1 marks the gravity as unset. show() applies it only when it is 0 or more, so otherwise
         * the layout's gravity stays.
         */
        private int contentGravity = -1;
        private boolean cancelable = true;
        private int confirm;
        private int cancel;
        private ButtonListener listener;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setContentGravity(int gravity) {
            contentGravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setButtons(@StringRes int confirm, @StringRes int cancel) {
            this.confirm = confirm;
            this.cancel = cancel;
            return this;
        }

        public Builder setListener(ButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public PlayDialog show() {
            PlayDialog dialog = new PlayDialog(activity);
            // A null title leaves the title view as the layout has it. The content is set even
            // when it is null, which empties the message.
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setContent(content);
            if (contentGravity >= 0) {
                dialog.setContentGravity(contentGravity);
            }
            dialog.setCancelable(cancelable);
            // Builder keeps confirm first while CommonDialog takes cancel first, so the two ids
            // are swapped back here.
            dialog.setButtons(cancel, confirm);
            // The wrapper dismisses the dialog before telling the listener, so the dialog is
            // already closing when ButtonListener runs.
            dialog.setConfirmDialogListener(new ConfirmDialogListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            // activity is the dialog's context, so setActivity must be called before show().
            dialog.show();
            return dialog;
        }
    }
}

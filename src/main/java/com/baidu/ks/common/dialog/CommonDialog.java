/*
 * Shows a two-button confirm dialog built from layout_common_dialog and reports which button was
 * tapped. The constructor binds the four views and routes both buttons to one click handler, so
 * the setters may be called in any order before show(). The builder creates the dialog with its
 * context, applies the title and message only when their ids were set, and hands the dialog back
 * without showing it.
 */
package com.baidu.ks.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.ks.videosearch.R;

/**
 * 通用确认对话框: a title, a message and a cancel and a confirm button, answered through
 * ConfirmDialogListener; a button closes the dialog after the listener has run.
 */
public class CommonDialog extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private ConfirmDialogListener listener;

    public CommonDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, because the platform rejects it
        // once content has been added. Dropping the system title leaves only the layout's own
        // title view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_common_dialog);
        // These ids must exist in the layout, because the lines below call methods on the buttons
        // directly.
        titleView = findViewById(R.id.common_dialog_title);
        contentView = findViewById(R.id.common_dialog_content);
        cancelButton = findViewById(R.id.common_dialog_cancel);
        confirmButton = findViewById(R.id.common_dialog_confirm);
        cancelButton.setOnClickListener(this::onButtonClick);
        confirmButton.setOnClickListener(this::onButtonClick);
    }

    public void setTitleRes(@StringRes int title) {
        titleView.setText(title);
        // Both title setters also make the view visible, so a title view that the layout hides
        // appears once either setter is called.
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    /**
     * The argument order is cancel, then confirm.
     */
    public void setButtons(@StringRes int cancel, @StringRes int confirm) {
        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
    }

    public void setConfirmDialogListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Any view other than confirmButton counts as cancel. With no listener set, the dialog still
     * closes.
     */
    private void onButtonClick(View view) {
        if (listener != null && view == confirmButton) {
            listener.onConfirm();
        } else if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    /**
     * Builds a dialog from string resources; setButtons, the last call, returns it.
     */
    public static class ConfirmDialogBuilder {
        private Context context;
        private int title;
        private int message;

        public ConfirmDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ConfirmDialogBuilder setTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        public ConfirmDialogBuilder setMessage(@StringRes int message) {
            this.message = message;
            return this;
        }

        public CommonDialog setButtons(@StringRes int cancel, @StringRes int confirm) {
            CommonDialog dialog = new CommonDialog(context);
            // A zero id means the value was never set, because int fields start at 0. Such a title
            // or message is skipped and the layout's text stays.
            if (title != 0) {
                dialog.setTitleRes(title);
            }
            if (message != 0) {
                dialog.setContent(context.getString(message));
            }
            dialog.setButtons(cancel, confirm);
            return dialog;
        }
    }

    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }
}

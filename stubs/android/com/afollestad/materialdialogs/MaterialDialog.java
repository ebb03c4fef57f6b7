/*
 * Stand-in for material-dialogs (not served): the builder makes a framework AlertDialog with the
 * same title, content, buttons, list, progress and custom view.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class MaterialDialog extends AlertDialog {

    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private View customView;

    protected MaterialDialog(Context context) {
        super(context);
    }

    public final View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence neutralText;
        private CharSequence negativeText;
        private boolean cancelable = true;
        private boolean autoDismiss = true;
        private boolean progress;
        private ButtonCallback callback;
        private View customView;
        private CharSequence[] items;
        private ListCallback listCallback;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnKeyListener keyListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int resId) {
            return title(context.getText(resId));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int resId) {
            return content(context.getText(resId));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int resId) {
            positiveText = context.getText(resId);
            return this;
        }

        public Builder neutralText(int resId) {
            neutralText = context.getText(resId);
            return this;
        }

        public Builder negativeText(int resId) {
            negativeText = context.getText(resId);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * false keeps the dialog open when a button is pressed; the callback dismisses it.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * indeterminate and max are ignored: a spinning ProgressBar is shown, and only when
         * neither items nor a custom view is set; material-dialogs shows a horizontal bar with the
         * given max when indeterminate is false.
         */
        public Builder progress(boolean indeterminate, int max) {
            progress = true;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * wrapInScrollView is ignored here; material-dialogs places the view inside a ScrollView
         * when it is true.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder keyListener(DialogInterface.OnKeyListener listener) {
            keyListener = listener;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public MaterialDialog build() {
            final MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            if (content != null) {
                dialog.setMessage(content);
            }
            dialog.setCancelable(cancelable);
            addButton(dialog, BUTTON_POSITIVE, positiveText);
            addButton(dialog, BUTTON_NEUTRAL, neutralText);
            addButton(dialog, BUTTON_NEGATIVE, negativeText);
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        if (listCallback != null) {
                            listCallback.onSelection(dialog, view, position, items[position]);
                        }
                    }
                });
                dialog.setView(list);
            } else if (customView != null) {
                dialog.customView = customView;
                dialog.setView(customView);
            } else if (progress) {
                dialog.setView(new ProgressBar(context));
            }
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    if (!autoDismiss) {
                        for (final int which : new int[] { BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE }) {
                            if (dialog.getButton(which) != null) {
                                dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        press(dialog, which);
                                    }
                                });
                            }
                        }
                    }
                    if (showListener != null) {
                        showListener.onShow(d);
                    }
                }
            });
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnKeyListener(keyListener);
            return dialog;
        }

        private void addButton(final MaterialDialog dialog, final int which, CharSequence text) {
            if (text == null) {
                return;
            }
            dialog.setButton(which, text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int button) {
                    press(dialog, which);
                }
            });
        }

        private void press(MaterialDialog dialog, int which) {
            if (callback == null) {
                return;
            }
            if (which == BUTTON_POSITIVE) {
                callback.onPositive(dialog);
            } else if (which == BUTTON_NEGATIVE) {
                callback.onNegative(dialog);
            } else {
                callback.onNeutral(dialog);
            }
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Stand-in for com.bamboo.loading.LoadingFlower, which no registry here serves: a working
 * replacement with only the members this app calls.
 */
package com.bamboo.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog with a text: a spinner and the text in themeColor on a fadeColor panel. The
 * flower's own animation settings (direction, sizeRatio) have nothing to drive here.
 */
public class LoadingFlower extends Dialog {

    private LoadingFlower(Builder builder) {
        super(builder.context);
        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(builder.fadeColor);
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        panel.addView(new ProgressBar(builder.context));
        TextView textView = new TextView(builder.context);
        textView.setText(builder.text);
        textView.setTextColor(builder.themeColor);
        panel.addView(textView);
        setContentView(panel);
    }

    public static class Builder {
        private final Context context;
        private String text;
        private int themeColor;
        private int fadeColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder sizeRatio(float sizeRatio) {
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public LoadingFlower build() {
            return new LoadingFlower(this);
        }
    }
}

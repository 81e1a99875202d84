// Stand-in for it.sephiroth.android.library:target-tooltip-library's Tooltip, which no registry
// serves.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup with the text, shown above its anchor view, styled by the given style (text colour and
 * background). It closes on a touch (as its close policy says) or when its timeout runs out.
 */
public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public enum Gravity {
        TOP
    }

    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static final class ClosePolicy {
        boolean closeInside = true;
        boolean consumeInside;
        boolean closeOutside = true;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            closeInside = close;
            consumeInside = consume;
            return this;
        }

        /** A touch outside always passes on to the screen below. */
        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOutside = close;
            return this;
        }
    }

    public static final class Builder {
        View anchor;
        CharSequence text;
        int styleId;
        int maxWidth = -1;
        long showDelay;
        long closeAfter;
        ClosePolicy closePolicy = new ClosePolicy();

        /**
         * The id is dropped in this stub, while the library keeps it to tell tooltips apart and to
         * remove one by id.
         */
        public Builder(int id) {
        }

        /**
         * The gravity is ignored and the popup always goes above the anchor, while the library
         * also places tooltips below, left, right or centred.
         */
        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            closePolicy = policy;
            closeAfter = milliseconds;
            return this;
        }

        public Builder showDelay(long milliseconds) {
            showDelay = milliseconds;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** The stand-in draws a plain box, without arrow. */
        public Builder withArrow(boolean show) {
            return this;
        }

        /** The stand-in draws no overlay on the anchor. */
        public Builder withOverlay(boolean overlay) {
            return this;
        }

        /** The stand-in's popup stays still. */
        public Builder floatingAnimation(AnimationBuilder animationBuilder) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static final class TooltipView {
        private final Builder builder;
        private final PopupWindow popup;
        private final TextView textView;

        TooltipView(Context context, final Builder builder) {
            this.builder = builder;
            textView = new TextView(context, null, 0, builder.styleId);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
            textView.setText(builder.text);
            if (builder.maxWidth > 0) {
                textView.setMaxWidth(builder.maxWidth);
            }
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(builder.closePolicy.closeOutside);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && builder.closePolicy.closeInside) {
                        hide();
                        return builder.closePolicy.consumeInside;
                    }
                    return false;
                }
            });
        }

        public void show() {
            builder.anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (builder.anchor.getWindowToken() == null) {
                        return;
                    }
                    textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int x = (builder.anchor.getWidth() - textView.getMeasuredWidth()) / 2;
                    int y = -builder.anchor.getHeight() - textView.getMeasuredHeight();
                    popup.showAsDropDown(builder.anchor, x, y);
                    if (builder.closeAfter > 0) {
                        builder.anchor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        }, builder.closeAfter);
                    }
                }
            }, builder.showDelay);
        }

        public void hide() {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}

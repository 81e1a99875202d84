// Stand-in for com.yarolegovich:discrete-scrollview's ScaleTransformer, which no registry serves.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Shrinks an item as it moves away from the centre: full size in the centre, minScale one item
 * width away or more.
 */
public class ScaleTransformer {

    private float minScale = 0.8f;

    /**
     * @param position the item's distance from the centre in item widths (0 is centred)
     */
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}

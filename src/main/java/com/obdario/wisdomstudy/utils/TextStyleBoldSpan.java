/*
 * Makes spanned text look bold by switching on the paint's fake-bold flag, leaving the typeface
 * unchanged.
 */
package com.obdario.wisdomstudy.utils;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class TextStyleBoldSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setFakeBoldText(true);
    }
}

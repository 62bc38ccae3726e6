/*
 * Draws a strike-through line on a TextView's text, and keeps an EditText holding a decimal with
 * at most two digits after the point and no redundant leading zero.
 */
package com.belbenia.dingtaokeA.utils;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TvUtils {

    public static void setLine(TextView tvLine) {
        // setFlags replaces the paint's whole flag set rather than adding to it.
        tvLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void setTwoDecimal(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point: "12.345" gives 6-1-2=3, so it is cut to
                    // "12.34". setText re-enters this callback, which then finds only 2 digits and
                    // stops.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        et.setText(s);
                        et.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et.setText(s);
                    et.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero may only be followed by a point, so "05" is reduced to "0".
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et.setText(s.subSequence(0, 1));
                        et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}

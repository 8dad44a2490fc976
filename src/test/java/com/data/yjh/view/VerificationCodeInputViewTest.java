/*
 * Drives a VerificationCodeInputView whose first child is a row of six digit boxes and whose
 * second is the EditText that receives the typing. Each digit appended to the field is mirrored
 * into the next box, input past six digits is refused, and the listener hears about edits and
 * about the finished code.
 */
package com.data.yjh.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The six-digit pay password entry of SetPayPwdActivity. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeInputViewTest {

    @Test
    public void reportsEachEditAndTheCodeOnceAllBoxesAreFilled() {
        VerificationCodeInputView view = new VerificationCodeInputView(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        view.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String code) {
                events.add("complete " + code);
            }

            @Override
            public void onInput() {
                events.add("input");
            }
        });
        // The view is built in code, so its children are reached by index: 1 is the field, 0 the
        // row of boxes.
        EditText field = (EditText) view.getChildAt(1);
        LinearLayout boxes = (LinearLayout) view.getChildAt(0);

        // "12" fills boxes 0 and 1 only, so box 2 is still empty.
        field.append("12");
        assertEquals("1", ((TextView) boxes.getChildAt(0)).getText().toString());
        assertEquals("", ((TextView) boxes.getChildAt(2)).getText().toString());
        // "3580" fills boxes 2 to 5, completing the six digits.
        field.append("3580");
        // A seventh digit is not taken.
        field.append("9");
        // The last box keeps "0", so the rejected "9" overwrote nothing.
        assertEquals("0", ((TextView) boxes.getChildAt(5)).getText().toString());

        view.clearCode();
        assertEquals("", ((TextView) boxes.getChildAt(0)).getText().toString());
        // The code is reported once, with its digits in typed order; the refused seventh digit
        // adds no second completion, and clearCode empties the boxes and is reported as an input.
        assertEquals(java.util.Arrays.asList("input", "complete 123580", "input"), events);
    }
}

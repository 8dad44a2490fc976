/*
 * The constructor reads the box count and dot mode, builds the boxes in a horizontal row, then
 * lays a full-size EditText over them. Every change to that field's text, whether typed or from
 * clearCode, runs onCodeChanged. It copies the text into the boxes and notifies the listener. The
 * length filter keeps the text at most number characters long, so equal length is the only full
 * case.
 */
package com.data.yjh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.title.TitleBarView;

/**
 * A row of digit boxes (vciv_number, 6 by default) filled from one hidden number field that lies
 * over them. With vciv_pwd each entered digit shows as a dot. Every edit is reported, and the code
 * once all boxes are filled.
 */
public class VerificationCodeInputView extends FrameLayout {

    private final int number;
    private final boolean pwd;
    private final TextView[] boxes;
    private final EditText editText;
    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInputView);
        number = a.getInt(R.styleable.VerificationCodeInputView_vciv_number, 6);
        pwd = a.getBoolean(R.styleable.VerificationCodeInputView_vciv_pwd, false);
        // The TypedArray is recycled once both values are read. With no attributes, the defaults 6
        // and false apply. number sizes the boxes array, so it must not be negative.
        a.recycle();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        boxes = new TextView[number];
        int gap = TitleBarView.dip2px(8.0F);
        for (int i = 0; i < number; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(getResources().getColor(R.color.vciv_text));
            box.setBackgroundResource(R.drawable.vciv_box);
            // Width 0 with weight 1 shares the row's width equally among the boxes; the height is
            // a fixed 46 dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, TitleBarView.dip2px(46.0F), 1);
            // Only boxes after the first get the gap on their left, so the row has no margin at
            // either end.
            lp.leftMargin = i == 0 ? 0 : gap;
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Invisible but focusable: it takes the taps and the keyboard for the boxes below.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at number characters; input beyond that is dropped by the filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the final text of the edit, which is what the boxes must
                // show.
                onCodeChanged(s.toString());
            }
        });
        // It is added after the row, so it is drawn over the boxes and receives their touches
        // first. MATCH_PARENT makes it cover the whole row.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /** Empties every box; this is an edit, so onInput follows. */
    public void clearCode() {
        editText.setText("");
    }

    private void onCodeChanged(String code) {
        for (int i = 0; i < number; i++) {
            // Example with number 4 and code "12": boxes 0 and 1 show 1 and 2 (or dots with pwd),
            // and boxes 2 and 3 are emptied.
            boxes[i].setText(i < code.length() ? (pwd ? "●" : String.valueOf(code.charAt(i))) : "");
        }
        if (onInputListener == null) {
            return;
        }
        // A full code goes only to onComplete. Every shorter one, including the empty text after
        // clearCode, goes to onInput.
        if (code.length() == number) {
            onInputListener.onComplete(code);
        } else {
            onInputListener.onInput();
        }
    }

    public interface OnInputListener {
        /** All boxes are filled with code. */
        void onComplete(String code);

        /** The code changed and is not complete. */
        void onInput();
    }
}

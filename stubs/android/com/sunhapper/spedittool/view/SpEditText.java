// 替代 SpEditText (com.sunhapper.spedittool)：本应用只当普通输入框用
package com.sunhapper.spedittool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Plain EditText, without the library's special-span handling.
 */
public class SpEditText extends EditText {

    public SpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Lets an EditText and a TextView take turns in one spot. Gaining focus shows the EditText; losing
 * focus copies its trimmed text into the TextView and shows that; touching the TextView switches
 * back. The Activity overload also makes the field focusable, puts the caret at the end and opens
 * the soft keyboard when focus arrives. Each call replaces any focus listener on the EditText and
 * any touch listener on the TextView.
 */
package com.zalverio.store.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextUtils {

    public static void editTextSwitchTextView(final EditText edittext, final TextView textView){
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    edittext.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }else{
                    // INVISIBLE rather than GONE keeps each view's layout space, so swapping them
                    // does not move neighbouring views.
                    textView.setText(""+edittext.getText().toString().trim());
                    textView.setVisibility(View.VISIBLE);
                    edittext.setVisibility(View.INVISIBLE);
                }
            }
        });

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edittext.setVisibility(View.VISIBLE);
                textView.setVisibility(View.INVISIBLE);
                // If the field lacked focus, this fires the focus listener above; the caret is
                // then placed after the last character.
                edittext.requestFocus();
                edittext.setSelection(edittext.getText().toString().length());
                // Returning false leaves the touch unconsumed, so the TextView's normal touch
                // handling still runs.
                return false;
            }
        });
    }

    public static void editTextSwitchTextView(final EditText edittext, final TextView textView, final Activity activity){
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    edittext.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                    // Focusable in touch mode lets a touch give the field focus; the caret then
                    // moves to the end and the keyboard is asked to show.
                    edittext.setFocusable(true);
                    edittext.setFocusableInTouchMode(true);
                    //请求获得焦点
                    edittext.requestFocus();
                    edittext.setSelection(edittext.getText().toString().length());
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edittext,0);
                }else{
                    textView.setText(""+edittext.getText().toString().trim());
                    textView.setVisibility(View.VISIBLE);
                    edittext.setVisibility(View.INVISIBLE);
                }
            }
        });

        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edittext.setVisibility(View.VISIBLE);
                textView.setVisibility(View.INVISIBLE);
                edittext.requestFocus();
                return false;
            }
        });
    }
}

/*
 * Draws a row of underlines, one per code character, and collects characters from hardware keys
 * and the soft keyboard into a fixed-size array. Key presses arrive in onKeyDown and keyboard text
 * through the connection made in onCreateInputConnection. Both paths filter with accepts and end
 * in addCharacter or deleteCharacter, which keep typed as the count of filled slots and redraw.
 * onDraw reads the characters, typed and focus to place the text, highlight the next slot and size
 * the hint.
 */
package com.torvato.tv.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.github.glomadrian.codeinputlib.R;
import com.torvato.tv.interfaces.CodeInputTypeListener;

/**
 * Code entry view: one underline per character of the code, the typed characters above them.
 * When every slot is filled the listener receives all of them.
 */
public class CodeInput extends View {

    /**
     * Slots before index typed hold characters and the rest are null. Characters are only appended
     * at typed and removed from typed - 1, so the filled part is always a prefix.
     */
    private Character[] characters;
    private int typed;
    private String hintText;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private CodeInputTypeListener listener;
    /**
     * Pixel sizes come from the app's dimension resources, not from XML attributes. reduction is
     * the gap between two underlines, since onDraw adds it to every slot.
     */
    private float underlineWidth, reduction, textMarginBottom, hintMarginBottom, hintSmallSize, hintSize, viewHeight;
    private int underlineColor, underlineSelectedColor;
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CodeInput(Context context) {
        this(context, null);
    }

    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        // Only the colours, the hint text and the slot count come from the view's XML attributes;
        // the slot count defaults to 6.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.core_area);
        underlineColor = a.getColor(R.styleable.core_area_underline_color, res.getColor(R.color.underline_default_color));
        underlineSelectedColor = a.getColor(R.styleable.core_area_underline_selected_color, res.getColor(R.color.underline_selected_color));
        hintPaint.setColor(a.getColor(R.styleable.core_area_hint_color, res.getColor(R.color.hintColor)));
        textPaint.setColor(a.getColor(R.styleable.core_area_text_color, res.getColor(R.color.textColor)));
        hintText = a.getString(R.styleable.core_area_hint_text);
        characters = new Character[a.getInt(R.styleable.core_area_codes, 6)];
        a.recycle();

        underlineWidth = res.getDimension(R.dimen.underline_width);
        reduction = res.getDimension(R.dimen.section_reduction);
        textMarginBottom = res.getDimension(R.dimen.text_margin_bottom);
        hintMarginBottom = res.getDimension(R.dimen.hint_margin_bottom);
        hintSize = res.getDimension(R.dimen.hint_size);
        hintSmallSize = res.getDimension(R.dimen.hint_small_size);
        viewHeight = res.getDimension(R.dimen.view_height);
        underlinePaint.setStrokeWidth(res.getDimension(R.dimen.underline_stroke_width));
        textPaint.setTextSize(res.getDimension(R.dimen.text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Touch-mode focusability lets onTouchEvent's requestFocus succeed, and focus is what lets
        // the soft keyboard attach to this view.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setListener(CodeInputTypeListener listener) {
        this.listener = listener;
    }

    /**
     * onCreateInputConnection copies this value, so a change reaches the keyboard only the next
     * time the input method asks for a connection; accepts reads it on every character.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    /** Shows the given code (as much of it as fits); the listener is not called. */
    public void setCode(String code) {
        // code must not be null. Slots fill from the start and extra characters are dropped: with
        // six slots "12345678" shows "123456", and "12" fills two slots and highlights the third.
        typed = 0;
        // A fresh array, so an array handed earlier to the listener is no longer written by this
        // view.
        characters = new Character[characters.length];
        for (int i = 0; i < code.length() && i < characters.length; i++) {
            characters[typed++] = code.charAt(i);
        }
        invalidate();
    }

    /**
     * Does nothing once full, so surplus input is dropped. The listener gets this view's own
     * array, not a copy, and it fires on each step to full, so deleting one character and typing
     * again fires it a second time.
     */
    private void addCharacter(char c) {
        if (typed < characters.length) {
            characters[typed++] = c;
            invalidate();
            if (typed == characters.length && listener != null) {
                listener.onInputType(characters);
            }
        }
    }

    /**
     * Removes only the last filled slot, as if the cursor were fixed at the end; on an empty view
     * it does nothing.
     */
    private void deleteCharacter() {
        if (typed > 0) {
            characters[--typed] = null;
            invalidate();
        }
    }

    /**
     * Only the class bits of inputType are compared, so TYPE_CLASS_NUMBER with any variation still
     * allows digits only; every other class allows letters and digits.
     */
    private boolean accepts(char c) {
        return (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                ? Character.isDigit(c) : Character.isLetterOrDigit(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is one underline plus one gap per slot: six slots of 40 px with 10 px
        // gaps ask for 300 px. resolveSize then gives way to an exact or at-most size from the
        // parent.
        int width = (int) (characters.length * (underlineWidth + reduction));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) viewHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - underlinePaint.getStrokeWidth();
        // Centres the row, with half a gap at each end: in a 400 px view with that 300 px row,
        // left is 50 + 5 = 55 and slot i starts at 55 + 50 * i.
        float left = (getWidth() - characters.length * (underlineWidth + reduction)) / 2 + reduction / 2;
        for (int i = 0; i < characters.length; i++) {
            float x = left + i * (underlineWidth + reduction);
            // Slot typed is the next one to fill. When all slots are filled, typed equals the
            // length and no slot is highlighted.
            underlinePaint.setColor(hasFocus() && i == typed ? underlineSelectedColor : underlineColor);
            canvas.drawLine(x, bottom, x + underlineWidth, bottom, underlinePaint);
            if (characters[i] != null) {
                canvas.drawText(String.valueOf(characters[i]), x + underlineWidth / 2, bottom - textMarginBottom, textPaint);
            }
        }
        if (hintText != null) {
            // A large hint sits on the lines while the view is empty and unfocused, else a small one on top.
            boolean small = hasFocus() || typed > 0;
            hintPaint.setTextSize(small ? hintSmallSize : hintSize);
            // The small hint's baseline is at its own text size, which puts it at the top edge of
            // the view.
            canvas.drawText(hintText, left, small ? hintSmallSize : bottom - hintMarginBottom, hintPaint);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        // Consuming every action, ACTION_DOWN included, is what makes the later ACTION_UP reach
        // this view.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteCharacter();
            return true;
        }
        // Keys without a printable character give 0, which accepts rejects, so they go on to
        // super.
        char c = (char) event.getUnicodeChar();
        if (accepts(c)) {
            addCharacter(c);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = inputType;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // false gives a minimal connection without a full editable buffer; text reaches the view
        // only through the two overrides below.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // Rejected characters are skipped and the rest appended in order: committing
                // "12a4" under the number class adds 1, 2 and 4.
                for (int i = 0; i < text.length(); i++) {
                    if (accepts(text.charAt(i))) {
                        addCharacter(text.charAt(i));
                    }
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only characters before the cursor are removed, one slot each. afterLength is
                // ignored because nothing lies after the last filled slot.
                for (int i = 0; i < beforeLength; i++) {
                    deleteCharacter();
                }
                return true;
            }
        };
    }
}

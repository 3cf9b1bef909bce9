/*
 * Sizes a horizontal row of a left button, an input area and a right button according to a
 * bit-flag layout mode. onFinishInflate finds the child views by id and reads three pixel
 * dimensions, and onMeasure relies on both, so measuring must not happen before inflation
 * finishes. In two-line mode the buttons get a fixed width, and the input container takes the
 * remaining width, with a height that follows the edit text's line count. In one-line mode the
 * three children share the width equally by weight.
 */
package com.dalmero.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmero.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BottomPanel extends LinearLayout {

    /**
     * The modes are distinct bits, so both can be set; onMeasure tests two-line mode first, so it
     * wins when both are set.
     */
    private static final int MODE_TWO_LINES = 1;
    private static final int MODE_ONE_LINE = 2;

    private int layoutMode = MODE_TWO_LINES;
    private View leftButton;
    private View inputContainer;
    private View rightButton;
    private MaterialEditText editText;
    private LinearLayout extraBar;

    private int buttonSize;
    private int linePadding;
    private int extraHeight;


    public BottomPanel(Context context) {
        this(context, null);
    }

    public BottomPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BottomPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftButton = findViewById(R.id.leftButton);
        inputContainer = findViewById(R.id.editTextRelativeLayout);
        rightButton = findViewById(R.id.rightButton);
        editText = (MaterialEditText) findViewById(R.id.message_edit_text);
        extraBar = (LinearLayout) findViewById(R.id.extraLayout);

        // Pixel offsets are truncated to whole pixels.
        extraHeight = getResources().getDimensionPixelOffset(R.dimen.default_extra_height);
        buttonSize = getResources().getDimensionPixelOffset(R.dimen.two_line_layout_button_size);
        linePadding = getResources().getDimensionPixelOffset(R.dimen.two_line_layout_line_padding);
    }

    /**
     * Layout params are edited after super.onMeasure has given the panel's width, then the children
     * are measured again with them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass gives the panel's measured width, which the input container's width is
        // derived from below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (hasLayoutMode(MODE_TWO_LINES)) {
            int lineHeight = editText.getLineHeight();
            int panelWidth = getMeasuredWidth();

            // Room for two buttons, e.g. a 1080 px panel with 144 px buttons leaves 936 px for the
            // input container.
            int totalSizeToSubtract = buttonSize * 2;
            // The extra bar adds height to the container only while it is visible.
            int extraHeightValue = extraBar.getVisibility() == View.VISIBLE? extraHeight: 0;
            int desiredInputHeight;

            if (editText.getVisibility() == View.VISIBLE) {
                // The input grows with its text, up to four lines
                int desiredLineCount;
                if (editText.getLineCount() > 4) {
                    desiredLineCount = 4;
                } else {
                    desiredLineCount = editText.getLineCount();
                }

                // A height example with lineHeight 50 and linePadding 60: three lines give 2*50+60
                // = 160, while zero or one line gives just 60.
                if (desiredLineCount > 1) {
                    desiredInputHeight = (desiredLineCount - 1) * lineHeight + linePadding;
                } else {
                    desiredInputHeight = linePadding;
                }
            } else {
                // With the edit text hidden, the input area is as tall as a button.
                desiredInputHeight = buttonSize;
            }

            // Weight is zeroed so the fixed widths set here are used, not a share of leftover
            // space.
            LayoutParams lp = (LayoutParams) leftButton.getLayoutParams();
            lp.width = buttonSize;
            lp.weight = 0;

            lp = (LayoutParams) rightButton.getLayoutParams();
            lp.width = buttonSize;
            lp.weight = 0;

            lp = (LayoutParams) inputContainer.getLayoutParams();
            lp.width = panelWidth - totalSizeToSubtract;
            lp.height = desiredInputHeight + extraHeightValue;
            lp.weight = 0;

            // The cast requires the edit text to be a direct child of a RelativeLayout; it stays
            // shorter than its container by the extra bar height.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) editText.getLayoutParams();
            rlp.height = desiredInputHeight;
        } else if (hasLayoutMode(MODE_ONE_LINE)) {
            // Zero width with equal weights splits the row into thirds; the edit text's own height
            // is left as it was.
            LayoutParams lp = (LayoutParams) leftButton.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;

            lp = (LayoutParams) inputContainer.getLayoutParams();
            lp.width = 0;
            lp.height = buttonSize;
            lp.weight = 1;

            lp = (LayoutParams) rightButton.getLayoutParams();
            lp.width = 0;
            lp.weight = 1;
        }
        // Measures again so the changed params take effect; with neither mode set, both passes use
        // unchanged params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final boolean hasLayoutMode(int flag) {
        // True only when every bit of flag is set, so a flag of 0 always matches.
        return (layoutMode & flag) == flag;
    }

    /**
     * Sets or clears only the given bits; it does not request a new layout, so the change shows at
     * the next measure.
     */
    public final void setLayoutMode(int flag, boolean value) {
        if (value) {
            layoutMode |= flag;
        } else {
            layoutMode &= ~flag;
        }
    }
}

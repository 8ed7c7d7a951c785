/*
 * A horizontal stepper made of a minus image, a tappable number and a plus image, bounded by
 * minValue and maxValue and framed by a drawn border. The shown text is the only store of the
 * current number: getNumber parses it back, and setNumber asks the NumberChangeListener before
 * changing it, then enables the buttons to suit the bounds. Tapping the number opens a
 * NumberPickerDialog to pick a value directly. Default sizes scale with the screen's short side.
 */
package com.brivetec.ec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.store.R;

public class NumberPicker extends LinearLayout {
  
  private int borderWidth;
  private int borderColor;
  private int minValue;
  private int maxValue;

  private TextView valueText;
  private ImageView addButton;
  private ImageView subButton;
  private float textSize;
  
  private NumberChangeListener numberChangeListener;

  public NumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Every constructor runs init, so attributes are read and the child views are built however
    // the view is created.
    init(attrs);
  }

  public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    init(attrs);
  }

  public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    init(attrs);
  }

  private void init (AttributeSet attrs) {
    this.setOrientation(HORIZONTAL);

    this.setGravity(Gravity.CENTER_VERTICAL);

    int displayHeight = getResources().getDisplayMetrics().heightPixels;
    int displayWidth = getResources().getDisplayMetrics().widthPixels;

    // Using the short side keeps sizes the same in portrait and landscape.
    int shortSide = displayHeight > displayWidth ? displayWidth : displayHeight;

    // One unit is a 360th of the short side: a 1080 px short side gives unit 3.0, and 720 px gives
    // 2.0.
    float unit = shortSide / 360f;

    TypedArray attributes = this.getContext().obtainStyledAttributes(attrs, R.styleable.NumberPicker);

    // The default border is two units, for example 6 px when the unit is 3.0.
    borderWidth = (int) attributes.getDimension(R.styleable.NumberPicker_npBorderWidth, 2 * unit);

    minValue = attributes.getInteger(R.styleable.NumberPicker_npMinValue, 0);
    maxValue = attributes.getInteger(R.styleable.NumberPicker_npMaxValue, 1000);

    // The default color 0 is fully transparent, so no border shows unless npBorderColor is set.
    borderColor = attributes.getColor(R.styleable.NumberPicker_npBorderColor, 0);

    textSize = attributes.getDimension(R.styleable.NumberPicker_npTextSize, getResources().getDimension(R.dimen.font12));

    Drawable textBackground = attributes.getDrawable(R.styleable.NumberPicker_npTextBackground);

    int textColor = attributes.getColor(R.styleable.NumberPicker_npTextColor, Color.BLACK);

    // At unit 3.0 the button padding is 15 px and the number's minimum width is 150 px.
    int buttonPadding = (int) (unit * 5);
    int textWidth = (int) (50 * unit);

    attributes.recycle();

    setBorderBackground();

    subButton = new ImageView(getContext());
    subButton.setImageResource(R.drawable.number_picker_sub_selector);
    subButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    LayoutParams subParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    subButton.setPadding(0, 0, buttonPadding, 0);
    subButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Steps through setNumber, so the listener can refuse the change; the button is disabled
        // once the number reaches minValue.
        NumberPicker.this.setNumber(getNumber() - 1);
      }
    });
    this.addView(subButton, subParams);

    valueText = new TextView(getContext());
    LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    // Weight 1 gives the number the width left over between the two buttons.
    textParams.weight = 1.0f;
    valueText.setGravity(Gravity.CENTER);
    valueText.setMinWidth(textWidth);
    // Runs after valueText is created because setPickerTextSize writes to it; the size is in
    // pixels, the unit getDimension returns.
    setPickerTextSize(textSize);
    valueText.setTextColor(textColor);

    if (textBackground == null) {
      valueText.setBackgroundResource(R.drawable.number_picker_count_bg);
    } else {
      //noinspection deprecation
      valueText.setBackgroundDrawable(textBackground);
    }

    valueText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The dialog opens only when the range has more than one value.
        if (maxValue > minValue) {
          final int value = Integer.parseInt(valueText.getText().toString());
          final NumberPickerDialog dialog
              = new NumberPickerDialog(valueText.getContext(),
              new android.widget.NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(android.widget.NumberPicker numberPicker,
                                          int oldVal, int newVal) {
                  // The picked value also goes through setNumber, so the listener is still asked.
                  setNumber(newVal);
                }
              }, maxValue, minValue, value);
          dialog.picker.setValue(value);
          dialog.show();
        }
      }
    });

    this.addView(valueText, textParams);

    addButton = new ImageView(getContext());
    addButton.setImageResource(R.drawable.number_picker_add_selector);
    addButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    LayoutParams addParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    addButton.setPadding(buttonPadding, 0, 0, 0);
    addButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        NumberPicker.this.setNumber(getNumber() + 1);
      }
    });
    this.addView(addButton, addParams);

    // No listener can be set yet while the constructor runs, so the start value is always accepted
    // and both button states are set.
    setNumber(minValue);

  }

  public void setPickerTextSize(float textSize) {
      this.textSize = textSize;
      valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  private void setBorderBackground() {
    // Draws the frame as four lines (top, right, bottom, left), each given as x0, y0, x1, y1 in
    // the array; setAlpha and setColorFilter have no effect on it.
    setBackgroundDrawable(new Drawable() {
      @Override
      public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);

        int height = canvas.getHeight();
        int width = canvas.getWidth();

        float[] linesToDraw = new float[] { 0, 0, width, 0, width, 0, width, height, width, height, 0, height, 0, height, 0, 0 };
        canvas.drawLines(linesToDraw, paint);
      }

      @Override
      public void setAlpha(int alpha) {
      }

      @Override
      public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
      }

      @Override
      public void setColorFilter(ColorFilter cf) {
      }
    });
  }

  public final int getNumber() {
    // Throws NumberFormatException if the text is not an integer; the setters here only ever write
    // integers.
    return Integer.parseInt(valueText.getText().toString());
  }

  /**
   * Returns whether the number was applied; when the listener returns false, the text and button
   * states stay as they were. The bounds only set the button states: with maxValue 10,
   * setNumber(10) shows 10 and disables the plus button.
   */
  public final boolean setNumber(int number) {
    boolean result = true;
    if (numberChangeListener != null) {
      result = numberChangeListener.onNumberChange(number);
    }

    if (result) {
      valueText.setText(String.valueOf(number));
      this.setAddEnabled(getNumber() < maxValue);
      this.setSubEnabled(getNumber() > minValue);
    }
    return result;
  }

  /**
   * Makes the same display and button update as setNumber but skips the listener, for changes made
   * from code.
   */
  public void setNumberWithoutListener(int number) {
    valueText.setText(String.valueOf(number));
    this.setAddEnabled(getNumber() < maxValue);
    this.setSubEnabled(getNumber() > minValue);
  }

  public interface NumberChangeListener {
    boolean onNumberChange(int newNumber);
  }

  public void setOnNumberChangeListener(NumberChangeListener l) {
    numberChangeListener = l;
  }

  public void setAddEnabled(boolean enabled) {
    addButton.setEnabled(enabled);
    // The number stays tappable while either button is enabled; when minValue equals maxValue both
    // buttons are off, so the number is off too.
    valueText.setEnabled(addButton.isEnabled() || subButton.isEnabled());
  }

  public void setSubEnabled(boolean enabled) {
    subButton.setEnabled(enabled);
    valueText.setEnabled(addButton.isEnabled() || subButton.isEnabled());
  }

  /**
   * Lowers the shown number without asking the listener: a picker showing 8 shows 5 after
   * setMaxValue(5), and its plus button is disabled.
   */
  public void setMaxValue(int maxValue) {
    this.maxValue = maxValue;
    if (getNumber() > this.maxValue) {
      valueText.setText(String.valueOf(this.maxValue));
    }
    this.setAddEnabled(getNumber() < maxValue);
  }

  public void setMinValue(int minValue) {
    this.minValue = minValue;
    // Raises the shown number to the new minimum, again without asking the listener.
    if (getNumber() < this.minValue) {
      valueText.setText(String.valueOf(this.minValue));
    }
    this.setSubEnabled(getNumber() > this.minValue);
  }
}

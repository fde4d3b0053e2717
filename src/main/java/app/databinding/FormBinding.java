/*
 * Holds the define-code screen's views under a LinearLayout root: ten digit buttons, backspace,
 * enter, an info button, the code input and a support text. The constructor only stores the
 * references it is given, in parameter order. Each view can be reached under two names, its field
 * and a keypad-style getter, so a renamed or retyped field needs its getter changed to match.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_define_code, built by app.define.DefineCodeBindingInflater. The define-code
 * screen also reads them as keypadButton1..12 (keys 0..9, backspace, enter), codeTextView (input),
 * codeActionButton and emptyHint (the help icon shown while the code is empty) and supportText.
 */
public final class FormBinding implements ViewBinding {
  /**
   * Private, unlike the views below, and returned only by getRoot.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final AppCompatButton button0;
  @NonNull public final AppCompatButton button1;
  @NonNull public final AppCompatButton button2;
  @NonNull public final AppCompatButton button3;
  @NonNull public final AppCompatButton button4;
  @NonNull public final AppCompatButton button5;
  @NonNull public final AppCompatButton button6;
  @NonNull public final AppCompatButton button7;
  @NonNull public final AppCompatButton button8;
  @NonNull public final AppCompatButton button9;
  @NonNull public final AppCompatImageButton backspace;
  @NonNull public final AppCompatImageButton enter;
  @NonNull public final ImageButton infoIcon;
  @NonNull public final AppCompatEditText input;
  @NonNull public final TextView support;

  /**
   * The parameters are positional and many share a type, so swapping two digit buttons in the call
   * still compiles and silently rebinds them.
   */
  public FormBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton button0,
      @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
      @NonNull AppCompatButton button3, @NonNull AppCompatButton button4,
      @NonNull AppCompatButton button5, @NonNull AppCompatButton button6,
      @NonNull AppCompatButton button7, @NonNull AppCompatButton button8,
      @NonNull AppCompatButton button9, @NonNull AppCompatImageButton backspace,
      @NonNull AppCompatImageButton enter, @NonNull ImageButton infoIcon,
      @NonNull AppCompatEditText input, @NonNull TextView support) {
    this.rootView = rootView;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.backspace = backspace;
    this.enter = enter;
    this.infoIcon = infoIcon;
    this.input = input;
    this.support = support;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Keypad numbers start at 1 while the digit buttons start at 0: getKeypadButtonN returns
   * buttonN-1, so getKeypadButton1 is button0 (digit 0) and getKeypadButton10 is button9 (digit
   * 9).
   */
  @NonNull public AppCompatButton getKeypadButton1() { return button0; }
  @NonNull public AppCompatButton getKeypadButton2() { return button1; }
  @NonNull public AppCompatButton getKeypadButton3() { return button2; }
  @NonNull public AppCompatButton getKeypadButton4() { return button3; }
  @NonNull public AppCompatButton getKeypadButton5() { return button4; }
  @NonNull public AppCompatButton getKeypadButton6() { return button5; }
  @NonNull public AppCompatButton getKeypadButton7() { return button6; }
  @NonNull public AppCompatButton getKeypadButton8() { return button7; }
  @NonNull public AppCompatButton getKeypadButton9() { return button8; }
  @NonNull public AppCompatButton getKeypadButton10() { return button9; }
  /**
   * Keys 11 and 12 are AppCompatImageButtons, not AppCompatButtons, so code that handles all
   * twelve keys together must treat them as a common supertype such as View.
   */
  @NonNull public AppCompatImageButton getKeypadButton11() { return backspace; }
  @NonNull public AppCompatImageButton getKeypadButton12() { return enter; }
  @NonNull public AppCompatEditText getCodeTextView() { return input; }
  /**
   * getCodeActionButton and getEmptyHint return the same infoIcon view. A visibility or
   * click-listener change made through one is seen through the other, and the last listener set
   * wins.
   */
  @NonNull public ImageButton getCodeActionButton() { return infoIcon; }
  @NonNull public ImageButton getEmptyHint() { return infoIcon; }
  @NonNull public TextView getSupportText() { return support; }
}

/*
 * A Button whose three constructors each apply the CarterOne font asset through Utilities.setFont,
 * so the button uses the game font whether it is inflated from XML or built in code.
 */
package com.ixvevio.CrossWord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.ixvevio.CrossWord.utility.Utilities;

public class ButtonGame extends Button {

	public ButtonGame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Utilities.setFont(context, this, "fonts/CarterOne.ttf");
	}

	public ButtonGame(Context context, AttributeSet attrs) {
		super(context, attrs);
		Utilities.setFont(context, this, "fonts/CarterOne.ttf");
	}

	public ButtonGame(Context context) {
		super(context);
		Utilities.setFont(context, this, "fonts/CarterOne.ttf");
	}

}

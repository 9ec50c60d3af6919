/*
 * A TextView whose three constructors each apply the CarterOne font asset through
 * Utilities.setFont, so text shows in the game font whether the view comes from XML or from code.
 */
package com.ixvevio.CrossWord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvevio.CrossWord.utility.Utilities;

public class FontGame extends TextView {

	public FontGame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Utilities.setFont(context, this, "fonts/CarterOne.ttf");
	}

	public FontGame(Context context, AttributeSet attrs) {
		super(context, attrs);
		Utilities.setFont(context, this, "fonts/CarterOne.ttf");
	}

	public FontGame(Context context) {
		super(context);
		Utilities.setFont(context, this, "fonts/CarterOne.ttf");
	}

}

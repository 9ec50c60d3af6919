/*
 * Draws a QWERTY game keyboard on top of the platform KeyboardView, writing letters in the game
 * font and drawing icons for the space and delete keys. onDraw lets the parent draw first, then
 * walks the keyboard's keys and pairs each labelled one, in order, with the next entry of listKey.
 * showWithAnimation attaches an animation that makes the view visible when it ends.
 */
package com.ixvevio.CrossWord.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.ixvevio.CrossWord.R;

import java.util.List;

public class CustomKeyboardView extends KeyboardView {
	/**
	 * Entries are matched by position to the labelled keys, so this order has to follow the key
	 * order of the keyboard layout; index 19 is SPACE and index 27 is DELETE.
	 */
	private String[] listKey = { "Q", "W", "E", "R", "T", "Y", "U", "I", "O",
			"P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "SPACE", "Z",
			"X", "C", "V", "B", "N", "M", "DELETE" };
	private Context context;

	public CustomKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// With the preview off, pressing a key shows no popup above it.
		this.setPreviewEnabled(false);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Typeface fontGame = Typeface.createFromAsset(context.getAssets(),
				"fonts/CarterOne.ttf");
		Paint paint = new Paint();
		paint.setTypeface(fontGame);
		paint.setTextAlign(Paint.Align.CENTER);		
		paint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.play_activity_textsize_keyboard_text));
		paint.setColor(context.getResources().getColor(R.color.color_text_keyboard));
		
		List<Keyboard.Key> keys = this.getKeyboard().getKeys();
		// i counts labelled keys only, so a key with a null label takes no entry; more than 28
		// labelled keys would run past the end of listKey.
		int i = 0;
		int marginTopKey = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_margin_top);
		int margin_key_delete_top = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_delete_margin_top);
		int margin_key_delete_left = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_delete_margin_left);
		int margin_key_space_top = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_space_margin_top);
		int margin_key_space_left = context.getResources().getDimensionPixelOffset(R.dimen.keyboard_space_margin_left);
		
		for (Keyboard.Key key : keys) {
			if (key.label != null) {
				if (listKey[i].equals("DELETE")) {
					Paint p = new Paint();
					Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_delete);
					p.setColor(Color.RED);
					canvas.drawBitmap(b, (key.x + margin_key_delete_left), (key.y + margin_key_delete_top), p);
				} else if (listKey[i].equals("SPACE")) {
					Paint p = new Paint();
					Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.icon_space);
					p.setColor(Color.RED);
					canvas.drawBitmap(b, (key.x + margin_key_space_left), (key.y + margin_key_space_top), p);
				} else {
					// With CENTER alignment, key.x + key.width / 2 centres the letter; for a key
					// at x 40 with width 60 it is drawn at 70, with its baseline marginTopKey
					// below the key's top.
					canvas.drawText(listKey[i], (key.x + (key.width / 2)), (key.y + marginTopKey), paint);
				}
				i++;
			}
		}
	}
	public void showWithAnimation(final Animation animation) {
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The view becomes visible only when the animation finishes, and setting this
				// listener replaces any listener the caller had set on the animation.
				setVisibility(View.VISIBLE);
			}
		});
		this.setAnimation(animation);
	}
}

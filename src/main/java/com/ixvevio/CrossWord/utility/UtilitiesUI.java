/*
 * Builds and shows the game's modal dialogs: the win or lose message, the choice of how many cells
 * to open, the purchase confirmation, a loading screen and a full-screen advertisement. Each show
 * method closes the dialog held in the shared static field, inflates its layout into a new Dialog,
 * stores that dialog in the field, wires its buttons and shows it. Button choices go back to the
 * caller through the IEventDialog, IOpenCell and IBuy callbacks, and dismissDialog closes whatever
 * is current. Because the field is shared, showing any dialog closes the one before it.
 */
package com.ixvevio.CrossWord.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvevio.CrossWord.R;
import com.ixvevio.CrossWord.control.IBuy;
import com.ixvevio.CrossWord.control.IEventDialog;
import com.ixvevio.CrossWord.control.IOpenCell;

public class UtilitiesUI {
	/**
	 * Holds the most recently shown dialog. Every show method replaces it, and dismissDialog
	 * closes whatever it holds and clears it.
	 */
	public static Dialog dialog;

	/**
	 * Shows the end-of-game message, taking the win or lose string from isWin, and only its OK
	 * button can close it.
	 */
	public static void showDialogMessageCheckWin(Context context,
			final IEventDialog eventDialog,
			final boolean isWin) {
		if (dialog != null) {
			dialog.dismiss();
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new Dialog(context, R.style.CustomDialog);
		// With neither the back key nor a touch outside closing it, the user has to answer through
		// the dialog's own button.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = layoutInflater.inflate(R.layout.dialog_message, null);

		TextView imageMessageStatus = (TextView) view
				.findViewById(R.id.image_status_game_dialog_game);
		Button buttonOK = (Button) view
				.findViewById(R.id.button_close_game_dialog_game);
		
		if (isWin) {
			imageMessageStatus.setText(context.getResources().getString(R.string.you_win));
		} else {
			imageMessageStatus.setText(context.getResources().getString(R.string.you_lose));
		}

		buttonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener reads the static field when clicked, so it closes whichever dialog
				// is current at that moment; dismissing before the callback lets closeDialog open
				// a new dialog without it being closed straight away.
				dialog.dismiss();
				eventDialog.closeDialog(isWin);
			}
		});

		// The view was inflated without a parent, so the layout parameters given here decide its
		// size, which wraps its content.
		dialog.addContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	public static void showDialogOpenCell(Context context,
			final IOpenCell openCell) {
		if (dialog != null) {
			dialog.dismiss();
		}
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = layoutInflater.inflate(R.layout.dialog_convert, null);

		final RadioButton radioFrist = (RadioButton) view
				.findViewById(R.id.radio_first_dialog_convert_game);
		final RadioButton radioSecond = (RadioButton) view
				.findViewById(R.id.radio_second_dialog_convert_game);
		final RadioButton radioThird = (RadioButton) view
				.findViewById(R.id.radio_third_dialog_convert_game);

		Button buttonCancel = (Button) view
				.findViewById(R.id.button_cancel_game_dialog_convert_game);
		// Each radio click unchecks the other two, so after any click at most one option stays
		// checked.
		radioFrist.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				radioSecond.setChecked(false);
				radioThird.setChecked(false);
			}
		});
		radioSecond.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				radioFrist.setChecked(false);
				radioThird.setChecked(false);
			}
		});
		radioThird.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				radioSecond.setChecked(false);
				radioFrist.setChecked(false);
			}
		});
		buttonCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button buttonOK = (Button) view
				.findViewById(R.id.button_ok_game_dialog_convert_game);
		buttonOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checked option picks the kind passed to open; if none is checked, nothing is
				// opened but the dialog still closes.
				if (radioFrist.isChecked()) {
					openCell.open(Constants.KIND_ONE_OPEN_CELL);
				} else if (radioSecond.isChecked()) {
					openCell.open(Constants.KIND_TEN_OPEN_CELL);
				} else if (radioThird.isChecked()){
					openCell.open(Constants.KIND_ONEHR_OPEN_CELL);
				}
				dialog.dismiss();
			}
		});
		dialog.addContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		dialog.show();
	}
	/**
	 * Asks the user to confirm a purchase; OK runs buy.buy() and then closes, while Cancel only
	 * closes.
	 */
	public static void showDialogBuy(Context context, final IBuy buy){
		if(dialog!=null){
			dialog.dismiss();
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = layoutInflater.inflate(R.layout.dialog_buy, null);
		
		Button buttonCancel = (Button) view.findViewById(R.id.button_cancel_game_dialog_buy_game);
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		Button buttonOK = (Button) view.findViewById(R.id.button_ok_game_dialog_buy_game);
		buttonOK.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				buy.buy();
				dialog.dismiss();
			}
		});
		
		dialog.addContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialog.show();
	}
	/**
	 * The loading dialog has no buttons and cannot be cancelled, so it stays up until
	 * dismissDialog or another show method closes it.
	 */
	public static void showDialogLoading(Context context) {
		if (dialog != null) {
			dialog.dismiss();
		}
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new Dialog(context, R.style.CustomDialog);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		View view = layoutInflater.inflate(R.layout.dialog_loading, null);

		dialog.addContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	public static void showDialogAdvertisment(Activity context) {
		if (dialog != null) {
			dialog.dismiss();
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dialog = new Dialog(context, R.style.DialogFullScreen);
		// Unlike the others, this full-screen dialog can be closed with the back key, though a
		// touch outside still does nothing.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		View view = layoutInflater.inflate(R.layout.dialog_advertisement, null);
		dialog.addContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	/**
	 * This does nothing if no dialog has been shown since the last call. It lets go of the dialog, so
	 * that its activity is not kept.
	 */
	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}

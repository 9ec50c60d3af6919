/*
 * Runs one crossword board. The board's cells arrive as a serialized list in the launching Intent,
 * are shown in a square GridView, and are filled in through a custom on-screen keyboard. A tap on
 * a usable cell makes it the current cell and highlights its run of usable cells down or across,
 * and a second tap on the same cell flips the direction. The current cell, its grid position, the
 * direction flag and the list of highlighted cells are shared state that touch handling, typing
 * and the mark methods all read and update. The Complete button compares every cell with its
 * solution, and a first win on a dated item adds reveal credits and saves the board. Reveal
 * credits live in a static counter mirrored to preferences; the open-cell button spends them, and
 * wins, shares and in-app purchases through a bound billing service add them.
 */
package com.ixvevio.CrossWord;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvevio.CrossWord.adapter.CellViewAdapder;
import com.ixvevio.CrossWord.control.IEventDialog;
import com.ixvevio.CrossWord.control.IOpenCell;
import com.ixvevio.CrossWord.model.CellModel;
import com.ixvevio.CrossWord.model.CellView;
import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.PreferenceHelper;
import com.ixvevio.CrossWord.utility.Utilities;
import com.ixvevio.CrossWord.utility.UtilitiesUI;
import com.ixvevio.CrossWord.view.CustomKeyboardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity to play a crossword board.
 */
public class PlayActivity extends BaseActivity implements
        KeyboardView.OnKeyboardActionListener, IEventDialog, IOpenCell {

	// The ad unit ID.
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";

	// Google pub view
	private AdView adView;
	
	// Variable for display ad interstial
	private InterstitialAd interstitial;
	
	// Variable use for support change between vertical and horizontal
	public boolean isShowVertical = true;

	// Variable save CellView correlate
	public ArrayList<CellView> listCellViewMark;

	// Mark cellView temp
	public CellView cellViewTemp;

	// Mark cellView current choose
	public CellView cellViewCurrentChoose;

	// Mark position for current choose
	public int posCurrentChooseCellView = 0;

	// List cellView of board
	private List<CellView> listCellView;

	// Adapter for show grid
	private CellViewAdapder cellViewAdapder;

	// Board of crossword
	private GridView gridView;

	// Keyboard for show character of crossword game.
	private Keyboard mKeyboard;

	// Keyboard view
	private CustomKeyboardView mKeyboardView;

	// Hint of current word
	public TextView tVQuestion;

	// Finish button. When process this finish will analyze this word is correct.
	public Button btnComplete;

	// Open one cell
	public Button btnOpenCell;

	// Button share game
	public Button btnShare;

	// Context of this
	public Context mContext;

	// In-app billing service
	private IInAppBillingService mService;

	// Connection to the in-app billing service
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the reference makes the null check in onDestroy skip unbindService for a
			// service that has already disconnected.
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the binder in the AIDL proxy so billing calls can be made. This runs
			// asynchronously after bindService in initInAppPureChase, so mService stays null until
			// then.
			mService = IInAppBillingService.Stub.asInterface(service);
            
        	// purchaseFullVersion checks this flag before calling mService, so a purchase can only
        	// start after this callback has run.
        	isConnectGoolge = true;
            try {
            	// Asks for the items already owned, using billing API version 3 and item type
            	// inapp; the null continuation token requests the first page.
            	Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
    			int response = ownedItems.getInt("RESPONSE_CODE");
    			// A response code of 0 means success; any other code leaves ownership untouched.
    			if (response == 0) {
    			   ArrayList<String> ownedGame = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
    			   ArrayList<String>  purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
    			   ArrayList<String>  signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
    			   String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
    			   
    			   // The item list and the data list are parallel, so index i in each describes
    			   // the same purchase; that is why ownedGame.get(i) is paired with
    			   // purchaseDataList.get(i).
    			   for (int i = 0; i < purchaseDataList.size(); ++i) {
    				      String item_purechase = ownedGame.get(i);
    				      JSONObject jsonObject = new JSONObject(purchaseDataList.get(i));
    				      
    				      // The ad-removal item is kept and recorded in preferences. Every other
    				      // owned item is treated as consumable and consumed, which lets a
    				      // reveal-credit pack be bought again.
    				      if (item_purechase.equals(Constants.ITEM_REMOVE_ADS)) {
    				    	  Log.e("purchased", "YES " + Constants.ITEM_REMOVE_ADS);
    				    	  
    				    	  //Save information user buy app
    			    		  PreferenceHelper.getInstance(mContext).setBuyApp(true);
    				      } else {
    				    	  // consume the item
    			    		  int responseConsume = mService.consumePurchase(3, getPackageName(), jsonObject.getString("purchaseToken"));
    			    		  // A consume response of 0 is logged as OK and any other code as
    			    		  // Error. No credits are granted here; purchases grant them only in
    			    		  // onActivityResult.
    			    		  Log.w("Teka Silang Taka", jsonObject.getString("productId") + " " + (responseConsume == 0 ? "OK" : "Error"));
    			    	  }
    			   }
    			}
            } catch (Exception e) {
            	// Any failure is only printed, such as a RemoteException, a missing list that
            	// causes a NullPointerException, or malformed purchase JSON. The connection flag
            	// stays set.
            	e.printStackTrace();
            }
		}
	};

    // Flag set when the billing service is connected
    private boolean isConnectGoolge = false;
    
    // Initial service InPure chase
  	private void initInAppPureChase() {
  		// Binds explicitly to the billing service in the Play Store package. The result arrives
  		// later in mServiceConn.onServiceConnected, and BIND_AUTO_CREATE starts the service if it
  		// is not running.
  		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), mServiceConn, Context.BIND_AUTO_CREATE);
  	}
  	
  	// Purchase Full Version application.
  	public void purchaseFullVersion(String item) {
  		// Does nothing until onServiceConnected has set the flag, so a tap before the bind
  		// completes starts no purchase and gives no feedback.
  		if (isConnectGoolge == true) {
  			try {
  				// Requests a buy Intent for the given product id as an in-app item, passing a
  				// fixed developer payload string.
  				Bundle buyIntentBundle = mService.getBuyIntent(3, this.getPackageName(), item, "inapp", "YOUR_DEVELOPER_PAYLOAD");
  				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
  				// Launches the purchase screen with request code 1001, which onActivityResult uses
  				// to recognize the purchase result. The trailing zeros add no Intent flags.
  				startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
  			} catch (Exception e) {
  				// A missing BUY_INTENT entry makes pendingIntent null and ends up here as a
  				// NullPointerException, which is only printed.
  				e.printStackTrace();
  			}
  		}
  	}

	/*
	 * Will check when user choose done this activity. If user result is true . Show dialog congratulate them.
	 */
	View.OnClickListener completeClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Delegates to checkWin, which flags wrong cells, updates the date item and shows the
			// result dialog.
			checkWin();
		}
	};
	
	/*
	 * Share the game with other apps.
	 */
	View.OnClickListener shareClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Delegates to shareAPI; a share that returns RESULT_OK is rewarded in
			// onActivityResult under request code 9999.
			shareAPI();
		}
	};
	
	/**
	 * Reveals the current cell's solution and spends one reveal credit. With no credits left it
	 * opens the purchase dialog, whose choice comes back through open().
	 */
	View.OnClickListener openCellClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no cell chosen yet, the tap is ignored.
			if (cellViewCurrentChoose != null) {
				if (Constants.NUMBER_OF_OPEN_CELL > 0) {
					// A cell that already holds the right answer is skipped, so no credit is spent
					// on it.
					if (!cellViewCurrentChoose.getResultAnser().equals(cellViewCurrentChoose.getUserAnwser())) {
						cellViewCurrentChoose.setUserAnwser(cellViewCurrentChoose.getResultAnser());
						// Refreshing the adapter redraws the revealed letter. The counter is then
						// lowered by one, saved to preferences and shown again on the button.
						cellViewAdapder.notifyDataSetChanged();
						
						//Remove one
						Constants.NUMBER_OF_OPEN_CELL -= 1;
						
						//Remove open item
						PreferenceHelper.getInstance(mContext).setOpenItem(Constants.NUMBER_OF_OPEN_CELL);
						
						//updateshow bar open cell
						updateShowOpenCell();
					}
				} else {
					// Passes this activity as the IOpenCell callback, so the pack the user picks
					// reaches open().
					UtilitiesUI.showDialogOpenCell(mContext, PlayActivity.this);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Utilities.full_screen(this);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.play_activity);

		// Initial
		listCellViewMark = new ArrayList<CellView>();
		// showKeyboardWithAnimation below loads its animation through mContext, so this assignment
		// must come first.
		mContext = this;

		//Check current user pureChase
		if (!PreferenceHelper.getInstance(this).isBuyApp()) {
			// Create the adView.
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AD_UNIT_ID);

			adView = (AdView) this.findViewById(R.id.adView);
			// The request marks all emulators and one listed device as test devices, so they
			// receive test ads.
			AdRequest adRequest =  new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 		// All emulators
					.addTestDevice("YOUR_TEST_DEVICE_ID")
					.build();

			// The banner is loaded only inside this branch, so a user whose preferences record the
			// ad-removal purchase never requests one.
			adView.loadAd(adRequest);
		}

		// Create keyboard
		mKeyboard = new Keyboard(this, R.xml.keyboard);
		// The keys come from the keyboard XML; each press reaches onPress as a character code
		// through the listener set below.
		mKeyboardView = (CustomKeyboardView) findViewById(R.id.keyboard_view_play_activity);
		mKeyboardView.setKeyboard(mKeyboard);
		// This activity is the listener, so every key press flows to both onPress and onKey.
		mKeyboardView.setOnKeyboardActionListener(this);

		// TextView Question
		tVQuestion = (TextView) findViewById(R.id.question_play_activity);
		
		// Register Complete button
		btnComplete = (Button) findViewById(R.id.complete_play_activity);
		btnComplete.setOnClickListener(completeClick);
		
		//Register OpenCell
		btnOpenCell = (Button) findViewById(R.id.open_cell_play_activity);
		btnOpenCell.setOnClickListener(openCellClick);
		
		//Register share game buttons
		btnShare = (Button) findViewById(R.id.share_game_activity);
		btnShare.setOnClickListener(shareClick);

		// The keyboard slides in only if it starts out GONE.
		showKeyboardWithAnimation();

		// Config grid view for dynamic 
		int orientation = getResources().getConfiguration().orientation;
		Display display = getWindowManager().getDefaultDisplay();
 
		// Width and height are stored as if the device were in portrait, so in landscape the
		// display's two sides are swapped. The cell size below is always based on the portrait
		// width.
		if (Configuration.ORIENTATION_PORTRAIT == orientation){
			Constants.WIDTH_SCREEN = display.getWidth(); 
			Constants.HEIGHT_SCREEN = display.getHeight();
		} else {
			Constants.WIDTH_SCREEN = display.getHeight(); 
			Constants.HEIGHT_SCREEN = display.getWidth();
		}
		
		// Total width and height of board
		Constants.WIDTH_CELL = Constants.WIDTH_SCREEN / Constants.TOTAL_CELL_WIDTH - getResources().getDimensionPixelOffset(R.dimen.play_activity_layout_subtract_side);
		// Each cell gets an equal share of the screen width across TOTAL_CELL_WIDTH columns, minus
		// a dimension-resource offset, and integer division drops the remainder. For example, a
		// width of 720, 10 columns and an offset of 8 give 72 - 8 = 64 pixels. Height uses the
		// same width-based formula, so cells are square.
		Constants.HEIGHT_CELL = Constants.WIDTH_SCREEN / Constants.TOTAL_CELL_WIDTH - getResources().getDimensionPixelOffset(R.dimen.play_activity_layout_subtract_side);
		// The board is a square TOTAL_CELL_WIDTH cells on a side; with the numbers above it is 640
		// pixels.
		Constants.WIDTH_BOARD = Constants.WIDTH_CELL * Constants.TOTAL_CELL_WIDTH;
		int marginLeft = (Constants.WIDTH_SCREEN - Constants.TOTAL_CELL_WIDTH * Constants.WIDTH_CELL) / 2;

		gridView = (GridView) findViewById(R.id.gridview_play_activity);
		// The column width matches the computed cell size, so the columns line up with the square
		// board set below.
		gridView.setColumnWidth(Constants.WIDTH_CELL);

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = Constants.WIDTH_BOARD;
		params.width = Constants.WIDTH_BOARD;
		// Setting both sides of the GridView to WIDTH_BOARD makes the board square, whatever the
		// layout XML says.
		gridView.setLayoutParams(params);

		// Handle touches on the board
		gridView.setOnTouchListener(new View.OnTouchListener() {
			// Selection is driven by raw touches rather than item clicks. Only ACTION_UP acts, and
			// returning true consumes every event, so the GridView's own touch handling never
			// runs.
			public boolean onTouch(View v, MotionEvent e) {
				int action = e.getActionMasked();
				float currentXPosition = e.getX();
				float currentYPosition = e.getY();
				// pointToPosition maps the touch point to an adapter index, or to INVALID_POSITION
				// when the point falls outside every cell.
				final int position = gridView.pointToPosition((int)currentXPosition, (int)currentYPosition);

				switch (action) {
				case  MotionEvent.ACTION_DOWN:

					break;
				case  MotionEvent.ACTION_UP:
					// The previous selection is kept so that a second tap on the same cell can be
					// detected below and flip the direction.
					cellViewTemp = cellViewCurrentChoose;

					if (position != GridView.INVALID_POSITION) {
						CellView cellView = (CellView) gridView.getItemAtPosition(position);
						// getChildAt takes an index among the visible children. That index equals
						// the adapter position only while the first visible item is position 0, as
						// when the whole board fits without scrolling.
						cellView.setViewRow(gridView.getChildAt(position));

						// Taps on cells whose isUse is false change nothing.
						if(cellView.isUse()) {
							// Reset selected state for cell previos
							if (cellViewCurrentChoose != null) {
								// The old cell's view row is refreshed from its saved position
								// before resetStateCellViewUI recolours it.
								cellViewCurrentChoose.setViewRow(gridView.getChildAt(posCurrentChooseCellView));
								cellViewCurrentChoose.setChoose(false);
								cellViewCurrentChoose.setMark(false);
								cellViewCurrentChoose.setError(false);

								resetStateCellViewUI(cellViewCurrentChoose);

								// Every cell highlighted for the previous word is unmarked and
								// recoloured, and then the list is emptied. The mark methods rely
								// on an empty list to detect a run that holds only the chosen
								// cell.
								for (CellView cv : listCellViewMark) {
									if (cv != null) {
										cv.setViewRow(gridView.getChildAt(cv.getPosition()));
										cv.setMark(false);
										cv.setChoose(false);

										resetStateCellViewUI(cv);
									}
								}
								listCellViewMark.clear();
							}

							// The tapped cell becomes the chosen cell and is drawn in the choose
							// colour.
							cellView.setChoose(true);
							cellView.setMark(false);
							cellView.setError(false);
							setCellViewStateChooseUI(cellView);

							//save current choose
							cellViewCurrentChoose = cellView;
							posCurrentChooseCellView = position;
							
							// Tapping the chosen cell again, as judged by equals, toggles between
							// the down and across words. A tap on a different cell keeps the
							// current direction.
							if (cellViewTemp != null) {
								if (cellViewTemp.equals(cellViewCurrentChoose)) {
									if (isShowVertical) {
										isShowVertical = false;
									} else {
										isShowVertical = true;
									}
								}
							}
							
							//Show mark
							if (isShowVertical) {
								//Mark Vertical correlate
								markCellViewVerticalCorrelate(cellViewCurrentChoose, position);
							} else {
								//Mark Horizontal correlate
								markCellViewHorizontalCorrelate(cellViewCurrentChoose, position);
							}

							// The hint is picked after marking, so if a mark method flipped
							// isShowVertical because one direction had no run, the hint for the
							// other direction is shown.
							if (isShowVertical) {
								tVQuestion.setText(Constants.HINT_QUESTION + cellView.getQuestionVer());
							} else {
								tVQuestion.setText(Constants.HINT_QUESTION + cellView.getQuestionHor());
							}
						}
					}
					
					return true;
				}

				return true;
			}
		});
		
		// Get cellViewData from Intent
		listCellView = (ArrayList<CellView>) getIntent().getExtras().getSerializable(Constants.OBJECT_CELL_BOARD);

		// Create adapter
		cellViewAdapder = new CellViewAdapder(this, R.layout.cell_view, listCellView);

		// Set adapter for CrossWord
		gridView.setAdapter(cellViewAdapder);
		
		//Initial PureChase 
		initInAppPureChase();
		
		// Shows the credit count already held in the static counter; it is not reloaded from
		// preferences here.
		updateShowOpenCell();
	}
	
	/**
	 * Compares the user answer of every cell in the list, used or not, with its solution, and
	 * collects each mismatch.
	 */
	public void checkWin() {
		ArrayList<CellView> listCellViewsError = new ArrayList<CellView>();
		// Analyze board
		for (CellView cellView : listCellView) {
			if (!cellView.getUserAnwser().equals(cellView.getResultAnser())) {
				listCellViewsError.add(cellView);
				// Only the error flag is set here; nothing in this method redraws the grid, and
				// closeDialog refreshes the adapter once the dialog closes.
				cellView.setError(true);
			}
		}

		// An empty mismatch list means the board is solved.
		if (listCellViewsError.size() == 0) {
			// Show message win
			UtilitiesUI.showDialogMessageCheckWin(mContext, PlayActivity.this, true);

			// Set done for date
			if (Constants.dateItemChoose != null) {
				// Set this item is done
				Constants.dateItemChoose.setState(Constants.STATUS_DONE);

				//Check if item win, not add open cell
				boolean isWin = Constants.dateItemChoose.isWin();
				
				// Credits are granted only the first time a dated item is won. setWin(true) keeps
				// isWin true afterwards, so solving the same board again gives nothing more.
				if (isWin == false) {
					Log.w("Teka Silang Kata", "Add open cell");
					
					//set item, cell is win
					Constants.dateItemChoose.setWin(true);
					
					//Add open item
					int numberOfItem = PreferenceHelper.getInstance(mContext).getOpenItem();
					// A first win adds 10 reveal credits; for example, 3 saved credits become 13,
					// which are written back and copied into the static counter.
					numberOfItem += 10;
					
					PreferenceHelper.getInstance(mContext).setOpenItem(numberOfItem);
					Constants.NUMBER_OF_OPEN_CELL = PreferenceHelper.getInstance(mContext).getOpenItem();
					
					//updateshow bar open cell
					updateShowOpenCell();

					// The board is turned back into cell models with the choose, error and mark
					// flags cleared, so the saved puzzle reopens without selection highlights.
					ArrayList<CellModel> listCellModels= new ArrayList<CellModel>();

					// Analyze board
					if (listCellView != null) {
						for (CellView cellView : listCellView) {
							CellModel cellModel = cellView.getCellModel();
							cellModel.setChoose(false);
							cellModel.setError(false);
							cellModel.setMark(false);
							listCellModels.add(cellModel);
						}
					}

					if (Constants.dateItemChoose != null) {
						Constants.dateItemChoose.setCellModels(listCellModels);

						// Clearing dateItemChoose stops onDestroy from writing the models into the
						// item a second time.
						Constants.dateItemChoose = null;
					}

					// Save data
					if (Constants.listDateItem != null && Constants.listDateItem.size() > 0) {
						// The whole item list is persisted, but only when it is non-empty.
						Utilities.saveObject(Constants.listDateItem);
					}
				} else {
					Log.w("Teka Silang Kata", "Not Add open cell");
				}
			}
		} else {
			// Show message not win
			UtilitiesUI.showDialogMessageCheckWin(mContext, PlayActivity.this, false);

			// A failed check marks the item not done; nothing is persisted in this branch.
			if (Constants.dateItemChoose != null) {
				// Set this item is not done
				Constants.dateItemChoose.setState(Constants.STATUS_NOT_DONE);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Copies the board's current answers back into the selected date item as cell models with
		// the transient flags cleared, so work in progress stays with the item. This updates the
		// item in memory and does not call saveObject.
		ArrayList<CellModel> listCellModels= new ArrayList<CellModel>();

		// Analyze board
		if (listCellView != null) {
			for (CellView cellView : listCellView) {
				CellModel cellModel = cellView.getCellModel();
				cellModel.setChoose(false);
				cellModel.setError(false);
				cellModel.setMark(false);
				listCellModels.add(cellModel);
			}
		}

		if (Constants.dateItemChoose != null) {
			Constants.dateItemChoose.setCellModels(listCellModels);

			Constants.dateItemChoose = null;
		}
		
		// Destroy the AdView.
		if (adView != null) {
			// Releases the banner; adView is non-null only when a banner was loaded in onCreate.
			adView.destroy();
		}
		
		super.onDestroy();

		// Unbinds only while mService is set; after onServiceDisconnected it is null and this step
		// is skipped.
		if (mService != null) {
			unbindService(mServiceConn);
		}
	}

	/*
	 * Start paint color to CellView when finger up from CellView
	 */
	public void resetStateCellViewUI(CellView cellView) {
		cellView.setChoose(false);
		// The state colour is painted on the cell's inner content layout, and the error colour
		// takes priority over the plain enabled colour.
		RelativeLayout layoutContentSmall = (RelativeLayout) cellView.getViewRow().findViewById(R.id.cell_view_layout_content_small);

		if (cellView.isError()) {
			layoutContentSmall.setBackgroundColor(getResources().getColor(R.color.color_item_background_error));
		} else {
			layoutContentSmall.setBackgroundColor(getResources().getColor(R.color.color_item_background_enable));
		}
	}

	/*
	 * Show Mark CellView correlate
	 */
	public void markCellViewUI(CellView cellView) {
		RelativeLayout layoutContentSmall = (RelativeLayout) cellView.getViewRow().findViewById(R.id.cell_view_layout_content_small);

		// The error colour wins over the mark colour, so a wrong cell stays visible inside a
		// highlighted word.
		if (cellView.isError()) {
			layoutContentSmall.setBackgroundColor(getResources().getColor(R.color.color_item_background_error));
		} else {
			layoutContentSmall.setBackgroundColor(getResources().getColor(R.color.color_item_background_mark));
		}

	}
	
	/*
	 * Start paint color to CellView when finger up from CellView
	 */
	public void setCellViewStateChooseUI(CellView cellView) {
		cellView.setChoose(true);
		// The choose colour is applied without checking the error flag, so the chosen cell always
		// shows as chosen.
		RelativeLayout layoutContentSmall = (RelativeLayout) cellView.getViewRow().findViewById(R.id.cell_view_layout_content_small);
		layoutContentSmall.setBackgroundColor(getResources().getColor(R.color.color_item_background_choose));
	}

	/*
	 * Show Vertical Mark CellView correlate from current choose
	 */
	public void markCellViewVerticalCorrelate(CellView cellView, int position) {
		int positionStartRow = (position / Constants.TOTAL_CELL_WIDTH) * Constants.TOTAL_CELL_WIDTH;
		int positionEndRow = positionStartRow + Constants.TOTAL_CELL_WIDTH;

		// The chosen cell is added first, so a list of size 1 after both walks means no neighbour
		// above or below was usable.
		listCellViewMark.add(cellView);

		// Show mark to top
		for (int i = position; i >= 0; i = i - Constants.TOTAL_CELL_WIDTH) {
			CellView cv = (CellView) gridView.getItemAtPosition(i);
			cv.setViewRow(gridView.getChildAt(i));

			if (cv != null) {
				if (!cv.isUse()) {
					break;
				}

				// The chosen cell is visited first but skipped here because its choose flag is
				// set, so it keeps the choose colour and is not added a second time.
				if (!cv.isChoose()) {
					cv.setMark(true);
					markCellViewUI(cv);
					listCellViewMark.add(cv);
				}
			}
		}

		// Show mark to bottom
		for (int i = position; i < cellViewAdapder.getCount(); i = i + Constants.TOTAL_CELL_WIDTH) {
			CellView cv = (CellView) gridView.getItemAtPosition(i);
			cv.setViewRow(gridView.getChildAt(i));

			if (cv != null) {
				if (!cv.isUse()) {
					break;
				}

				if (!cv.isChoose()) {
					cv.setMark(true);
					markCellViewUI(cv);
					listCellViewMark.add(cv);
				}
			}
		}
		
		// When the down run holds only the chosen cell, the across run is tried instead and the
		// direction flag flips. The across method adds the chosen cell again, so the list then
		// holds at least two entries and the flip happens even if the across walk found no
		// neighbours. The across method's own size check then sees 2, so the calls never recurse
		// again.
		if (listCellViewMark.size() == 1) {
			markCellViewHorizontalCorrelate(cellView, position);
			if (listCellViewMark.size() > 1) {
				isShowVertical = isShowVertical == true ? false : true;
			}
		}
	}
	
	/*
	 * Show Horizontal Mark CellView correlate from current choose
	 */
	public void markCellViewHorizontalCorrelate(CellView cellView, int position) {
		// The row bounds come from integer division: with 10 columns, position 34 gives a start of
		// 30 and an end of 40, so the walks stay within positions 30 to 39 and never wrap into a
		// neighbouring row.
		int positionStartRow = (position / Constants.TOTAL_CELL_WIDTH) * Constants.TOTAL_CELL_WIDTH;
		int positionEndRow = positionStartRow + Constants.TOTAL_CELL_WIDTH;

		listCellViewMark.add(cellView);

		// Show mark to left
		for (int i = position; i >= positionStartRow; i--) {
			CellView cv = (CellView) gridView.getItemAtPosition(i);
			cv.setViewRow(gridView.getChildAt(i));

			if (cv != null) {
				if (!cv.isUse()) {
					break;
				}

				if (!cv.isChoose()) {
					cv.setMark(true);
					markCellViewUI(cv);
					listCellViewMark.add(cv);
				}
			}
		}

		// Show mark to right
		for (int i = position; i < positionEndRow; i++) {
			CellView cv = (CellView) gridView.getItemAtPosition(i);
			cv.setViewRow(gridView.getChildAt(i));

			if (cv != null) {
				if (!cv.isUse()) {
					break;
				}

				if (!cv.isChoose()) {
					cv.setMark(true);
					markCellViewUI(cv);
					listCellViewMark.add(cv);
				}
			}
		}
		
		// Mirrors the vertical fallback: when the across run holds only the chosen cell, the down
		// run is tried and the direction flag flips.
		if (listCellViewMark.size() == 1) {
			markCellViewVerticalCorrelate(cellView, position);
			if (listCellViewMark.size() > 1) {
				isShowVertical = isShowVertical == true ? false : true;
			}
		}
	}

	/**
	 * Shows the custom keyboard.
	 */
	private void showKeyboardWithAnimation() {
		// Only GONE triggers the animation; a VISIBLE or INVISIBLE keyboard is left as it is.
		if (mKeyboardView.getVisibility() == View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
			mKeyboardView.showWithAnimation(animation);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#swipeRight()
	 */
	@Override
	public void swipeRight() {
	}

	/*
	 * (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#swipeLeft()
	 */
	@Override
	public void swipeLeft() {
	}

	/*
	 * (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#swipeDown()
	 */
	@Override
	public void swipeDown() {
	}

	/*
	 * (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#onText(java.lang.CharSequence)
	 */
	@Override
	public void onText(CharSequence text) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#onRelease(int)
	 */
	@Override
	public void onRelease(int primaryCode) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#onPress(int)
	 */
	@Override
	public void onPress(int primaryCode) {
		// Make char to string
		String character = String.valueOf((char)primaryCode);

		// Each key code is taken as a character, so the codes in the keyboard XML must be
		// character values. setTextCellViewUI recognizes the delete key by its keyboard_delete
		// character.
		setTextCellViewUI(character);
	}

	/*
	 * Set character to cell view current choose and auto change cell view current choose to next cell. Element can use.
	 */
	public void setTextCellViewUI(String character) {
		// Each typed string is compared with this character. A match clears the cell and moves
		// back; anything else is written into the cell and moves forward.
		String keyboard_delete = String.valueOf('\u001b');

		// Typing moves along the direction currently shown: across within the row, or down within
		// the column.
		if (!isShowVertical) { //Horizontal
			if (cellViewCurrentChoose != null) {
				// The row bounds limit the across cursor: it advances no further than
				// positionEndRow - 1 and backs up no further than positionStartRow.
				int positionStartRow = (posCurrentChooseCellView / Constants.TOTAL_CELL_WIDTH) * Constants.TOTAL_CELL_WIDTH;
				int positionEndRow = positionStartRow + Constants.TOTAL_CELL_WIDTH;

				cellViewCurrentChoose.setViewRow(gridView.getChildAt(posCurrentChooseCellView));
				TextView textView = (TextView) cellViewCurrentChoose.getViewRow().findViewById(R.id.cell_view_character_question);
				// The typed text is drawn on the cell's TextView in upper case, while the model
				// below stores the character as it was typed, and that stored value is what
				// checkWin compares.
				textView.setText(character.toUpperCase());

				// The cell being left returns to the mark colour because it is still part of the
				// highlighted word.
				cellViewCurrentChoose.setMark(true);
				cellViewCurrentChoose.setChoose(false);
				cellViewCurrentChoose.setError(false);
				markCellViewUI(cellViewCurrentChoose);

				if (!keyboard_delete.equals(character)) {
					cellViewCurrentChoose.setUserAnwser(character);

					// At the last column of the row the position does not move, so the lookup
					// below returns the same cell and it simply stays chosen.
					if (posCurrentChooseCellView < positionEndRow - 1) {
						posCurrentChooseCellView = posCurrentChooseCellView + 1;
					}

					CellView cellViewNext = (CellView) gridView.getItemAtPosition(posCurrentChooseCellView);
					cellViewNext.setViewRow(gridView.getChildAt(posCurrentChooseCellView));

					// If the next cell is unused, the step is undone and the current cell is
					// chosen again, so the cursor stops at the end of the word. For example, at
					// position 33 with 34 unused, the position goes to 34 and back to 33.
					if (cellViewNext.isUse()) {
						cellViewCurrentChoose = cellViewNext;
						cellViewCurrentChoose.setChoose(true);
						cellViewCurrentChoose.setMark(false);
						cellViewCurrentChoose.setError(false);
						setCellViewStateChooseUI(cellViewCurrentChoose);
					} else {
						posCurrentChooseCellView = posCurrentChooseCellView - 1;
						cellViewCurrentChoose.setChoose(true);
						cellViewCurrentChoose.setMark(false);
						cellViewCurrentChoose.setError(false);
						setCellViewStateChooseUI(cellViewCurrentChoose);
					}
				} else {
					// Empty character
					cellViewCurrentChoose.setUserAnwser("");

					// Deletion clears the current cell and then moves one column left, but never
					// past the row start; if the cell on the left is unused, the move is undone.
					if (posCurrentChooseCellView > positionStartRow) {
						posCurrentChooseCellView = posCurrentChooseCellView - 1;
					}

					CellView cellViewPrevious = (CellView) gridView.getItemAtPosition(posCurrentChooseCellView);
					cellViewPrevious.setViewRow(gridView.getChildAt(posCurrentChooseCellView));

					if (cellViewPrevious.isUse()) {
						cellViewCurrentChoose = cellViewPrevious;
						cellViewCurrentChoose.setChoose(true);
						cellViewCurrentChoose.setMark(false);
						cellViewCurrentChoose.setError(false);
						setCellViewStateChooseUI(cellViewCurrentChoose);
					} else {
						posCurrentChooseCellView = posCurrentChooseCellView + 1;
						cellViewCurrentChoose.setChoose(true);
						cellViewCurrentChoose.setMark(false);
						cellViewCurrentChoose.setError(false);
						setCellViewStateChooseUI(cellViewCurrentChoose);
					}
				}
			}

		} else { // Vertical
			if (cellViewCurrentChoose != null) {
				int positionStartRow = (posCurrentChooseCellView / Constants.TOTAL_CELL_WIDTH) * Constants.TOTAL_CELL_WIDTH;

				cellViewCurrentChoose.setViewRow(gridView.getChildAt(posCurrentChooseCellView));
				TextView textView = (TextView) cellViewCurrentChoose.getViewRow().findViewById(R.id.cell_view_character_question);
				textView.setText(character.toUpperCase());

				cellViewCurrentChoose.setMark(true);
				cellViewCurrentChoose.setChoose(false);
				cellViewCurrentChoose.setError(false);
				markCellViewUI(cellViewCurrentChoose);

				if (!keyboard_delete.equals(character)) {
					cellViewCurrentChoose.setUserAnwser(character);

					// Moves down one row only if that index exists. With 100 cells and 10 columns,
					// position 95 stays at 95 because 105 is out of range.
					if (posCurrentChooseCellView + Constants.TOTAL_CELL_WIDTH < cellViewAdapder.getCount()) {
						posCurrentChooseCellView = posCurrentChooseCellView + Constants.TOTAL_CELL_WIDTH;
					}

					CellView cellViewNext = (CellView) gridView.getItemAtPosition(posCurrentChooseCellView);
					cellViewNext.setViewRow(gridView.getChildAt(posCurrentChooseCellView));

					// An unused cell below undoes the move, leaving the cursor on the last letter
					// of the down word.
					if (cellViewNext.isUse()) {
						cellViewCurrentChoose = cellViewNext;
						cellViewCurrentChoose.setChoose(true);
						cellViewCurrentChoose.setMark(false);
						cellViewCurrentChoose.setError(false);
						setCellViewStateChooseUI(cellViewCurrentChoose);
					} else {
						posCurrentChooseCellView = posCurrentChooseCellView - Constants.TOTAL_CELL_WIDTH;
						cellViewCurrentChoose.setChoose(true);
						cellViewCurrentChoose.setMark(false);
						cellViewCurrentChoose.setError(false);
						setCellViewStateChooseUI(cellViewCurrentChoose);
					}
				} else {
					// Empty character
					cellViewCurrentChoose.setUserAnwser("");

					// Deletion moves up one row only while the index stays non-negative; with 10
					// columns, position 4 stays where it is.
					if (posCurrentChooseCellView - Constants.TOTAL_CELL_WIDTH >= 0) {
						posCurrentChooseCellView = posCurrentChooseCellView - Constants.TOTAL_CELL_WIDTH;
					}

					CellView cellViewPrevious = (CellView) gridView.getItemAtPosition(posCurrentChooseCellView);
					cellViewPrevious.setViewRow(gridView.getChildAt(posCurrentChooseCellView));

					// An unused cell above undoes the move, so deleting stops at the top of the
					// down word.
					if (cellViewPrevious.isUse()) {
						cellViewCurrentChoose = cellViewPrevious;
						cellViewCurrentChoose.setChoose(true);
						cellViewCurrentChoose.setMark(false);
						cellViewCurrentChoose.setError(false);
						setCellViewStateChooseUI(cellViewCurrentChoose);
					} else {
						posCurrentChooseCellView = posCurrentChooseCellView + Constants.TOTAL_CELL_WIDTH;
						cellViewCurrentChoose.setChoose(true);
						cellViewCurrentChoose.setMark(false);
						cellViewCurrentChoose.setError(false);
						setCellViewStateChooseUI(cellViewCurrentChoose);
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#onKey(int, int[])
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Each key is also turned into a key-down KeyEvent, flagged as coming from a soft
		// keyboard, and dispatched to this activity, on top of the character handling already done
		// in onPress.
		long eventTime = System.currentTimeMillis();
		KeyEvent event = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
		dispatchKeyEvent(event);
	}

	/*
	 * (non-Javadoc)
	 * @see android.inputmethodservice.KeyboardView.OnKeyboardActionListener#swipeUp()
	 */
	@Override
	public void swipeUp() {
	}

	/*
	 * (non-Javadoc)
	 * @see com.ixvevio.CrossWord.control.IEventDialog#closeDialog(boolean)
	 */
	@Override
	public void closeDialog(boolean isWin) {
		// Refreshing the adapter rebuilds the grid from the models that checkWin or other steps
		// may have changed.
		cellViewAdapder.notifyDataSetChanged();
		
		// Only after a win, and only while ad removal has not been bought, is an interstitial
		// created and requested.
		if (isWin && !PreferenceHelper.getInstance(this).isBuyApp()) {
			interstitial = new InterstitialAd(this);
		    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    
		    AdRequest adRequest =  new AdRequest.Builder()
		    	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 		// All emulators
		    	.addTestDevice("YOUR_TEST_DEVICE_ID")
		    	.build();

		    interstitial.loadAd(adRequest); //Load the adverts
		    
		    // Showing waits for onAdLoaded, so if the load fails, no ad appears.
		    interstitial.setAdListener(new AdListener() {
	    		@Override
	    		public void onAdLoaded() {
        	
	    			displayInterstitial();
	    		}
		    });
		}
	}
	
	/**
	 * Display interstitial add.
	 */
	protected void displayInterstitial() {
		// Guards against showing an ad that has not finished loading.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/*
	 * Send Intent choose share list dialog to share app
	 */
	private void shareAPI() {
		// Builds a plain-text ACTION_SEND with the app name as subject and title and the store
		// page address as text, then offers it through a chooser.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
		sendIntent.putExtra(Intent.EXTRA_TITLE,getResources().getString(R.string.app_name));
		sendIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.ixvevio.CrossWord");
		sendIntent.setType("text/plain");
		// Uses request code 9999 so that onActivityResult can grant 5 credits when the chooser
		// returns RESULT_OK.
		startActivityForResult(Intent.createChooser(sendIntent, "Share"), 9999);
	}
	
	@Override
	public void open(String kindOpenCell) {
		// Maps the pack chosen in the dialog to a product id and starts its purchase; an unknown
		// kind starts nothing.
		if (kindOpenCell.equals(Constants.KIND_ONE_OPEN_CELL)) {	
    		purchaseFullVersion(Constants.ITEM_1_DOLAS_CONVER_10_COINS);
    	} else if (kindOpenCell.equals(Constants.KIND_TEN_OPEN_CELL)) {	
    		purchaseFullVersion(Constants.ITEM_10_DOLAS_CONVER_100_COINS);
    	} else if (kindOpenCell.equals(Constants.KIND_ONEHR_OPEN_CELL)) {	
    		purchaseFullVersion(Constants.ITEM_100_DOLAS_CONVER_1000_COINS);
    	} 
		
		// The counter is reloaded from preferences right away, before any purchase has finished;
		// the credits from a purchase are added later in onActivityResult.
		Constants.NUMBER_OF_OPEN_CELL = PreferenceHelper.getInstance(mContext).getInteger(Constants.ITEM_OF_OPENCELL, 0);
		
		Log.w("Number of open cell", ""+Constants.NUMBER_OF_OPEN_CELL);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Return", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Request code 1001 is the purchase flow started by purchaseFullVersion. It is handled
		// here and is not passed to super.
		if (requestCode == 1001) {
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			try {
				// Credits are granted only when the purchase screen returns RESULT_OK.
				if (resultCode == RESULT_OK) {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					Toast.makeText(mContext, "You have bought the " + sku + ". Excellent choice, adventurer!", Toast.LENGTH_SHORT).show();
					
		    		// Each product id adds a fixed number of reveal credits: 10, 50 or 100. For
		    		// example, 13 saved credits plus the middle pack give 63.
		    		if (sku.equals(Constants.ITEM_1_DOLAS_CONVER_10_COINS)) {
		    			int numberOfItem = PreferenceHelper.getInstance(mContext).getOpenItem();
		    			numberOfItem += 10;
						
						PreferenceHelper.getInstance(mContext).setOpenItem(numberOfItem);
		    		} else if (sku.equals(Constants.ITEM_10_DOLAS_CONVER_100_COINS)) {
		    			int numberOfItem = PreferenceHelper.getInstance(mContext).getOpenItem();
						numberOfItem += 50;
						PreferenceHelper.getInstance(mContext).setOpenItem(numberOfItem);
		    		} else if (sku.equals(Constants.ITEM_100_DOLAS_CONVER_1000_COINS)) {
		    			int numberOfItem = PreferenceHelper.getInstance(mContext).getOpenItem();
						numberOfItem += 100;
						PreferenceHelper.getInstance(mContext).setOpenItem(numberOfItem);
		    		} 
					
					// The static counter is resynced from preferences so that the button label and
					// later open-cell taps see the new total.
					Constants.NUMBER_OF_OPEN_CELL = PreferenceHelper.getInstance(mContext).getOpenItem();
					
					Log.w("Number of open cell", ""+Constants.NUMBER_OF_OPEN_CELL);
					updateShowOpenCell();
					
					// consume the item
		    		int responseConsume = mService.consumePurchase(3, getPackageName(), jo.getString("purchaseToken"));
		    		Log.w("Teka Silang Taka", jo.getString("productId") + " " + (responseConsume == 0 ? "OK" : "Error"));
				}
			} catch (Exception e) {
				// Malformed JSON, a missing field or a billing error while consuming all end here
				// with a toast; credits written before the failure are kept.
				Toast.makeText(mContext, "Failed to parse purchase data.", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		} else {
			// A share chooser that returns RESULT_OK grants 5 credits; for example, 63 become 68.
			if (requestCode == 9999 && resultCode == RESULT_OK) {
				int numberOfItem = PreferenceHelper.getInstance(mContext).getOpenItem();
				numberOfItem += 5;
				
				PreferenceHelper.getInstance(mContext).setOpenItem(numberOfItem);
				Constants.NUMBER_OF_OPEN_CELL = PreferenceHelper.getInstance(mContext).getOpenItem();
				
				Log.w("Number of open cell", ""+Constants.NUMBER_OF_OPEN_CELL);
				updateShowOpenCell();
			}
			
			// Only results other than purchases reach the superclass handler.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public void updateShowOpenCell() {
		// At zero credits the button shows the plain label; otherwise it shows the label with the
		// count in parentheses, such as (68).
		if (Constants.NUMBER_OF_OPEN_CELL == 0) {
			btnOpenCell.setText(getResources().getString(R.string.opencell));
		} else {
			btnOpenCell.setText(getResources().getString(R.string.opencell) + " (" + String.valueOf(Constants.NUMBER_OF_OPEN_CELL) + ")");
		}
	}
	
	@Override
	public void onResume() {
	  super.onResume();
	  // The banner is resumed only when one was loaded; adView stays null for users whose
	  // preferences record the ad-removal purchase.
	  if (adView != null) {
		  adView.resume();
	  }	  
	}

	@Override
	public void onPause() {
	  // The banner is paused before super.onPause, the reverse of onResume, which resumes it after
	  // super.onResume.
	  if (adView != null) {
		  adView.pause();
	  }
	  super.onPause();
	}
}

/*
 * Home screen of the crossword. On create it restores or seeds the stored open-cell count, loads
 * the cached date list from disk and binds the in-app billing service; on connect, that service
 * marks the remove-ads item as bought and consumes other owned items. The play button runs
 * LoadDataFromWebserivce, which merges a server date list into the cache and then opens
 * DateListActivity. The store and remove-ads buttons show dialogs that call back open() or buy();
 * both go through purchaseFullVersion, and onActivityResult with request code 1001 applies the
 * purchase. Constants.listDateItem and Constants.NUMBER_OF_OPEN_CELL hold the shared static state.
 */
package com.ixvevio.CrossWord;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.ixvevio.CrossWord.R;
import com.ixvevio.CrossWord.control.IBuy;
import com.ixvevio.CrossWord.control.IOpenCell;
import com.ixvevio.CrossWord.model.DateItem;
import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.PreferenceHelper;
import com.ixvevio.CrossWord.utility.Utilities;
import com.ixvevio.CrossWord.utility.UtilitiesUI;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements IBuy,IOpenCell{
	private Context mContext;
	
	/**
	 * Remote billing interface. It is null until onServiceConnected runs and again after a
	 * disconnect, which is why onDestroy checks it before unbinding.
	 */
	private IInAppBillingService mService;
	
	/**
	 * Set on connect and not cleared anywhere here; purchaseFullVersion does nothing while it is
	 * false.
	 */
	private boolean isConnectGoolge = false;
	
	/**
	 * Becomes true after the first load that ends in "OK". From then on, play presses skip the
	 * server fetch and reuse Constants.listDateItem.
	 */
	private boolean isLoad = false;
		
	ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }

	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) {
	       mService = IInAppBillingService.Stub.asInterface(service);
	       isConnectGoolge = true;
	       
	       try {
				// Version 3 query of owned "inapp" items with a null continuation token, so only
				// the first page of results is read.
				Bundle ownedItems = mService.getPurchases(3, HomeActivity.this.getPackageName(), "inapp", null);
				   int response = ownedItems.getInt("RESPONSE_CODE");
				   if (response == 0) {
				      ArrayList<String> ownedGame = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				      ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				      ArrayList<String>  signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE");
				      String continuation_token = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

				      // The item, data and signature lists are parallel by index. The remove-ads
				      // item is permanent and only sets the bought flag. Any other owned item is
				      // consumed so it can be bought again, without changing the open-item count.
				      for (int i = 0; i < purchaseDataList.size(); ++i) {
				    	  String item_purechase =  ownedGame.get(i);
				    	  JSONObject jsonObject = new JSONObject(purchaseDataList.get(i));
				    	  if(item_purechase.equals(Constants.ITEM_REMOVE_ADS)){
				    		  Log.e("purchased", "YES " +  Constants.ITEM_REMOVE_ADS);
				    		  PreferenceHelper.getInstance(mContext).setBuyApp(true);
				    	  }else{
				    		  int responseConsume = mService.consumePurchase(3, HomeActivity.this.getPackageName(), jsonObject.getString("purchaseToken"));
				    		  Log.w("Teka Silang Taka",  jsonObject.getString("productId") + " ; " + jsonObject.getString("purchaseToken") + " " + ((responseConsume == 0) ? "OK" : "Error"));
				    	  }
				      }
				   }
			}catch(Exception e){
				// A remote or JSON failure ends the loop, so items after the failing one are left
				// untouched.
				e.printStackTrace();
			}   
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Utilities.full_screen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        mContext = this;
        // On first launch the current Constants.NUMBER_OF_OPEN_CELL value is stored as the
        // starting count. On later launches the stored count overwrites that static, so it
        // reflects the persisted value.
        boolean isUseFrist = PreferenceHelper.getInstance(mContext).getUSeFrist();
        if(!isUseFrist){
        	PreferenceHelper.getInstance(mContext).setUseFirst(true);	
        	PreferenceHelper.getInstance(mContext).setOpenItem(Constants.NUMBER_OF_OPEN_CELL);
        }else{
        	Constants.NUMBER_OF_OPEN_CELL = PreferenceHelper.getInstance(mContext).getOpenItem();
        }
        
        Button buttonPlay = (Button) findViewById(R.id.play_home_activity);
        Button buttonStore = (Button)findViewById(R.id.store_home_activity);
        Button buttonRemoveads = (Button)findViewById(R.id.removeads_home_activity);
        
        buttonPlay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				new LoadDataFromWebserivce().execute();
			}
		});
        
        buttonRemoveads.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				boolean isInAppPurechase = PreferenceHelper.getInstance(mContext).isBuyApp();
				if(!isInAppPurechase){
					UtilitiesUI.showDialogBuy(mContext,HomeActivity.this);
				}
			}
		});
        
        buttonStore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {	
				UtilitiesUI.showDialogOpenCell(mContext,HomeActivity.this);
			}
		});		
        
        // Cached list from disk. It may be null, which doInBackground treats as having nothing to
        // show offline.
        Constants.listDateItem =  Utilities.openObject();  
        Log.w("Load date from file data.obj",""+Constants.listDateItem);
        initInAppPureChase();
    }  
    
  private void initInAppPureChase(){
	  // setPackage makes the bind intent explicit, which newer platform versions require for
	  // bindService.
	  bindService(new 
			  Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
			  mServiceConn, Context.BIND_AUTO_CREATE); 
  }
    
   @Override
	protected void onDestroy() {
	   super.onDestroy();
	   if (mService != null) {
	        unbindService(mServiceConn);
	   }   	
	}


   /**
    * Starts a purchase flow for the given product id; the result returns to onActivityResult under
    * request code 1001. If the service has not connected yet, the call returns without any
    * feedback.
    */
   public void purchaseFullVersion(String item){
	    if(isConnectGoolge){
		   try {
				Bundle buyIntentBundle = mService.getBuyIntent(3, this.getPackageName(),
						   item, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				
				startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(),
						   0, 0, 0);
		  		}catch(Exception e){
		  			e.printStackTrace();
		  		}   
		 }  
   }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("Return", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if(requestCode == 1001){
			// Only resultCode decides success. The product id and purchase token come from the
			// JSON purchase data.
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if(resultCode == Activity.RESULT_OK){
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					Toast.makeText(mContext, "You have bought the " + sku + ". Excellent choice, adventurer!", Toast.LENGTH_SHORT).show();
					// Remove-ads is not consumed. Each count product adds 10, 50 or 100 to the
					// stored open-item count; for example, a stored 3 becomes 13 after
					// ITEM_1_DOLAS_CONVER_10_COINS. The total is then copied to
					// Constants.NUMBER_OF_OPEN_CELL, and the purchase is consumed so it can be
					// bought again.
					if(sku.equals(Constants.ITEM_REMOVE_ADS)){
			    		  Log.e("purchased", "YES " + Constants.ITEM_REMOVE_ADS);
			    		  PreferenceHelper.getInstance(mContext).setBuyApp(true);
			     	}else{
			     		if(sku.equals(Constants.ITEM_1_DOLAS_CONVER_10_COINS)){
			     			int numberOfItem = PreferenceHelper.getInstance(mContext).getOpenItem();
			     			numberOfItem = numberOfItem + 10;
			     			PreferenceHelper.getInstance(mContext).setOpenItem(numberOfItem);
			     		}else if(sku.equals(Constants.ITEM_10_DOLAS_CONVER_100_COINS)){
			     			int numberOfItem = PreferenceHelper.getInstance(mContext).getOpenItem();
			     			numberOfItem = numberOfItem + 50;
			     			PreferenceHelper.getInstance(mContext).setOpenItem(numberOfItem);
			     		}else if(sku.equals(Constants.ITEM_100_DOLAS_CONVER_1000_COINS)){
			     			int numberOfItem = PreferenceHelper.getInstance(mContext).getOpenItem();
			     			numberOfItem = numberOfItem + 100;
			     			PreferenceHelper.getInstance(mContext).setOpenItem(numberOfItem);
			     		}
			     		Constants.NUMBER_OF_OPEN_CELL = PreferenceHelper.getInstance(mContext).getOpenItem();
			     		Log.w("Number of open cell",""+Constants.NUMBER_OF_OPEN_CELL);
			     		int responseConsume = mService.consumePurchase(3, HomeActivity.this.getPackageName(), jo.getString("purchaseToken"));
			    		Log.w("Teka Silang Taka",  jo.getString("productId") + " ; " + jo.getString("purchaseToken") + " " + ((responseConsume == 0) ? "OK" : "Error"));
			     	}
				}catch (Exception e) {
					// Any exception here, including one from the consume call, shows the same
					// parse-failure message.
					Toast.makeText(mContext, "Failed to parse purchase data.", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}	
		}
		
	}


	@Override
	public void buy() {
		// IBuy callback, reached from the dialog shown by the remove-ads button.
		purchaseFullVersion(Constants.ITEM_REMOVE_ADS);
	}
		
	/**
	 * The background step returns one of "OK", "ERROR NETWORK" or "ERROR DATA", and onPostExecute
	 * compares these exact strings.
	 */
	public class LoadDataFromWebserivce extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			UtilitiesUI.showDialogLoading(mContext);
		}

		@Override
		protected String doInBackground(String... arg0) {
			boolean isHasNetWork = Utilities.checkNetworkStatus(mContext);
			
			// Offline, a cached list is enough to proceed; only a missing cache counts as a
			// network error.
			if(!isHasNetWork){
				if(Constants.listDateItem == null){
					return "ERROR NETWORK";
				}else{
					return "OK";
				}
			}else{
				if(!isLoad){
					Log.w("Load data","Load data");
					ArrayList<DateItem> listDateItemNew = Utilities.getListDate(Constants.URL_LINK_LIST_DATE);		
					if(listDateItemNew == null){
						return "ERROR DATA";
					}
					
					if(Constants.listDateItem != null){ // Cap nhat dulieu moi lay ve so voi du lieu cu (Chen them cot trang thai tu du lieu cu vào)
						// The merge keeps cached items that are still on the server, so their
						// stored state survives, then appends server items missing from the cache;
						// contains compares with DateItem.equals. For example, cache [A, B] and
						// server [B, C] give [B from the cache, C].
						ArrayList<DateItem> listDateItemExistInServer = new ArrayList<DateItem>();
						for(DateItem dateItem : Constants.listDateItem){
							if(listDateItemNew.contains(dateItem)){
								listDateItemExistInServer.add(dateItem);
							}
						}
			
						//Lay ra nhung du lieu moi them vao ma trong danh sach du lieu cu chua co 
						for(DateItem dateItem1 :listDateItemNew){
							if(!Constants.listDateItem.contains(dateItem1)){
								listDateItemExistInServer.add(dateItem1);
							}
						}
						Constants.listDateItem = listDateItemExistInServer;
					}else{
						Constants.listDateItem = listDateItemNew;
					}
					Log.w("Size list data item", ""+Constants.listDateItem.size());
					// The merged list is written back so that openObject on the next launch sees
					// it.
					Utilities.saveObject(Constants.listDateItem);
				}else{
					Log.w("Load data", "No Load data");
				}
				// An empty list is treated the same as a missing one.
				if(Constants.listDateItem == null){
					return "ERROR DATA";
				}else if (Constants.listDateItem.size() == 0){
					return "ERROR DATA";
				}	
				return "OK";
			}		
		}

		@Override
		protected void onPostExecute(String result) {
			UtilitiesUI.dismissDialog();
			if(result.equals("ERROR NETWORK")){
				Toast.makeText(mContext, getResources().getString(R.string.error_network),
					Toast.LENGTH_SHORT).show();			
			}
	
			if(result.equals("ERROR DATA")){
				Toast.makeText(mContext, getResources().getString(R.string.error_date),
					Toast.LENGTH_SHORT).show();	
			}
	
			if(result.equals("OK")){
				if(Constants.listDateItem != null){
					Intent intent = new Intent(mContext, DateListActivity.class);
					startActivity(intent);	
					// Set only after navigation, so a failed load is retried on the next press. An
					// offline "OK" also sets it, so this activity instance never fetches from the
					// server later, even once a network appears.
					isLoad = true;
				}	
			}
		}
	}

	@Override
	public void open(String kindOpenCell) {
		// Maps the open-cell dialog's choice to a product id; an unknown kind starts no purchase.
		if(kindOpenCell.equals(Constants.KIND_ONE_OPEN_CELL)){
			purchaseFullVersion(Constants.ITEM_1_DOLAS_CONVER_10_COINS);
		}else if(kindOpenCell.equals(Constants.KIND_TEN_OPEN_CELL)){
			purchaseFullVersion(Constants.ITEM_10_DOLAS_CONVER_100_COINS);
		}else if(kindOpenCell.equals(Constants.KIND_ONEHR_OPEN_CELL)){
			purchaseFullVersion(Constants.ITEM_100_DOLAS_CONVER_1000_COINS);
		}
	}
}

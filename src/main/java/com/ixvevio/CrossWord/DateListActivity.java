/*
 * Lists the shared date items dated no later than now and, when one is tapped, loads its crossword
 * board in the background and then opens the play screen. Loading uses the cell models already
 * saved on the chosen item when there are any. Otherwise it fetches a template, lays it out with
 * dataProccessing, stores the cells on the item and saves the whole list.
 */
package com.ixvevio.CrossWord;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.stream.JsonReader;
import com.ixvevio.CrossWord.adapter.AdapterDateItem;
import com.ixvevio.CrossWord.model.CellModel;
import com.ixvevio.CrossWord.model.CellView;
import com.ixvevio.CrossWord.model.DateItem;
import com.ixvevio.CrossWord.model.RowTemplate;
import com.ixvevio.CrossWord.utility.Constants;
import com.ixvevio.CrossWord.utility.Utilities;
import com.ixvevio.CrossWord.utility.UtilitiesUI;
import com.ixvevio.CrossWord.webservice.WSHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateListActivity extends BaseActivity {
	private ListView listViewDateItem;
	private AdapterDateItem adapterDateItem;
	private ArrayList<DateItem> listFilterDateItem = new ArrayList<DateItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Utilities.full_screen(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datelist_activity);
		listViewDateItem = (ListView)findViewById(R.id.list_date_datelist_activity);
		// Only items dated at or before the current time are shown, so later puzzles stay hidden.
		// Click positions index this filtered copy, not the shared list.
		if(Constants.listDateItem != null){
			Calendar cal = Calendar.getInstance();
			Log.w("Game Teka Silang Taka", "Time Current"+cal.getTimeInMillis());
			
			for (DateItem dateItem : Constants.listDateItem) {
				if(dateItem.getDate() <= cal.getTimeInMillis()){
					listFilterDateItem.add(dateItem);
				}
			}
			adapterDateItem = new AdapterDateItem(this, android.R.layout.simple_list_item_1, listFilterDateItem);
		}else{
			finish();
		}
		listViewDateItem.setAdapter(adapterDateItem);
		listViewDateItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int postision, long id) {
				// The chosen item goes in a shared static field because the background task reads
				// and updates it there. The URL is the template link followed by the item's data
				// value.
				Constants.dateItemChoose = listFilterDateItem.get(postision);
				new LoadDataToBoard().execute(Constants.URL_LINK_GET_TEMPLATE +(listFilterDateItem.get(postision).getData()));
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Update list date item when end screen
		adapterDateItem.notifyDataSetChanged();
	}
	
	/**
	 * Returns "OK", "ERROR NETWORK" or "ERROR DATA", which onPostExecute turns into a toast or the
	 * play screen. The loading dialog is dismissed whatever the result.
	 */
	public class LoadDataToBoard extends AsyncTask<String, String, String>{
		private ArrayList<CellView> listCellView = new ArrayList<CellView>();
		private List<RowTemplate> listRowTemplate = new ArrayList<RowTemplate>();
		private ArrayList<CellModel> listCellModels = new ArrayList<CellModel>();
		@Override
		protected void onPreExecute() {
			// Show dialog loading
			UtilitiesUI.showDialogLoading(DateListActivity.this);
		}
		
		/**
		 * After this call, listCellModels refers to the chosen item's own list, and each of its
		 * models is wrapped in a view cell.
		 */
		public void changeCellModelToCellView(){
			listCellModels = Constants.dateItemChoose.getCellModels();
			if(listCellModels != null){
				for (CellModel item : listCellModels) {
					listCellView.add(new CellView(item));
				}
			}
		}

		public void changeCellViewToCellModel(){
			if(listCellView != null){
				for (CellView item : listCellView) {
					listCellModels.add(item.getCellModel());
				}
			}
		}
		@Override
		protected String doInBackground(String... params) {
			//Check data in local first
			if(!Utilities.checkNetworkStatus(DateListActivity.this)){
				changeCellModelToCellView();
				return listCellView.size()>0 ? "OK" : "ERROR NETWORK";
			}else{
				// With a network, saved non-empty models are still used and no request is made.
				if(Constants.dateItemChoose.getCellModels() != null){
					changeCellModelToCellView();
					System.out.println(listCellModels);
					if(listCellView.size()>0){
						return "OK";
					}
				}
				// Check data from network
				if (params.length <= 0) {
					return "ERROR DATA";
				}
				
				if (params[0] == null || "".equals(params[0])) {
					return "ERROR DATA";
				}
				
				try {
					InputStream isReader = Utilities.getInputStreamReader(params[0]);
					if(isReader == null){
						return "ERROR NETWORK";
					}
					JsonReader reader = Utilities.getJsonReader(isReader);
					listRowTemplate = WSHelper.parseDateTemplate(reader);
					if(listRowTemplate.size() <= 0){
						return "ERROR DATA";
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					return "ERROR DATA";
				}
				
				listCellView = dataProccessing(listRowTemplate);
				
				if (listCellView == null) {
					return "ERROR DATA";
				}
				changeCellViewToCellModel();
				if(Constants.dateItemChoose == null){
					return "ERROR DATA";
				}
				// The built models are stored on the chosen item, which is marked not done. The
				// whole shared list is then saved so the board is available later without a
				// network.
				Constants.dateItemChoose.setCellModels(listCellModels);
				Constants.dateItemChoose.setState(Constants.STATUS_NOT_DONE);
				Utilities.saveObject(Constants.listDateItem);
				return "OK";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.equals("ERROR NETWORK")) {
				Toast.makeText(DateListActivity.this, getResources().getString(R.string.error_network), Toast.LENGTH_SHORT).show();
			}

			if (result.equals("ERROR DATA")) {
				Toast.makeText(DateListActivity.this, getResources().getString(R.string.error_date), Toast.LENGTH_SHORT).show();
			}
			
			if(result.equals("OK")){
				adapterDateItem.notifyDataSetChanged();
				// Go to play screen
				Intent intent = new Intent(DateListActivity.this, PlayActivity.class);
				intent.putExtra(Constants.OBJECT_CELL_BOARD, listCellView);
				startActivity(intent);
			}
			UtilitiesUI.dismissDialog();
		}
	}
	
	/**
	 * Builds a square grid whose side is TOTAL_CELL_WIDTH (W) and flattens it. For example, a row
	 * with X=3, Y=2, Type "Across" and Answer "CAT" fills tempArr[2][1], [3][1] and [4][1], which
	 * end up at list indices W+2, W+3 and W+4.
	 */
	public ArrayList<CellView> dataProccessing(
			List<RowTemplate> listTemplate) {

		ArrayList<CellView> arr = new ArrayList<CellView>();

		CellView[][] tempArr = new CellView[Constants.TOTAL_CELL_WIDTH][Constants.TOTAL_CELL_WIDTH];

		for (RowTemplate row : listTemplate) {
			// Template coordinates are 1-based, with X selecting the column and Y the row.
			int x = row.X - 1, y = row.Y - 1;
			// Split each character of answer behind a placeholder, so index 1 is the first letter
			String[] tempAns = (" " + row.Answer).split("");
			
			// Down answers move y one cell per letter, and any other type moves x.
			if (row.Type.equals("Down")) {
				// Index 1 is taken as the first letter: "CAT" gives [" ", "C", "A", "T"].
				for (int i = 1; i < tempAns.length; i++) {
					
					if (i == 1) { // Number Question
						// If a crossing answer already created this cell, its letter is kept, and
						// only the question number, and then this direction's clue, are added.
						if (tempArr[x][y] == null) {
							tempArr[x][y] = new CellView(new CellModel(
									row.Number, "", tempAns[i], true));
						} else {
							tempArr[x][y].setNumberQuestion(row.Number);
						}
					} else {
						if (tempArr[x][y] == null) {
							tempArr[x][y] = new CellView(new CellModel(
									"", "", tempAns[i], true));
						}
					}

					tempArr[x][y].setQuestionVer(row.Clue);

					y++;
				}
			} else {
				for (int i = 1; i < tempAns.length; i++) {

					if (i == 1) { // Number Question
						if (tempArr[x][y] == null) {
							tempArr[x][y] = new CellView(new CellModel(
									row.Number, "", tempAns[i], true));
						} else {
							tempArr[x][y].setNumberQuestion(row.Number);
						}
					} else {
						if (tempArr[x][y] == null) {
							tempArr[x][y] = new CellView(new CellModel(
									"", "", tempAns[i], true));
						}
					}

					tempArr[x][y].setQuestionHor(row.Clue);

					x++;
				}
			}
		}

		String check = "";
		// The outer loop walks rows (y) and the inner loop walks columns (x), so cells come out
		// row by row. Empty positions become blank cells that cannot be played.
		for (int i = 0; i < tempArr.length; i++) {
			for (int j = 0; j < tempArr.length; j++) {
				if (tempArr[j][i] == null) {
					arr.add(new CellView(new CellModel("", "", "",
							false)));
					check += "";
				} else {
					arr.add(tempArr[j][i]);
					check += tempArr[j][i].getNumberQuestion();
				}
			}
		}
		return arr;
	}
}

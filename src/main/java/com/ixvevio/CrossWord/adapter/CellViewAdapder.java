/*
 * Adapter that renders crossword grid cells from CellView objects, showing the user's letter and
 * the question number in a fixed-size box. As each cell is drawn, it also records the row view and
 * position on that CellView.
 */
package com.ixvevio.CrossWord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.CrossWord.R;
import com.ixvevio.CrossWord.model.CellView;
import com.ixvevio.CrossWord.utility.Constants;

import java.util.List;

public class CellViewAdapder extends ArrayAdapter<CellView> {
	private Context context;
	private List<CellView> listCellView;
	/**
	 * Fetched once in the constructor and reused for every row.
	 */
	private LayoutInflater inflater;
	
	static public class ViewHolder{	
		public RelativeLayout layoutContent;
		public RelativeLayout layoutContentSmall;
		public TextView tvNumberQuestion;
		public TextView tvCharacterAnswer;	
	}
	
	public CellViewAdapder(Context context, int textViewResourceId,
		List<CellView> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		listCellView = objects;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder viewHolder =null;
		
		if(row == null){
			// Passing the parent with attachToRoot false lets the inflated root get layout params
			// for that parent without being added to it.
			row = inflater.inflate(R.layout.cell_view, parent,false);
			viewHolder = new ViewHolder();
			viewHolder.layoutContent = (RelativeLayout) row.findViewById(R.id.cell_view_layout_content);
			viewHolder.layoutContentSmall = (RelativeLayout) row.findViewById(R.id.cell_view_layout_content_small);
			viewHolder.tvNumberQuestion = (TextView) row.findViewById(R.id.cell_view_number_question);
			viewHolder.tvCharacterAnswer = (TextView) row.findViewById(R.id.cell_view_character_question);
               
			row.setTag(viewHolder);		
		}else{
			viewHolder = (ViewHolder)row.getTag();
		}
		
		// Copies the current params and overrides the size on every call, so recycled rows also
		// take the current Constants.WIDTH_CELL and HEIGHT_CELL.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewHolder.layoutContent.getLayoutParams());
		layoutParams.width = Constants.WIDTH_CELL;
		layoutParams.height = Constants.HEIGHT_CELL;
		viewHolder.layoutContent.setLayoutParams(layoutParams);
		
		CellView cellView = listCellView.get(position);
		// Stored on the model each time the cell is drawn. With recycling, a stored row belongs to
		// whichever cell was last bound to it.
		cellView.setViewRow(row);
		cellView.setPosition(position);
		
		viewHolder.tvCharacterAnswer.setText(cellView.getUserAnwser());
		viewHolder.tvNumberQuestion.setText(cellView.getNumberQuestion());
		// Colour precedence is chosen, then error, then mark, then in-use, then disabled, because
		// the later mark and error checks overwrite the base colour unless the cell is chosen. For
		// example, an unchosen cell that is both marked and in error ends with the error colour.
		if(cellView.isChoose()){
			viewHolder.layoutContentSmall.setBackgroundColor(context.getResources().getColor(R.color.color_item_background_choose));
		}else if(cellView.isUse()){
			viewHolder.layoutContentSmall.setBackgroundColor(context.getResources().getColor(R.color.color_item_background_enable));
		}else{
			viewHolder.layoutContentSmall.setBackgroundColor(context.getResources().getColor(R.color.color_item_background_disable));
		}
		
		if(cellView.isMark()){
			if(!cellView.isChoose()){
				viewHolder.layoutContentSmall.setBackgroundColor(context.getResources().getColor(R.color.color_item_background_mark));
			}
		}
		
		if(cellView.isError()){
			if(!cellView.isChoose()){
				viewHolder.layoutContentSmall.setBackgroundColor(context.getResources().getColor(R.color.color_item_background_error));
			}	
		}			
		return row;
	}

}

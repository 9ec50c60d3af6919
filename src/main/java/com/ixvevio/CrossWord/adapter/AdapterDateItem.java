/*
 * Adapter that draws each DateItem as a list row with its date text, plus a background, text
 * colour and status icon chosen by the item's state. Row views are reused through a ViewHolder
 * stored in the view tag.
 */
package com.ixvevio.CrossWord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.CrossWord.R;
import com.ixvevio.CrossWord.model.DateItem;
import com.ixvevio.CrossWord.utility.Constants;

import java.util.List;

public class AdapterDateItem extends ArrayAdapter<DateItem>{
	private Context mContext;
	/**
	 * The same list handed to the superclass, so positions here line up with the adapter's own
	 * items.
	 */
	private List<DateItem> listDateItems;
	private static class ViewHolder {
        protected TextView tVDateTime;
        protected RelativeLayout imageBackground;
        protected ImageView imageStatus;
        
    }  

	public AdapterDateItem(Context context, int textViewResourceId,
			List<DateItem> objects) {
		super(context, textViewResourceId, objects);
		this.mContext =context;
		listDateItems = objects;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		 final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		 ViewHolder holder = null;
	     // The item is read before the recycled view is checked; position must be within
	     // listDateItems.
	     final DateItem dateItem = listDateItems.get(position);
	        
	    // Child views are looked up once per inflated row and cached in its tag; recycled rows
	    // reuse them.
	    if (view == null) {
             holder = new ViewHolder();
             view  = inflater.inflate(R.layout.item_datelist, null);
             holder.tVDateTime= (TextView) view.findViewById(R.id.name_date_item) ;    
             holder.imageBackground =(RelativeLayout) view.findViewById(R.id.background_date_item);   
             holder.imageStatus = (ImageView) view.findViewById(R.id.image_status_date_item);
             view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
	    
	    
	    
	    holder.tVDateTime.setText(dateItem.getDatetime());
	    // Closed items get the disabled background, dimmed text and lock icon. Not-done and done
	    // share the enabled look and differ only in the icon. A state matching none of the three
	    // constants keeps whatever a recycled row last showed.
	    if(dateItem.getState() == Constants.STATUS_CLOSE){
	    	holder.imageBackground.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_disable));
	    	holder.tVDateTime.setTextColor(mContext.getResources().getColor(R.color.color_text_date_list_diable));
	    	holder.imageStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.lock));
	    }else if(dateItem.getState() == Constants.STATUS_NOT_DONE){
	    	holder.imageBackground.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_enable));
	    	holder.imageStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.not_done));
	    	holder.tVDateTime.setTextColor(mContext.getResources().getColor(R.color.color_text_date_list));
	    }else if(dateItem.getState() == Constants.STATUS_DONE){
	    	holder.imageBackground.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_enable));
	    	holder.imageStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.done));
	    	holder.tVDateTime.setTextColor(mContext.getResources().getColor(R.color.color_text_date_list));
	    }    
	    
	    return view;
	}	
	
}

package com.zenritia.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.trial.R;

import java.util.List;

/**
 * This adapter builds the view for different yoga layouts
 *
 */
public class SelectYogaAdapter extends BaseAdapter {
	/**
	 * Parallel lists: icons and labels must have the same length and match by position.
	 * icons holds Integer drawable ids.
	 */
	final SelectYogaActivity selectYoga;
	
    private Context context;
    private List labels; 
    private List icons; 
	
	public SelectYogaAdapter(SelectYogaActivity selectYoga, Context context, List icons, List labels) {
		super();
		this.selectYoga = selectYoga;
		this.context = context;
		this.labels = labels;
		this.icons = icons;
	}

    /**
     * @return The number of yoga entries in the adapter.
     */

	@Override
	public int getCount() {
		return labels.size();
	}

    /**
     * @return The position of the item, used as its data item.
     */
	
	@Override
	public Object getItem(int position) {
		return position;
	}
	
    /**
     * @return The position of the item within the adapter's data set.
     */
	
	@Override
	public long getItemId(int position) {		
		return position;
	}
	
	// builds the card view for a yoga entry
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {   	
    	
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           
    	if (convertView == null) {  // if it's not recycled, initialize some attributes
    		convertView =layoutInflater.inflate(R.layout.card_selectworkout, null); 

    	} 
    	TextView cardText = (TextView)convertView.findViewById(R.id.cardText);
    	cardText.setText((CharSequence)(labels.get(position)));  
    	
    	ImageView cardImage = (ImageView)convertView.findViewById(R.id.cardImage);
    	cardImage.setImageResource((Integer)(icons.get(position)));
    	
    	View layout = convertView.findViewById(R.id.cardLayout);
		// The tag is the position that SelectYogaClickListener uses to index actions.
		layout.setTag(Integer.valueOf(position)); 
		layout.setOnClickListener(new SelectYogaClickListener(this));
		
	  	return convertView;    
	    
	}
    
}

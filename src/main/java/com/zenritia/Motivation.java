/*
 * Quotes come from a string array and are split at the first '-' into a text line and an author
 * line. The array and the current position are static, so every instance and any static caller of
 * pickRandomQuote share them. onCreate reloads the array and resets the index before showing a
 * random pick. The next and previous buttons step through the array and stop at its ends. The
 * random button and a leftward swipe jump to a random entry, a rightward swipe steps back, and
 * copy puts the raw current entry on the clipboard.
 */
package com.zenritia;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.trial.R;

import java.util.Random;

/**
 * This class handles the motivation view. It shows quotes or tips to motivate the
 * user.
 * 
 * The XML tree consists of
 * <pre>
 * R.layout.motivation
 *   |- R.id.quoteTextView
 *   |- R.id.authorTextView
 * </pre>
 * 
 * The quotes are read from the string array <tt>R.array.motivationQuotesList</tt>.
 */
public class Motivation extends TrackedActivity implements View.OnTouchListener {
	/**
	 * Loaded lazily by pickRandomQuote, and again on each onCreate.
	 */
	private static String[] quotes = null;
	
    /**
     * Position of the shown entry in quotes, read by copy, next, previous and swipe handling.
     */
    private static int quoteIndex = 0;
	private TextView quoteView = null;
	private TextView authorView = null;
    private float touchStartX;
    
	/**
	 * Expects the two-element array produced by splitQuote: text first, author second.
	 */
	private void showQuote(String[] quote) {
		quoteView.setText(quote[0]);
		authorView.setText(quote[1]);
	}
	
	/**
	 * Pick a random motivation quote.
	 * @param context activity context
	 * @return the picked quote, split into text and author
	 */
	public static String[] pickRandomQuote(Context context) {
		int min = 0;
		int max;
		
		if (quotes == null)
			quotes = context.getResources().getStringArray(R.array.motivationQuotesList);
		
		max = quotes.length - 1;
		Random rand = new Random();
		// nextInt(max - min + 1) covers 0..max inclusive; with 5 quotes, max is 4 and the index is
		// one of 0..4. An empty array makes nextInt(0) throw IllegalArgumentException.
		quoteIndex = min + rand.nextInt((max - min) + 1);
		return splitQuote(quotes[quoteIndex]);
	}
	
	/**
	 * Split a quote at the first '-' into text and author.
	 */
	public static String[] splitQuote(String quote) {
		String[] ret = new String[2];
		// The dash stays with the author part: "Keep going - Anon" gives "Keep going " and "-
		// Anon". A quote without a dash gets an empty author.
		int sep = quote.indexOf('-');
		if (sep != -1) {
			ret[0] = quote.substring(0, sep);
			ret[1] = quote.substring(sep, quote.length());			
		} else {
			ret[0] = quote;
			ret[1] = "";
		}
		
		return ret;
	}
	
    @Override
    public void copy_clicked(View whichButton) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copies the unsplit entry, including the author part and its dash.
        clipboard.setText(quotes[quoteIndex]);
        Toast.makeText(this, this.getResources().getString(R.string.textcopied), Toast.LENGTH_SHORT).show();
    }

	@Override
	public void setupOptionalViews() {
		// Needs the inflated layout, which is why onCreate calls this only after setContentView.
		ImageView image = (ImageView)findViewById(R.id.ic_action_copy);
		image.setVisibility(View.VISIBLE);		
	}	
	
    @Override
    public void graph_clicked(View whichButton) {
        // Nothing to do
    }
    
    @Override
    public void share_clicked(View whichButton) {
        // Nothing to do
    }
    
    public void next_clicked(View whichButton) {
    	// At the last entry the index stays put, so "next" shows the same quote again.
    	if (quoteIndex < quotes.length-1)
    		quoteIndex += 1;
    	showQuote(splitQuote(quotes[quoteIndex]));
    }
    
    public void previous_clicked(View whichButton) {
    	if (quoteIndex > 0)
    		quoteIndex -= 1;
    	showQuote(splitQuote(quotes[quoteIndex]));
    }
    
    public void random_clicked(View whichButton) {
    	showQuote(pickRandomQuote(this));
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.motivation);
        
        setupOptionalViews();

        // Resets the shared index and array on every creation, discarding state left by an earlier
        // instance.
        quoteIndex = 0;
        quotes = getResources().getStringArray(R.array.motivationQuotesList);
       
        quoteView = (TextView) findViewById(R.id.quoteTextView);
        authorView = (TextView) findViewById(R.id.authorTextView);
        
        TextView open = (TextView) findViewById(R.id.quoteUp);
        TextView close = (TextView) findViewById(R.id.quoteDown);
        
        // Typographic opening and closing quotation marks are set in code rather than in the
        // layout.
        open.setText("\u201c");
        close.setText("\u201e");
        
        ScrollView layout = (ScrollView) findViewById(R.id.layout_main);
        layout.setOnTouchListener(this);
        
    	showQuote(pickRandomQuote(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();	
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {  
		case MotionEvent.ACTION_DOWN:
			touchStartX = event.getX();   
			break;  
	    case MotionEvent.ACTION_UP:  
	    	float currentXPosition = event.getX();   
	    	// A finger moving right steps back one entry and stops at index 0.
	    	if (touchStartX < currentXPosition)   		
	    	{
	    		if (quoteIndex > 0)
		    		quoteIndex -= 1;
		    	showQuote(splitQuote(quotes[quoteIndex]));
			}   
	    	// A finger moving left first increments the index, but pickRandomQuote then overwrites
	    	// it with a random one. An equal start and end x changes nothing.
	    	if (touchStartX > currentXPosition)
	    	{  
	    		quoteIndex += 1;
	    		showQuote(pickRandomQuote(this));
            }  
            break;  
     }   
		// Returning true for every event consumes it, so the ScrollView's own touch handling does
		// not receive these events.
		return true;  
	}
}

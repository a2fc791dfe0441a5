/*
 * Renders each message of the chat activity's conversation as a list row, using one of three
 * layouts per message: a one-off loading-animation row, a trainer-only row, or a user query row
 * with the trainer's answer underneath when there is one. Row count and content come straight from
 * the conversation held by the activity, not from the ArrayAdapter's own list. An animating row
 * clears its own flag and schedules a ChatRefreshRunnable, so the next rebuild draws that message
 * as a normal row.
 */
package com.zenritia.feedback;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenritia.trial.R;

class ChatMessageAdapter extends ArrayAdapter {

	/**
	 * Activity that owns the conversation, supplies the inflater service and resources, and is
	 * called back by ChatRefreshRunnable.
	 */
	final QueryResponseHistory history;

	ChatMessageAdapter(QueryResponseHistory history, Context context,
			int articleRowInflater) {
		// The layout id goes to ArrayAdapter, but getView inflates rows from the chat layouts, so
		// this id does not shape what is shown.
		super(context, articleRowInflater);
		this.history = history;
	}

	public String itemLabel(int index) {
		return "item " + index;
	}

	/**
	 * Counts the conversation's messages, so the list length follows whatever the controller holds
	 * when the list draws.
	 */
	public int getCount() {
		return history.conversation.getMessages().size();
	}

	/**
	 * Returns a text label such as "item 3" for position 3, not the message object.
	 */
	public Object getItem(int position) {
		return itemLabel(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * IGNORE_ITEM_VIEW_TYPE tells the list not to recycle these rows, which is why the animation
	 * builder can ignore convertView.
	 */
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = null;
		LayoutInflater inflater = (LayoutInflater) history
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The animation flag is checked before the server flag, so each message is drawn by
		// exactly one of the three builders.
		if (history.conversation.getMessages().get(position).isAnimating()) {
			row = anim(inflater, position);
		} else if (history.conversation.getMessages().get(position).isServerMessage()) {
			row = server(convertView, inflater, position);
		} else {
			row = queryRow(convertView, inflater, position);
		}

		return row;
	}

	private View anim(LayoutInflater inflater, int position) {
		View row = inflater.inflate(
				R.layout.chatmessage_row_animation, null);
		((TextView) row.findViewById(R.id.clientFrom)).setText("You");
		((TextView) row.findViewById(R.id.clientMessage))
				.setText(history.conversation.getMessages().get(position).getQuery());

		ImageView animationImage = (ImageView) row.findViewById(R.id.animationImage);
		// Clears any foreground bitmap so only the background frame animation shows.
		animationImage.setImageBitmap(null);
		animationImage.setBackgroundResource(R.anim.chatloading);
		// The cast needs R.anim.chatloading to be an animation-list, and start() must come after
		// the background is set.
		AnimationDrawable frameAnimation = (AnimationDrawable) animationImage.getBackground();
		frameAnimation.start();

		// play the loading animation only once, then refresh the chat
		history.conversation.getMessages().get(position).setAnimating(false);
		// Three seconds later the runnable notifies the user and rebuilds the chat with a new
		// adapter; by then the flag is false, so this message is drawn by server or queryRow.
		new Handler().postDelayed(new ChatRefreshRunnable(ChatMessageAdapter.this), 3000);
		return row;
	}

	private View server(View convertView, LayoutInflater inflater,
			int position) {
		View row;
		if (convertView == null) {
			row = inflater.inflate(
					R.layout.chatmessage_row_inflater, null);
		} else
			row = convertView;

		// A reused row may come from queryRow, so the client half is hidden explicitly before the
		// server half is shown.
		row.findViewById(R.id.clientRow)
				.setVisibility(View.GONE);
		// The sender name comes from trainerNameList at the message's trainer id, so a trainer id
		// of 1 shows the second name; ids must be valid indexes of that array.
		row.findViewById(R.id.serverRow)
				.setVisibility(View.VISIBLE);
		((TextView) row.findViewById(R.id.serverFrom))
				.setText(history.getResources().getStringArray(
						R.array.trainerNameList)[history.conversation
						.getMessages().get(position).getTrainerId()]);
		((TextView) row.findViewById(R.id.serverMessage))
				.setText(history.conversation.getMessages().get(position).getResponse());
		return row;
	}

	private View queryRow(View convertView, LayoutInflater inflater,
			int position) {
		View row;
		if (convertView == null) {
			row = inflater.inflate(
					R.layout.chatmessage_row_inflater, null);
		} else
			row = convertView;

		((TextView) row.findViewById(R.id.clientFrom)).setText("You");
		((TextView) row.findViewById(R.id.clientMessage))
				.setText(history.conversation.getMessages().get(position).getQuery());

		// Without a response, the server half keeps whatever visibility the inflated or reused row
		// already had.
		if (history.conversation.getMessages().get(position).hasResponse()) {
			// server answer present. fill in the details
			row.findViewById(R.id.serverRow)
					.setVisibility(View.VISIBLE);
			((TextView) row.findViewById(R.id.serverFrom))
					.setText(history.getResources().getStringArray(
							R.array.trainerNameList)[history.conversation
							.getMessages().get(position).getTrainerId()]);
			((TextView) row.findViewById(R.id.serverMessage))
					.setText(history.conversation.getMessages().get(position).getResponse());
		}
		return row;
	}
}

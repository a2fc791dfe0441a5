/*
 * Chat screen for one of three trainers. It loads saved messages, shows them through
 * ChatMessageAdapter, sends new questions with SubmitQuestionTask, and runs FetchMessagesTask once
 * at startup to check for replies. The helper tasks and listeners read and write its
 * package-private fields, such as conversation, trainerIndex, dialog, pendingResponse and
 * alternateIndex, so these fields carry the shared state of the whole chat flow. sendQuery sets
 * the request fields before starting a task, and each task's result handler ends by calling
 * refreshChat. The typed draft is kept in a preference so it survives leaving the screen.
 */
package com.zenritia.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.TrackedActivity;
import com.zenritia.billing.util.TrialManager;
import com.zenritia.clientserver.ClientServerPrefs;
import com.zenritia.clientserver.GcmMessageHandler;
import com.zenritia.clientserver.QueryResponseController;
import com.zenritia.clientserver.RegisterGCMService;
import com.zenritia.database.DatabaseManager;
import com.zenritia.trial.R;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryResponseHistory extends TrackedActivity {
   
	
	/**
	 * Counts automatic resends after a failed submit; SubmitQuestionTask increments it and resets
	 * it to 0 when it gives up.
	 */
	int retryCount;
	private final int retryLimit = 2;
	Animation loadingAnimation;
	
	private TextView loadingText;
	private ScrollView chatScroll;
	QueryResponseController conversation;
	EditText queryInput;
	ImageView trainerImage;
	Button submitButton;
	DidYouMeanStore didYouMeanStore;
	/**
	 * Index 0, 1 or 2 selecting the trainer; onCreate uses it to index three-element hint, image
	 * and name arrays.
	 */
	int trainerIndex = 0;
	/**
	 * The dialog currently shown, shared with the listeners that dismiss it; each dialog method
	 * replaces it.
	 */
	Dialog dialog = null;
	private ListView chatList = null;
	private LinearLayout chatConsole = null;
	boolean isDidYouMean = false;
	private String queryText;
	/**
	 * -1 marks a normal question; any other value switches the submit endpoint and adds
	 * alternate-question fields to the request.
	 */
	int alternateIndex = -1;
	/**
	 * Answer text returned with a submit reply; the task's background step writes it and its
	 * result handler consumes it once.
	 */
	String pendingResponse = null;
	private String originalQuery = null;
	

	private Button refreshButton = null;
	
	


	@Override
	public void finish() {
		// Saves the draft before finishing, so every close path, including the dialog's cancel
		// button, keeps the typed text.
		saveDraftQuestion();
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queryresponsehistory);
		
		conversation = new QueryResponseController();
		chatList = (ListView) findViewById(R.id.chatList);
		
		queryInput = (EditText) findViewById(R.id.queryEditText);
		loadingText = (TextView) findViewById(R.id.loadingLayout);
		chatScroll = (ScrollView) findViewById(R.id.scrollView);
		trainerImage = (ImageView) findViewById(R.id.imageTrainer);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);
		chatConsole = (LinearLayout) findViewById(R.id.chatConsole);
		refreshButton = (Button) findViewById(R.id.refreshButton);
		retryCount = 0;
		
		 final Bundle extras = getIntent().getExtras();
		// An explicit extra wins. Otherwise a trainer saved by saveTrainerIndex is used once and
		// then cleared by storing -1.
		if (extras != null && extras.containsKey("pendingIntentTrainer"))
			trainerIndex = extras.getInt("pendingIntentTrainer");
		else
		{
			if (loadPendingTrainer() != -1)
			{
				trainerIndex = loadPendingTrainer();
				saveTrainerIndex(this, -1);
			}
		}
		// Started on each open, and again from refresh_clicked.
		startService(new Intent(getApplicationContext(), RegisterGCMService.class));
		queryInput.setHint(getString(new int[]
		{ R.string.feedback_body_malissa, R.string.feedback_body_nicole, R.string.feedback_body_johnson }[trainerIndex]));
		// Restores the draft kept by saveDraftQuestion.
		queryInput.setText(DatabaseManager.getStringPref(this, "question"));

		submitButton = (Button) findViewById(R.id.submitbutton);
		trainerImage.setImageResource(new int[]
		{ R.drawable.feedback_malissa, R.drawable.feedback_nicole, R.drawable.feedback_johnson }[trainerIndex]);
		((TextView) findViewById(R.id.textEmail)).setText(getResources().getStringArray(R.array.trainerNameList)[trainerIndex]);
		
		// refreshAdBanner returns true, so saved messages are loaded and drawn before the
		// background check for new ones starts.
		if (refreshAdBanner())
		{
			conversation.loadSavedMessages(getApplicationContext(), trainerIndex);
			refreshChat();
			new FetchMessagesTask(this).execute("");
		} else
		{
			submitButton.setEnabled(false);
			showProUpgradeDialog();
		}
	}

	private int loadPendingTrainer()
	{
		// Reads the same "zenritia" file and key that saveTrainerIndex writes; -1 means nothing is
		// pending.
		SharedPreferences settings = getSharedPreferences("zenritia", 0);
		return settings.getInt("pendingIntentTrainer", -1);
	}



	private boolean refreshAdBanner() {
		return true;
	}

	final void refreshChat() {
		// A fresh adapter is set each time, so the list redraws from the controller's current
		// messages.
		chatList.setAdapter(new ChatMessageAdapter(this, this, R.layout.article_row_inflater));
		ClientServerPrefs clientServerPrefs = new ClientServerPrefs();
		// With no account email or no GCM registration, the input console is hidden and the
		// refresh button is offered instead.
		if (ClientServerPrefs.getAccountEmail(this) == null || !clientServerPrefs.hasGcm(getApplicationContext()))
		{
			loadingText.setText(getString(R.string.fitness_notsupported));
			chatConsole.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
		} else
		{
			if (conversation.getMessages().size() == 0)
			{
				String fitnessAsk = getString(R.string.fitness_ask);
				// The "@" in the prompt text is replaced with the account email.
				loadingText.setText(fitnessAsk.replace("@", ClientServerPrefs.getAccountEmail(this)));
				refreshButton.setVisibility(View.GONE);
				chatConsole.setVisibility(View.VISIBLE);
			} else
			{
				chatScroll.setVisibility(View.GONE);
				chatList.setVisibility(View.VISIBLE);
				chatList.invalidate();
				// Selects the last row, for example position 4 when there are 5 messages, so the
				// newest message is in view.
				chatList.setSelection(conversation.getMessages().size() - 1);
			}
		}
	}

	/**
	 * Builds the submit payload from queryText and the request fields, so callers must set them
	 * first, as submit_clicked and sendQuery do. A JSONException propagates to sendQuestion, which
	 * catches it.
	 */
	JSONObject buildRequestJson(Context context) throws JSONException
	{
		JSONObject jobject = new JSONObject();

		DatabaseManager dbm = new DatabaseManager(this);
		int articlesRead = dbm.getArticleCount();
		// The highest session id is sent as the completed-workout count.
		int workoutsCompleted = dbm.getMaxSessionId();

		jobject.put("email", ClientServerPrefs.getAccountEmail(context));
		jobject.put("query", queryText);
		jobject.put("articlesread", articlesRead);
		jobject.put("workoutscompleted", workoutsCompleted);
		jobject.put("trainer", trainerIndex);
		jobject.put("language", Locale.getDefault().getLanguage());
		jobject.put("countrycode", TrialManager.getCountryCode(this));
		ClientServerPrefs clientServerPrefs = new ClientServerPrefs();
		jobject.put("devicekey", clientServerPrefs.getGcmId(getApplicationContext()));
		jobject.put("handshake", clientServerPrefs.getHandshake(getApplicationContext()));
		jobject.put("flavour", "musclebuilder");
		// Alternate-question fields are sent only when alternateIndex is not -1.
		if (alternateIndex != -1)
		{
			jobject.put("alternatequestionindex", alternateIndex);
			jobject.put("originalquery", originalQuery);
		}

		return jobject;
	}

	final void saveDraftQuestion() {
		// queryInput is null until onCreate sets it; in that case nothing is saved.
		if (queryInput != null) {
			DatabaseManager.savePreferenceString(this, "question",
					queryInput.getText().toString());
		}
	}
	
	final void notifyTrainer() {
		try
		{
			// Failures of the notification or the vibrator are printed and ignored, so the
			// caller's chat refresh still runs.
			GcmMessageHandler.showNotification(getApplicationContext(), trainerIndex);
			Vibrator vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
			vibrator.vibrate(100);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stores a trainer for the next chat open; onCreate reads it when no extra is given, and -1
	 * clears it.
	 */
	public static void saveTrainerIndex(Context context, int trainerIndex)
	{
		SharedPreferences settings = context.getSharedPreferences("zenritia", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putInt("pendingIntentTrainer", trainerIndex);
		prefsEditor.commit();
	}

	final void showChatLimitDialog() {
		dialog = new Dialog(QueryResponseHistory.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.chatlimitexceededdialog);
		dialog.findViewById(R.id.cancelButton)
				.setOnClickListener(new DismissDialogListener(this));
		dialog.findViewById(R.id.yesButton)
				.setOnClickListener(new GoProClickListener(this));
		// The dialog is not shown once the activity is finishing.
		if (!isFinishing())
			dialog.show();
	}

	public void refresh_clicked(View view) {
		startService(new Intent(getApplicationContext(), RegisterGCMService.class));
		refreshChat();
	}
	
	public void submit_clicked(View view) {
		queryText = queryInput.getText().toString();
		queryText = queryText.trim();
		// Rejects text of one character or less after trimming: " a " becomes "a" and is refused,
		// while "hi" is sent.
		if (queryText.trim().length() <= 1) {
			Toast.makeText(this, getString(R.string.empty), Toast.LENGTH_SHORT)
					.show();
		} else {
			sendQuery(queryText, false, -1);
		}
	}

	/**
	 * Records the mode fields that SubmitQuestionTask and buildRequestJson read later, then sends
	 * unless shouldPrompt is true, in which case the chat-limit dialog is shown.
	 */
	private void sendQuery(String queryText, boolean isDidYouMean, int alternateIndex) {
		ClientServerPrefs clientServerPrefs = new ClientServerPrefs();
		this.isDidYouMean = isDidYouMean;
		this.alternateIndex = alternateIndex;
		if (!clientServerPrefs.shouldPrompt(getApplicationContext())) {
			conversation.removeDismissed();
			// The button stays disabled and the trainer image keeps animating until a final result
			// is handled.
			submitButton.setEnabled(false);
			loadingAnimation.reset();
			trainerImage.startAnimation(loadingAnimation);
			new SubmitQuestionTask(this).execute("");
		} else {
			showChatLimitDialog();
		}
	}

	/**
	 * Called when refreshAdBanner returns false; its cancel button closes the chat altogether.
	 */
	private void showProUpgradeDialog() {
		dialog = new Dialog(QueryResponseHistory.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.chatprofeaturedialog);
		dialog.findViewById(R.id.cancelButton)
				.setOnClickListener(new CloseChatListener(this));
		dialog.findViewById(R.id.yesButton)
				.setOnClickListener(new GoProPromptListener(this));
		if (!isFinishing())
			dialog.show();
	}
}

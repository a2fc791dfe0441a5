/*
 * An IntentService that pages through a YouTube Data API playlist, collects each item's title and
 * video id, then links the videos to exercises. onHandleIntent resets the state, fetches pages of
 * up to 50 items through fetchUrl and parseJson, and parseVideos appends the videos and stores the
 * next page token. Paging stops when a page fails, when no next token comes back, or once the item
 * count reaches the size of the exercise list resource. Every stored exercise then gets the id of
 * the video whose title matches its ex_ index.
 */
package com.zenritia.exerciseoracle;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.zenritia.database.DatabaseManager;
import com.zenritia.exercise.Exercise;
import com.zenritia.exercise.ExerciseLists;
import com.zenritia.trial.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefreshYoutube extends IntentService {

	/**
	 * Both are reset at the start of every onHandleIntent; parseVideos fills them and assignVideo
	 * reads the list.
	 */
	private List videos=null;
	private String nextPageToken=null;
	public RefreshYoutube() {
		super("");
	}

	private int parseVideos(JSONObject object) {
		String videoId;
		String title;
		JSONArray items;
		int count=0;
		if (object == null) { 
			Log.e("RefreshYoutube"," parseJSONObject object null");
		}else{
			try{
				// Set back to null when absent; onHandleIntent takes that to mean the last page
				// was reached.
				if(object.has("nextPageToken"))
					nextPageToken = object.getString("nextPageToken");
				else
					nextPageToken=null;
				items = object.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					// Counted before the item is read, so an item that throws still counts, and
					// the exception ends the page early.
					count++;
					JSONObject json = items.getJSONObject(i);
					videoId = json.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
					title = json.getJSONObject("snippet").getString("title");
					videos.add(new YoutubeVideo(this,title, videoId));
				}
				return count;
			}catch(Exception e){
				Log.e("RefreshYoutube"," parseJSONObject parsingException "+e.toString());	
			}
		}
		return count;
	}

	
	private boolean assignVideo(Exercise ex){
		for(int i=0;i<videos.size();i++)
			if( ("ex_"+String.valueOf(ex.getExerciseIndex())).equalsIgnoreCase(((YoutubeVideo)videos.get(i)).getTitle().replace(" ", "_")) ){
				ex.setVideoId(getApplicationContext(), ((YoutubeVideo)videos.get(i)).getVideoId());
				return true;
			}
		return false;
	}
	
	public String fetchUrl(String getUrl, int timeoutMillis) {
		String strResult = null;
		try {
			URL url = new URL(getUrl);			
			HttpURLConnection urlConnection = (HttpURLConnection) url
			.openConnection();			
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Content-length", "0");
			urlConnection.setUseCaches(false);
			urlConnection.setAllowUserInteraction(false);
			urlConnection.setConnectTimeout(timeoutMillis);
			urlConnection.setReadTimeout(timeoutMillis);			
			urlConnection.connect();			
			int responseCode = urlConnection.getResponseCode();
			// Only 200 and 201 give a body; 404, other statuses, connection errors and timeouts
			// all leave the result null.
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK:
			case HttpURLConnection.HTTP_CREATED:
				BufferedReader rd = new BufferedReader(
						new InputStreamReader(urlConnection.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = "";
				while ((line = rd.readLine()) != null) {
					// Line breaks are rejoined with \n, leaving a trailing newline that the JSON
					// parser ignores.
					sb.append(line + "\n");
				}
				rd.close();
				strResult = sb.toString();
				break;
			case HttpURLConnection.HTTP_NOT_FOUND:
				break;			
			}
		} catch (Exception e) {			
			Log.e("RefreshYoutube", " getJSON Error " + e.toString());
			strResult = null;
		}		
		return strResult;
	}

	@SuppressWarnings("unchecked")
	public JSONObject parseJson(String stringJson) {
		JSONObject jObject = null;
		try {				
			jObject = new JSONObject(stringJson);
		} catch (Exception e) {
			Log.e("RefreshYoutube", " getJSONfromResponse Error converting json "
					+ e.toString());
		}		
		return jObject;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		videos=new LinkedList();
		nextPageToken=null;
		ExerciseLists.load(this);
		DatabaseManager dm = new DatabaseManager(this);
		// The @ is replaced by the running start index on each request, and a pageToken parameter
		// is added once a page has supplied one.
		String call= "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId="
			+getString(R.string.youtube_playlist)+"&key="+getString(R.string.youtube_apikey)+"&start-index=@";
		int currentIndex=1;
		int exercisesCount=getResources().getStringArray(R.array.exerciseList).length;
		do{
			int videosCount=0;
			JSONObject obj = parseJson(fetchUrl(call.replace("@",String.valueOf(currentIndex))+(nextPageToken==null?"":("&pageToken="+nextPageToken)), 5000));

			videosCount = parseVideos(obj);
			// Checked after parsing so the last page's videos are kept before the loop stops.
			if(obj==null || nextPageToken==null)
				break;
			// With 120 exercises and full pages of 50, currentIndex goes 1, 51, 101, 151 and the
			// loop stops after the third page.
			currentIndex+=videosCount;
		}while(currentIndex < exercisesCount);
		List exercises = dm.getExercises();

		// Exercises with no matching video are left unchanged.
		for(int i=0;i<exercises.size();i++){
			assignVideo((Exercise)exercises.get(i));
		}
	}

}

/*
 * Tests RefreshYoutube, which stores a video id for each exercise in the "videoidlist"
 * preferences, keyed by exercise name. Playlist overrides fetchUrl to serve a two-page playlist
 * and to record each URL asked for. With the real fetchUrl, the refresh is expected to leave the
 * stored ids as they were.
 */
package com.zenritia.exerciseoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zenritia.TestSupport;
import com.zenritia.exercise.ExerciseLists;

@RunWith(RobolectricTestRunner.class)
public class RefreshYoutubeTest {

	private final Context app = TestSupport.installed();
	private final SharedPreferences videos = app.getSharedPreferences("videoidlist", 0);

	/** The playlist in two pages, as the video site sends it. */
	public static class Playlist extends RefreshYoutube {
		/**
		 * Every URL fetchUrl receives, in order; its size also picks which page to answer with.
		 */
		final List<String> asked = new ArrayList<String>();

		private static String video(String title, String id) {
			// One playlist item in the shape the service reads: a title inside snippet and the
			// video id inside resourceId.
			return "{\"snippet\":{\"title\":\"" + title + "\",\"resourceId\":{\"videoId\":\"" + id + "\"}}}";
		}

		@Override
		public String fetchUrl(String url, int timeout) {
			asked.add(url);
			// The first call returns a page with a next-page token and two items, one of them
			// titled without a number. Every later call returns the last page.
			return asked.size() == 1 ? "{\"nextPageToken\":\"p2\",\"items\":[" + video("ex 0", "v0") + "," + video("Warm up", "w") + "]}"
					: "{\"items\":[" + video("EX 80", "v80") + "]}";
		}
	}

	private static String exercise(int index) {
		return ExerciseLists.getExerciseNames()[index];
	}

	@Test
	public void offlineTheVideosStayAsTheyWere() {
		// Loads the exercise names, so exercise() can name the preference key before the service
		// runs.
		ExerciseLists.load(app);
		videos.edit().putString(exercise(0), "kept").commit();
		Robolectric.buildService(RefreshYoutube.class).create().get().onHandleIntent(new Intent());
		assertEquals("kept", videos.getString(exercise(0), null));
		assertEquals(1, videos.getAll().size());
	}

	@Test
	public void everyPageIsReadAndEachExerciseGetsTheVideoTitledWithItsIndex() {
		Playlist refresh = Robolectric.buildService(Playlist.class).create().get();
		refresh.onHandleIntent(new Intent());
		assertEquals(2, refresh.asked.size());
		// After a first page of two items, the second request asks for start-index 3 with the
		// token from the first page.
		assertTrue(refresh.asked.get(1), refresh.asked.get(1).endsWith("&start-index=3&pageToken=p2"));
		assertEquals("v0", videos.getString(exercise(0), null));
		// "EX 80" still maps to exercise 80, so case does not matter. "Warm up" has no index and
		// is skipped, which leaves two entries.
		assertEquals("v80", videos.getString(exercise(80), null));
		assertEquals(2, videos.getAll().size());
	}
}

/*
 * Runs the article screens against an AppServer on port 8089, started before each test and stopped
 * after. The path a user takes is followed: groups grid, then group list, reader and speed reader,
 * with the read count, read and favourite flags and font size checked in the shared preferences.
 * Other tests cover a list resumed mid-download, an article with its own address, the offline
 * views and the nutrition card. The list helper waits for the list's adapter and the read helper
 * for the reader's speed button, each taken as the sign that loading has finished.
 */
package com.zenritia.articles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.zenritia.TestSupport;
import com.zenritia.TheoryView;
import com.zenritia.fooddatabase.NutritionBasicsActivity;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

	private server.AppServer server;
	private Context app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		app = TestSupport.installed();
		prefs = app.getSharedPreferences("zenriTia", 0);
		// Each test gets its own server; the offline test stops it before opening any screen.
		server = new server.AppServer(8089).start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The group's list, loaded from the server. */
	private ListView list(int group) {
		// The url extra holds the group's index, not an address.
		ArticleList list = TestSupport.start(ArticleList.class, new Intent(app, ArticleList.class).putExtra("url", group));
		ListView rows = (ListView) list.findViewById(R.id.resultsTable);
		// The adapter is set only once the list has arrived, so a null adapter means still
		// loading; await gives up after about 10 s.
		TestSupport.await(() -> rows.getAdapter() != null);
		return rows;
	}

	private ArticleReader read(ListView rows, int row) {
		// getView builds a new row, and clicking it fires the row's listener, which starts the
		// reader from the list activity.
		rows.getAdapter().getView(row, null, rows).performClick();
		ArticleReader reader = TestSupport.start(ArticleReader.class, TestSupport.next((ArticleList) rows.getContext()));
		// The speed button becoming visible is taken as the article's text having loaded.
		TestSupport.await(() -> reader.speedButton.getVisibility() == View.VISIBLE);
		return reader;
	}

	private static void touch(View view, int action) {
		// A single event at 0,0; down and up on the read button start and stop speed reading.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Counts live threads with a SpeedReadRunnable frame on their stack, so a worker asleep
	 * between words still counts.
	 */
	private static long speedWorkers() {
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals(SpeedReadRunnable.class.getName()))).count();
	}

	@Test
	public void aGroupsArticleIsReadCountedOnceAndSpeedRead() {
		ArticleGroup groups = TestSupport.start(ArticleGroup.class);
		GridView grid = (GridView) groups.findViewById(R.id.gridview);
		// Grid position 2 must open the list with 2 in its url extra.
		grid.getAdapter().getView(2, null, grid).performClick();
		Intent toList = TestSupport.next(groups);
		assertEquals(2, toList.getIntExtra("url", -1));
		ArticleList list = TestSupport.start(ArticleList.class, toList);
		ListView rows = (ListView) list.findViewById(R.id.resultsTable);
		TestSupport.await(() -> rows.getAdapter() != null);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Sleep and recovery", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.col1)).getText().toString());

		ArticleReader reader = read(rows, 1);
		assertEquals("Sleep and recovery", reader.titleView.getText().toString());
		assertTrue(reader.bodyView.getText().toString().startsWith("\nMost repair work happens while you sleep"));
		// A first read adds 1 to articlesum and sets "read" plus the file name, here
		// readsleep.txt, in the articles preferences.
		assertEquals(1, prefs.getInt("articlesum", 0));
		assertTrue(app.getSharedPreferences("articles", 0).getBoolean("readsleep.txt", false));
		// The same article read again through a fresh list must leave the count at 1.
		read(list(2), 1);
		assertEquals("read once, counted once", 1, prefs.getInt("articlesum", 0));

		reader.toggle_clicked(null);
		ArticleSpeedReader speed = TestSupport.start(ArticleSpeedReader.class, TestSupport.next(reader));
		// buttonaa must set a 200 ms delay per word; buttona below sets 400 ms.
		speed.speed_clicked(speed.findViewById(R.id.buttonaa));
		assertEquals(200, speed.delayMillis);
		// Pressing the read button hides the speed controls and must advance the word position
		// while held.
		touch(speed.readButton, MotionEvent.ACTION_DOWN);
		assertEquals(View.INVISIBLE, speed.speedLayout.getVisibility());
		TestSupport.await(() -> speed.position >= 3);
		touch(speed.readButton, MotionEvent.ACTION_UP);
		// 700 ms is longer than three 200 ms steps, so a step already under way has landed before
		// the position is read; then the word view and seek bar must both match it.
		long settled = System.currentTimeMillis() + 700;
		TestSupport.await(() -> System.currentTimeMillis() > settled);
		int stopped = speed.position;
		assertEquals(ArticleSpeedReader.words[stopped], speed.wordView.getText().toString());
		assertEquals(stopped, speed.seekBar.getProgress());
		speed.speed_clicked(speed.findViewById(R.id.buttona));
		assertEquals(400, speed.delayMillis);
		touch(speed.readButton, MotionEvent.ACTION_DOWN);
		TestSupport.await(() -> speed.position > stopped);
		touch(speed.readButton, MotionEvent.ACTION_UP);
		// pressed again while the last worker still sleeps: one worker reads on
		touch(speed.readButton, MotionEvent.ACTION_DOWN);
		// 1500 ms spans several 400 ms steps, enough for any earlier worker to wake and end,
		// leaving exactly one.
		long slept = System.currentTimeMillis() + 1500;
		TestSupport.await(() -> System.currentTimeMillis() > slept);
		assertEquals(1, speedWorkers());
		touch(speed.readButton, MotionEvent.ACTION_UP);
	}

	@Test
	public void resumedWhileTheListDownloadsItLoadsOnce() {
		List<Runnable> queued = new ArrayList<>();
		// AsyncTask work is collected instead of run, so the pause and resume happen while the
		// download is still pending; running it afterwards must yield one list of 2 rows.
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		ArticleList list = Robolectric.buildActivity(ArticleList.class, new Intent(app, ArticleList.class).putExtra("url", 2))
				.setup().pause().resume().get();
		queued.forEach(Runnable::run);
		ListView rows = (ListView) list.findViewById(R.id.resultsTable);
		TestSupport.await(() -> rows.getAdapter() != null);
		assertEquals(2, rows.getAdapter().getCount());
	}

	@Test
	public void theSeventhGroupsArticleOpensWithItsIcon() {
		// The reader takes its article from this static setting, so it is set before the reader
		// starts; group 6, the seventh, must show the article2 drawable.
		ArticleReader.setCurrentArticle(new Article("Sets", "sets-and-reps.txt", false, false, 0, 6));
		ArticleReader reader = TestSupport.start(ArticleReader.class, new Intent(app, ArticleReader.class)
				.putExtra("url", "http://localhost:8089/articlesv3/musclebuilder/engine/1/sets-and-reps.txt").putExtra("group", 6));
		TestSupport.await(() -> reader.speedButton.getVisibility() == View.VISIBLE);
		ImageView icon = (ImageView) reader.findViewById(R.id.articleIcon);
		assertEquals(R.drawable.article2, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void speedReaderKeepsWordsApartAndMarksTheArticleReadHalfway() {
		Article article = new Article("Rest", "rest.txt", false, false, 0, 2);
		// The text is split on runs of whitespace and the leading newline gives an empty first
		// word, so "\nRest days" starts with "", and the double space in "Eat  well," adds no
		// empty word.
		ArticleSpeedReader.setArticle(article, "\nRest days\nSleep well.\nEat  well, then lift.\n");
		assertArrayEquals(new String[] { "", "Rest", "days", "Sleep", "well.", "Eat", "well,", "then", "lift." },
				ArticleSpeedReader.words);
		ArticleSpeedReader speed = TestSupport.start(ArticleSpeedReader.class);
		// Progress 3 shows words[3], "Sleep"; with 9 words the last index is 8, so progress 4 is
		// halfway and must mark rest.txt read.
		speed.seekBar.setProgress(3);
		assertEquals("Sleep", speed.wordView.getText().toString());
		assertFalse(article.isRead());
		speed.seekBar.setProgress(4);
		assertTrue(app.getSharedPreferences("articles", 0).getBoolean("readrest.txt", false));
	}

	@Test
	public void favouriteAndFontSizeAreKept() {
		ListView rows = list(0);
		View row = rows.getAdapter().getView(0, null, rows);
		ImageView star = (ImageView) row.findViewById(R.id.favourite);
		// A star click must store "fav" plus the file name; the reopened list shows it on, and a
		// second click turns it off.
		star.performClick();
		assertTrue(app.getSharedPreferences("articles", 0).getBoolean("favfirst-program.txt", false));
		rows = list(0);
		star = (ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.favourite);
		assertEquals(R.drawable.favourite_on, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertEquals(R.drawable.favourite_off, shadowOf(star.getDrawable()).getCreatedFromResId());

		// The reader must keep the same bounds as the page viewer: 12 down twice gives 10, 96 up
		// twice gives 98.
		prefs.edit().putInt("fontsize", 12).commit();
		ArticleReader reader = read(rows, 0);
		reader.decrease_clicked(null);
		reader.decrease_clicked(null);
		assertEquals(10, prefs.getInt("fontsize", 0));
		prefs.edit().putInt("fontsize", 96).commit();
		reader = read(rows, 0);
		reader.increase_clicked(null);
		reader.increase_clicked(null);
		assertEquals(98, prefs.getInt("fontsize", 0));
	}

	@Test
	public void withTheServerDownTheNoInternetViewShows() {
		// With the server stopped the list must show its no-internet view and get no adapter, and
		// the reader must show the same view without adding to articlesum.
		server.stop();
		ArticleList list = TestSupport.start(ArticleList.class, new Intent(app, ArticleList.class).putExtra("url", 1));
		TestSupport.await(() -> list.findViewById(R.id.nointernet).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, list.findViewById(R.id.nointernet).getVisibility());
		assertNull(((ListView) list.findViewById(R.id.resultsTable)).getAdapter());

		ArticleReader.setCurrentArticle(new Article("Sets", "sets-and-reps.txt", false, false, 0, 1));
		ArticleReader reader = TestSupport.start(ArticleReader.class, new Intent(app, ArticleReader.class)
				.putExtra("url", "http://localhost:8089/articlesv3/musclebuilder/engine/1/sets-and-reps.txt").putExtra("group", 1));
		TestSupport.await(() -> reader.findViewById(R.id.nointernet).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, reader.findViewById(R.id.nointernet).getVisibility());
		assertEquals(0, prefs.getInt("articlesum", 0));
	}

	@Test
	public void anArticleWithItsOwnAddressOpensInTheWebViewer() throws Exception {
		ListView rows = list(3);
		ArticleList list = (ArticleList) rows.getContext();
		// An entry carrying customurl is parsed and shown; clicking it at position 2 must open
		// TheoryView with that address in the url extra instead of the reader.
		list.parseArticles(new JSONArray("[{\"fname\":\"x\",\"des\":\"Meal plans\",\"customurl\":\"http://localhost:8089/meals.htm\"}]"));
		list.showArticles();
		rows.getAdapter().getView(2, null, rows).performClick();
		Intent next = TestSupport.next(list);
		assertEquals(TheoryView.class.getName(), next.getComponent().getClassName());
		assertEquals("http://localhost:8089/meals.htm", next.getStringExtra("url"));
	}

	@Test
	public void nutritionCardOpensTheGuideBuiltFromItsArrays() {
		ArticleGroup groups = TestSupport.start(ArticleGroup.class);
		GridView grid = (GridView) groups.findViewById(R.id.gridview);
		// Card 6 must open the nutrition guide, whose list has 5 rows built from resource arrays;
		// row 4 joins each array's items with ", ".
		grid.getAdapter().getView(6, null, grid).performClick();
		Intent next = TestSupport.next(groups);
		assertEquals(NutritionBasicsActivity.class.getName(), next.getComponent().getClassName());
		NutritionBasicsActivity guide = TestSupport.start(NutritionBasicsActivity.class, next);
		ListView items = (ListView) guide.findViewById(R.id.nutritionList);
		assertEquals(5, items.getAdapter().getCount());
		View row = items.getAdapter().getView(4, null, items);
		assertEquals("Water", ((TextView) row.findViewById(R.id.nutritionName)).getText().toString());
		assertEquals("A glass on waking, A bottle at the gym, A glass with each meal",
				((TextView) row.findViewById(R.id.nutritionStart)).getText().toString());
		assertEquals("Keeps you cool, Keeps you sharp", ((TextView) row.findViewById(R.id.nutritionBenefitsShort)).getText().toString());
	}
}

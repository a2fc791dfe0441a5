/*
 * Tests exporting sessions to CSV from the all-sessions screen. One session of ten sets opens
 * ExportActivity, which shows a bold-headed preview and writes a semicolon-separated file to the
 * ZenriTia folder. The file is named after the timeline7 string. The same file is then attached to
 * a send intent and written again on request.
 */
package com.zenritia.exerciseoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zenritia.TestSupport;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.WeightSet;
import com.zenritia.trial.R;
import com.zenritia.workout.ViewAllSessions;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {

	/**
	 * Installed when the test instance is built, so every test starts on a freshly installed app.
	 */
	private final Context app = TestSupport.installed();

	@Test
	public void sessionsAreExportedToATenRowPreviewAndACsvFileWithEveryRowThatCanBeSent() throws Exception {
		SessionRecord session = new SessionRecord(5, 2, 2026, "legs");
		// Ten sets of the same exercise and weight, differing only in the third argument.
		for (int set = 1; set <= 10; set++)
			session.addSet(new WeightSet(app, 80, 100, set, -1, "", -1));
		assertTrue(session.saveSession(app));

		ViewAllSessions sessions = TestSupport.start(ViewAllSessions.class);
		TableLayout list = (TableLayout) sessions.findViewById(R.id.sessionTableLayout);
		// The table fills in the background, and export only starts after rows are present.
		TestSupport.await(() -> list.getChildCount() > 0);
		sessions.export_clicked(null);
		ExportActivity export = TestSupport.start(ExportActivity.class, TestSupport.next(sessions));

		// The header and nine rows are previewed, the header in bold.
		TableLayout preview = (TableLayout) export.findViewById(R.id.resultsTableLayout);
		// The preview is capped: the header plus nine rows, while the file below holds twelve
		// lines.
		assertEquals(10, preview.getChildCount());
		TextView header = (TextView) ((TableRow) preview.getChildAt(0)).findViewById(R.id.col1);
		assertEquals(app.getString(R.string.weightHeader1), header.getText().toString());
		assertEquals(Typeface.BOLD, header.getTypeface().getStyle());

		File csv = new File(Environment.getExternalStorageDirectory(), "ZenriTia/" + app.getString(R.string.timeline7) + ".csv");
		List<String> lines = Files.readAllLines(csv.toPath());
		// The header line plus eleven more. The last line has an empty first column followed by
		// the exercise name.
		assertEquals(12, lines.size());
		assertEquals(app.getString(R.string.weightHeader1) + ";" + app.getString(R.string.menu_exercise) + ";"
				+ app.getString(R.string.currentsets) + ";", lines.get(0));
		assertTrue(lines.get(11), lines.get(11).startsWith(";Leg press;"));

		export.email_clicked(null);
		// The started intent wraps the real ACTION_SEND, which is read from its EXTRA_INTENT
		// extra.
		Intent send = TestSupport.next(export).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(csv.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

		// The file is removed first, so the checks after export_clicked prove it writes the file
		// again.
		csv.delete();
		export.export_clicked(null);
		assertEquals(app.getString(R.string.exportCompleted), ShadowToast.getTextOfLatestToast());
		assertEquals(12, Files.readAllLines(csv.toPath()).size());
		assertTrue(export.isFinishing());
	}
}

/*
 * Tests a full backup round trip through ImportWorkout. It stores one note, two body weights, one
 * session with a set, and one supplement, then exports them all to a JSON file in the ZenriTia
 * folder on external storage. It checks the file's fields, wipes the database and preferences to
 * look like a new install, and imports the file back. A second test feeds the importer a file
 * whose content is not a backup.
 */
package com.zenritia.database;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.zenritia.TestSupport;
import com.zenritia.exercise.BodyweightEntry;
import com.zenritia.exercise.Note;
import com.zenritia.exercise.Session;
import com.zenritia.exercise.SessionRecord;
import com.zenritia.exercise.SupplementEntry;
import com.zenritia.exercise.WeightSet;
import com.zenritia.feedback.FeedbackView;
import com.zenritia.trial.R;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	/**
	 * Returns "" when no dialog exists or the latest one has been dismissed, so the polling
	 * conditions can call startsWith and equals without a null check.
	 */
	private static String alertText() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null || !alert.isShowing() ? ""
				: ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
	}

	/**
	 * The file list is filled in the background, so the helper waits for it to show, picks the
	 * first file and confirms the dialog. It then waits for either the success or the failure
	 * message.
	 */
	private static void importFirstFile() {
		ImportWorkout importer = TestSupport.start(ImportWorkout.class);
		ListView list = (ListView) importer.findViewById(R.id.importList);
		TestSupport.await(() -> list.getVisibility() == View.VISIBLE);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.await(() -> alertText().startsWith("Imported") || alertText().equals("The import failed."));
	}

	@Test
	public void exportWritesEveryKindAndImportRestoresItIntoAnEmptyApp() throws Exception {
		Context app = TestSupport.installed();
		new Note("warm up first").save(app);
		new DatabaseManager(app).insertBodyWeight(new BodyweightEntry(81.5f, new int[] { 3, 1, 2026 }));
		new DatabaseManager(app).insertBodyWeight(new BodyweightEntry(102.5f, new int[] { 4, 1, 2026 }));
		SessionRecord legs = new SessionRecord(3, 1, 2026, "legs");
		legs.addSet(new WeightSet(app, 1, 60f, 8, -1, "", -1));
		legs.saveSession(app);
		new SupplementEntry(5, new int[] { 3, 1, 2026 }, 0).save(app);

		FeedbackView hub = TestSupport.start(FeedbackView.class);
		hub.import_clicked(null);
		ImportWorkout exporter = TestSupport.start(ImportWorkout.class, TestSupport.next(hub));
		exporter.exportall_clicked(null);
		TestSupport.await(() -> alertText().startsWith("Workouts"));
		assertEquals("Workouts exported", alertText());
		// Exactly one file is expected in the folder, and it is the export.
		File[] files = new File(Environment.getExternalStorageDirectory(), "ZenriTia").listFiles();
		assertEquals(1, files.length);
		JSONObject backup = new JSONObject(Files.readString(files[0].toPath()));
		assertEquals("warm up first", backup.getJSONObject("note").getJSONArray("notes").getJSONObject(0).getString("note"));
		// Body weights are written as strings, so the check compares "81.5" rather than a number.
		assertEquals("81.5", backup.getJSONObject("bodyweight").getJSONArray("bodyweights").getJSONObject(0).getString("w"));
		assertEquals("102.5", backup.getJSONObject("bodyweight").getJSONArray("bodyweights").getJSONObject(1).getString("w"));
		JSONObject session = backup.getJSONObject("session").getJSONArray("sessions").getJSONObject(0);
		assertEquals("legs", session.getString("des"));
		assertEquals(60, session.getJSONArray("sets").getJSONObject(0).getInt("w"));
		assertEquals(5, backup.getJSONObject("supplement").getJSONArray("supplements").getJSONObject(0).getInt("amount"));

		// A new install: the bundled database again, no notes.
		app.deleteDatabase("zenriTia");
		app.getSharedPreferences("notes", 0).edit().clear().commit();
		app.getSharedPreferences("zenriTia", 0).edit().clear().commit();
		TestSupport.installed();
		importFirstFile();
		// Five records: one note, two body weights, one session and one supplement (1 + 2 + 1 +
		// 1).
		assertEquals("Imported 5 records.", alertText());

		DatabaseManager db = new DatabaseManager(app);
		assertEquals("warm up first", ((Note) new NoteStore().getAllNotes(app).get(0)).getText());
		assertEquals(81.5f, ((BodyweightEntry) db.getBodyWeights().get(0)).getWeight(), 0.01f);
		assertEquals(102.5f, ((BodyweightEntry) db.getBodyWeights().get(1)).getWeight(), 0.01f);
		List<Session> sessions = db.getSessionList(new SessionRecord(), true);
		assertEquals(1, sessions.size());
		assertEquals("legs", sessions.get(0).getDescription());
		// The session comes back with its one workout, not only its description.
		assertEquals(1, sessions.get(0).getWorkouts(app).size());
		assertEquals(5, ((SupplementEntry) db.getSupplementList().get(0)).getAmount());
	}

	@Test
	public void aFileThatIsNotABackupIsReportedAsAFailedImport() throws Exception {
		TestSupport.installed();
		File dir = new File(Environment.getExternalStorageDirectory(), "ZenriTia");
		dir.mkdirs();
		// The file sits in the backup folder with a name the list will show, but its content is
		// HTML, so parsing fails.
		Files.writeString(new File(dir, "5 9 3 Feb 2026 .json").toPath(), "<html>not a backup</html>");
		importFirstFile();
		assertEquals("The import failed.", alertText());
	}
}

/*
 * Builds the main navigation screen as a list of NavCard objects under a randomly chosen fading
 * action-bar header. onCreate sets an initial layout; every onResume then replaces the content
 * with a new fading-header layout and rebuilds the whole card list, so database-driven counts are
 * re-read each time the screen resumes. The list goes to NavController as adapter, and clicks go
 * to NavItemClickListener.
 */
package com.zenritia.nav;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.manuelpeinado.fadingactionbar.FadingActionBarHelper;
import com.zenritia.TrackedActivity;
import com.zenritia.billing.util.VersionNavigator;
import com.zenritia.database.DatabaseManager;
import com.zenritia.store.AffiliateCountry;
import com.zenritia.trial.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Main Navigation Class
 *
 */
public class MenuFragmentActivity extends TrackedActivity {

    /**
     * Cards in the order they are added, rebuilt from scratch by buildCards on every resume.
     */
    List<NavCard> items;
    private ListView listView;

    /**
     * sets up the cards for the main navigation
     */
    private void buildCards() {
        items = new LinkedList();
        items.clear();

        // The two literals differ, so this flag is false and only the non-yoga branches add cards:
        // with a recorded session the list holds 15 cards, without one 13.
        final boolean yogalifeVersion = "musclebuilder".equals("yogalife");

        if (yogalifeVersion) {
            items.add(new YogaCard(R.string.menu_exercise, R.drawable.icon, R.layout.card_main));
        }

        if (!yogalifeVersion) {
            items.add(new WorkoutCard(R.string.selectworkout, R.drawable.ic_menu_advancedworkout, R.layout.card_startworkout));
            // A max session id above zero is taken to mean at least one session exists; with none,
            // the recovery and timeline cards are left out.
            if (new DatabaseManager(this.getApplicationContext()).getMaxSessionId() > 0) {
                items.add(new RecoveryCard(R.string.menu_reocvery, R.drawable.ic_menu_last10, R.layout.card_main));
                items.add(new TimelineCard(R.string.timeline5, R.drawable.ic_menu_progress, R.layout.card_main));
            }
        }
        if (yogalifeVersion) {
            items.add(new StartSessionCard(R.string.startsession, R.drawable.icon, R.layout.card_main));
            if (new DatabaseManager(this.getApplicationContext()).getMaxSessionId() > 0) {
                items.add(new RecoveryCard(R.string.menu_reocvery, R.drawable.ic_menu_last10, R.layout.card_main));
            }
        }

        items.add(new ChatCard(R.string.menu_chat, R.drawable.feedback_johnson, R.layout.card_main));



        // HeaderCard entries split the list into sections and start nothing when launched.
        items.add(new HeaderCard(R.string.header_help, R.color.blueheader));
        items.add(new ArticlesCard(R.string.menu_muscleschool, R.drawable.ic_navigation_articles, R.layout.card_startworkout));
        items.add(new AchievementsCard(R.string.achievements, R.drawable.ic_navigation_reward, R.layout.card_startworkout));

        items.add(new MotivationCard(R.string.menu_motivation, R.drawable.ic_navigation_motivation, R.layout.card_motivation));

        items.add(new FindGymCard(R.string.findagym, R.drawable.ic_navigation_findagym, R.layout.card_main));

        items.add(new HeaderCard(R.string.header_tracking, R.color.blueheader));

        if (!yogalifeVersion) {
            items.add(new ExerciseCard(R.string.menu_exercise, R.drawable.ic_navigation_exercises_notselected, R.layout.card_main));
        }

        items.add(new NotesCard(R.string.workoutsnotes, R.drawable.ic_navigation_notes, R.layout.card_startworkout));

        items.add(new WeightCard(R.string.dailyweightin, R.drawable.ic_menu_weightxpand, R.layout.card_weight));
        if (!yogalifeVersion) {
            items.add(new SupplementCard(R.string.tracksupplement, R.drawable.ic_menu_supplement_xpand, R.layout.card_main));
        }

        items.add(new FeedbackCard(R.string.feedback_title, R.drawable.ic_menu_feedback, R.layout.card_main));

        // The list is looked up in the content set by applyFadingHeader, which is why onResume
        // calls that method first.
        listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(new NavController(this, this, items));
        listView.setOnItemClickListener(new NavItemClickListener(this));
    }

    private void applyFadingHeader() {
        FadingActionBarHelper helper = new FadingActionBarHelper();
        // The builder sets a blank action-bar background, a random header and the list content
        // layout, then createView produces the combined view that replaces the activity content.
        setContentView(helper.actionBarBackground(R.drawable.blank).headerLayout(randomHeaderLayout()).contentLayout(R.layout.activity_listview)
                .createView(this));

    }

    private int randomHeaderLayout() {
        int[] choices = {R.layout.header1, R.layout.header2, R.layout.header3, R.layout.header4};
        // nextInt(4) returns 0 to 3, so each of the four headers is equally likely, and a new one
        // is drawn on every resume.
        int idx = new Random().nextInt(choices.length);
        return choices[idx];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.menufragmentactivity);
    }


    @Override
    public void onResume() {
        super.onResume();
        applyFadingHeader();
        buildCards();
    }

    public void upgrade_clicked(View view) {
        AffiliateCountry affiliateCountry = new AffiliateCountry(this);
        VersionNavigator vn = new VersionNavigator();
        // With an affiliate country stored, the transfer-version screen opens; otherwise the
        // go-gold screen does.
        if (affiliateCountry.isCountrySet()) {
            vn.openTransferVersion(this);
        } else {
            vn.openGoGold(this);
        }
    }
}

package com.zenritia.timeline;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class MostUsedTimelineCheckListener implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Outer reference
     */
    final MostUsedTimeline timeline;

    /**
     * Constructor for outer reference
     *
     * @param muscleGroupSelector
     */
    MostUsedTimelineCheckListener(MostUsedTimeline muscleGroupSelector) {
        timeline = muscleGroupSelector;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The group's own view id is passed, not checkedId.
        timeline.updateRadioStyles(group.getId());
        // Only a checked second child (index 1) renders muscles. Every other child renders the
        // summary, so with three buttons and the second checked the calls run summary, muscles,
        // summary.
        for (int i = 0; i < group.getChildCount(); i++)
            if (((RadioButton) group.getChildAt(i)).isChecked() && i == 1)
                timeline.renderMuscles();
            else
                timeline.renderSummary();
    }
}

/*
 * A Preference built from a list of other preferences. The constructor first runs
 * initExpandButton, then updateSummary, then sets order, and up() reports that order.
 * updateSummary merges the non-empty summaries of the given preferences into one text, skipping
 * entries tied to collected groups.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.util.ArrayList;
import java.util.List;

public final class ExpandButtonPreference extends Preference {
    /**
     * Set to lastOrder plus 1000000, for example 5 becomes 1000005, which places it well after the
     * preferences it was built from.
     */
    public long order;

    public ExpandButtonPreference(Context context, List<Preference> preferences, long lastOrder) {
        super(context);

        initExpandButton();
        updateSummary(preferences);

        order = lastOrder + 1000000L;
    }

    public final void initExpandButton() {
        T(PreferenceLayouts.expand_button);

        Q(PreferenceDrawables.ic_arrow_down_24dp);
        Z(PreferenceStrings.expand_button_title);

        W(999);
    }

    /**
     * Summaries are folded pairwise through the collapsed-list string resource; for summaries A, B
     * and C the result is format(format(A, B), C). Empty summaries are skipped, and if all are
     * empty X receives null.
     */
    public final void updateSummary(List<Preference> preferences) {
        List<PreferenceGroup> expandedGroups = new ArrayList<>();
        CharSequence previousSummary = null;
        for (Preference preference : preferences) {
            CharSequence summary = preference.f();
            // A group with a non-empty summary is collected before the check below, so a later
            // preference whose uu() returns that group contributes no summary.
            if (preference instanceof PreferenceGroup && !TextUtils.isEmpty(summary)) {
                expandedGroups.add((PreferenceGroup) preference);
            }

            if (expandedGroups.contains(preference.uu())) {
                // A skipped group is collected too, so preferences whose uu() returns it are
                // skipped as well.
                if (preference instanceof PreferenceGroup) {
                    expandedGroups.add((PreferenceGroup) preference);
                }
            } else if (!TextUtils.isEmpty(summary)) {
                if (previousSummary == null) {
                    previousSummary = summary;
                } else {
                    previousSummary = uk().getString(PreferenceStrings.summary_collapsed_preference_list,
                            previousSummary, summary);
                }
            }
        }
        X(previousSummary);
    }

    @Override
    public void t(PreferenceHolder holder) {
        super.t(holder);
        // Runs after the superclass binding so this setting is the one left on the holder.
        holder.setDividerAllowedAbove(false);
    }

    @Override
    public long up() {
        return order;
    }
}

/*
 * RankingAdapter shows one row per PlayerParticipation: a medal button colored by rank, the
 * participation's text and the points ScoreRule awards for it. Rows are recycled through a
 * RankingViewHolder kept as the row's tag. resolveRankColor maps ranks 1, 2 and 3 to the gold,
 * silver and bronze color resources. Every other rank, 0 and negatives included, gets rankingNone.
 */
package net.alrabex.ppt.model;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import net.alrabex.ppt.R;

public class RankingAdapter extends ArrayAdapter {
    private final Context context;
    private final int layoutResId;
    private final List entries;
    private final ScoreRule scoreRule;

    public RankingAdapter(Context context, int layoutResourceId, List objects, ScoreRule rule) {
        super(context, layoutResourceId, objects);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.entries = objects;
        this.scoreRule = rule;
    }

    private int resolveRankColor(PlayerParticipation participation) {
        Resources resources = getContext().getResources();

        final long playerRank = participation.getRank();
        int color = resources.getColor(R.color.rankingNone);

        // After these two guards only ranks 1, 2 and 3 reach the chain, so each of them gets a
        // medal color.
        if (playerRank <= 0)
            return color;

        if (playerRank > 3)
            return color;

        if (playerRank == 3)
            color = resources.getColor(R.color.rankingBronze);
        else if (playerRank == 2)
            color = resources.getColor(R.color.rankingSilver);
        else if (playerRank == 1)
            color = resources.getColor(R.color.rankingGold);

        return color;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);
            holder = new RankingViewHolder();
            holder.medalButton = (Button) row.findViewById(R.id.rowplayerdetailsmedal);
            holder.rankView = (TextView) row.findViewById(R.id.rowplayerdetailsranking);
            holder.pointsView = (TextView) row.findViewById(R.id.rowplayerdetailsscorepoints);
            row.setTag(holder);
        } else {
            holder = (RankingViewHolder) row.getTag();
        }

        PlayerParticipation participation = (PlayerParticipation) entries.get(position);
        // A null entry returns the row without binding, so a recycled view keeps what it showed
        // before.
        if (participation == null)
            return row;

        holder.medalButton.setBackgroundColor(resolveRankColor(participation));
        String rank = participation.toString();
        holder.rankView.setText(rank);
        // The result depends on the rule's type and minimum field size; see
        // ScoreRule.scoreForEntry.
        int points = scoreRule.scoreForEntry(participation);
        String pointsString = String.valueOf(points);
        holder.pointsView.setText(pointsString);

        return row;
    }
}

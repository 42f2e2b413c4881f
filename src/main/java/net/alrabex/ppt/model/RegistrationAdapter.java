/*
 * RegistrationAdapter lists Registration entries, each with a numbered rank button, the player
 * name and the registration time. The time is formatted with the date_time_format string resource
 * in the default locale and time zone. Rows are recycled through a RegistrationViewHolder kept as
 * the row's tag. The number shown is the entry's list position plus one, so the order of the list
 * given to the constructor is the ranking shown.
 */
package net.alrabex.ppt.model;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.alrabex.ppt.R;

public class RegistrationAdapter extends ArrayAdapter {
    private final Context context;
    private final int layoutResId;
    private final List registrations;

    public RegistrationAdapter(Context context, int layoutResourceId,
                               List objects) {

        super(context, layoutResourceId, objects);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.registrations = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegistrationViewHolder holder;
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new RegistrationViewHolder();
            holder.rankButton = (Button) row.findViewById(R.id.rowtournamentdetailsranking);
            holder.nameView = (TextView) row.findViewById(R.id.rowtournamentdetailsplayername);
            holder.timeView = (TextView) row.findViewById(R.id.rowtournamentdetailsleftat);

            row.setTag(holder);
        } else {
            holder = (RegistrationViewHolder) row.getTag();
        }

        Registration registration = (Registration) registrations.get(position);
        String dateTimePattern = context.getResources().getString(R.string.date_time_format);
        // A new formatter is built for each bound row, so it reads the current default locale and
        // time zone every time.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimePattern,
                Locale.getDefault());
        dateTimeFormat.setTimeZone(TimeZone.getDefault());
        String registeredAt = dateTimeFormat.format(registration.getRegisteredAt());
        holder.timeView.setText(registeredAt);
        holder.nameView.setText(registration.getPlayerName());

        // Registration keeps Object.equals, so indexOf finds the entry by identity. The entry was
        // just taken from this list, so it is found. A reference that appears twice gets its first
        // position, and the first row shows "1.".
        int rank = registrations.indexOf(registration);
        if (rank != -1)
            holder.rankButton.setText(String.valueOf(++rank) + ".");

        return row;
    }
}

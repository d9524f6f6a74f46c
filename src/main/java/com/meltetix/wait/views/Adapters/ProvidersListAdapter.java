/*
 * Shows providers as rows of three text lines: name with title, department, and office with phone.
 * Rows are reused through a ViewHolder kept in the view's tag, and the list passed in is shared
 * with the ArrayAdapter superclass, so getView indexes the same entries the adapter counts.
 */
package com.meltetix.wait.views.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meltetix.wait.R;
import com.meltetix.wait.model.Provider;

import java.util.List;

public class ProvidersListAdapter extends ArrayAdapter<Provider>
{
    protected Context mContext;
    protected List<Provider> mProviders;

    public ProvidersListAdapter(Context context, List<Provider> mProviders)
    {
        super(context, R.layout.primary_care_list_item, mProviders);
        mContext = context;
        this.mProviders = mProviders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A row is inflated and its three views cached only when no recycled view is offered.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.primary_care_list_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.departmentText = (TextView) convertView.findViewById(R.id.departmentTextView);
            holder.informationText = (TextView) convertView.findViewById(R.id.informationTextView);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        Provider provider = mProviders.get(position);

        // Builds e.g. "A B, MD" from first name "A", last name "B" and title "MD".
        holder.nameText.setText(provider.getFirstName() + " " + provider.getLastName() + ", " + provider.getTitle());
        holder.departmentText.setText(provider.getDepartment());
        // Office and phone are joined by a bullet, the same separator the department rows use.
        holder.informationText.setText(provider.getOffice() + " \u2022 " + provider.getPhoneNumber());
        return convertView;
    }


    private static class ViewHolder
    {
        TextView nameText;
        TextView departmentText;
        TextView informationText;
    }
}

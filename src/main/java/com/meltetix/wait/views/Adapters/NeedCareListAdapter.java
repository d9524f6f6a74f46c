/*
 * Shows each NeedCareSection as a row with a title and an icon, reusing recycled rows through a
 * ViewHolder kept in the view tag. The icon is resolved at bind time: the section's image name is
 * converted to resource naming and looked up as a drawable in the app's own package. The list
 * given to the constructor is shared with the ArrayAdapter superclass.
 */
package com.meltetix.wait.views.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.CaseFormat;
import com.meltetix.wait.R;
import com.meltetix.wait.model.NeedCareSection;

import java.util.List;

public class NeedCareListAdapter extends ArrayAdapter<NeedCareSection>
{
    protected Context mContext;
    protected List<NeedCareSection> mNeedCareSections;

    public NeedCareListAdapter(Context context, List<NeedCareSection> mNeedCareSections)
    {
        super(context, R.layout.need_care_list_item, mNeedCareSections);
        mContext = context;
        this.mNeedCareSections = mNeedCareSections;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A fresh row is inflated and its two views cached only when no recycled view is offered;
        // otherwise the tag supplies them.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.need_care_list_item, null);
            holder = new ViewHolder();
            holder.needCareImage = (ImageView) convertView.findViewById(R.id.needCareImageView);
            holder.needCareTitle = (TextView) convertView.findViewById(R.id.needCareTextView);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        NeedCareSection needCare = mNeedCareSections.get(position);

        holder.needCareTitle.setText(needCare.getName());
        // Guava turns an UpperCamel name into lower_underscore, e.g. "UrgentCare" becomes
        // "urgent_care", matching how drawable resources are named.
        String imageString = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, needCare.getImage());
        // getIdentifier returns 0 when no drawable of that name exists in the package.
        holder.needCareImage.setImageResource(mContext.getResources().getIdentifier(imageString, "drawable", mContext.getPackageName()));
        return convertView;
    }


    private static class ViewHolder
    {
        ImageView needCareImage;
        TextView needCareTitle;
    }
}

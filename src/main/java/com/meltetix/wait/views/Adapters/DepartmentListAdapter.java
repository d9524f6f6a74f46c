/*
 * Shows departments in a list with their wait displays, reusing row views as the list scrolls.
 * getView inflates a row only when no recycled view is offered, and keeps the row's child views in
 * a ViewHolder stored as the view's tag. It then fills the name and location line and picks one of
 * three wait displays from the department's WaitTime. The constructor hands the same list to
 * ArrayAdapter and keeps it in mDepartments, so getView reads the entries the adapter counts.
 */
package com.meltetix.wait.views.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetix.wait.R;
import com.meltetix.wait.model.Department;
import com.meltetix.wait.model.Departments;
import com.meltetix.wait.model.WaitTime;

import java.util.List;

public class DepartmentListAdapter extends ArrayAdapter<Departments>
{

    protected Context mContext;
    /**
     * Same list the superclass holds; each entry is a wrapper whose getDepartment gives the row's
     * data.
     */
    protected List<Departments> mDepartments;

    public DepartmentListAdapter(Context context, List<Departments> departments)
    {
        super(context, R.layout.department_list_item, departments);
        mContext = context;
        mDepartments = departments;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // Inflation and findViewById run once per row view; a recycled convertView already carries
        // its ViewHolder, set as its tag at the end of this branch.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.department_list_item, null);
            holder = new ViewHolder();
            holder.infoImage = (ImageView) convertView.findViewById(R.id.infoImage);
            holder.overHourText = (TextView) convertView.findViewById(R.id.overHourText);
            holder.minuteTimeText = (TextView) convertView.findViewById(R.id.minuteTimeText);
            holder.minuteText = (TextView) convertView.findViewById(R.id.minutesText);
            holder.departmentNameText = (TextView) convertView.findViewById(R.id.departmentNameText);
            holder.departmentInfoText = (TextView) convertView.findViewById(R.id.departmentInfoText);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }


        // The Department inside the entry supplies the text, and its WaitTime decides which of the
        // three wait widgets is shown.
        Department department = mDepartments.get(position).getDepartment();
        WaitTime waitTime = mDepartments.get(position).getDepartment().getWaitTime();

        holder.departmentNameText.setText(department.getName());
        // Joins location and phone with a bullet, e.g. location "Floor 2" and phone "555-0100"
        // give "Floor 2 • 555-0100".
        holder.departmentInfoText.setText(department.getLocation() + " \u2022 " + department.getPhoneNumber());

        // A non-null note wins over a check time, and a check time that is neither null nor empty
        // wins over the minute count. Each branch sets the visibility of all four widgets because
        // a recycled row may still show the previous row's choice.
        if (waitTime.getNote() != null)
        {
            holder.infoImage.setVisibility(View.VISIBLE);
            holder.minuteText.setVisibility(View.GONE);
            holder.minuteTimeText.setVisibility(View.GONE);
            holder.overHourText.setVisibility(View.GONE);
        } else if (waitTime.getCheckTime() != null && !waitTime.getCheckTime().isEmpty())
        {
            holder.overHourText.setVisibility(View.VISIBLE);
            holder.infoImage.setVisibility(View.GONE);
            holder.minuteText.setVisibility(View.GONE);
            holder.minuteTimeText.setVisibility(View.GONE);
        } else
        {
            // Only this branch writes minuteTimeText, so rows that show the note icon or the
            // over-hour text keep whatever minute text the view last held, hidden.
            holder.minuteTimeText.setText(waitTime.getMinutes());
            holder.minuteText.setVisibility(View.VISIBLE);
            holder.minuteTimeText.setVisibility(View.VISIBLE);
            holder.infoImage.setVisibility(View.GONE);
            holder.overHourText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so rebinding a recycled row skips the findViewById lookups.
     */
    private static class ViewHolder
    {
        ImageView infoImage;
        TextView overHourText;
        TextView minuteTimeText;
        TextView minuteText;
        TextView departmentNameText;
        TextView departmentInfoText;
    }
}

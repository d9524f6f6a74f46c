/*
 * Fills news rows with day, month, title and a short description, reusing recycled rows through a
 * ViewHolder stored as the view's tag. The list passed in is shared with the ArrayAdapter
 * superclass, so items the caller appends to it appear after notifyDataSetChanged without building
 * a new adapter. Each row's text comes straight from the News item at that position.
 */
package com.meltetix.wait.views.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meltetix.wait.R;
import com.meltetix.wait.model.News;

import java.util.List;

public class NewsListAdapter extends ArrayAdapter<News>
{
    protected Context mContext;
    protected List<News> mNews;

    public NewsListAdapter(Context context, List<News> mNews)
    {
        super(context, R.layout.news_list_item, mNews);
        mContext = context;
        this.mNews = mNews;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // Child views are looked up once per inflated row; recycled rows take them from the tag.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.news_list_item, null);
            holder = new ViewHolder();
            holder.dayText = (TextView) convertView.findViewById(R.id.dayTextView);
            holder.monthText = (TextView) convertView.findViewById(R.id.monthTextView);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
            holder.shortDescriptionText = (TextView) convertView.findViewById(R.id.shortDescription);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        News newsItem = mNews.get(position);
        holder.dayText.setText(newsItem.getDay());
        holder.monthText.setText(newsItem.getMonth());
        holder.titleText.setText(newsItem.getTitle());

        // The description is parsed as HTML, so tags in it are shown as styling rather than as
        // literal text.
        holder.shortDescriptionText.setText(Html.fromHtml(newsItem.getShortDescription()));

        return convertView;
    }


    private static class ViewHolder
    {
        TextView dayText;
        TextView monthText;
        TextView titleText;
        TextView shortDescriptionText;
    }
}

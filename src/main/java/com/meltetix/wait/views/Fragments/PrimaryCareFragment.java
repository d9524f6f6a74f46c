/*
 * Lists primary care providers fetched from the service and opens ProviderDetailActivity for the
 * one tapped. onCreateView fills the shared default layout with this screen's icon and title and
 * hides the spinner. Every onResume shows the spinner and requests the providers again; a
 * successful reply replaces mProviders and installs a new ProvidersListAdapter over that same
 * list. The click handler indexes mProviders by position, which matches the rows because the
 * adapter wraps that list.
 */
package com.meltetix.wait.views.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltetix.wait.R;
import com.meltetix.wait.api.ApiClient;
import com.meltetix.wait.model.Provider;
import com.meltetix.wait.model.ProvidersResponse;
import com.meltetix.wait.views.Adapters.ProvidersListAdapter;
import com.meltetix.wait.views.ProviderDetailActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PrimaryCareFragment extends Fragment
{
    /**
     * Starts empty and is replaced by each successful reply, so taps before the first reply find
     * no rows to hit.
     */
    protected List<Provider> mProviders = new ArrayList<>();
    protected TextView mDefaultTitle;
    protected ImageView mIconImageView;
    protected ListView mProviderListView;
    protected ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_default, container, false);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Hidden until onResume starts a fetch.
        mProgressBar.setVisibility(View.GONE);

        mIconImageView = (ImageView) rootView.findViewById(R.id.iconImageView);
        mIconImageView.setImageResource(R.drawable.primary_care_provider);

        mDefaultTitle = (TextView) rootView.findViewById(R.id.defaultTitle);
        // The same default layout serves other screens, so its title and icon are set per
        // fragment.
        mDefaultTitle.setText("Primary Care Providers");

        mProviderListView = (ListView) rootView.findViewById(R.id.listView);
        mProviderListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), ProviderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The provider at the tapped position is passed whole under the key "provider".
                bundle.putParcelable("provider", mProviders.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so returning from the detail screen reloads the providers.
        mProgressBar.setVisibility(View.VISIBLE);
        ApiClient.getsQmgService().getProviders(new Callback<ProvidersResponse>()
        {
            @Override
            public void success(ProvidersResponse providersResponse, Response response)
            {
                // Hidden on every reply, even when the isAdded check below skips the list update.
                mProgressBar.setVisibility(View.GONE);
                // The reply may come after the fragment is detached, when getActivity returns null
                // and no adapter can be built.
                if (isAdded())
                {
                    mProviders = providersResponse.getProviders();
                    ProvidersListAdapter providersListAdapter =
                            new ProvidersListAdapter(getActivity(), mProviders);
                    mProviderListView.setAdapter(providersListAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // A failed request leaves the list as it was.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}

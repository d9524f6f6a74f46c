/*
 * Lists need-care sections fetched from the wait service and opens NeedCareDetailActivity for the
 * one tapped. onCreateView builds the list with its spinner hidden; every onResume shows the
 * spinner and requests the sections again. A successful reply replaces mNeedCares and installs a
 * new NeedCareListAdapter over that list, which the click handler indexes by position. Failures
 * only hide the spinner.
 */
package com.meltetix.wait.views.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.meltetix.wait.R;
import com.meltetix.wait.api.ApiClient;
import com.meltetix.wait.model.NeedCareResponse;
import com.meltetix.wait.model.NeedCareSection;
import com.meltetix.wait.views.Adapters.NeedCareListAdapter;
import com.meltetix.wait.views.NeedCareDetailActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NeedCareFragment extends Fragment
{
    /**
     * Starts empty and is replaced by each successful reply; it must stay the list the current
     * adapter wraps for taps to open the right section.
     */
    protected List<NeedCareSection> mNeedCares = new ArrayList<>();
    protected ListView mNeedCareListView;
    protected ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(
                R.layout.fragment_need_care, container, false);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Hidden until onResume starts a fetch.
        mProgressBar.setVisibility(View.GONE);

        mNeedCareListView = (ListView) rootView.findViewById(R.id.listView);
        mNeedCareListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), NeedCareDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes mNeedCares directly because the adapter shows that same
                // list; the whole section is passed under the key "needCare".
                bundle.putParcelable("needCare", mNeedCares.get(position));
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
        // The spinner is shown before the request and hidden in both callbacks, so each resume
        // shows it once per fetch.
        mProgressBar.setVisibility(View.VISIBLE);
        ApiClient.getsQmgWaitService().getNeedCare(new Callback<NeedCareResponse>()
        {
            @Override
            public void success(NeedCareResponse needCareResponse, Response response)
            {
                // Cleared before the isAdded check, so the spinner is hidden even when the list
                // is not rebuilt.
                mProgressBar.setVisibility(View.GONE);
                // After detachment getActivity returns null, so the adapter is only rebuilt while
                // the fragment is attached.
                if (isAdded())
                {
                    mNeedCares = needCareResponse.getNeedCareSections();
                    NeedCareListAdapter needCareListAdapter =
                            new NeedCareListAdapter(getActivity(), mNeedCares);
                    mNeedCareListView.setAdapter(needCareListAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // The list keeps its previous contents when the request fails.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}

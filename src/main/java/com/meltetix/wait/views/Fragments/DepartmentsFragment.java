/*
 * Lists departments fetched from the wait service and opens WaitTimeActivity for the one tapped.
 * onCreateView builds the list and hides the spinner; each onResume shows the spinner and requests
 * the departments again. A successful reply replaces mDepartments and installs a new
 * DepartmentListAdapter over that same list. The click handler reads mDepartments by position, so
 * it stays in step with what the current adapter shows.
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
import com.meltetix.wait.model.Departments;
import com.meltetix.wait.model.DepartmentsResponse;
import com.meltetix.wait.views.Adapters.DepartmentListAdapter;
import com.meltetix.wait.views.WaitTimeActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DepartmentsFragment extends Fragment
{
    /**
     * Starts empty and is replaced by each successful reply, so taps always index the list the
     * current adapter wraps.
     */
    protected List<Departments> mDepartments = new ArrayList<>();
    protected ListView mDepartmentsListView;
    protected ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_departments, container, false);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Kept hidden until onResume starts a fetch.
        mProgressBar.setVisibility(View.GONE);

        mDepartmentsListView = (ListView) rootView.findViewById(R.id.departmentList);
        mDepartmentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), WaitTimeActivity.class);
                Bundle bundle = new Bundle();
                // The position maps straight into mDepartments because the adapter wraps that
                // list; the inner Department, not the wrapper, is stored under the key
                // "department".
                bundle.putParcelable("department", mDepartments.get(position).getDepartment());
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
        // The fetch runs on every resume, so coming back from WaitTimeActivity reloads the wait
        // times.
        mProgressBar.setVisibility(View.VISIBLE);
        ApiClient.getsQmgWaitService().getDepartments(new Callback<DepartmentsResponse>()
        {
            @Override
            public void success(DepartmentsResponse departmentsResponse, Response response)
            {
                mProgressBar.setVisibility(View.GONE);
                // The reply can arrive after the fragment is detached, when getActivity returns
                // null and no adapter can be built.
                if (isAdded())
                {
                    mDepartments = departmentsResponse.getDepartments();
                    DepartmentListAdapter departmentListAdapter = new DepartmentListAdapter(getActivity(), mDepartments);
                    mDepartmentsListView.setAdapter(departmentListAdapter);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // On failure the list keeps whatever adapter and data it showed before.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}

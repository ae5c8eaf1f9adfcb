/*
 * Shows a dialog listing candidate locations held by the application object, and turns a tap on
 * one into a new search. The adapter takes the list once, when the view is created. Each row's
 * holder is an inner class, so it can reach the fragment's context, application and dismiss(). A
 * tap writes the chosen location's id as the location key into the application's search params,
 * shows the application's progress dialog if one exists, starts the search and closes the dialog.
 * The list must be set on the application before the dialog is shown, since the adapter calls
 * size() on it.
 */
package at.rensavel.ui.page.search.other;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.rensavel.RensavelApplication;
import at.rensavel.rensavel.R;
import at.rensavel.model.general.SearchParams;
import at.rensavel.model.general.isResult.other.Location;
import at.rensavel.service.service.helper.IntentServiceHelper;

import java.util.List;

public class MultipleLocationsFragment extends DialogFragment {

    private Context mContext;
    private RensavelApplication mRensavelApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_result_list_yp_wp_content, container, true);
        getDialog().setTitle("Meinten Sie...");

        // Context and application are kept in fields because the row click handler uses them after
        // this method returns.
        mContext = getContext();

        mRensavelApplication = (RensavelApplication) mContext.getApplicationContext();
        List<Location> multipleLocations = mRensavelApplication.getMultipleLocations();
        MultipleLocationsAdapter adapter = new MultipleLocationsAdapter(multipleLocations);

        RecyclerView rv = (RecyclerView) v.findViewById(R.id.yp_wp_list_view);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

        return v;

    }

    private class MultipleLocationsAdapter extends RecyclerView.Adapter<MultipleLocationsAdapter.ViewHolder> {

        private List<Location> multipleLocations;

        public MultipleLocationsAdapter(List<Location> cityList) {
            // Keeps the reference passed in, so rows and clicks index the same list the
            // application returned.
            multipleLocations = cityList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_list_item, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.cityTv.setText(multipleLocations.get(position).getLabel());
        }

        @Override
        public int getItemCount() {
            return multipleLocations.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView cityTv;

            ViewHolder(View itemView) {
                super(itemView);
                cityTv = (TextView) itemView.findViewById(R.id.city);

                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition() returns NO_POSITION (-1) while the row's position is
                // unsettled, for example just after a removal; returning early avoids get(-1).
                if (RecyclerView.NO_POSITION == getAdapterPosition()) return;

                Location location = multipleLocations.get(getAdapterPosition());
                SearchParams params = mRensavelApplication.getSearchParams();
                // Only the location key changes; the rest of the params returned by the
                // application go into the search as they are.
                params.setLocKey(location.getId());

                if (mRensavelApplication.getProgressDialog() != null) {
                    mRensavelApplication.getProgressDialog().show();
                }

                IntentServiceHelper.search(mContext, params);

                // Calls the enclosing fragment's dismiss(), closing the dialog only after the
                // search has been started.
                dismiss();
            }
        }
    }
}

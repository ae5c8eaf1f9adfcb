/*
 * Binds SearchListItem rows and turns a click on a row with a detail URL into a detail request: it
 * records the item id and a new progress dialog on the application, starts the detail service
 * call, logs analytics and remembers the clicked position. When a map fragment is present, as on
 * tablets, the clicked row is highlighted and the map is told the id. The highlight is a single
 * view reference, currentSelectedView, which onBindViewHolder clears when that view is recycled
 * for another position. getItemCountWithoutAdvertisements supplies the paging index
 * ResultsFragment uses.
 */
package at.rensavel.ui.page.results;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rensavel.RensavelApplication;
import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.model.general.SearchType;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.service.service.helper.IntentServiceHelper;
import at.rensavel.ui.page.general.loading.LoadingProgressDialog;
import at.rensavel.ui.page.general.map.MapFragment;

import java.util.List;

/**
 * Adapter for the search result items of the recyclerview
 */
public class ResultsListAdapter  extends RecyclerView.Adapter<ResultsListAdapter.BindingHolder> {

    /**
     * Held by reference; addItems appends directly into this list.
     */
    private List<SearchListItem> mSearchListItems;
    /**
     * Stays -1 until a row with a detail URL is clicked; ResultsActivity reads it for analytics.
     */
    private int mCurrentlySelectedPosition = RecyclerView.NO_POSITION;
    private final Context mContext;

    public List<SearchListItem> getSearchListItems() {
        return mSearchListItems;
    }

    private final RensavelApplication mRensavelApplication;

    public ResultsListAdapter(Context context,  List<SearchListItem> companies){
        mContext = context;
        mSearchListItems = companies;
        mRensavelApplication = ((RensavelApplication) context.getApplicationContext());
    }

    public int getCurrentlySelectedPosition() {
        return mCurrentlySelectedPosition;
    }

    /**
     * Counts rows whose ad type is null: for company, ad, person this returns 2.
     */
    public int getItemCountWithoutAdvertisements(){
        int counter = 0;
        for(SearchListItem sli : mSearchListItems){
            if(sli.getAdType() == null){
                counter++;
            }
        }
        return counter;
    }

    /**
     * New rows go after the existing ones, and notifyDataSetChanged rebinds every row.
     */
    void addItems(List<SearchListItem> searchListItems){
        this.mSearchListItems.addAll(searchListItems);
        notifyDataSetChanged();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(at.rensavel.rensavel.R.layout.search_list_item, parent, false);
        final BindingHolder vh = new BindingHolder(v);
        // The listener captures the holder, not a position, so the click resolves the holder's
        // current position when it happens.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListItem(v, vh);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        SearchListItem company = mSearchListItems.get(position);
        // A recycled view keeps its highlight colour; if the highlighted view of row 3 is reused
        // for row 15, it turns white and the reference is cleared.
        if (holder.itemView == currentSelectedView && position != mCurrentlySelectedPosition) {
            holder.itemView.setBackgroundColor(Color.WHITE);
            currentSelectedView = null;
        }
        holder.getBinding().setVariable(1, company);
        holder.getBinding().executePendingBindings();

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mSearchListItems == null ? 0 : mSearchListItems.size();
    }

    class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        BindingHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * The row view currently highlighted; only setSelectedListItem and onBindViewHolder change it.
     */
    private View currentSelectedView = null;
    public void onClickListItem(View v, BindingHolder bindingHolder){
        int currentClickPosition = bindingHolder.getAdapterPosition();
        // NO_POSITION arrives when the holder is being removed or the layout is pending; such
        // clicks are dropped.
        if (currentClickPosition == RecyclerView.NO_POSITION) {
            return;
        }
        SearchListItem clickedItem = mSearchListItems.get(currentClickPosition);

        // Rows without a detail URL do nothing.
        if(clickedItem.getDetailUrl()!=null) {

            SearchType searchType = SearchType.YP;
            // The search type comes from the current tab, not the item: WHITE_PAGES maps to WP,
            // anything else to YP.
            if(PageType.WHITE_PAGES.equals(mRensavelApplication.getCurrentPageType())){
                searchType = SearchType.WP;
            }
            Integer id = clickedItem.getId();


            // A new dialog per click is stored on the application so ResultsActivity can hide it
            // when the detail arrives or hand it to the error handler.
            LoadingProgressDialog dialog = new LoadingProgressDialog(mContext);
            // saving last Id for trying again if request fails
            mRensavelApplication.setLastSelectedDetailId(id);
            // saving the reference to the progress dialog
            mRensavelApplication.setProgressDialog(dialog);
            IntentServiceHelper.detail(mContext, searchType, id, dialog);

            // analytics
            AnalyticsFacade.sendDetailsOpened(v.getContext(), clickedItem, currentClickPosition);

            setSelectedForTablet(v, id);

            // Updated only for rows with a detail URL, so other clicks leave the earlier selection
            // in place.
            mCurrentlySelectedPosition = currentClickPosition;
        }
    }

    /**
     * handling selected list view item if current result page is opened on a tablet
     *
     * @param clickedItemView
     * @param id
     */
    private void setSelectedForTablet(View clickedItemView, Integer id) {

        // trying to get the map_fragment. If it does not exist it won't do anything
        Fragment mapFrag =
                ((FragmentActivity) clickedItemView.getContext()).getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        // R.id.fragment_map exists only in the tablet layout, so on phones there is no highlight
        // and no map update.
        if (mapFrag != null) {
            this.setSelectedListItem(clickedItemView);

            ((MapFragment) mapFrag).updateSelectedItem(id);
        }
    }

    /**
     * Passing null only removes the old highlight; ResultsTabAdapter does this when the tab
     * changes on tablets.
     */
    public void setSelectedListItem(View clickedItemView) {
        if(currentSelectedView != null){
            currentSelectedView.setBackgroundColor(Color.WHITE);
        }
        currentSelectedView = clickedItemView;
        if(clickedItemView != null) {
            clickedItemView.setBackgroundColor(ContextCompat.getColor(clickedItemView.getContext(), R.color.radio_button_selected_color));
        }
    }
}

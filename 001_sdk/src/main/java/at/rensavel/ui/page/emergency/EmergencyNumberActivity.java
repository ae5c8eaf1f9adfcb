/*
 * Shows emergency and service numbers in an expandable list. setContentMain inflates the layout,
 * loads five string-array resources into EmergencyAdapter, each with its own title, attaches the
 * adapter and expands group 0. Each array entry is split at commas into a label and a number. The
 * number button opens the dialer with dashes and spaces removed and reports the call to analytics.
 * The toolbar and app bar hooks, called by the base activity after setContentMain, leave those
 * areas as the shared layout defines them.
 */
package at.rensavel.ui.page.emergency;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import at.rensavel.analytics.AnalyticsFacade;
import at.rensavel.rensavel.R;
import at.rensavel.ui.dataBinding.CustomBindingAdapter;
import at.rensavel.ui.page.general.AbstractBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmergencyNumberActivity extends AbstractBaseActivity {

    @Override
    public void setContentMain(ViewGroup contentMainContainer) {
        getLayoutInflater().inflate(R.layout.emergencynumber_activity, contentMainContainer, true);

        // fill the data for the expandable list
        EmergencyAdapter adapter = new EmergencyAdapter(this);
        // The order of AddGroup calls fixes group positions: this first group becomes position 0,
        // which is expanded below and drawn without an arrow.
        adapter.AddGroup(R.array.most_important_emergencynumbers, R.string.emergency_important);
        adapter.AddGroup(R.array.important_emergencynumbers, R.string.emergency_numbers_and_services);
        adapter.AddGroup(R.array.important_automobile_associations, R.string.emergency_automobil);
        adapter.AddGroup(R.array.important_creditcardnumbers, R.string.emergency_creditcard);
        adapter.AddGroup(R.array.important_servicenumbers, R.string.emergency_servicenumbers);

        // set the adapter for the expandable view
        ExpandableListView list = (ExpandableListView) findViewById(R.id.emergencynumbers_list);
        // AddGroup never calls notifyDataSetChanged, so all groups are added before the adapter is
        // attached.
        list.setAdapter(adapter);

        // expand the first group as default
        list.expandGroup(0);
    }

    /**
     * Intentionally empty; the toolbar set up by the base activity is kept unchanged.
     */
    @Override
    public void setToolbar(Toolbar toolbarContainer) {
        // do nothing
    }

    /**
     * Intentionally empty; nothing is added to the app bar container.
     */
    @Override
    public void setAppBar(ViewGroup appbarContainer) {
        // do nothing
    }

    /**
     * Keeps two parallel lists indexed by group position, the entries and their titles. AddGroup
     * appends to both lists, so they always have the same length.
     */
    private class EmergencyAdapter extends BaseExpandableListAdapter {

        private final List<List<String>> mListGroup; // contains the data to display
        private final List<String> mListGroupTitles; // contains the titles for the groups
        private final Activity mActivity; // contains the activity
        private final LayoutInflater mInflater; // the inflator to inflate new views
        /**
         * Resolved once in the constructor and used as the background of odd-numbered child rows.
         */
        private final int mGreyColor;
        private final int mDarkGray;

        public EmergencyAdapter(Activity activity) {
            mActivity = activity;

            mListGroup = new ArrayList<>();
            mListGroupTitles = new ArrayList<>();
            mInflater = activity.getLayoutInflater();

            mGreyColor = activity.getResources().getColor(R.color.light_gray);
            mDarkGray = activity.getResources().getColor(R.color.dark_grey);
        }

        /**
         * adds the content of the given array to the expandablelistview
         */
        public void AddGroup(int listId, int titleId) {
            // Arrays.asList returns a fixed-size list backed by the resource array, so entries are
            // only read, never added.
            mListGroup.add(Arrays.asList(mActivity.getResources().getStringArray(listId)));
            mListGroupTitles.add(mActivity.getResources().getString(titleId));

        }

        @Override
        public int getGroupCount() {
            return mListGroup.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mListGroup.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mListGroup.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mListGroup.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Every child has id 0 and hasStableIds is false, so the list does not rely on ids to
            // track rows.
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // convertView is ignored and a new row is inflated on each call.
            View rowView = mInflater.inflate(R.layout.emergency_list_item_grouplabel, null);
            TextView text = (TextView) rowView.findViewById(R.id.emergency_label);
            text.setText(mListGroupTitles.get(groupPosition));

            // add drawable arrows
            int iconId = (isExpanded) ? R.drawable.expand_ratings_icon : R.drawable.collapse_ratings_icon;

            // Only groups after position 0 get the expand or collapse arrow, chosen by isExpanded.
            if (groupPosition > 0) {
                text.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        mActivity.getResources().getDrawable(iconId),
                        null
                );
            }

            return rowView;
        }

        @Override
        public View getChildView(
                int groupPosition,
                int childPosition,
                boolean isLastChild,
                View convertView,
                ViewGroup parent
        ) {
            // Entries must have the form "label,number". item[0] is the label and item[1] is the
            // number, and any further fields are ignored. An entry with no comma throws
            // ArrayIndexOutOfBoundsException when item[1] is read.
            String[] item = mListGroup.get(groupPosition).get(childPosition).split(",");
            View rowView = mInflater.inflate(R.layout.emergency_list_item, null);

            TextView label = (TextView) rowView.findViewById(R.id.emergency_label);
            label.setText(item[0]);

            // Rows at positions 1, 3, 5 and so on get the light grey background, which gives
            // alternating stripes.
            if (childPosition % 2 != 0) {
                rowView.setBackgroundColor(mGreyColor);
            }

            Button numberB = (Button) rowView.findViewById(R.id.emergency_number);
            numberB.setText(item[1]);

            // add icon:
            CustomBindingAdapter.setTextViewDrawableLeft(numberB, R.drawable.ico_phone_w);

            // add listener to open dial if clicked
            numberB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // get the number, and delete -
                    String uri = "tel:" + ((Button) v).getText();
                    // Traced example: the button text "01 234-56" becomes "tel:01 23456" here,
                    // then "tel:0123456" after the space removal below.
                    uri = uri.replace("-", "");

                    uri = uri.replace(" ", "");

                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // trim also drops other leading and trailing control whitespace, such as tabs
                    // or newlines.
                    intent.setData(Uri.parse(uri.trim()));

                    v.getContext().startActivity(intent);

                    // Analytics receives the button text as displayed, with its dashes and spaces
                    // still in it.
                    AnalyticsFacade.sendEmergencyCall(v.getContext(), ((Button) v).getText().toString());
                }
            });

            return rowView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable; taps are handled only by the number button's
            // listener.
            return false;
        }
    }
}

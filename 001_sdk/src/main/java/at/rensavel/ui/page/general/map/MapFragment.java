/*
 * Shows search results as pins on a Mapbox map. showMapView swaps this fragment into the
 * activity's main container, optionally with an item id. Once the map arrives asynchronously,
 * click listeners are wired and zoomTo runs. zoomTo rebuilds every marker from the application's
 * current results, or only the detail item when an id was chosen. It fills mMarker2itemMap keyed
 * by each marker's random snippet and hands that map, with the shared static info view, to
 * CustomInfoWindowAdapter. Marker and map clicks swap red and blue icons through
 * currentSelectedMarker and show or hide the info container.
 */
package at.rensavel.ui.page.general.map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import at.rensavel.RensavelApplication;
import at.rensavel.rensavel.R;
import at.rensavel.rensavel.databinding.YpwpMapItemBinding;
import at.rensavel.model.ui.SearchListItem;
import at.rensavel.model.ui.type.PageType;
import at.rensavel.ui.page.results.ResultsActivity;
import at.rensavel.util.UiUtils;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MapFragment extends Fragment {
    /**
     * Serves as both the fragment tag and the back-stack name in showMapView.
     */
    public static final String TAG = MapFragment.class.getSimpleName();
    /**
     * Bundle key for the item id to select; read back in onCreateView with -1 as the default.
     */
    public static final String ARGUMENT_GUID = "ARGUMENT_GUID";

    private MapView mMapView;
    private MapboxMap mMapboxMap;
    private RensavelApplication mRensavelApplication;
    private FloatingActionButton mFabCurrentLocation;
    private YpwpMapItemBinding mYpwpMapItemBindingStaticView = null;

    /**
     * Snippet-to-item lookup, recreated on each zoomTo that has items and shared with the info
     * window adapter.
     */
    private Map<String, SearchListItem> mMarker2itemMap;
    private FrameLayout mFlInfoWindow; // container of the static info window view
    /**
     * The marker currently drawn red; null when nothing is selected, which selectMarker tolerates.
     */
    private Marker currentSelectedMarker = null;
    /**
     * null or -1 means all results are shown. Any other value shows only the detail item and is
     * cleared once its marker is found.
     */
    private Integer mSelectedId;

    /**
     * Opens the map with no preselected item.
     */
    public static void showMapView(Context context) {
        showMapView(context, null);
    }

    public static void showMapView(Context context, Integer id) {
        MapFragment frag = new MapFragment();
        if(null != id) {
            Bundle bundle = new Bundle();
            bundle.putInt(MapFragment.ARGUMENT_GUID, id);
            frag.setArguments(bundle);
        }

        // The context must be a FragmentActivity whose layout contains content_main, or the cast
        // or getId() fails.
        FragmentActivity activity = (FragmentActivity)context;
        ViewGroup contentContainer = (ViewGroup) activity.findViewById(R.id.content_main);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(contentContainer.getId(), frag, TAG);
        // Put on the back stack so Back returns to the replaced content.
        transaction.addToBackStack(TAG);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        if(null != getArguments()) {
            mSelectedId = getArguments().getInt(ARGUMENT_GUID, -1);
        }

        mRensavelApplication = (RensavelApplication) getActivity().getApplicationContext();
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // The MapView must receive the fragment's lifecycle calls, starting here and continuing in
        // the overrides below.
        mMapView.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // mMapboxMap stays null until this callback runs, and zoomTo checks for that. Calls to
        // reZoom or updateSelectedItem before then leave the map untouched.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull MapboxMap mapboxMap) {
                mMapboxMap = mapboxMap;
                setOnMapOrPinListener();
                zoomTo();
            }
        });

        mFlInfoWindow = (FrameLayout) view.findViewById(R.id.info_window_container);

        // In ResultsActivity the info container is raised 50 dp from the bottom edge.
        if (getActivity() instanceof ResultsActivity) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFlInfoWindow.getLayoutParams();
            lp.setMargins(0, 0, 0, UiUtils.getPxFromDp(50, getResources()));
            mFlInfoWindow.setLayoutParams(lp);
        }

        // Inflated without a parent, then added to the container. This one binding is handed to
        // every adapter that zoomTo creates.
        mYpwpMapItemBindingStaticView = DataBindingUtil.inflate(inflater, R.layout.ypwp_map_item, null, false);
        mFlInfoWindow.addView(mYpwpMapItemBindingStaticView.getRoot());

        return view;
    }

    /**
     * The my-location layer and its button are enabled only when location permission is held. The
     * satellite toggle is wired and shown regardless.
     */
    private void handleCurrentLocationFunctionality() {
        boolean permission =  mRensavelApplication.getRensavelLocationManager(getActivity()).hasPermissions(getActivity());

        if (permission) {

            mMapboxMap.setMyLocationEnabled(true);
            mFabCurrentLocation = (FloatingActionButton) getActivity().findViewById(R.id.btn_current_location);

            // Setting the OnClickListener
            mFabCurrentLocation.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Null while the map has no location fix, in which case the tap does nothing.
                    Location location = mMapboxMap.getMyLocation();

                    if (location != null) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(
                                location.getLatitude(), location.getLongitude()));
                        mMapboxMap.animateCamera(cameraUpdate);

                        // After centring, the button is drawn in the active colour; it reverts on
                        // the first map scroll.
                        mFabCurrentLocation.setImageDrawable(UiUtils.getSvgAsDrawableAndChangeColor(getContext(), R.drawable.ic_my_location_dark_grey, R.color.colorButton));
                        deactivateFabOnMapScroll();
                    }
                }

                // A one-shot listener: after marking the button inactive it removes itself, so
                // later scrolls do nothing.
                private void deactivateFabOnMapScroll() {
                    mMapboxMap.setOnScrollListener(new MapboxMap.OnScrollListener() {
                        @Override
                        public void onScroll() {
                            setCurrentLocationFabInactive();
                            mMapboxMap.setOnScrollListener(null);
                        }
                    });
                }
            } );

            mFabCurrentLocation.setVisibility(View.VISIBLE);
        }

        FloatingActionButton fabSatellite = (FloatingActionButton) getActivity().findViewById(R.id.fab_satellite);
        fabSatellite.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current style URL decides the toggle. A URL containing satellite
                        // switches back to streets and shows the button inactive; any other URL
                        // switches to satellite and shows it active.
                        if(mMapboxMap.getStyleUrl().contains("satellite")) {
                            setFabActiveInactive(false, (FloatingActionButton) v, R.drawable.ic_satellite_dark_grey);
                            mMapboxMap.setStyle("mapbox://styles/mapbox/streets-v9");
                        } else {
                            setFabActiveInactive(true, (FloatingActionButton) v, R.drawable.ic_satellite_dark_grey);
                            mMapboxMap.setStyle("mapbox://styles/mapbox/satellite-streets-v9");
                        }
                    }
                }
        );

        fabSatellite.setVisibility(View.VISIBLE);
    }

    /**
     * Active means a white icon on the button colour; inactive reverses this to a dark grey icon
     * on white.
     */
    private void setFabActiveInactive(boolean isActive, FloatingActionButton fab, @DrawableRes int resId) {
        if(isActive) {
            fab.setImageDrawable(UiUtils.getSvgAsDrawableAndChangeColor(getContext(), resId, R.color.white_opaque));
            fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorButton)));
        } else {
            fab.setImageDrawable(UiUtils.getSvgAsDrawableAndChangeColor(getContext(), resId, R.color.dark_grey));
            fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white_opaque)));
        }
    }

    private void setOnMapOrPinListener() {
        // The container stays visible on phones, and is hidden when the two-pane detail fragment
        // is present.
        mMapboxMap.setOnMarkerClickListener(new MapboxMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(@NonNull Marker marker) {
                Fragment tabletYpWPDetailFrag = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_result_detail_yp_wp);

                if (tabletYpWPDetailFrag == null) {
                    mFlInfoWindow.setVisibility(View.VISIBLE);
                } else {
                    mFlInfoWindow.setVisibility(View.GONE);
                }
                // The new marker turns red before the old one turns blue; tapping the marker that
                // is already selected changes nothing. Returning false keeps Mapbox's default
                // marker handling.
                if (marker != currentSelectedMarker) {
                    selectMarker(marker, true);
                    selectMarker(currentSelectedMarker, false);
                    currentSelectedMarker = marker;
                }
                return false;
            }
        });

        // Tapping empty map deselects the pin and hides the info container. In the two-pane layout
        // it also hides and removes the detail fragment.
        mMapboxMap.setOnMapClickListener(new MapboxMap.OnMapClickListener() {
            @Override
            public void onMapClick(@NonNull LatLng point){
                mFlInfoWindow.setVisibility(View.GONE);

                selectMarker(currentSelectedMarker, false);
                currentSelectedMarker = null;
                Fragment tabletYpWPDetailFrag = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_result_detail_yp_wp);
                if (tabletYpWPDetailFrag != null) {
                    getActivity().findViewById(R.id.fragment_result_detail_yp_wp).setVisibility(View.GONE);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.remove(tabletYpWPDetailFrag);
                    transaction.commit();
                }
            }
        });
    }

    /**
     * Accepts null despite the annotation, because marker and map taps pass currentSelectedMarker,
     * which may be null.
     */
    private void selectMarker(@NonNull Marker marker, boolean setSelected){
        if(marker != null) {
            IconFactory iconFactory = IconFactory.getInstance(getActivity());
            Icon icon;
            if (setSelected) {
                Drawable iconDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.red_marker);
                icon = iconFactory.fromDrawable(iconDrawable);
            } else {
                Drawable iconDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.blue_marker);
                icon = iconFactory.fromDrawable(iconDrawable);
            }

            marker.setIcon(icon);
        }
    }

    /**
     * Picks the items, redraws all markers and moves the camera. Called when the map becomes ready
     * and from reZoom and updateSelectedItem.
     */
    private void zoomTo( ) {
        setCurrentLocationFabInactive();

        List<SearchListItem> searchListItems;
        // With a chosen id only the detail item is mapped, giving an empty list when there is
        // none. Otherwise the current page type picks company or person results.
        if(mSelectedId != null && !mSelectedId.equals(-1)) {
            searchListItems = new ArrayList<>();
            if(mRensavelApplication.getDetailItem() != null) searchListItems.add(mRensavelApplication.getDetailItem().getSearchListItem());
        } else {
            if( PageType.YELLOW_PAGES.equals(mRensavelApplication.getCurrentPageType())) {
                searchListItems = mRensavelApplication.getSearchCombinedIsResult().getSearchYpIsResult().getAdsAndCompanies();
            } else {
                searchListItems = mRensavelApplication.getSearchCombinedIsResult().getSearchWpIsResult().getPersons();
            }
        }

        if(mMapboxMap != null) {
            // Each call starts from an empty map, so markers never accumulate across calls.
            mMapboxMap.removeAnnotations();        // Removes all the markers

            // An empty or null list leaves the map blank, the camera where it was and the location
            // buttons unconfigured.
            if (searchListItems != null && searchListItems.size() >= 1) {
                handleCurrentLocationFunctionality();
                LatLngBounds.Builder boundingBoxBuilder = new LatLngBounds.Builder();
                List<LatLng> markerLocations = new ArrayList<>();
                mMarker2itemMap = new HashMap<>();
                Marker selectedItemMarker = null;

                for (SearchListItem searchListItem : searchListItems) {
                    // Items without a latitude get no marker and no entry in mMarker2itemMap. A
                    // latitude is assumed to come with a longitude.
                    if (searchListItem.getLatitude() != null) {
                        LatLng markerLocation = new LatLng(searchListItem.getLatitude(), searchListItem.getLongitude());
                        MarkerOptions markerOptions = new MarkerOptions()
                                .title(searchListItem.getName())
                                // UUID.randomUUID() used for same locations. MarkerOptions.position(location) is the same but snippet(str) need to be unique.
                                .snippet(UUID.randomUUID().toString())
                                .position(markerLocation);

                        // Workaround to create marker with MarkerOption in order to use the drawable and then assign it to the marker.
                        Marker workaroundMarker = markerOptions.getMarker();
                        // Gives the throwaway marker the blue icon, which is then copied into the
                        // options.
                        selectMarker(workaroundMarker, false);
                        markerOptions.icon(workaroundMarker.getIcon());

                        boundingBoxBuilder.include(markerLocation);
                        markerLocations.add(markerLocation);
                        Marker tempMarker = mMapboxMap.addMarker(markerOptions);

                        // This random snippet is the key the info window adapter uses to find the
                        // item.
                        mMarker2itemMap.put(tempMarker.getSnippet(), searchListItem);
                        // Cleared on the first match, so only one marker gets selected and later
                        // zoomTo calls show all results again.
                        if(mSelectedId != null && searchListItem.getId().equals(mSelectedId)) {
                            selectedItemMarker = tempMarker;
                            mSelectedId = null;
                        }

                        // Each pass replaces the adapter with a new one over the same, growing
                        // map, so the last one set covers every marker.
                        mMapboxMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(getContext(), mMarker2itemMap, mYpwpMapItemBindingStaticView));
                    }
                }

                // The camera goes to the marker locations only; without any it stays put.
                CameraUpdate cameraUpdate = null;
                float defaultZoomLevel = 12;
                // Several locations are framed by their bounding box with 80 px padding. If they
                // share a latitude or a longitude, one span is 0 and the camera centres on the
                // first location at zoom 12 instead. For example, two pins at the same latitude
                // that differ only in longitude.
                if (markerLocations.size() > 1) {
                    LatLngBounds boundingBox = boundingBoxBuilder.build();
                    int padding = 80; // padding from image border in pixel

                    // if more then one location and they are not in a line
                    if (boundingBox.getLatitudeSpan() > 0 && boundingBox.getLongitudeSpan() > 0) {
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundingBox, padding);
                    } else { // Default
                        cameraUpdate = CameraUpdateFactory.newLatLngZoom(markerLocations.get(0), defaultZoomLevel);
                    }
                } else if (markerLocations.size() == 1) { // one location
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(markerLocations.get(0), defaultZoomLevel);
                }

                // A selected item overrides the framing: its marker is selected and the camera
                // centres on it at zoom 14.
                if(null != selectedItemMarker) {
                    mMapboxMap.selectMarker(selectedItemMarker);
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(selectedItemMarker.getPosition(), 14);
                }
                if (cameraUpdate != null) {
                    mMapboxMap.animateCamera(cameraUpdate);
                }
            }
        }
    }

    /**
     * Null until handleCurrentLocationFunctionality has found the button, which happens only with
     * location permission.
     */
    private void setCurrentLocationFabInactive() {
        if(mFabCurrentLocation != null)
            mFabCurrentLocation.setImageDrawable(UiUtils.getSvgAsDrawableAndChangeColor(getContext(), R.drawable.ic_my_location_dark_grey, R.color.dark_grey));
    }

    /**
     * Hides the info container and redraws from the application's current results.
     */
    public void reZoom(){
        mFlInfoWindow.setVisibility(View.GONE);
        zoomTo();
    }

    /**
     * A null id or -1 redraws all results. Any other id redraws only the detail item and selects
     * it when the ids match.
     */
    public void updateSelectedItem(Integer id) {
        mSelectedId = id;
        zoomTo();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // While the map is shown, the menu offers the list view instead of the map.
        menu.findItem(R.id.menu_showmap).setVisible(false);
        menu.findItem(R.id.menu_showlist).setVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so the MapView follows the fragment's lifecycle.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // The location button is reset before the view goes away, and the MapView is destroyed
        // along with the fragment's view.
        setCurrentLocationFabInactive();
        super.onDestroyView();
        mMapView.onDestroy();
    }
}

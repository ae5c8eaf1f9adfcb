/*
 * Parameters of a search request: a query text plus either a free-text place or coordinates, and
 * an optional id, location key, index and count. The constructors fix what, where, coords and
 * dbId, which have no setters; only locKey, index and count can change later. The class is
 * Serializable, so for Java serialization to work every field type, Coords included, must be
 * serializable too.
 */
package at.rensavel.model.general;

import android.location.Location;
import android.support.annotation.NonNull;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class SearchParams implements Serializable {

    private Integer dbId;

    private String what;
    private String where;
    private Coords coords;
    private String locKey;
    private Integer index;
    private Integer count;

    /**
     * Uses the getters, so unset fields print as null.
     */
    @Override
    public String toString() {
        return "SearchParams(" +
                "dbId=" + getDbId() +
                ", what=" + getWhat() +
                ", where=" + getWhere() +
                ", coords=" + getCoords() +
                ", locKey=" + getLocKey() +
                ", index=" + getIndex() +
                ", count=" + getCount() +
                ")";
    }

    public Integer getDbId() {
        return dbId;
    }

    public String getWhat() {
        return what;
    }

    public String getWhere() {
        return where;
    }

    public Coords getCoords() {
        return coords;
    }

    public void setLocKey(String locKey) {
        this.locKey = locKey;
    }

    public String getLocKey() {
        return locKey;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * NonNull is only a lint hint; nothing checks it at run time.
     */
    public SearchParams(@NonNull String what, @NonNull Coords coords) {
        this.what = what;
        this.coords = coords;
    }

    public SearchParams(@NonNull String what, double latitude, double longitude) {
        this(what, new Coords(latitude, longitude));
    }

    /**
     * Copies the latitude and longitude of the location into a new Coords, so later changes to loc
     * do not reach these params.
     */
    public SearchParams(@NonNull String what, @NonNull Location loc) {
        this(what, loc.getLatitude(), loc.getLongitude());
    }

    /**
     * Here coords stays null, while the coordinate constructors leave where null.
     */
    public SearchParams(String what, String where) {
        this.what = what;
        this.where = where;
    }

    public SearchParams(Integer dbId, String what, String where) {
        this.dbId = dbId;
        this.what = what;
        this.where = where;
    }

    public SearchParams(String what) {
        this.what = what;
    }
}

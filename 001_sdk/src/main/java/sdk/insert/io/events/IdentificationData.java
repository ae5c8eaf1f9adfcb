package sdk.insert.io.events;

import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.DiffBuilder;
import org.apache.commons.lang3.builder.DiffResult;
import org.apache.commons.lang3.builder.Diffable;
import org.apache.commons.lang3.builder.ToStringStyle;

import sdk.insert.io.utilities.PredicateUtils;

/**
 * What identifies a view across layouts (Gson model, as the dashboard and the events carry it).
 * The diff compares the fields that tell views apart.
 */
public class IdentificationData implements Diffable<IdentificationData> {
    private String parentId;
    private ArrayList<String> idOfParents;
    private String id;
    private String type;
    private ArrayList<String> textStrings;
    private int childCount;
    private boolean insideList;
    private boolean insideDrawer;
    private boolean isList;
    private String predicate;

    @Override
    public DiffResult diff(IdentificationData other) {
        return new DiffBuilder(this, other, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("parentId", parentId, other.parentId)
                .append("idOfParents", idOfParents, other.idOfParents)
                .append("id", id, other.id)
                .append("type", type, other.type)
                .append("textStrings", textStrings, other.textStrings)
                .append("childCount", childCount, other.childCount)
                .build();
    }

    public String getPredicate() {
        return predicate;
    }

    public void setPredicate(View view) {
        predicate = PredicateUtils.createPredicate(view);
    }

    public ArrayList<String> getTextStrings() {
        return textStrings;
    }

    public void setTextStrings(ArrayList<String> textStrings) {
        this.textStrings = textStrings;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The named ancestors, nearest first; the nearest is the parent id.
     */
    public void setIdOfParents(ArrayList<String> idOfParents) {
        this.idOfParents = idOfParents;
        parentId = idOfParents == null || idOfParents.isEmpty() ? null : idOfParents.get(0);
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setInsideList(boolean insideList) {
        this.insideList = insideList;
    }

    public boolean isInsideDrawer() {
        return insideDrawer;
    }

    public void setInsideDrawer(boolean insideDrawer) {
        this.insideDrawer = insideDrawer;
    }

    public void setIsList(boolean isList) {
        this.isList = isList;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

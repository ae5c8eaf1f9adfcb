/*
 * Runs every injected collector against the same root object, so their keys land side by side
 * rather than nested.
 */
package sdk.insert.io.information.collectors;

import dagger.Lazy;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Aggregation of the injected collectors.
 */
public class CompositeInfoCollector extends InfoCollector{
    private final Lazy<ArrayList<InfoCollector>> collectors;

    @Inject
    CompositeInfoCollector(Lazy<ArrayList<InfoCollector>> collectors) {
        this.collectors = collectors;
    }

    @Override
    protected void collect(JSONObject root) {
        // The list is resolved on first use, not at construction.
        for(InfoCollector collector : collectors.get()) {
            collector.appendTo(root);
        }
    }
}

/*
 * Turns autosuggest replies into AsgIsResult objects tagged with the suggestion kind and the
 * original term. A missing body becomes a null suggestion list rather than an error, while
 * IOException passes to the caller.
 */
package at.rensavel.service.processor;

import at.rensavel.model.general.AsgType;
import at.rensavel.model.general.isResult.AsgIsResult;
import at.rensavel.model.service.AsgDto;
import at.rensavel.service.network.helper.AsgApiHelper;

import java.io.IOException;
import java.util.ArrayList;

public class AsgProcessor {

    private static final String TAG = AsgProcessor.class.getSimpleName();

    public static AsgIsResult getWhatSuggestions(String term) throws IOException {

        AsgDto whatSugResultDto = AsgApiHelper.getWhatSuggestions(term);
        // Null when the API returned no body, e.g. on a non-2xx status; the result still carries
        // the term.
        ArrayList<String> whatSugToReturn = whatSugResultDto != null
                ? whatSugResultDto.getSuggestions()
                : null;

        return new AsgIsResult(AsgType.WHAT, term, whatSugToReturn);
    }

    public static AsgIsResult getWhereSuggestions(String term) throws IOException {

        AsgDto whereSugResultDto = AsgApiHelper.getWhereSuggestions(term);
        // Same null handling as the WHAT lookup, so receivers must accept a null list for either
        // kind.
        ArrayList<String> whereSugToReturn = whereSugResultDto != null
                ? whereSugResultDto.getSuggestions()
                : null;

        return new AsgIsResult(AsgType.WHERE, term, whereSugToReturn);
    }
}

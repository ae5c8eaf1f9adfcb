// Stand-in for the directory backend: its data (directory.json beside this class) and the
// searches, details and suggestions the resources in DirectoryResources answer with.
package at.rensavel.stub.directory;

import at.rensavel.mobile.model.MOBLocationChoice;
import at.rensavel.mobile.model.MOBMultipleLocations;
import at.rensavel.mobile.model.MOBPaginatingBean;
import at.rensavel.mobile.model.MOBPaginatingResult;
import at.rensavel.mobile.model.MOBResult;
import at.rensavel.mobile.model.MOBSearchWithLocation;
import at.rensavel.mobile.model.MOBHeading;
import at.rensavel.mobile.wp.model.MOBPerson;
import at.rensavel.mobile.wp.model.MOBResultWp;
import at.rensavel.mobile.yp.model.MOBAddress;
import at.rensavel.mobile.yp.model.MOBCompany;
import at.rensavel.mobile.yp.model.MOBResultYp;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Directory {

    /** A place a "where" resolves to; its id is the locKey, its zips say which entries lie in it. */
    public static class Place {
        public String id;
        public String name;
        public String label;
        public List<String> zips;
        public double lat;
        public double lon;
    }

    private static final ObjectMapper MAPPER = new ObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS);

    public List<Place> places;
    public List<MOBCompany> companies;
    public List<MOBPerson> persons;

    /** The data, its picture addresses (written for port 18080) pointed at the port the stand-in listens on. */
    static Directory load(int port) {
        try (InputStream in = Directory.class.getResourceAsStream("directory.json")) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return MAPPER.readValue(json.replace("//127.0.0.1:18080/", "//127.0.0.1:" + port + "/"), Directory.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Answers a search: the places come from locKey, else from where (one place name may name
     * several places: then the choice of places is the answer); entries match what by name or
     * heading, lie in those places, are sorted by distance when lat and lon are given, and paged.
     */
    MOBResult search(MOBSearchWithLocation params, String what, MOBPaginatingBean page, boolean yp, boolean wp) {
        List<Place> in = null;
        if (params.getLocKey() != null) {
            in = places.stream().filter(p -> p.id.equals(params.getLocKey())).collect(Collectors.toList());
        } else if (params.getLocation() != null && !params.getLocation().trim().isEmpty()) {
            String where = params.getLocation().trim().toLowerCase(Locale.ROOT);
            in = places.stream().filter(p -> p.zips.contains(where) || p.name.toLowerCase(Locale.ROOT).startsWith(where))
                    .collect(Collectors.toList());
            if (in.size() > 1) {
                MOBMultipleLocations locations = new MOBMultipleLocations();
                for (Place place : in) {
                    MOBLocationChoice choice = new MOBLocationChoice();
                    choice.setId(place.id);
                    choice.setLabel(place.label);
                    locations.getLocations().add(choice);
                }
                return new MOBResult(locations);
            }
        }
        if (in != null && in.isEmpty()) {
            return MOBResult.NO_LOCATION_FOUND_RESULT;
        }
        String term = what.trim().toLowerCase(Locale.ROOT);
        MOBResultYp resultYp = null;
        MOBResultWp resultWp = null;
        if (yp) {
            resultYp = new MOBResultYp();
            resultYp.setCompanies(find(companies, c -> contains(c.getName(), term)
                            || c.getHeadings().stream().anyMatch(h -> contains(h.getName(), term)),
                    MOBCompany::getAddress, MOBCompany.class, in, params, page, resultYp));
        }
        if (wp) {
            resultWp = new MOBResultWp();
            resultWp.setPersons(find(persons, p -> contains(p.getDisplayName(), term),
                    MOBPerson::getAddress, MOBPerson.class, in, params, page, resultWp));
        }
        return yp && wp ? new MOBResult(resultYp, resultWp) : yp ? new MOBResult(resultYp) : new MOBResult(resultWp);
    }

    private <T> List<T> find(List<T> entries, Predicate<T> what, Function<T, MOBAddress> address, Class<T> type,
                             List<Place> in, MOBSearchWithLocation params, MOBPaginatingBean page, MOBPaginatingResult result) {
        List<T> found = entries.stream().filter(what)
                .filter(e -> in == null || in.stream().anyMatch(p -> p.zips.contains(address.apply(e).getZip())))
                .collect(Collectors.toList());
        Map<T, Float> distances = new IdentityHashMap<>();
        if (params.getLatitude() != null && params.getLongitude() != null) {
            for (T entry : found) {
                MOBAddress a = address.apply(entry);
                distances.put(entry, a.getLat() == null || a.getLon() == null ? null : distance(
                        params.getLatitude().doubleValue(), params.getLongitude().doubleValue(), a.getLat(), a.getLon()));
            }
            found.sort(Comparator.comparing(distances::get, Comparator.nullsLast(Comparator.naturalOrder())));
        }
        int from = Math.min(page.getPaginatingOffset(), found.size());
        int to = Math.min(from + page.getPaginatingResultPerPage(), found.size());
        List<T> pageEntries = new ArrayList<>();
        for (T entry : found.subList(from, to)) {
            T copy = copy(entry, type);
            address.apply(copy).setDistance(distances.get(entry));
            pageEntries.add(copy);
        }
        result.setTotalResultsFound(found.size());
        result.setPaginatingIndexStart(from);
        result.setResultsReturned(pageEntries.size());
        return pageEntries;
    }

    /** The company with this sid (or crypted sid), null if there is none. */
    MOBCompany company(String sid, boolean crypted) {
        return companies.stream().filter(c -> sid.equals(crypted ? c.getCryptedSid() : String.valueOf(c.getSid())))
                .findFirst().orElse(null);
    }

    MOBPerson person(String pid) {
        return persons.stream().filter(p -> pid.equals(String.valueOf(p.getPid()))).findFirst().orElse(null);
    }

    /** Headings and company names (yellow pages) and person names (white pages) containing term, prefixes first. */
    List<String> whatSuggestions(String term, boolean yp, boolean wp, int maxHits) {
        Stream<String> names = Stream.empty();
        if (yp) {
            names = Stream.concat(companies.stream().flatMap(c -> c.getHeadings().stream()).map(MOBHeading::getName),
                    companies.stream().map(MOBCompany::getName));
        }
        if (wp) {
            names = Stream.concat(names, persons.stream().map(MOBPerson::getDisplayName));
        }
        return suggest(names, term, maxHits);
    }

    /** Place names and zips starting with term. */
    List<String> whereSuggestions(String term, int maxHits) {
        String t = term == null ? "" : term.trim().toLowerCase(Locale.ROOT);
        return suggest(places.stream().flatMap(p -> Stream.concat(Stream.of(p.name), p.zips.stream()))
                .filter(s -> s.toLowerCase(Locale.ROOT).startsWith(t)), term, maxHits);
    }

    private static List<String> suggest(Stream<String> names, String term, int maxHits) {
        if (term == null || term.trim().isEmpty()) {
            return new ArrayList<>();
        }
        String t = term.trim().toLowerCase(Locale.ROOT);
        Set<String> distinct = names.filter(n -> contains(n, t)).collect(Collectors.toCollection(LinkedHashSet::new));
        return distinct.stream().sorted(Comparator.comparing(n -> !n.toLowerCase(Locale.ROOT).startsWith(t)))
                .limit(Math.max(maxHits, 0)).collect(Collectors.toList());
    }

    private static boolean contains(String text, String lowerTerm) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerTerm);
    }

    /** Great-circle distance in metres. */
    private static float distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** Results are copies, so the distance filled in for one search never shows in another. */
    private static <T> T copy(T entry, Class<T> type) {
        try {
            return MAPPER.readValue(MAPPER.writeValueAsBytes(entry), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

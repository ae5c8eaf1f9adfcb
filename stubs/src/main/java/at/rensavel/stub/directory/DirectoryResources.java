// Stand-in for the directory backend: the JAX-RS resources. Yellow and white pages implement 002's
// interfaces; the combined search and autosuggest.json are the two services the app calls that 002
// does not describe; the pictures the data names (/img/...) and the static map picture (/staticmap/...)
// are made at request time, one solid colour each.
package at.rensavel.stub.directory;

import at.rensavel.mobile.model.MOBPaginatingBean;
import at.rensavel.mobile.model.MOBResult;
import at.rensavel.mobile.model.suggest.MOBSuggestResponse;
import at.rensavel.mobile.model.suggest.MOBSuggestion;
import at.rensavel.mobile.model.suggest.MOBSuggestionList;
import at.rensavel.mobile.wp.model.MOBPerson;
import at.rensavel.mobile.wp.model.MOBWpRestSearchParameter;
import at.rensavel.mobile.wp.service.MOBWpService;
import at.rensavel.mobile.yp.model.MOBCompany;
import at.rensavel.mobile.yp.model.MOBYpRestSearchParameter;
import at.rensavel.mobile.yp.service.MOBYpSearchService;

import com.fasterxml.jackson.annotation.JsonRootName;
import com.fasterxml.jackson.annotation.JsonValue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import javax.ws.rs.BeanParam;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class DirectoryResources {

    private DirectoryResources() {
    }

    /** A missing company or person: 404 with an exception result, as 002 answers a missing parameter. */
    static WebApplicationException notFound(String what) {
        return new WebApplicationException(Response.status(404).entity(new MOBResult(what + " not found")).build());
    }

    static MOBResult suggestions(String suggester, List<String> names) {
        MOBSuggestionList list = new MOBSuggestionList(suggester, names.size());
        for (String name : names) {
            list.getSuggestions().add(suggestion(name));
        }
        MOBSuggestResponse response = new MOBSuggestResponse();
        response.getSuggestionLists().add(list);
        return new MOBResult(response);
    }

    static MOBSuggestion suggestion(String name) {
        MOBSuggestion suggestion = new MOBSuggestion();
        suggestion.setSuggestion(name);
        return suggestion;
    }

    public static class YellowPages implements MOBYpSearchService {
        private final Directory directory;

        YellowPages(Directory directory) {
            this.directory = directory;
        }

        @Override
        public MOBResult searchWithLocationAndQuery(MOBYpRestSearchParameter searchParameter, MOBPaginatingBean paginatingBean) {
            return directory.search(searchParameter, searchParameter.getQuery(), paginatingBean, true, false);
        }

        @Override
        public MOBResult searchWithQuery(MOBYpRestSearchParameter searchParameter, MOBPaginatingBean paginatingBean) {
            return directory.search(searchParameter, searchParameter.getQuery(), paginatingBean, true, false);
        }

        @Override
        public MOBResult detailYp(String sid, boolean crypted) {
            MOBCompany company = directory.company(sid, crypted);
            if (company == null) {
                throw notFound("company " + sid);
            }
            return new MOBResult(company);
        }

        @Override
        public MOBResult getYPWhatSuggestions(String term) {
            return suggestions("what", directory.whatSuggestions(term, true, false, 10));
        }

        @Override
        public MOBResult getYPWhereSuggestions(String term) {
            return suggestions("where", directory.whereSuggestions(term, 10));
        }
    }

    public static class WhitePages implements MOBWpService {
        private final Directory directory;

        WhitePages(Directory directory) {
            this.directory = directory;
        }

        @Override
        public MOBResult searchWithLocationAndQuery(MOBPaginatingBean paginatingBean, MOBWpRestSearchParameter searchParameter) {
            return directory.search(searchParameter, searchParameter.getQuery(), paginatingBean, false, true);
        }

        @Override
        public MOBResult searchWithQuery(MOBPaginatingBean paginatingBean, MOBWpRestSearchParameter searchParameter) {
            return directory.search(searchParameter, searchParameter.getQuery(), paginatingBean, false, true);
        }

        @Override
        public MOBResult detailWp(String pid) {
            MOBPerson person = directory.person(pid);
            if (person == null) {
                throw notFound("person " + pid);
            }
            return new MOBResult(person);
        }

        @Override
        public MOBResult getWPWhatSuggestions(String term) {
            return suggestions("what", directory.whatSuggestions(term, false, true, 10));
        }

        @Override
        public MOBResult getWPWhereSuggestions(String term) {
            return suggestions("where", directory.whereSuggestions(term, 10));
        }
    }

    /** Yellow and white pages in one result (type 7), or the choice of places (type 3). */
    @Path("/mobile/{partner}/combined")
    public static class Combined {
        private final Directory directory;

        Combined(Directory directory) {
            this.directory = directory;
        }

        @GET
        @Produces(MediaType.APPLICATION_JSON)
        @Path("/suche/{ort}/{was}")
        public MOBResult searchWithLocationAndQuery(@BeanParam MOBYpRestSearchParameter searchParameter,
                                                    @BeanParam MOBPaginatingBean paginatingBean) {
            return directory.search(searchParameter, searchParameter.getQuery(), paginatingBean, true, true);
        }

        @GET
        @Produces(MediaType.APPLICATION_JSON)
        @Path("/suche/{was}")
        public MOBResult searchWithQuery(@BeanParam MOBYpRestSearchParameter searchParameter,
                                         @BeanParam MOBPaginatingBean paginatingBean) {
            return directory.search(searchParameter, searchParameter.getQuery(), paginatingBean, true, true);
        }
    }

    /** The suggestion service: {"result":[{"suggestion":...}, ...]}, at most maxHits. */
    @Path("/autosuggest.json")
    public static class Autosuggest {
        private final Directory directory;

        Autosuggest(Directory directory) {
            this.directory = directory;
        }

        @JsonRootName("result")
        public static class Suggestions {
            private final List<MOBSuggestion> result;

            Suggestions(List<MOBSuggestion> result) {
                this.result = result;
            }

            @JsonValue
            public List<MOBSuggestion> getResult() {
                return result;
            }
        }

        @GET
        @Produces(MediaType.APPLICATION_JSON)
        public Suggestions suggest(@QueryParam("type") String type, @QueryParam("q") String q,
                                   @DefaultValue("10") @QueryParam("maxHits") int maxHits) {
            List<String> names = "where".equals(type) ? directory.whereSuggestions(q, maxHits)
                    : directory.whatSuggestions(q, true, true, maxHits);
            return new Suggestions(names.stream().map(DirectoryResources::suggestion).collect(Collectors.toList()));
        }
    }

    /** A plain picture of one colour taken from seed, as PNG, or as JPEG where the name ends in .jpg. */
    static Response picture(String name, int seed, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, Color.HSBtoRGB((seed & 0xFF) / 256f, 0.5f, 0.85f));
        image.setRGB(0, 0, width, height, pixels, 0, width);
        boolean jpeg = name.endsWith(".jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, jpeg ? "jpg" : "png", out);
        return Response.ok(out.toByteArray(), jpeg ? "image/jpeg" : "image/png").build();
    }

    /** The logos, photos, video previews, offer and news pictures that directory.json names. */
    @Path("/img/{name}")
    public static class Images {
        @GET
        public Response image(@PathParam("name") String name) throws IOException {
            return picture(name, name.hashCode(), 160, 120);
        }
    }

    /** The detail's static map picture (environments.properties' template), its colour taken from the coordinates. */
    @Path("/staticmap/{lon},{lat},{zoom}/{width}x{height}.png")
    public static class StaticMap {
        @GET
        public Response map(@PathParam("lon") double lon, @PathParam("lat") double lat,
                            @PathParam("width") int width, @PathParam("height") int height) throws IOException {
            return picture("map.png", (lon + "," + lat).hashCode(), Math.min(width, 1280), Math.min(height, 1280));
        }
    }
}

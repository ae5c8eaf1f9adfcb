// Stand-in for the directory backend: serves DirectoryResources with Jersey on 127.0.0.1 only, writing
// JSON with Jackson and root wrapping ({"result": ...}) as the contract's models name it.
package at.rensavel.stub.directory;

import at.rensavel.mobile.model.MOBPaginatingBean;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;

import org.glassfish.jersey.CommonProperties;
import org.glassfish.jersey.server.ContainerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;

public final class DirectoryServer {

    public static final int DEFAULT_PORT = 18080;
    /** The most results one page holds (MOBPaginatingBean caps count at it). */
    static final int MAX_COUNT = 50;

    /** Sets the request property MOBPaginatingBean reads its cap from. */
    public static class MaxCount implements ContainerRequestFilter {
        @Override
        public void filter(ContainerRequestContext request) {
            request.setProperty(MOBPaginatingBean.PROPERTY_MAX_COUNT, MAX_COUNT);
        }
    }

    private final HttpServer server;

    private DirectoryServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the backend on http://127.0.0.1:port/ (search base /mobile/rensavel/, suggestions /autosuggest.json, pictures /img/ and /staticmap/). */
    public static DirectoryServer start(int port) {
        Directory directory = Directory.load(port);
        ResourceConfig config = new ResourceConfig()
                .property(CommonProperties.METAINF_SERVICES_LOOKUP_DISABLE, true)
                .property(ServerProperties.WADL_FEATURE_DISABLE, true)
                .register(new JacksonJsonProvider(new ObjectMapper().enable(SerializationFeature.WRAP_ROOT_VALUE)))
                .register(new MaxCount())
                .register(new DirectoryResources.YellowPages(directory))
                .register(new DirectoryResources.WhitePages(directory))
                .register(new DirectoryResources.Combined(directory))
                .register(new DirectoryResources.Autosuggest(directory))
                .register(DirectoryResources.Images.class)
                .register(DirectoryResources.StaticMap.class);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ContainerFactory.createContainer(HttpHandler.class, config));
            server.start();
            return new DirectoryServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Directory backend stand-in on http://127.0.0.1:" + port + "/mobile/rensavel/ and /autosuggest.json");
    }
}

package at.rensavel.mobile.mymarket.service;

import at.rensavel.edsp.mymarket.api.model.EDSPCart;
import at.rensavel.edsp.mymarket.api.model.EDSPMyMarketOrders;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.UriInfo;

/**
 * JAX-RS resource. The nosession endpoints identify the cart by the cartId query parameter. The
 * others take a session id from the path; in getOrdersForUser, userId is bound to {sessionId}.
 * Repeating the state parameter fills the states list, which is empty when absent. startIndex and
 * maxResults are boxed and arrive null when omitted.
 */
@Path("/mymarket/")
public interface MOBMyMarketService {

  /**
   * Get the Cart of a non logged in user.
   * @param ui the request uri info.
   * @param cartId the cart id.
   * @return the full Cart
   */
  @GET
  @Path("/nosession/carts")
  @Produces("application/json")
  public EDSPCart getCartNoSession(@Context final UriInfo ui, @QueryParam("cartId") String cartId);

  /**
   * Get the number of items of a non logged in user's cart
   * @param cartId the cart id.
   * @return the number of items in the cart.
   */
  @GET
  @Path("/nosession/carts/items/count")
  @Produces("application/json")
  public Integer getItemCountNoSession(@QueryParam("cartId") String cartId);
  
  /**
   * Get the Cart of a logged in user.
   * @param ui the request uri info.
   * @param sessionId the users session id.
   * @return the full Cart
   */
  @GET
  @Path("/carts/{sessionId}")
  @Produces("application/json")
  public EDSPCart getCart(@Context final UriInfo ui, @PathParam("sessionId") final String sessionId);

  /**
   * Get the number of items of a logged in user's cart
   * @param sessionId the users session id.
   * @return the number of items in the cart.
   */
  @GET
  @Path("/carts/{sessionId}/items/count")
  @Produces("application/json")
  public Integer getItemCount(@PathParam("sessionId") final String sessionId);

  /**
   * Get all orders of a logged in user
   * @param ui the request uri info.
   * @param userId the users session id.
   * @param states Filter by state
   * @param startIndex The current offset
   * @param maxResults The max. returned orders.
   * @return the orders which match the filter criteria.
   */
  @GET
  @Path("/users/{sessionId}/orders")
  @Produces("application/json")
  public EDSPMyMarketOrders getOrdersForUser(@Context final UriInfo ui, @PathParam("sessionId") final String userId, 
                                             @QueryParam("state") final List<String> states, 
                                             @QueryParam("startIndex") final Integer startIndex, 
                                             @QueryParam("maxResults") final Integer maxResults);

}

/*
 * JAX-RS interface under /review/ for reading and clicking review emojis. Each operation has a
 * session variant keyed by a sessionId path segment and a nosession variant keyed by a userid
 * query parameter. GETs return a MOBReviewEmojiContainer for an sid. POSTs record a click and
 * return one MOBReviewEmoji, either for the company (no publickey) or for a single review selected
 * by publickey.
 */
package at.rensavel.mobile.review.service;

import at.rensavel.mobile.model.review.MOBReviewEmoji;
import at.rensavel.mobile.model.review.MOBReviewEmojiContainer;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/review/")
public interface MOBReviewService {
  
  @GET
  @Path("/{sessionId}/emojis/{sid}")
  @Produces("application/json")
  public MOBReviewEmojiContainer getEmojis(@PathParam("sessionId") final String sessionId, @PathParam("sid") Integer sid);
  
  /**
   * This path and /{sessionId}/emojis/{sid} can match the same URL. JAX-RS prefers the literal
   * segment, so a sessionId of "nosession" is routed here.
   */
  @GET
  @Path("/nosession/emojis/{sid}")
  @Produces("application/json")
  public MOBReviewEmojiContainer getEmojisNoSession(@PathParam("sid") Integer sid, @QueryParam("userid") String userid);
  
  @POST
  @Path("/nosession/{sid}/click/{emojiType}")
  @Produces("application/json")
  public MOBReviewEmoji clickCompanyEmojiNoSession(@PathParam("sid") Integer sid, @PathParam("emojiType") Integer emojiType, @QueryParam("userid") String userid);
  
  /**
   * publickey and emojiType are bound as Integer, so a non-numeric path segment fails parameter
   * conversion and JAX-RS answers 404.
   */
  @POST
  @Path("/nosession/{sid}/{publickey}/click/{emojiType}")
  @Produces("application/json")
  public MOBReviewEmoji clickReviewEmojiNoSession(@PathParam("sid") Integer sid, @PathParam("publickey") Integer publickey,
      @PathParam("emojiType") Integer emojiType, @QueryParam("userid") String userid);
    
  @POST
  @Path("/{sessionId}/{sid}/click/{emojiType}")
  @Produces("application/json")
  public MOBReviewEmoji clickCompanyEmoji(@PathParam("sessionId") final String sessionId, @PathParam("sid") Integer sid, @PathParam("emojiType") Integer emojiType);
  
  /**
   * Same route shape as the nosession review click, except that sessionId takes the place of the
   * literal segment and the userid query parameter is gone.
   */
  @POST
  @Path("/{sessionId}/{sid}/{publickey}/click/{emojiType}")
  @Produces("application/json")
  public MOBReviewEmoji clickReviewEmoji(@PathParam("sessionId") final String sessionId, @PathParam("sid") Integer sid, @PathParam("publickey") Integer publickey,
      @PathParam("emojiType") Integer emojiType);
}

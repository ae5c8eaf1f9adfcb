package at.rensavel.mobile.boomapp.service;

import at.rensavel.mobile.boomapp.model.BOOMAdminResult;
import at.rensavel.mobile.boomapp.model.BOOMCompanyPictures;
import at.rensavel.mobile.boomapp.model.BOOMCompanyProducts;
import at.rensavel.mobile.boomapp.model.BOOMCompanyReviews;
import at.rensavel.mobile.boomapp.model.BOOMCompanySessionContext;
import at.rensavel.mobile.boomapp.model.BOOMContactDataForRequest;
import at.rensavel.mobile.boomapp.model.BOOMIntegerIds;
import at.rensavel.mobile.boomapp.model.BOOMNewReviewContext;
import at.rensavel.mobile.boomapp.model.BOOMPictureContext;
import at.rensavel.mobile.boomapp.model.BOOMPictureWrapper;
import at.rensavel.mobile.boomapp.model.BOOMProduct;
import at.rensavel.mobile.boomapp.model.BOOMProductContext;
import at.rensavel.mobile.boomapp.model.BOOMProductSearchContext;
import at.rensavel.mobile.boomapp.model.BOOMProductWrapper;
import at.rensavel.mobile.boomapp.model.BOOMReview;
import at.rensavel.mobile.boomapp.model.BOOMReviewCategoryGroup;
import at.rensavel.mobile.boomapp.model.BOOMReviewComment;
import at.rensavel.mobile.boomapp.model.BOOMReviewContext;
import at.rensavel.mobile.boomapp.model.BOOMReviewWrapper;
import at.rensavel.mobile.boomapp.model.BOOMUserPermissions;

import javax.validation.Valid;
import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.media.multipart.MultiPart;

@Path("/boomapp/{partner}")
public interface BOOMService {

    /**
     * Upload some files.
     *
     * @param sessionId sessionId
     * @param multi     multi
     * @return result
     */
    @POST
    @Path("/{sessionId}/files")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult uploadFiles(@PathParam("sessionId") String sessionId, final MultiPart multi);

    /**
     * Save or update a picture.
     *
     * @param context {@link BOOMCompanySessionContext}
     * @param wrapper {@link BOOMPictureWrapper}
     * @return result
     */
    @POST
    @Path("/{sessionId}/company/{sid}/picture")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult saveOrUpdatePicture(@BeanParam BOOMCompanySessionContext context, final BOOMPictureWrapper wrapper);

    /**
     * Saves a new order of pictures.
     *
     * @param context {@link BOOMCompanySessionContext}
     * @param orderNos the new order of pictures
     * @return result
     */
    @POST
    @Path("/{sessionId}/company/{sid}/picture/order")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult savePictureOrder(@BeanParam BOOMCompanySessionContext context, final BOOMIntegerIds orderNos);

    /**
     * Deletes one picture.
     *
     * @param context {@link BOOMPictureContext}
     * @return result
     */
    @DELETE
    @Path("/{sessionId}/company/{sid}/picture/{pictureNo}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult deletePicture(@BeanParam BOOMPictureContext context);

    /**
     * Get all pictures of a company.
     *
     * @param context {@link BOOMCompanySessionContext}
     * @return {@link BOOMCompanyPictures} as wrapper
     */
    @GET
    @Path("/{sessionId}/company/{sid}/pictures")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMCompanyPictures getCompanyPictures(@BeanParam BOOMCompanySessionContext context);

    /**
     * Upload a product.
     *
     * @param context {@link BOOMCompanySessionContext}
     * @param wrapper {@link BOOMProductWrapper}
     * @return result
     */
    @POST
    @Path("/{sessionId}/company/{sid}/product")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult saveProduct(@BeanParam BOOMCompanySessionContext context, final BOOMProductWrapper wrapper);

    /**
     * Update a product
     *
     * @param context {@link BOOMProductContext}
     * @param wrapper {@link BOOMProductWrapper}
     * @return result
     */
    @POST
    @Path("/{sessionId}/company/{sid}/product/{productNo}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult updateProduct(@BeanParam BOOMProductContext context, final BOOMProductWrapper wrapper);

    /**
     * Delete a product
     *
     * @param context {@link BOOMProductContext}
     * @return result
     */
    @DELETE
    @Path("/{sessionId}/company/{sid}/product/{productNo}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult deleteProduct(@BeanParam BOOMProductContext context);

    /**
     * Get a product
     *
     * @param context {@link BOOMProductContext}
     * @return partner product
     */
    @GET
    @Path("/{sessionId}/company/{sid}/product/{productNo}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMProduct getProduct(@BeanParam BOOMProductContext context);

    /**
     * Searches for all products for a company.
     *
     * @param context {@link BOOMProductSearchContext}
     * @return {@link BOOMCompanyProducts} as wrapper
     */
    @GET
    @Path("/{sessionId}/company/{sid}/products")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMCompanyProducts searchProducts(@BeanParam BOOMProductSearchContext context);

    /**
     * Trigger a contact and request call.
     *
     * @param data {@link BOOMContactDataForRequest}
     * @return result
     */
    @POST
    @Path("/{sessionId}/contactAndRequest")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult contactAndRequest(final BOOMContactDataForRequest data);

    /**
     * Store review data.
     *
     * @param context {@link BOOMCompanySessionContext}
     * @param wrapper {@link BOOMReviewWrapper}
     * @return result
     */
    @POST
    @Path("/{sessionId}/company/{sid}/review")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult saveReview(@BeanParam BOOMCompanySessionContext context, final BOOMReviewWrapper wrapper);

    /**
     * Create a new review for the given company id.
     *
     * @param context {@link BOOMNewReviewContext}
     * @return review category group
     */
    @GET
    @Path("/{sessionId}/company/{sid}/review/new")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMReviewCategoryGroup newReview(@BeanParam BOOMNewReviewContext context);

    /**
     * Get review list based on company key.
     *
     * @param context {@link BOOMCompanySessionContext}
     * @return review list
     */
    @GET
    @Path("/{sessionId}/company/{sid}/reviews")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMCompanyReviews getReviews(@BeanParam BOOMCompanySessionContext context);

    /**
     * Get a review.
     *
     * @param context {@link BOOMReviewContext}
     * @return review data
     */
    @GET
    @Path("/{sessionId}/company/{sid}/review/{publicKey}")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMReview getReview(@BeanParam BOOMReviewContext context);

    /**
     * Save a comment.
     *
     * @param context {@link BOOMReviewContext}
     * @param comment comment
     * @return {@link BOOMAdminResult}
     */
    @POST
    @Path("/{sessionId}/company/{sid}/review/{publicKey}/comment")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMAdminResult saveReviewComment(@BeanParam BOOMReviewContext context, @Valid final BOOMReviewComment comment);

    /**
     * Return permissions for sessionId
     *
     * @param sessionId sessionId
     * @return permissions
     */
    @GET
    @Path("/{sessionId}/permissions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    BOOMUserPermissions getPermissions(@PathParam("sessionId") String sessionId);


}

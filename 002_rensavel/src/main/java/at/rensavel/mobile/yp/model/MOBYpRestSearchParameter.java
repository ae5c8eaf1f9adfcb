package at.rensavel.mobile.yp.model;

import at.rensavel.mobile.model.MOBRestSearchParameter;

/**
 * Search input of a yellow-pages search; the JAX-RS bound fields are in {@link MOBRestSearchParameter}.
 */
public class MOBYpRestSearchParameter extends MOBRestSearchParameter
{
}

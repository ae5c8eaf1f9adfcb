package at.rensavel.mobile.wp.model;

import at.rensavel.mobile.model.MOBRestSearchParameter;

/**
 * Search input of a white-pages search; the JAX-RS bound fields are in {@link MOBRestSearchParameter}.
 */
public class MOBWpRestSearchParameter extends MOBRestSearchParameter
{
}

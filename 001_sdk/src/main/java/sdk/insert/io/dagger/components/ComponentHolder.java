/*
 * Declares an empty package-private class with no fields or methods.
 */
package sdk.insert.io.dagger.components;

class ComponentHolder {
}

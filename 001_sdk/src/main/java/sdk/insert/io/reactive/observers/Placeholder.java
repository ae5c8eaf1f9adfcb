/*
 * Empty class with no members or behavior.
 */
package sdk.insert.io.reactive.observers;

class Placeholder {}

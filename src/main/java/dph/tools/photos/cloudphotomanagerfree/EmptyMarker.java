/*
 * Declares a package-private class with no fields or methods.
 */
package dph.tools.photos.cloudphotomanagerfree;

class EmptyMarker {
}
